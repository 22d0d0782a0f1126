/*
 * Stand-in for the PDF service host's class
 * cl.solnoria.pdfservice.PDFServiceException, which can't be had here.
 */
package cl.solnoria.pdfservice;

public class PDFServiceException extends Exception {

    public PDFServiceException(String message) {
        super(message);
    }

    public PDFServiceException(String message, Throwable cause) {
        super(message, cause);
    }
}
