/*
 * Stand-in for the maker's business library class cl.solnoria.business.BusinessQueries,
 * which can't be had here: reads the UF value of a day from the UF table
 * (CMDTA.UF: FECHA 'yyyymmdd', VALOR) of the AS400 database.
 */
package cl.solnoria.business;

import cl.solnoria.core.util.AbsoluteDate;
import cl.solnoria.core.util.sql.DataNotAvailableException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.sql.DataSource;

public class BusinessQueries {

    private DataSource dataSource;
    private Connection connection;

    public BusinessQueries(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /** The connection that the queries use; without one, each query takes its own from the data source. */
    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    /** The UF value of the given day. */
    public float getUF(AbsoluteDate date) throws SQLException, DataNotAvailableException {
        Connection conn = connection != null ? connection : dataSource.getConnection();
        PreparedStatement stmt = null;
        try {
            stmt = conn.prepareStatement("SELECT VALOR FROM CMDTA.UF WHERE FECHA = ?");
            stmt.setString(1, date.toString(3, ""));
            ResultSet rs = stmt.executeQuery();
            if ( !rs.next() ) {
                throw new DataNotAvailableException("UF for date " + date + " not available.");
            }
            return rs.getFloat(1);
        } finally {
            if ( stmt != null ) {
                try { stmt.close(); } catch (SQLException ignore) {}
            }
            if ( conn != connection ) {
                try { conn.close(); } catch (SQLException ignore) {}
            }
        }
    }
}
