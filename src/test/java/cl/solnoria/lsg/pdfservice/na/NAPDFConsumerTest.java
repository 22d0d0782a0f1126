/*
 * Checks the consumer's replace-mode scope, file base name and signature texts, and its failure
 * when no period is known. Scopes come from a run with the dummy implementation, so the expected
 * names and values rest only on the options and not on any data.
 */
package cl.solnoria.lsg.pdfservice.na;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import cl.solnoria.pdfservice.PDFServiceException;

import org.junit.Test;

public class NAPDFConsumerTest {

    static String scope(String... options) throws PDFServiceException {
        PDFServiceExample process = NADocumentModelProviderTest.run("dummy", options);
        return process.replaceModeScope();
    }

    @Test
    public void replaceModeScopeOfEachSelection() throws Exception {
        // The period always comes first; an -oficina, -empresa or -folio option adds a second
        // name=value pair.
        assertEquals("periodo=202601", scope("-period", "202601"));
        assertEquals("periodo=202601, oficina=5", scope("-period", "202601", "-oficina", "5"));
        assertEquals("periodo=202601, empresa=96543210", scope("-period", "202601", "-empresa", "96543210"));
        assertEquals("periodo=202601, folio=1004", scope("-period", "202601", "-folio", "1004"));
    }

    @Test
    public void signsAndNamesEachDocumentAfterItsFolio() throws Exception {
        PDFServiceExample process = NADocumentModelProviderTest.run("as400", "-period", "202601", "-folio", "1003");
        // The base name of the file is the document's folio, here 1003. The signature title and
        // reason are fixed texts.
        assertEquals("1003", process.consumer.getDocBaseName(null, (NADocumentModel) process.documents.get(0)));
        assertEquals("Firma Digital Avanzada", process.consumer.getSignTitle());
        assertEquals("Normativa La Solnoria", process.consumer.getSignReason());
    }

    @Test
    public void initFailsWithoutAPeriod() throws Exception {
        PDFServiceExample process = NADocumentModelProviderTest.run("dummy", "-period", "202601");
        // After a complete run, the period is removed from the provider's parameter map, so a new
        // consumer's init finds no period and fails.
        process.getDocumentModelProvider().getParameterMap().remove("period");
        try {
            new NAPDFConsumer().init(process);
            fail();
        } catch (PDFServiceException e) {
            assertEquals("Unknown period to consume.", e.getMessage());
        }
    }
}
