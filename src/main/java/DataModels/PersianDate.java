package DataModels;

import java.util.Locale;

/**
 * Turns the API's Gregorian dates into the Persian (solar hijri) dates the screens show, and a
 * picked Persian day back into the Gregorian date the API takes.
 */
public final class PersianDate {

    private PersianDate() {
    }

    /**
     * Reads a date that starts "yyyy-MM-dd" (a time after it is ignored) and gives the same day as
     * a Persian date "yyyy/MM/dd", e.g. "2021-03-21" gives "1400/01/01".
     */
    static String format(String date) {
        int gy = Integer.parseInt(date.substring(0, 4));
        int gm = Integer.parseInt(date.substring(5, 7));
        int gd = Integer.parseInt(date.substring(8, 10));
        int[] monthStarts = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        // Days counted from a fixed origin, then split into 33-year and 4-year cycles.
        int gy2 = gm > 2 ? gy + 1 : gy;
        int days = 355666 + 365 * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 + gd + monthStarts[gm - 1];
        int jy = -1595 + 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        // The first six months have 31 days, the next ones 30.
        int jm = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30;
        int jd = days < 186 ? 1 + days % 31 : 1 + (days - 186) % 30;
        return String.format(Locale.US, "%04d/%02d/%02d", jy, jm, jd);
    }

    /** The Gregorian date "yyyy-MM-dd" of the Persian day jy/jm/jd, e.g. 1400/01/01 gives "2021-03-21". */
    public static String toGregorian(int jy, int jm, int jd) {
        jy += 1595;
        int days = -355668 + 365 * jy + (jy / 33) * 8 + ((jy % 33) + 3) / 4 + jd + (jm < 7 ? (jm - 1) * 31 : (jm - 7) * 30 + 186);
        // Split into 400-, 100- and 4-year Gregorian cycles.
        int gy = 400 * (days / 146097);
        days %= 146097;
        if (days > 36524) {
            gy += 100 * (--days / 36524);
            days %= 36524;
            if (days >= 365) days++;
        }
        gy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            gy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        int gd = days + 1;
        boolean leap = (gy % 4 == 0 && gy % 100 != 0) || gy % 400 == 0;
        int[] monthDays = {31, leap ? 29 : 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int gm = 0;
        while (gd > monthDays[gm]) {
            gd -= monthDays[gm];
            gm++;
        }
        return String.format(Locale.US, "%04d-%02d-%02d", gy, gm + 1, gd);
    }
}
