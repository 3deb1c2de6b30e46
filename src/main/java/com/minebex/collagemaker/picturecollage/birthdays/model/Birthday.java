package com.minebex.collagemaker.picturecollage.birthdays.model;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * A stored birthday (kept with Paper, so Serializable). The date's getYear() holds the full
 * calendar year, as ContactViewHolder sets it; includeYear tells whether that year is known.
 */
public class Birthday implements Serializable {
    private final String name;
    private final Date date;
    private boolean remind;
    private final boolean includeYear;

    public Birthday(String name, Date date, boolean remind, boolean includeYear) {
        this.name = name;
        this.date = date;
        this.remind = remind;
        this.includeYear = includeYear;
    }

    public String getName() {
        return name;
    }

    public Date getDate() {
        return date;
    }

    public boolean isRemind() {
        return remind;
    }

    public boolean includesYear() {
        return includeYear;
    }

    public void toggleReminder() {
        remind = !remind;
    }

    private static Calendar today() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    /**
     * The next birthday at midnight: today when it falls today, else this year or next.
     */
    private Calendar nextBirthday() {
        Calendar today = today();
        Calendar next = (Calendar) today.clone();
        next.set(Calendar.MONTH, date.getMonth());
        next.set(Calendar.DATE, date.getDate());
        if (next.before(today)) {
            next.add(Calendar.YEAR, 1);
        }
        return next;
    }

    /**
     * Whole days until the next birthday, 0 on the day itself (rounded, so a DST hour does not
     * count).
     */
    public int getDaysRemaining() {
        return (int) ((nextBirthday().getTimeInMillis() - today().getTimeInMillis() + TimeUnit.HOURS.toMillis(12)) / TimeUnit.DAYS.toMillis(1));
    }

    /**
     * The age reached on the next birthday.
     */
    public int getAge() {
        return nextBirthday().get(Calendar.YEAR) - date.getYear();
    }
}
