/*
 * Each test builds a PDFServiceExample from an implementation and provider options, runs it, and
 * checks the document models the provider passed to putProduceRequest, in order. The tests cover
 * the pages and totals of one document, the selection options, a data source read from a file, the
 * usage error for bad option sets, the dummy and ftp implementations, and a period whose run ends
 * in abort. Failures from provider or consumer initialization reach the test as
 * PDFServiceException. An abort does not throw; it shows only in abortReason and in an empty
 * document list.
 */
package cl.solnoria.lsg.pdfservice.na;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cl.solnoria.pdfservice.PDFServiceException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** The provider's jobs, run as the example runs them, against the AS400 stand-in. */
public class NADocumentModelProviderTest {

    /**
     * JUnit gives each test a new folder and deletes it afterwards, so the copied properties file
     * never outlives its test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * run covers provider initialization, consumer initialization, page types, the provider's run
     * and destroy. Any PDFServiceException from these steps propagates to the caller, but an abort
     * returns normally.
     */
    static PDFServiceExample run(String implementation, String... options) throws PDFServiceException {
        PDFServiceExample process = new PDFServiceExample(implementation, options);
        process.run();
        return process;
    }

    /**
     * In these tests docID gives the folio, so the expected lists below are folio numbers in the
     * order the provider handed the documents over.
     */
    static List folios(String implementation, String... options) throws PDFServiceException {
        PDFServiceExample process = run(implementation, options);
        List folios = new ArrayList();
        for (int i = 0; i < process.documents.size(); i++) {
            folios.add(((NADocumentModel) process.documents.get(i)).docID());
        }
        return folios;
    }

    @Test
    public void periodDocuments() throws Exception {
        final List messages = new ArrayList();
        // The handler collects the message text of every record logged on the logger named after
        // the provider class. It is removed in the finally block so that it does not keep
        // collecting in later tests.
        Handler handler = new Handler() {
            public void publish(LogRecord record) { messages.add(record.getMessage()); }
            public void flush() {}
            public void close() {}
        };
        Logger logger = Logger.getLogger(NADocumentModelProvider.class.getName());
        logger.addHandler(handler);
        PDFServiceExample process;
        try {
            process = run("as400", "-period", "202601");
        } finally {
            logger.removeHandler(handler);
        }
        assertEquals(4, process.documents.size());
        // The run for period 202601 selects four documents, and the provider logs that count with
        // 29 cuotas and the peso total.
        assertTrue(messages.contains("[1] Stats: #NA=4, #Cuotas=29, Total ($)=1.550.201."));

        NADocumentModel doc = (NADocumentModel) process.documents.get(0);
        assertEquals("ENE/2026", doc.getNombrePeriodo());
        assertEquals("10/02/2026", doc.getFechaTopePago());
        assertEquals("$  39.512,37", doc.getValorUF());
        // The index joins six values with '/'; it starts with the period 202601 and the folio
        // 1001.
        assertEquals("202601/1001/76123456/COMERCIAL LOS ANDES S.A./5/VOLUNTARIO", doc.docIndex());
        List pages = new ArrayList();
        List totals = new ArrayList();
        // hasMorePages moves to the next page, and quedanMasAhorrantes steps through the rows of
        // the current page. Each page's row names and its totals line are therefore read while
        // that page is current.
        while ( doc.hasMorePages() ) {
            List names = new ArrayList();
            while ( doc.quedanMasAhorrantes() ) {
                names.add(doc.getNombreAhorrante());
                if ( names.size() == 1 && pages.isEmpty() ) {
                    // Worked row: 0,75000 UF at the UF value 39.512,37 is 29.634,28 pesos, printed
                    // as 29.634.
                    assertEquals("10.235.671-3 1.200.074-1 0,75000 29.634", doc.getRutAhorrante().trim() + " "
                            + doc.getNumeroCuenta() + " " + doc.getMontoUF().trim() + " " + doc.getMontoPesos().trim());
                }
            }
            pages.add(names);
            totals.add(doc.getNumeracionPagina() + " " + doc.getTotalNumeroCuentas().trim() + " "
                    + doc.getTotalMontoUF().trim() + " " + doc.getTotalMontoPesos().trim());
        }
        // The document has 20 rows: 17 on the first page and 3 on the second. ÁLVAREZ comes first
        // and ÚBEDA comes before ZAMORA, so accented initials sort with their plain letters.
        assertEquals(17, ((List) pages.get(0)).size());
        assertEquals("ÁLVAREZ ROJAS ANA MARÍA", ((List) pages.get(0)).get(0));
        assertEquals(Arrays.asList(new String[] {"RÍOS CORTÉS MARTINA", "ÚBEDA GARCÍA NICOLÁS", "ZAMORA PINO LUIS"}),
                pages.get(1));
        // The totals run on across pages. Page 2 adds 14 accounts, 6,85 UF and 270.660 pesos to
        // page 1's 100, 20,94999 and 827.783. The amount to pay equals the last page's peso total.
        assertEquals(Arrays.asList(new String[] {"1/2 100 20,94999 827.783", "2/2 114 27,79999 1.098.443"}), totals);
        assertEquals("1.098.443", doc.getTotalAPagar().trim());
    }

