/*
 * Stand-in for the maker's core library class cl.solnoria.core.util.SpanishCollator,
 * which can't be had here: the JDK's collator for Spanish.
 */
package cl.solnoria.core.util;

import java.text.Collator;
import java.util.Locale;

public class SpanishCollator {

    public static Collator getInstance() {
        return Collator.getInstance(new Locale("es", "CL"));
    }
}
