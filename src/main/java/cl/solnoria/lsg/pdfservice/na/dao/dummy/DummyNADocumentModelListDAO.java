/*
 * Stands in for the NA document DAO. init() delegates to the parent and records that it ran, and
 * every lookup returns a new EmptyDocumentModelList whatever its argument.
 */
package cl.solnoria.lsg.pdfservice.na.dao.dummy;

import cl.solnoria.core.integration.DAO.DAOException;
import cl.solnoria.fpg.DocumentModelList;
import cl.solnoria.fpg.EmptyDocumentModelList;
import cl.solnoria.lsg.pdfservice.na.dao.NADocumentModelListDAO;

public class DummyNADocumentModelListDAO extends NADocumentModelListDAO {

	/**
	 * Stays false if super.init() throws, since it is set only after the parent returns.
	 */
	private boolean initialized;

	@Override
	public void init() throws DAOException {
		super.init();
		initialized = true;
	}

	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * This lookup and the three filtered ones below run no query and ignore the initialized flag.
	 */
	@Override
	public DocumentModelList getAllDocumentModelList() throws DAOException {
		return new EmptyDocumentModelList();
	}

	@Override
	public DocumentModelList getDocumentModelListByOficina(int oficina) throws DAOException {
		return new EmptyDocumentModelList();
	}

	@Override
	public DocumentModelList getDocumentModelListByEmpresa(int empresa) throws DAOException {
		return new EmptyDocumentModelList();
	}

	@Override
	public DocumentModelList getDocumentModelListByFolio(int folio) throws DAOException {
		return new EmptyDocumentModelList();
	}

}
