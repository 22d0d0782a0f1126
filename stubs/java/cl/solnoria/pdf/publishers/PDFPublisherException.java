/*
 * Stand-in for the maker's publishers library class
 * cl.solnoria.pdf.publishers.PDFPublisherException, which can't be had here.
 */
package cl.solnoria.pdf.publishers;

public class PDFPublisherException extends Exception {

    public PDFPublisherException(String message) {
        super(message);
    }
}
