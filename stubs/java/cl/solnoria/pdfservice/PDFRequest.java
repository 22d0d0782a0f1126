/*
 * Stand-in for the PDF service host's class cl.solnoria.pdfservice.PDFRequest, which
 * can't be had here: what a provider hands to the producer.
 */
package cl.solnoria.pdfservice;

public class PDFRequest {

    private Object[] parameters;

    public PDFRequest(int nParameters) {
        parameters = new Object[nParameters];
    }

    public void setParameter(int index, Object value) {
        parameters[index] = value;
    }

    public Object getParameter(int index) {
        return parameters[index];
    }
}
