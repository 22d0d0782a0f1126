/*
 * Stand-in for the maker's FPG library interface cl.solnoria.fpg.DocumentModel,
 * which can't be had here: the data of one document, page by page.
 */
package cl.solnoria.fpg;

import java.io.Serializable;

public interface DocumentModel extends Serializable {

    public String docID();

    public String docIndex();

    public int pageType();

    /** Moves to the next page; false when there is none. */
    public boolean hasMorePages();
}
