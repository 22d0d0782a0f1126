/*
 * Stand-in for the maker's core library class
 * cl.solnoria.core.util.sql.DataNotAvailableException, which can't be had here.
 */
package cl.solnoria.core.util.sql;

public class DataNotAvailableException extends Exception {

    public DataNotAvailableException(String message) {
        super(message);
    }
}
