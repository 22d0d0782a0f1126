/*
 * Checks that initPageTypes gives every page type the first one's prolog object ID and header, and
 * that it fails when a compiled PDF object cannot be read.
 */
package cl.solnoria.lsg.pdfservice.na;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import cl.solnoria.pdfservice.PDFServiceException;
import cl.solnoria.pdfservice.producers.PageType;

import org.junit.Test;

public class NAPDFProducerTest {

    @Test
    public void everyPageTypeTakesTheFirstOnesPrologAndHeader() throws Exception {
        PageType first = new PageType("A", 7, 2, new byte[] {1});
        PageType second = new PageType("B", 8, 2, new byte[] {2});
        // After initialization, the second page type carries 7, the first one's prolog ID, instead
        // of its own 8. Both page types share the same header object.
        new NAPDFProducer().initPageTypes(new PageType[] {first, second});
        assertEquals(7, second.getPrologObjID());
        assertSame(first.getPage().getHeader(), second.getPage().getHeader());
    }

    @Test
    public void unreadableFGObjectFails() {
        try {
            // Reading compiled PDF object 99 fails, and the test expects the object's number in
            // the exception message.
            new NAPDFProducer().initPageTypes(new PageType[] {new PageType("A", 1, 99, new byte[0])});
            fail();
        } catch (PDFServiceException e) {
            assertEquals("Cannot read compiled PDF object '99'.", e.getMessage());
        }
    }
}
