/*
 * Stand-in for the maker's core library class
 * cl.solnoria.core.integration.DAO.DAOException, which can't be had here.
 */
package cl.solnoria.core.integration.DAO;

public class DAOException extends Exception {

    public DAOException(String message) {
        super(message);
    }

    public DAOException(String message, Throwable cause) {
        super(message, cause);
    }
}
