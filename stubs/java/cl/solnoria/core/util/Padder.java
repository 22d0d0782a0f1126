/*
 * Stand-in for the maker's core library class cl.solnoria.core.util.Padder, which
 * can't be had here: numbers with '.' as thousands separator and ',' as decimal
 * separator, padded on the left with blanks or a given character.
 */
package cl.solnoria.core.util;

public class Padder {

    /** 1234567 gives "1.234.567". */
    public static String padSeparators(long value) {
        String digits = String.valueOf(Math.abs(value));
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < digits.length(); i++) {
            if ( i > 0 && (digits.length() - i) % 3 == 0 ) {
                sb.append('.');
            }
            sb.append(digits.charAt(i));
        }
        return value < 0 ? sb.insert(0, '-').toString() : sb.toString();
    }

    /** The value with separators, padded with blanks to the width of a number of that many digits. */
    public static String lpadSeparators(long value, int digits) {
        return lpad(padSeparators(value), digits + (digits - 1) / 3);
    }

    /** Like lpadSeparators(long, int) for the integer part, then ',' and the decimals, truncated. */
    public static String lpadSeparators(double value, int intDigits, int decimals) {
        long scale = 1;
        for (int i = 0; i < decimals; i++) {
            scale *= 10;
        }
        long scaled = (long) (Math.abs(value) * scale);
        String integerPart = padSeparators(scaled / scale);
        if ( value < 0 && scaled != 0 ) {
            integerPart = "-" + integerPart;
        }
        StringBuffer sb = new StringBuffer(lpad(integerPart, intDigits + (intDigits - 1) / 3));
        if ( decimals > 0 ) {
            sb.append(',').append(lpad((int) (scaled % scale), decimals, '0'));
        }
        return sb.toString();
    }

    /** 5 padded to width 3 with '0' gives "005". */
    public static String lpad(int value, int width, char pad) {
        return lpad(String.valueOf(value), width, pad);
    }

    /** The value padded with blanks on the left to the given width. */
    public static String lpad(String value, int width) {
        return lpad(value, width, ' ');
    }

    private static String lpad(String value, int width, char pad) {
        StringBuffer sb = new StringBuffer();
        for (int i = value.length(); i < width; i++) {
            sb.append(pad);
        }
        return sb.append(value).toString();
    }
}
