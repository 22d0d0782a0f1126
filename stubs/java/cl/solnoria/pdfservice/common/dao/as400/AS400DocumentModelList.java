/*
 * Stand-in for the PDF service host's class
 * cl.solnoria.pdfservice.common.dao.as400.AS400DocumentModelList, which can't be had
 * here: a document model list over a header query (a row a document) and a detail
 * query that subclasses read on from, row by row. Closing it closes the result sets,
 * the statements and their connection.
 */
package cl.solnoria.pdfservice.common.dao.as400;

import cl.solnoria.fpg.DocumentModel;
import cl.solnoria.fpg.DocumentModelList;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public abstract class AS400DocumentModelList implements DocumentModelList {

    private int size;
    private PreparedStatement documentHeaderStmt;
    private PreparedStatement documentDetailStmt;
    protected ResultSet rsDocumentHeader;
    protected ResultSet rsDocumentDetail;

    private boolean opened = true;

    public AS400DocumentModelList(int documentCount, PreparedStatement documentHeaderStmt,
                                  PreparedStatement documentDetailStmt) {
        this.size = documentCount;
        this.documentHeaderStmt = documentHeaderStmt;
        this.documentDetailStmt = documentDetailStmt;
    }

    public final int size() {
        return size;
    }

    public final boolean next() throws IOException {
        if ( !opened ) {
            return false;
        }
        try {
            if ( rsDocumentHeader == null ) {
                rsDocumentHeader = documentHeaderStmt.executeQuery();
                rsDocumentDetail = documentDetailStmt.executeQuery();
            }
            return opened = rsDocumentHeader.next();
        } catch (SQLException e) {
            close();
            throw new IOException(e.getMessage());
        }
    }

    public final DocumentModel getDocumentModel() throws IOException {
        try {
            DocumentModel docModel = newDocumentModel();
            setDocumentModelHeader(docModel);
            setDocumentModelDetail(docModel);
            return docModel;
        } catch (SQLException e) {
            close();
            throw new IOException(e.getMessage());
        }
    }

    protected abstract DocumentModel newDocumentModel();

    protected abstract void setDocumentModelHeader(DocumentModel docModel) throws SQLException;

    protected abstract void setDocumentModelDetail(DocumentModel docModel) throws SQLException;

    /** The text cut to at most length characters. */
    protected String truncate(String text, int length) {
        return text.length() > length ? text.substring(0, length) : text;
    }

    public void close() {
        opened = false;
        Connection connection = null;
        try {
            connection = documentHeaderStmt.getConnection();
        } catch (SQLException ignore) {}
        if ( rsDocumentHeader != null ) {
            try { rsDocumentHeader.close(); } catch (SQLException ignore) {}
        }
        if ( rsDocumentDetail != null ) {
            try { rsDocumentDetail.close(); } catch (SQLException ignore) {}
        }
        try { documentHeaderStmt.close(); } catch (SQLException ignore) {}
        try { documentDetailStmt.close(); } catch (SQLException ignore) {}
        if ( connection != null ) {
            try { connection.close(); } catch (SQLException ignore) {}
        }
    }
}
