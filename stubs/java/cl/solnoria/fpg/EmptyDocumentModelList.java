/*
 * Stand-in for the maker's FPG library class cl.solnoria.fpg.EmptyDocumentModelList,
 * which can't be had here: a list with no documents.
 */
package cl.solnoria.fpg;

public class EmptyDocumentModelList implements DocumentModelList {

    public int size() {
        return 0;
    }

    public boolean next() {
        return false;
    }

    public DocumentModel getDocumentModel() {
        return null;
    }

    public void close() {
    }
}
