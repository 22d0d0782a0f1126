/*
 * Stand-in for the PDF service host's class
 * cl.solnoria.pdfservice.producers.GenericPDFProducer, which can't be had here: the
 * producer that renders each document model into a PDF from its page types. The
 * renderer is not rebuilt.
 */
package cl.solnoria.pdfservice.producers;

import cl.solnoria.pdfservice.PDFServiceException;

public class GenericPDFProducer {

    /** Makes the page types ready to render. */
    public void initPageTypes(PageType[] pageTypes) throws PDFServiceException {
    }
}
