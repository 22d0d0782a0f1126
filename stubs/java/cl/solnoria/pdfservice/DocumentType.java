/*
 * Stand-in for the PDF service host's class cl.solnoria.pdfservice.DocumentType,
 * which can't be had here: a document type and the implementation it runs.
 */
package cl.solnoria.pdfservice;

public class DocumentType {

    private String name;
    private String implementation;
    private Class documentModelClass;

    public DocumentType(String name, String implementation, Class documentModelClass) {
        this.name = name;
        this.implementation = implementation;
        this.documentModelClass = documentModelClass;
    }

    public String getImplementation() {
        return implementation;
    }

    public Class getDocumentModelClass() {
        return documentModelClass;
    }

    public String toString() {
        return name;
    }
}
