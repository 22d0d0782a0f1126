/*
 * Stand-in for the maker's core library class cl.solnoria.core.util.logging.LogManager,
 * which can't be had here: the java.util.logging logger of the calling class.
 */
package cl.solnoria.core.util.logging;

import java.util.logging.Logger;

public class LogManager {

    public static Logger getLogger() {
        return Logger.getLogger(new Throwable().getStackTrace()[1].getClassName());
    }
}
