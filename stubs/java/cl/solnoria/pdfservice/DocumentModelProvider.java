/*
 * Stand-in for the PDF service host's interface
 * cl.solnoria.pdfservice.DocumentModelProvider, which can't be had here: what the
 * host runs to get a process's document models.
 */
package cl.solnoria.pdfservice;

import java.util.Map;

public interface DocumentModelProvider {

    public void init(PDFProcess process) throws PDFServiceException;

    /** The parameters that the provider hands on to the consumer. */
    public Map getParameterMap();

    public void run();

    public void destroy();
}
