package unnamed;

import java.util.Calendar;
import java.util.Date;

/** Date arithmetic for the day labels; getYear/getMonth/getDay read like Date's (year - 1900, month from 0, day of month). */
public final class DateHelper {
    /**
     * Uses the default time zone and locale.
     */
    private final Calendar calendar = Calendar.getInstance();

    public DateHelper(Date date) {
        calendar.setTime(date);
    }

    public final void addDays(int days) {
        // Adding days rolls over months and years, so Jan 31 plus 1 gives Feb 1; negative values
        // go back.
        calendar.add(Calendar.DAY_OF_MONTH, days);
    }

    public final int getYear() {
        return calendar.get(Calendar.YEAR) - 1900;
    }

    public final int getMonth() {
        return calendar.get(Calendar.MONTH);
    }

    public final int getDay() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }
}
