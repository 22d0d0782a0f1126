/*
 * Stand-in for the maker's publishers library class
 * cl.solnoria.pdf.publishers.implementations.odcm.BatchedODCMPDFPublisher, which can't
 * be had here: publishes PDFs to IBM Content Manager OnDemand, deleting the earlier
 * copies batch by batch, each batch a condition that its hooks build. ODCM is not
 * rebuilt.
 */
package cl.solnoria.pdf.publishers.implementations.odcm;

import cl.solnoria.pdf.publishers.PDFPublisherException;
import cl.solnoria.pdf.publishers.PublishOptions;

public abstract class BatchedODCMPDFPublisher {

    public BatchedODCMPDFPublisher(String docType, int docVersion, PublishOptions options)
            throws PDFPublisherException {
    }

    /** Starts the batches of a replace-mode scope, none longer than maxBatchLength. */
    public abstract void prepareBatches(String replaceModeScope, int maxBatchLength);

    /** Adds a document; returns the batch that it closed, or null. */
    public abstract String addBatch(String[] docIDComponents);

    /** Returns the last batch, or null when it is empty. */
    public abstract String closeBatches();
}
