/*
 * Stand-in for the PDF service host's class
 * cl.solnoria.pdfservice.consumers.AdvancedPDFConsumer, which can't be had here: the
 * consumer that signs, names and saves each PDF, replacing the earlier copies in the
 * scope that its hooks give. Signing and saving are not rebuilt.
 */
package cl.solnoria.pdfservice.consumers;

import cl.solnoria.fpg.DocumentModel;
import cl.solnoria.fpg.PDFDocument;
import cl.solnoria.pdfservice.PDFProcess;
import cl.solnoria.pdfservice.PDFServiceException;

public abstract class AdvancedPDFConsumer {

    private String signTitle;
    private String signReason;

    public void init(PDFProcess process) throws PDFServiceException {
    }

    public void setSignTitle(String signTitle) {
        this.signTitle = signTitle;
    }

    public String getSignTitle() {
        return signTitle;
    }

    public void setSignReason(String signReason) {
        this.signReason = signReason;
    }

    public String getSignReason() {
        return signReason;
    }

    /** The names of the index fields whose values give the documents to replace. */
    protected abstract String[] getNamesForReplaceModeScope(PDFProcess process)
            throws PDFServiceException;

    /** The values of those fields. */
    protected abstract Object[] getValuesForReplaceModeScope(PDFProcess process)
            throws PDFServiceException;

    /** The name of a document's file. */
    protected abstract String getDocBaseName(PDFDocument document, DocumentModel docModel);
}
