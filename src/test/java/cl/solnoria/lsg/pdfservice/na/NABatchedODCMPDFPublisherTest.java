/*
 * Checks how the NA publisher splits folios into ODCM clauses no longer than the given maximum.
 * addBatch hands back a clause once it is full, closeBatches hands back the last partial clause,
 * and closeBatches gives null when nothing was added after prepareBatches.
 */
package cl.solnoria.lsg.pdfservice.na;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cl.solnoria.pdf.publishers.PublishOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class NABatchedODCMPDFPublisherTest {

    @Test
    public void foliosInBatchesNoLongerThanTheMaximum() throws Exception {
        NABatchedODCMPDFPublisher publisher = new NABatchedODCMPDFPublisher("NA", 1, new PublishOptions());
        publisher.prepareBatches("periodo=202601", 40);
        List batches = new ArrayList();
        // Each quoted folio takes 6 characters and each one after the first adds 2 more for ", ".
        // Three folios make a 38-character clause, and a fourth would make 46, over the 40
        // maximum. So seven folios come out as 3, 3 and 1, and the scope string passed to
        // prepareBatches never appears in the clauses.
        for (int folio = 1001; folio <= 1007; folio++) {
            String batch = publisher.addBatch(new String[] {String.valueOf(folio)});
            if ( batch != null ) {
                batches.add(batch);
            }
        }
        batches.add(publisher.closeBatches());
        assertEquals(Arrays.asList(new String[] {
            " AND Folio IN ('1001', '1002', '1003')",
            " AND Folio IN ('1004', '1005', '1006')",
            " AND Folio IN ('1007')"}), batches);

        // prepareBatches starts over on the same publisher. With no folio added, closeBatches has
        // nothing to hand back.
        publisher.prepareBatches("periodo=202601", 40);
        assertNull(publisher.closeBatches());
    }
}
