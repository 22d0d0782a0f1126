/*
 * Presents three JDBC prepared statements as a DocumentModelList. The count query runs once at
 * construction to give size(), next() walks the header result set, and getDocumentModel() builds
 * an NADocumentModel for the current row. The header and detail result sets, their statements and
 * the connection taken from the count statement stay open until close() releases them, which the
 * caller must do.
 */
package cl.solnoria.lsg.pdfservice.na.dao.dummy;

import cl.solnoria.fpg.DocumentModel;
import cl.solnoria.fpg.DocumentModelList;
import cl.solnoria.lsg.pdfservice.na.NADocumentModel;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DummyNADocumentModelList implements DocumentModelList {
	
	private int size;
	private Connection connection;
	private PreparedStatement documentHeaderStmt;
	private PreparedStatement documentDetailStmt;
	protected ResultSet rsDocumentHeader;
	protected ResultSet rsDocumentDetail;
	
	private boolean opened = true;
	
	/**
	 * All three queries run here. The count statement and its result set are closed in the finally
	 * block whether or not a query fails. The header and detail statements stay open for the life
	 * of the list. The count query must return a row, because the result of rs.next() is not
	 * checked before getInt reads the first column.
	 */
	public DummyNADocumentModelList(PreparedStatement documentCountStmt, PreparedStatement documentHeaderStmt, PreparedStatement documentDetailStmt) throws SQLException {
		this.documentHeaderStmt = documentHeaderStmt;
		this.documentDetailStmt = documentDetailStmt;
		ResultSet rs = null;
		try {
			// The connection is kept only so that close() can release it.
			connection = documentCountStmt.getConnection();
			rs = documentCountStmt.executeQuery();
			rs.next();
			size = rs.getInt(1);
			rsDocumentHeader = documentHeaderStmt.executeQuery();
			rsDocumentDetail = documentDetailStmt.executeQuery();
			// move to the first detail row
			rsDocumentDetail.next();
		} finally {
			if (rs != null) {
				try {rs.close();} catch (SQLException ignore) {}
			}
			if (documentCountStmt != null) {
				try {documentCountStmt.close();} catch (SQLException ignore) {}
			}
		}
	}
	
	public final int size() {
		return size;
	}
	
	/**
	 * Once the header rows run out, opened stays false, so later calls return false without
	 * touching the result set. On an SQLException every resource is closed first, then the error
	 * is rethrown as an IOException that keeps only the message.
	 */
	public final boolean next() throws IOException {
		if (!opened) {
			return false;
		}
		try {
			return opened = rsDocumentHeader.next();
		} catch (SQLException e) {
			close();
			throw new IOException(e.getMessage());
		}
	}
	
	/**
	 * A failure closes the whole list before the IOException is thrown, so the list cannot be read
	 * after an error.
	 */
	public final DocumentModel getDocumentModel() throws IOException {
		try {
			NADocumentModel docModel = new NADocumentModel();
			setDocumentModelHeader(docModel);
			setDocumentModelDetail(docModel);
			return docModel;
		} catch (SQLException e) {
			close();
			throw new IOException(e.getMessage());
		}
	}
	
	private void setDocumentModelHeader(NADocumentModel docModel) throws SQLException {
	}
	
	private void setDocumentModelDetail(NADocumentModel docModel) throws SQLException {
	}

	/**
	 * Closes the result sets, then the statements, then the connection. It ignores each failure
	 * and nulls each field, so a second call does nothing.
	 */
	public void close() {
		if (rsDocumentHeader != null) {
			try {rsDocumentHeader.close();} catch (SQLException ignore) {}
			rsDocumentHeader = null;
		}
		if (rsDocumentDetail != null) {
			try {rsDocumentDetail.close();} catch (SQLException ignore) {}
			rsDocumentDetail = null;
		}
		if (documentHeaderStmt != null) {
			try {documentHeaderStmt.close();} catch (SQLException ignore) {}
			documentHeaderStmt = null;
		}
		if (documentDetailStmt != null) {
			try {documentDetailStmt.close();} catch (SQLException ignore) {}
			documentDetailStmt = null;
		}
		if (connection != null) {
			try {connection.close();} catch (SQLException ignore) {}
			connection = null;
		}
	}

}
