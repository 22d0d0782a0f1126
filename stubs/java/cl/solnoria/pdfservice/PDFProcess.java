/*
 * Stand-in for the PDF service host's class cl.solnoria.pdfservice.PDFProcess, which
 * can't be had here: one run of a document type. The host hands each produce request
 * to its producer; this plain stand-in leaves that, and aborting, to whoever plays
 * the host's part, by overriding putProduceRequest and abort.
 */
package cl.solnoria.pdfservice;

public class PDFProcess {

    private int pid;
    private DocumentType documentType;
    private String[] providerOptions;
    private DocumentModelProvider documentModelProvider;
    private int workUnits;

    public PDFProcess(int pid, DocumentType documentType, String[] providerOptions,
                      DocumentModelProvider documentModelProvider) {
        this.pid = pid;
        this.documentType = documentType;
        this.providerOptions = providerOptions;
        this.documentModelProvider = documentModelProvider;
    }

    public int getPID() {
        return pid;
    }

    public DocumentType getDocumentType() {
        return documentType;
    }

    public String[] getProviderOptions() {
        return providerOptions;
    }

    public DocumentModelProvider getDocumentModelProvider() {
        return documentModelProvider;
    }

    public void setWorkUnits(int workUnits) {
        this.workUnits = workUnits;
    }

    /** Hands a request to the producer; null ends the requests. */
    public void putProduceRequest(PDFRequest request) throws InterruptedException {
    }

    public void abort(String reason) {
    }
}
