/*
 * Stand-in for the maker's core library class cl.solnoria.core.util.Module, which
 * can't be had here: check digits.
 */
package cl.solnoria.core.util;

public class Module {

    /** The mod-10 (Luhn) check digit of a number. */
    public static int mod10(int number) {
        int sum = 0;
        boolean twice = true;
        for (int n = Math.abs(number); n > 0; n /= 10) {
            int digit = n % 10;
            if ( twice ) {
                digit *= 2;
                if ( digit > 9 ) {
                    digit -= 9;
                }
            }
            sum += digit;
            twice = !twice;
        }
        return (10 - sum % 10) % 10;
    }
}
