/*
 * Stand-in for the maker's core library class cl.solnoria.core.util.AbsoluteDate,
 * which can't be had here: a day of the calendar, immutable, with only the members
 * that the NA document type calls.
 */
package cl.solnoria.core.util;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class AbsoluteDate {

    /** Format 1: day, month, year ("dd/mm/yyyy"). */
    private static final int DDMMYYYY = 1;
    /** Format 3: year, month, day ("yyyymmdd"). */
    private static final int YYYYMMDD = 3;

    private static final String[] monthNames = {
        "enero", "febrero", "marzo", "abril", "mayo", "junio", "julio",
        "agosto", "septiembre", "octubre", "noviembre", "diciembre"
    };

    private final int year;
    private final int month;
    private final int day;

    public AbsoluteDate(String date, int format) {
        if ( format != YYYYMMDD || date == null || date.length() != 8 ) {
            throw new IllegalArgumentException("Invalid date '" + date + "' for format " + format + ".");
        }
        year = Integer.parseInt(date.substring(0, 4));
        month = Integer.parseInt(date.substring(4, 6));
        day = Integer.parseInt(date.substring(6, 8));
        if ( month < 1 || month > 12 || day < 1
                || day > new GregorianCalendar(year, month - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH) ) {
            throw new IllegalArgumentException("Invalid date '" + date + "'.");
        }
    }

    public AbsoluteDate(AbsoluteDate date) {
        this(date.calendar());
    }

    private AbsoluteDate(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    private Calendar calendar() {
        return new GregorianCalendar(year, month - 1, day);
    }

    public int getYear() {
        return year;
    }

    /** The period of this date, yyyymm. */
    public int getPeriod() {
        return year * 100 + month;
    }

    /** The Spanish name of this date's month. */
    public String getMonthName() {
        return monthNames[month - 1];
    }

    public AbsoluteDate addMonths(int months) {
        Calendar calendar = calendar();
        calendar.add(Calendar.MONTH, months);
        return new AbsoluteDate(calendar);
    }

    public AbsoluteDate addDays(int days) {
        Calendar calendar = calendar();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new AbsoluteDate(calendar);
    }

    /** True from Monday to Friday. */
    public boolean isWorkday() {
        int dayOfWeek = calendar().get(Calendar.DAY_OF_WEEK);
        return dayOfWeek != Calendar.SATURDAY && dayOfWeek != Calendar.SUNDAY;
    }

    public String toString(int format, String separator) {
        String dd = Padder.lpad(day, 2, '0');
        String mm = Padder.lpad(month, 2, '0');
        String yyyy = Padder.lpad(year, 4, '0');
        if ( format == YYYYMMDD ) {
            return new StringBuffer(yyyy).append(separator).append(mm).append(separator).append(dd).toString();
        } else if ( format == DDMMYYYY ) {
            return new StringBuffer(dd).append(separator).append(mm).append(separator).append(yyyy).toString();
        }
        throw new IllegalArgumentException("Unknown date format " + format + ".");
    }

    public String toString(int format) {
        return toString(format, "/");
    }

    public String toString() {
        return toString(DDMMYYYY);
    }
}
