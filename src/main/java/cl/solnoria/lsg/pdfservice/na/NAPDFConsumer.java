/*
 * Configures a signing PDF consumer from the document model provider's parameters. init reads and
 * checks the period and selection, hands off to the superclass, then sets the signature title and
 * reason. The selection decides the replace-mode scope names and values, which pair up by
 * position. Each document's base name is its model's docID.
 */
package cl.solnoria.lsg.pdfservice.na;

import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.fpg.DocumentModel;
import cl.solnoria.fpg.PDFDocument;
import cl.solnoria.pdfservice.PDFProcess;
import cl.solnoria.pdfservice.PDFServiceException;
import cl.solnoria.pdfservice.consumers.AdvancedPDFConsumer;

import java.util.Map;

public class NAPDFConsumer extends AdvancedPDFConsumer implements Constants {

    protected AbsoluteDate period;
    protected int selection;
    protected int[] selection_args;

    /**
     * The provider must already exist. A missing period or selection throws before super.init
     * runs, while selection_args is taken as given.
     */
    public void init(PDFProcess process) throws PDFServiceException {
        // A esta altura, se considera que el documentModelProvider ya fue creado.
        Map parameterMap = process.getDocumentModelProvider().getParameterMap();

        period = (AbsoluteDate) parameterMap.get("period");
        if (period == null) {
            throw new PDFServiceException("Unknown period to consume.");
        }
        Integer iSelection = (Integer) parameterMap.get("selection");
        if (iSelection == null) {
            throw new PDFServiceException("Unknown selection to consume.");
        }
        selection = iSelection.intValue();
        selection_args = (int[]) parameterMap.get("selection_args");

        super.init(process);

        setSignTitle("Firma Digital Avanzada");
        setSignReason("Normativa La Solnoria");
    }

    protected String[] getNamesForReplaceModeScope(PDFProcess process)
            throws PDFServiceException {
        // Any selection other than the three listed falls to the default pair, for example a folio
        // selection.
        switch (selection) {
            case SELECTION_ALL:
                return new String[]{"periodo"};
            case SELECTION_BY_OFICINA:
                return new String[]{"periodo", "oficina"};
            case SELECTION_BY_EMPRESA:
                return new String[]{"periodo", "empresa"};
            default:
                return new String[]{"periodo", "folio"};
        }
    }

    protected Object[] getValuesForReplaceModeScope(PDFProcess process)
            throws PDFServiceException {
        // Each array matches getNamesForReplaceModeScope by position. The first value is the
        // numeric period. For every selection except SELECTION_ALL the second value is
        // selection_args[0], so those selections need at least one argument.
        switch (selection) {
            case SELECTION_ALL:
                return new Object[]{new Integer(period.getPeriod())};
            case SELECTION_BY_OFICINA:
                return new Object[]{new Integer(period.getPeriod()),
                        new Integer(selection_args[0])};
            case SELECTION_BY_EMPRESA:
                return new Object[]{new Integer(period.getPeriod()),
                        new Integer(selection_args[0])};
            default:
                return new Object[]{new Integer(period.getPeriod()),
                        new Integer(selection_args[0])};
        }
    }

    /**
     * The document itself is not consulted, only the model's docID.
     */
    protected String getDocBaseName(PDFDocument document, DocumentModel docModel) {
        return docModel.docID();
    }
}
