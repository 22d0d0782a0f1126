/*
 * Abstract source of DocumentModelList results. Callers store named properties, then call init to
 * turn the period and filter properties into typed fields. After that they ask a subclass for all
 * models, or for those of one oficina, empresa or folio.
 */
package cl.solnoria.lsg.pdfservice.na.dao;

import cl.solnoria.core.integration.DAO.DAOException;
import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.fpg.DocumentModelList;

import java.util.HashMap;
import java.util.Map;

public abstract class NADocumentModelListDAO {

    /**
     * Holds any object by name, and setting the same name again replaces the earlier value.
     */
    private Map properties = new HashMap();

    public static final String PERIOD = "period";
    public static final String FILTER = "filter";

    protected AbsoluteDate period;
    protected int filter;

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    /**
     * Must follow setProperty for both PERIOD and FILTER, with the period checked first. A missing
     * value or a value of the wrong type ends in a DAOException naming the property. The Integer
     * filter is unboxed into filter.
     */
    public void init() throws DAOException {
        try {
            period = (AbsoluteDate) getProperty(PERIOD);
            if (period == null) {
                throw new DAOException("Missed '" + PERIOD + "' property.");
            }
        } catch (ClassCastException e) {
            throw new DAOException("Property '" + PERIOD +
                    "' must be an absolute date value.");
        }
        try {
            Integer iFilter = (Integer) getProperty(FILTER);
            if (iFilter == null) {
                throw new DAOException("Missed '" + FILTER + "' property.");
            }
            filter = iFilter.intValue();
        } catch (ClassCastException e) {
            throw new DAOException("Property '" + FILTER +
                    "' must be an int value.");
        }
    }

    abstract public DocumentModelList getAllDocumentModelList()
            throws DAOException;

    abstract public DocumentModelList getDocumentModelListByOficina(int oficina)
            throws DAOException;

    abstract public DocumentModelList getDocumentModelListByEmpresa(int empresa)
            throws DAOException;

    abstract public DocumentModelList getDocumentModelListByFolio(int folio)
            throws DAOException;

}
