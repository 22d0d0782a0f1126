/*
 * Opens a JDBC connection from the configured DataSource and turns one period, a plan filter and a
 * selection granularity into a document list. Each public getter builds an optional granularity
 * condition and calls getDocumentModelList. That method first sets the derived period values (due
 * date, payment deadline, UF value) in instance fields, then runs a count query, then prepares
 * header and detail statements, and passes them with the count to AS400NADocumentModelList. The
 * derived values live in fields shared across calls, so prepareParameters must run before any SQL
 * text is built. On success the connection and the two statements are left open.
 */
package cl.solnoria.lsg.pdfservice.na.dao.as400;

import cl.solnoria.business.BusinessQueries;
import cl.solnoria.core.integration.DAO.DAOException;
import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.core.util.Padder;
import cl.solnoria.core.util.logging.LogManager;
import cl.solnoria.core.util.sql.DataNotAvailableException;
import cl.solnoria.fpg.DocumentModelList;
import cl.solnoria.lsg.pdfservice.na.Constants;
import cl.solnoria.lsg.pdfservice.na.dao.NADocumentModelListDAO;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Logger;

import javax.sql.DataSource;

public class AS400NADocumentModelListDAO extends NADocumentModelListDAO implements Constants {
    /**
     * Property key that init reads and casts to javax.sql.DataSource.
     */
    public static final String DATA_SOURCE = "dataSource";
    public static final String SCHEMA_NAME = "schemaName";

    /**
     * Read once at class load from the "dao.debug" system property; when true, each generated SQL
     * statement is also printed to standard output as well as being logged.
     */
    public static boolean debug = Boolean.getBoolean("dao.debug");
    private static Logger logger = LogManager.getLogger();

    /**
     * Set only by init; getDocumentModelList uses it without a null check, so init must have
     * completed before any getter is called.
     */
    protected DataSource dataSource;
    private boolean initialized;

    //Parameters...
    private String fechaVencimiento;
    /**
     * Payment deadline formatted with toString(1); computed by prepareParameters and passed on to
     * the document list.
     */
    private String sFechaTopePago;
    /**
     * UF value for the period, loaded by prepareParameters and passed on to the document list.
     */
    private float ufValue;

