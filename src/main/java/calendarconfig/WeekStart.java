package calendarconfig;

import java.util.Calendar;

/** The day a calendar week starts on. */
public enum WeekStart {
    DEFAULT(Calendar.SATURDAY);

    public final int day;

    WeekStart(int day) {
        this.day = day;
    }
}
