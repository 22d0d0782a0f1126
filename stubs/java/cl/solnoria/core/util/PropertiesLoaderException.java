/*
 * Stand-in for the maker's core library class
 * cl.solnoria.core.util.PropertiesLoaderException, which can't be had here.
 */
package cl.solnoria.core.util;

public class PropertiesLoaderException extends Exception {

    public PropertiesLoaderException(String message) {
        super(message);
    }
}