    /**
     * Any failure throws DAOException: a missing property, or a property of the wrong type (caught
     * as ClassCastException). The initialized flag stays false unless every step succeeds.
     */
    public void init() throws DAOException {
        super.init();
        try {
            dataSource = (DataSource) getProperty(DATA_SOURCE);
            if (dataSource == null)
                throw new DAOException("Missed '" + DATA_SOURCE + "' property.");
        } catch (ClassCastException e) {
            throw new DAOException("Property '" + DATA_SOURCE + "' must be a javax.sql.DataSource instance.");
        }

        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * The value 0 is ignored for SELECTION_ALL, because getGranularityCondition returns null and
     * no extra AND clause is appended.
     */
    public DocumentModelList getAllDocumentModelList() throws DAOException {
        return getDocumentModelList(getGranularityCondition(SELECTION_ALL, 0));
    }

    public DocumentModelList getDocumentModelListByOficina(int oficina) throws DAOException {
        return getDocumentModelList(getGranularityCondition(SELECTION_BY_OFICINA, oficina));
    }

    public DocumentModelList getDocumentModelListByEmpresa(int empresa) throws DAOException {
        return getDocumentModelList(getGranularityCondition(SELECTION_BY_EMPRESA, empresa));
    }

    public DocumentModelList getDocumentModelListByFolio(int folio) throws DAOException {
        return getDocumentModelList(getGranularityCondition(SELECTION_BY_FOLIO, folio));
    }

    /**
     * Shared by all four getters; granularityCondition may be null, meaning no restriction beyond
     * the period and plan filter.
     */
    private DocumentModelList getDocumentModelList(String granularityCondition) throws DAOException {
        Connection connection = null;
        PreparedStatement documentHeaderStmt = null;
        PreparedStatement documentDetailStmt = null;

        try {
            connection = dataSource.getConnection();
            // Must run before getFilterCondition, which embeds the fechaVencimiento value computed
            // here; it also loads ufValue over this same connection.
            prepareParameters(connection);

            String filterCondition = getFilterCondition();

            // The count runs to completion and closes its own statement and result set before the
            // two long-lived statements are prepared.
            int documentCount = getDocumentCount(connection, getHeaderCountSQlStmt(filterCondition, granularityCondition));

            documentHeaderStmt = connection.prepareStatement(getHeaderSQlStmt(filterCondition, granularityCondition));
            documentDetailStmt = connection.prepareStatement(getDetailSQlStmt(filterCondition, granularityCondition));
            // Fetch sizes are only driver hints for rows per round trip; neither statement is
            // executed in this method.
            documentHeaderStmt.setFetchSize(150);
            documentDetailStmt.setFetchSize(1500);
            // filter and period are inherited fields; the list receives the already-derived
            // deadline and UF value, not the connection.
            return new AS400NADocumentModelList(documentCount, documentHeaderStmt, documentDetailStmt, filter, period, sFechaTopePago, ufValue);

        } catch (Exception e) {
            if (documentHeaderStmt != null) {
                try {
                    documentHeaderStmt.close();
                } catch (SQLException e1) {
                    //Ignore
                }
            }
            if (documentDetailStmt != null) {
                try {
                    documentDetailStmt.close();
                } catch (SQLException e1) {
                    //Ignore
                }
            }
            if (connection != null) {
                try {
                    connection.close();
                } catch (SQLException e1) {
                    //Ignore
                }
            }

            throw new DAOException("Cannot get document model list", e);
        }
    }

    private void prepareParameters(Connection connection) throws SQLException {
        // Last day of the month following the period's month when period is the first of a month
        // (plus one month, minus one day).
        fechaVencimiento = period.addMonths(1).addDays(-1).toString(3, "");

        // Payment deadline: first workday on or after period + 1 month + 9 days.
        AbsoluteDate aDate = period.addMonths(1).addDays(9);
        // Advances one day at a time until isWorkday returns true, so a start date that is already
        // a workday is kept unchanged; the loop has no upper bound.
        do {
            if (aDate.isWorkday()) break;
            aDate = aDate.addDays(1);
        } while (true);
        sFechaTopePago = aDate.toString(1);

        // One day before the unadjusted deadline candidate (period plus one month plus 8 days),
        // with no workday adjustment.
        AbsoluteDate ufDate = period.addMonths(1).addDays(8);

        // The helper is given the already-open connection, so the UF lookup shares this connection
        // rather than opening another one.
        BusinessQueries businessQueries = new BusinessQueries(dataSource);
        businessQueries.setConnection(connection);

        try {
            ufValue = businessQueries.getUF(ufDate);
            logger.info(new StringBuffer("UF(\"")
                    .append(ufDate)
                    .append("\") = $ ")
                    .append(Padder.lpadSeparators(ufValue, 6, 2))
                    .toString());
        } catch (DataNotAvailableException e) {

            // A missing UF is logged as severe and rethrown as SQLException, so
            // getDocumentModelList closes its resources and reports it as a DAOException.
            String msg = new StringBuffer("UF for date ")
                    .append(ufDate)
                    .append(" not found").
                            toString();
            logger.severe(msg);
            throw new SQLException(msg);
        }
    }

    private String getFilterCondition() {
        // The due date is concatenated directly into the SQL text as a quoted literal rather than
        // bound as a parameter.
        return new StringBuffer("c.PERPRO = '").append(fechaVencimiento).append("'").toString();
    }

    /**
     * Returns null for SELECTION_ALL; otherwise a single equality on office, company or folio,
     * with the int value inlined.
     */
    private String getGranularityCondition(int granularity, int value) {
        switch (granularity) {
            case SELECTION_ALL:
                return null;
            case SELECTION_BY_OFICINA:
                return new StringBuffer("c.OFICOT = ").append(value).toString();
            case SELECTION_BY_EMPRESA:
                return new StringBuffer("c.EMPRUT = ").append(value).toString();
            default:
                // The default branch serves SELECTION_BY_FOLIO and any unrecognised granularity
                // code alike.
                return new StringBuffer("c.RESDESFOL = ").append(value).toString();

        }
    }

    private String getHeaderCountSQlStmt(String filterCondition, String granularityCondition) {
        String sqlStmt;
        // With FILTER_ALL only T0031 is counted; otherwise T0083 is joined on folio and restricted
        // to RESTIPPLA equal to filter.
        if (filter == FILTER_ALL) {
            sqlStmt = new StringBuffer("SELECT COUNT(*) AS N_DCOUMENTOS\n"
                    + "  FROM LSGDTA.T0031 c\n"
                    + " WHERE ").append(filterCondition).append("\n").toString();
        } else {
            sqlStmt = new StringBuffer("SELECT COUNT(*) AS N_DCOUMENTOS\n"
                    + "  FROM LSGDTA.T0031 c,\n"
                    + "       LSGDTA.T0083 ta\n"
                    + " WHERE ").append(filterCondition).append("\n")
                    .append("   AND c.RESDESFOL = ta.RESDESFOL\n")
                    .append("   AND ta.RESTIPPLA = ").append(filter).append("\n")
                    .toString();
        }
        // Appended with AND because the WHERE clause always starts with the period condition.
        if (granularityCondition != null)
            sqlStmt += new StringBuffer("   AND ").append(granularityCondition).append("\n").toString();

        if (debug) {
            System.out.println();
            System.out.println("-------------HeaderCountSQLStmt--------------");
            System.out.print(sqlStmt);
            System.out.println("---------------------------------------------");
        }
        logger.info(sqlStmt);
        return sqlStmt;
    }

    private String getHeaderSQlStmt(String filterCondition, String granularityCondition) {
        // One row per folio, always joined to T0083 and TE07F1. RAZON_SOCIAL falls back from
        // CM02F1 to T0011 and then to 'NO ENCONTRADA'. DIRECCION takes the BEF2000 row with the
        // latest timestamp, using change date and time unless HORACAM is '00:00:00', else creation
        // date and time; MIN picks one value if several rows share that timestamp. If none is
        // found it falls back to the T0011 branch address. Address parts are joined with '::'.
        // NCUOTAS counts the folio's T0032 rows.
        String sqlStmt = new StringBuffer("SELECT c.RESDESFOL AS FOLIO,"
                + "\n  comp.TEA7A as  CODIGO_BARRA,"
                + "\n  --COALESCE((SELECT comp.TEA7A FROM TEDTA.TE07F1 comp WHERE comp.TE3WA = c.RESDESFOL), '               ') "
                + "\n  --       AS CODIGO_BARRA,    "
                + "\n        c.EMPRUT AS RUT, "
                + "\n        COALESCE((SELECT TRIM(emp.CMPA) "
                + "\n                  FROM CMDTA.CM02F1 emp "
                + "\n                  WHERE emp.CMNA = c.EMPRUT), "
                + "\n                       (SELECT TRIM(emp.EMPNOM ) "
                + "\n                        FROM LSGDTA.T0011 emp "
                + "\n                        WHERE emp.EMPRUT = c.EMPRUT "
                + "\n                         AND emp.EMPSUCCOD = c.EMPSUCCOD), 'NO ENCONTRADA') AS RAZON_SOCIAL, "
                + "\n                        COALESCE((SELECT emp.EMPSUCNOM "
                + "\n                                  FROM LSGDTA.T0011 emp "
                + "\n                                  WHERE emp.EMPRUT = c.EMPRUT "
                + "\n                                    AND emp.EMPSUCCOD = c.EMPSUCCOD), 'NO ENCONTRADA') AS SUCURSAL, "
                + "\n                                    COALESCE((SELECT MIN(TRIM(tdir.DIRDOM) || '::' || TRIM(tcon.NOMCOM) || '::' || TRIM(tcon.NOMCIU)) "
                + "\n                                              FROM BEEXP.BEF2000 tdir, BEEXP.BEF2300 tcon "
                + "\n                                              WHERE tdir.DIRRUT = c.EMPRUT "
                + "\n                                              AND tdir.OFICOD = c.OFICOT "
                + "\n                                              AND tdir.EMPSUC = c.EMPSUCCOD "
                + "\n                                              AND tdir.CODCOM = tcon.CODCOM "
                + "\n                                              AND CASE WHEN tdir.HORACAM = '00:00:00' "
                + "\n                                                  THEN TIMESTAMP(tdir.FECHACRE, tdir.HORACRE) "
                + "\n                                                  ELSE TIMESTAMP(tdir.FECHACAM, tdir.HORACAM) "
                + "\n                                                  END =  (SELECT MAX( CASE WHEN t.HORACAM = '00:00:00' "
                + "\n                                                                             THEN TIMESTAMP( t.FECHACRE, t.HORACRE) "
                + "\n                                                                             ELSE TIMESTAMP( t.FECHACAM, t.HORACAM) "
                + "\n                                                                             END)  "
                + "\n                                                                 FROM BEEXP.BEF2000 t "
                + "\n                                                                 WHERE t.DIRRUT = c.EMPRUT  "
                + "\n                                                                 AND t.OFICOD = c.OFICOT "
                + "\n                                                                 AND t.EMPSUC = c.EMPSUCCOD)),  "
                + "\n                                                                      (SELECT TRIM(suc.EMPSUCDIR) || '::' || TRIM(suc.EMPSUCCOM) || '::' || TRIM(suc.EMPSUCCIU) "
                + "\n                                                                       FROM LSGDTA.T0011 suc "
                + "\n                                                                       WHERE suc.EMPRUT = c.EMPRUT "
                + "\n                                                                       AND suc.OFICOT = c.OFICOT "
                + "\n                                                                       AND suc.EMPSUCCOD = c.EMPSUCCOD), 'NO ENCONTRADA') AS DIRECCION, c.OFICOT AS OFICINA, "
                + "\n                                                                        ta.RESTIPPLA AS TIPO_AHORRO, "
                + "\n                                                                           (SELECT COUNT(*) "
                + "\n                                                                            FROM LSGDTA.T0032 d "
                + "\n                                                                            WHERE d.RESDESFOL = c.RESDESFOL) AS NCUOTAS "
                + "\n                                                                            FROM LSGDTA.T0031 c, "
                + "\n                                                                            LSGDTA.T0083 ta, TEDTA.TE07F1 comp    "
                + "\n WHERE ").append(filterCondition).append("\n")
                .append("   and  c.RESDESFOL = ta.RESDESFOL \n")
                .append("   and  comp.TE3WA = c.RESDESFOL \n")
                .toString();

        // T0083 is already in the FROM list here, so a non-FILTER_ALL filter only adds the
        // RESTIPPLA restriction.
        if (filter != FILTER_ALL)
            sqlStmt += new StringBuffer("   AND ta.RESTIPPLA = ").append(filter).append("\n").toString();

        if (granularityCondition != null)
            sqlStmt += new StringBuffer("   AND ").append(granularityCondition).append("\n").toString();

        // Header and detail queries both sort by c.RESDESFOL, so the two result sets come back in
        // the same folio order.
        sqlStmt += " ORDER BY c.RESDESFOL\n";

        if (debug) {
            System.out.println();
            System.out.println("----------------HeaderSQLStmt----------------");
            System.out.print(sqlStmt);
            System.out.println("---------------------------------------------");
        }
        logger.info(sqlStmt);
        return sqlStmt;

    }

    private String getDetailSQlStmt(String filterCondition, String granularityCondition) {
        // Left empty for FILTER_ALL, so T0083 is neither joined nor filtered in the detail query.
        String tipoAhorroFrom = "";
        String tipoAhorroFilter = "";
        if (filter != FILTER_ALL) {
            tipoAhorroFrom = "       ,LSGDTA.T0083 ta\n";
            tipoAhorroFilter = new StringBuffer("   AND ta.RESTIPPLA = ").append(filter).append("\n")
                    .append("   AND c.RESDESFOL = ta.RESDESFOL\n")
                    .toString();
        }

        // One row per T0032 entry of each matching folio, joined to T0005 by AHORUT. The person's
        // name is built from three trimmed columns separated by single spaces.
        String sqlStmt = new StringBuffer("SELECT d.AHORUT AS RUT,\n"
                + "       TRIM(a.AHOAPEPAT) || ' ' ||\n"
                + "       TRIM(a.AHOAPEMAT) || ' ' ||\n"
                + "       TRIM(a.AHONOM) AS AHORRANTE,\n"
                + "       d.CTAAHONUM AS NUMERO_CUENTA,\n"
                + "       d.DESNUM AS NUMERO,\n"
                + "       d.DESAHOUF AS VALOR_UF,\n"
                + "       d.DESAHOPES AS VALOR_PESOS\n"
                + "  FROM LSGDTA.T0031 c,\n"
                + "       LSGDTA.T0032 d,\n"
                + "       LSGDTA.T0005 a\n")
                .append(tipoAhorroFrom)
                .append(" WHERE ")
                .append(filterCondition)
                .append("\n")
                .append("   AND c.RESDESFOL = d.RESDESFOL\n")
                .append("   AND d.AHORUT = a.AHORUT\n")
                .append(tipoAhorroFilter)
                .toString();

        // Uses the same granularity condition as the header query, so both statements cover the
        // same set of folios.
        if (granularityCondition != null)
            sqlStmt += new StringBuffer("   AND ").append(granularityCondition).append("\n").toString();

        sqlStmt += " ORDER BY c.RESDESFOL\n";

        if (debug) {
            System.out.println();
            System.out.println("----------------DetailSQLStmt----------------");
            System.out.print(sqlStmt);
            System.out.println("---------------------------------------------");
        }
        logger.info(sqlStmt);
        return sqlStmt;
    }

    /**
     * Returns the first column of the first row. The result of rs.next() is not checked, which
     * relies on COUNT(*) always returning exactly one row. The result set and statement are closed
     * in finally, and close errors are ignored.
     */
    private int getDocumentCount(Connection connection, String sqlCountStmt) throws SQLException {
        PreparedStatement documentCountStmt = null;
        ResultSet rs = null;

        try {
            documentCountStmt = connection.prepareStatement(sqlCountStmt);
            rs = documentCountStmt.executeQuery();
            rs.next();
            return rs.getInt(1);
        } finally {
            if (rs != null)
                try {
                    rs.close();
                } catch (SQLException e) {
                    //ignore
                }

            if (documentCountStmt != null)
                try {
                    documentCountStmt.close();
                } catch (SQLException e) {
                    //ignore
                }
        }
    }
}
