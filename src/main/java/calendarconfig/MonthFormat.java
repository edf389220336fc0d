package calendarconfig;

/** How a calendar names its month (a SimpleDateFormat pattern). */
public enum MonthFormat {
    DEFAULT("MMMM yyyy");

    public final String pattern;

    MonthFormat(String pattern) {
        this.pattern = pattern;
    }
}
