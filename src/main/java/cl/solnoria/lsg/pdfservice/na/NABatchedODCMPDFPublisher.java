/*
 * Builds query fragments of the form " AND Folio IN ('v1', 'v2')" from document IDs, keeping each
 * fragment within maxBatchLength characters. Call prepareBatches first, then addBatch for each ID,
 * which returns a completed fragment when the next value would not fit and null otherwise, then
 * closeBatches for the last fragment. All three share the buffer and the nDocuments count.
 */
package cl.solnoria.lsg.pdfservice.na;

import cl.solnoria.pdf.publishers.PDFPublisherException;
import cl.solnoria.pdf.publishers.PublishOptions;
import cl.solnoria.pdf.publishers.implementations.odcm.BatchedODCMPDFPublisher;

public class NABatchedODCMPDFPublisher extends BatchedODCMPDFPublisher {

    private final static int FOLIO_INDEX = 0;

    private int groupingIndex;
    private String groupingFieldName;
    private int maxBatchLength;
    private StringBuffer buffer;
    private int nDocuments;

    public NABatchedODCMPDFPublisher(String docType, int docVersion, PublishOptions options) throws PDFPublisherException {
        super(docType, docVersion, options);
    }

    public void prepareBatches(String replaceModeScope, int maxBatchLength) {
        this.groupingIndex = FOLIO_INDEX;
        this.groupingFieldName = "Folio";

        this.maxBatchLength = maxBatchLength;

        this.buffer = new StringBuffer(maxBatchLength);
        newBatch();
    }

    public String addBatch(String[] docIDComponents) {
        String groupingValue = docIDComponents[groupingIndex];
        String batch = null;
        // The +4 covers the two quotes, comma and space added around each value. Example: limit
        // 30, buffer at 22 chars and value "123" gives 29, so it fits.
        if ( this.buffer.length() + groupingValue.length() + 4 > maxBatchLength ) {
            batch = flushBatch();
            newBatch();
        }
        this.buffer.append("'").append(groupingValue).append("', ");
        nDocuments++;
        return batch;
    }

    public String closeBatches() {
        if ( nDocuments > 0 ) {
            return flushBatch();
        } else {
            return null;
        }
    }

    private String flushBatch() {
        // With no documents the buffer is just the header ending in "(", so it is closed as an
        // empty list.
        if ( nDocuments > 0 ) {
            // Delete trailing comma
            buffer.setLength(buffer.length()-2);
        }
        this.buffer.append(")");
        return this.buffer.toString();
    }

    /**
     * Resets the shared buffer and count, then writes the header that every fragment starts with.
     */
    private void newBatch() {
        buffer.setLength(0);
        nDocuments = 0;
        buffer.append(" AND ").append(groupingFieldName).append(" IN (");
    }


}