    @Test
    public void selectionFilterAndSample() throws Exception {
        assertEquals(Arrays.asList(new String[] {"1001", "1002"}), folios("as400", "-period", "202601", "-oficina", "5"));
        assertEquals(Arrays.asList(new String[] {"1003"}), folios("as400", "-period", "202601", "-empresa", "96543210"));
        assertEquals(Arrays.asList(new String[] {"1004"}), folios("as400", "-period", "202601", "-folio", "1004"));
        assertEquals(Arrays.asList(new String[] {"1001"}), folios("as400", "-period", "202601", "-filter", "1"));
        assertEquals(Arrays.asList(new String[] {"1003"}),
                folios("as400", "-period", "202601", "-filter", "METODICO [AFILIADO CCAF]"));
        assertEquals(4, folios("as400", "-period", "202601", "-filter", "TODOS").size());
        assertEquals(Arrays.asList(new String[] {"1001"}), folios("as400", "-period", "202601", "-sample", "1"));
    }

    @Test
    public void dataSourceFromFile() throws Exception {
        // The classpath resource is copied to a real file so that the data source is taken from a
        // path given with '@', not from the resource.
        File file = tmp.newFile("as400.properties");
        InputStream in = getClass().getResourceAsStream("/etc/lsg/na/as400.properties");
        OutputStream out = new FileOutputStream(file);
        in.transferTo(out);
        out.close();
        in.close();
        assertEquals(Arrays.asList(new String[] {"1002"}),
                folios("as400", "-period", "202601", "-folio", "1002", "-dataSource", "@" + file));
    }

    @Test
    public void wrongOptionsGiveTheUsage() {
        // Each row breaks one rule: no -period at all, both -oficina and -folio, a -filter value
        // that is not accepted, a period of four digits, or -dataSource given to the dummy
        // implementation.
        String[][] wrong = {
            {"as400", "-filter", "1"},
            {"as400", "-period", "202601", "-oficina", "5", "-folio", "1004"},
            {"as400", "-period", "202601", "-filter", "AHORRO"},
            {"as400", "-period", "2026"},
            {"dummy", "-period", "202601", "-dataSource", "!/etc/lsg/na/as400.properties"},
        };
        for (int i = 0; i < wrong.length; i++) {
            try {
                // The first element is the implementation; the rest are passed as provider
                // options.
                run(wrong[i][0], (String[]) Arrays.copyOfRange(wrong[i], 1, wrong[i].length));
                fail(Arrays.asList(wrong[i]).toString());
            } catch (PDFServiceException e) {
                // Every bad option set fails with the same usage message, which begins with a line
                // break.
                assertTrue(e.getMessage().startsWith("\nInvalid syntax for provider. Usage:"));
            }
        }
    }

    @Test
    public void implementations() throws Exception {
        // The dummy implementation runs without error but hands over no documents. ftp fails
        // during provider initialization with a fixed message.
        assertEquals(0, folios("dummy", "-period", "202601").size());
        try {
            run("ftp", "-period", "202601");
            fail();
        } catch (PDFServiceException e) {
            assertEquals("DMP Initialization failed.", e.getMessage());
        }
    }

    @Test
    public void noUFAbortsTheProcess() throws Exception {
        // Period 202602 ends in abort with "Caught exception" rather than a thrown exception. run
        // returns normally, and the check is the abort reason together with no documents handed
        // over.
        PDFServiceExample process = run("as400", "-period", "202602");
        assertEquals("Caught exception", process.abortReason);
        assertEquals(0, process.documents.size());
    }
}
