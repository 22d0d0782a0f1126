/*
 * Stand-in for the maker's FPG library interface cl.solnoria.fpg.DocumentModelList,
 * which can't be had here: a cursor over document models.
 */
package cl.solnoria.fpg;

import java.io.IOException;

public interface DocumentModelList {

    public int size();

    public boolean next() throws IOException;

    public DocumentModel getDocumentModel() throws IOException;

    public void close() throws IOException;
}
