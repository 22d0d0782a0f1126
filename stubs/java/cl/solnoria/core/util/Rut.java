/*
 * Stand-in for the maker's core library class cl.solnoria.core.util.Rut, which can't
 * be had here: a Chilean RUT, printed "12.345.678-5" with its mod-11 check digit.
 */
package cl.solnoria.core.util;

public class Rut {

    private long number;
    private String checkDigit;

    /**
     * @param rut the RUT, with its check digit last when withCheckDigit is true
     * @param withCheckDigit whether rut ends with its check digit
     */
    public Rut(String rut, boolean withCheckDigit) {
        String digits = rut.trim();
        if ( withCheckDigit ) {
            digits = digits.substring(0, digits.length() - 1);
        }
        number = Long.parseLong(digits);
        checkDigit = checkDigit(number);
    }

    private static String checkDigit(long number) {
        int sum = 0;
        int factor = 2;
        for (long n = number; n > 0; n /= 10) {
            sum += (n % 10) * factor;
            factor = factor == 7 ? 2 : factor + 1;
        }
        int dv = 11 - sum % 11;
        return dv == 11 ? "0" : dv == 10 ? "K" : String.valueOf(dv);
    }

    public String toString() {
        return new StringBuffer(Padder.padSeparators(number)).append('-').append(checkDigit).toString();
    }
}
