/*
 * Static helpers that build, shift, compare, parse and format java.util.Date and Calendar values,
 * mostly in the device's default time zone and locale. Each method creates its own Calendar or
 * SimpleDateFormat per call, and none of them keeps state between calls. Only the UTC zone below
 * is shared, and the one-argument getSeconds uses it. Second-based timestamps move between text
 * and numbers through one "MM/dd/yyyy hh:mm:ss a" pattern: getDate and getDateFromMilliseconds
 * turn seconds into text or a Date, and getSeconds turns such text back into seconds. Comparisons
 * and several logging helpers report through MyBugfender.
 */
package com.zendeto.androidlelibrary.config;

import android.text.TextUtils;

import com.bugfender.sdk.MyBugfender;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Date and time helper methods.
 */
public final class DateUtils {

    /**
     * Shared UTC zone passed by the one-argument getSeconds, so text given to it is read as UTC
     * wall-clock time rather than device time.
     */
    private static final TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");

    /*-Compare both Date-*/

    public static final int CompareDateTime(Date date, Date date1) {
        // Stays 0 when either argument is null, so null input counts as "equal" to every caller
        // below.
        int i = 0;
        if (date != null && date1 != null) {
            // Date.compareTo orders by epoch milliseconds, so only the sign of the result is
            // meaningful to callers.
            i = date.compareTo(date1);
            if (i > 0)
                MyBugfender.Log.d("DateUtils",
                        "FIRST DATE is after SECOND DATE", MyBugfender.LogType.NONE);
            else if (i < 0)
                MyBugfender.Log.d("DateUtils",
                        "FIRST DATE is before SECOND DATE", MyBugfender.LogType.NONE);
            else if (i == 0)
                MyBugfender.Log.d("DateUtils",
                        "FIRST DATE is equal to SECOND DATE", MyBugfender.LogType.NONE);
        }
        // Callers test only the sign: positive means the first date is later, negative means it is
        // earlier.
        return i;
    }

    /* Compare Equal Date */
    public static final boolean EqualDateTime(Date date, Date date1) {
        boolean flag = false;
        // Inherits the null rule of CompareDateTime, so a null argument yields true here.
        if (CompareDateTime(date, date1) == 0)
            flag = true;
        return flag;
    }

    /* Compare Greater Date */
    public static final boolean GreaterDateTime(Date date, Date date1) {
        boolean flag = false;
        // A null argument gives 0 from CompareDateTime and therefore false.
        if (CompareDateTime(date, date1) > 0)
            flag = true;
        return flag;
    }

    /* Compare Greater Equal Date */
    public static final boolean GreaterEqualDateTime(Date date, Date date1) {
        boolean flag = false;
        // CompareDateTime runs twice here, so a debug line may be logged for each call; a null
        // argument yields true.
        if (CompareDateTime(date, date1) > 0
                || CompareDateTime(date, date1) == 0)
            flag = true;
        return flag;
    }

    /* Compare Less Date */
    public static final boolean LessDateTime(Date date, Date date1) {
        boolean flag = false;
        // A null argument gives 0 and therefore false.
        if (CompareDateTime(date, date1) < 0)
            flag = true;
        return flag;
    }

    /* Compare Less Equal DateTime */
    public static final boolean LessEqualDateTime(Date date, Date date1) {
        boolean flag = false;
        // Same double call as GreaterDateTime's "equal" variant; a null argument yields true.
        if ((CompareDateTime(date, date1) < 0)
                || (CompareDateTime(date, date1) == 0))
            flag = true;
        return flag;
    }

    /**
     * Get Time By Hour and Minutes
     */
    public static final Calendar getCalendarTime(int hours, int minute) {
        Calendar calendar = Calendar.getInstance();
        // Year, month and day are set to zero and the lenient Calendar normalises them, so only
        // the hour and minute carry the caller's meaning; compare results by time fields only.
        calendar.set(0, 0, 0, hours, minute);
        // The five-argument set leaves seconds and milliseconds at the current clock values, so
        // they are cleared to make two results with the same hour and minute compare equal.
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Despite the parameter name, the input is in seconds, because it is multiplied by 1000 below;
     * the result is null if formatting throws.
     */
    public static String getDate(long milliSeconds,
                                 TimeZone timeZone) {
        String date = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
            formatter.setTimeZone(timeZone);
            // Example: 86400 seconds becomes 86400000 ms, which formats in UTC as "01/02/1970
            // 12:00:00 AM".
            Date date1 = new Date(milliSeconds * 1000);
            date = formatter.format(date1);
        } catch (Exception e){
            e.printStackTrace();
        }
        return date;
    }

    /* Date Current Format */
    public static final synchronized String getDateFormat(String formatText,
                                                          Date date) {
        // Uses Android's DateFormat pattern syntax and the default locale and zone, not
        // SimpleDateFormat.
        return android.text.format.DateFormat.format(formatText, date).toString();
    }

    /** Converts a timestamp in seconds to a Date: it is formatted as
     * "MM/dd/yyyy hh:mm:ss a" in the given time zone and parsed back
     * in the default time zone.
     * <p>
     * This method will return null if parsing fails
     *
     * @param timeStamp seconds elapsed since 1 Jan 1970, 00:00:00.000
     * @param timeZone  time zone used for formatting
     * @return the date, or null
     */
    public static Date getDateFromMilliseconds(long timeStamp, TimeZone timeZone) {
        // The seconds are first rendered as wall-clock text in timeZone.
        String dateTime = getDate(timeStamp, timeZone);
        Date date = null;
        try {
            if (!TextUtils.isEmpty(dateTime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a", Locale.ENGLISH);
                // The parser has no zone set, so the same wall-clock text is read in the default
                // zone. Example: 0 seconds with UTC gives "01/01/1970 12:00:00 AM", which becomes
                // local midnight of that day, and sub-second precision is dropped.
                date = sdf.parse(dateTime);
            }
        } catch (ParseException e){
            MyBugfender.Log.e("DateUtils", e);
        }
        return date;
    }

    /* Simple Date Format */
    public static final synchronized String getDateInString(String formatText,
                                                            String date) throws ParseException {
        // Parses with the given pattern, then returns Date.toString(), which is rendered in the
        // default zone regardless of formatText; a bad input throws ParseException to the caller.
        return new SimpleDateFormat(formatText, Locale.ENGLISH).parse(date)
                .toString();
    }

    /* Get Date By Given pParams */
    public static final synchronized Date getDateOfDayMonthYear(int day,
                                                                int month, int year) {
        // Month is zero-based and the current time of day is kept, because set(year, month, day)
        // leaves the hour, minute, second and millisecond fields alone.
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.set(year, month, day);
        return localCalendar.getTime();
    }

    /* Simple Date Format */
    public static final synchronized Date getDateParse(String formatText,
                                                       String date) throws ParseException {
        // Throws ParseException when the text does not match formatText; Locale.ENGLISH keeps
        // month and AM/PM names independent of the device language.
        return new SimpleDateFormat(formatText, Locale.ENGLISH).parse(date);
    }

    /* Get Date And Time */
    public static final Date getDateTime(int year, int month, int day,
                                         int hours, int minute) {
        Calendar calendar = Calendar.getInstance();
        // Month is zero-based; out-of-range values roll over under the lenient Calendar, for
        // example month 12 becomes January of the next year.
        calendar.set(year, month, day, hours, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /* Get Day */
    public static final synchronized int getDay(Date date) {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTime(date);
        // Field 5 is Calendar.DAY_OF_MONTH, which is 1-based.
        return localCalendar.get(5);
    }

    /* Get First Date Of Month */
    public static final synchronized Date getFirstDateOfMonth(int day,
                                                              int month, int year) {
        Calendar localCalendar = Calendar.getInstance();
        // The time of day stays at the current clock value; only the day of month is replaced
        // next.
        localCalendar.set(year, month, day);
        // getActualMinimum(DAY_OF_MONTH) gives 1 for Gregorian months, so the result is the first
        // of the chosen month.
        localCalendar.set(5, localCalendar.getActualMinimum(5));
        return localCalendar.getTime();
    }

    /* Get In Format Local Format */
    public static final synchronized String getFormatDatetoLocal(Date date,
                                                                 String date_format) {
        // Uses the default locale, so month and AM/PM names follow the device language.
        SimpleDateFormat df = new SimpleDateFormat(date_format);
        df.setTimeZone(TimeZone.getDefault());
        return df.format(date);
    }

    /* Get Hours */
    public static final synchronized int getHours(Date date) {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTime(date);
        // Field 11 is Calendar.HOUR_OF_DAY, in the range 0 to 23.
        return localCalendar.get(11);
    }

    /* Get Last Date of Month */
    public static final synchronized Date getLastDateOfMonth(int day, int month,
                                                             int year) {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.set(year, month, day);
        // getActualMaximum follows the month's real length, for example 29 for February in a leap
        // year; the current time of day is kept.
        localCalendar.set(5, localCalendar.getActualMaximum(5));
        return localCalendar.getTime();
    }

    /* Get Minutes */
    public static final synchronized int getMinutes(Date date) {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTime(date);
        return localCalendar.get(Calendar.MINUTE);
    }

    /* Get Minutes */
    public static final synchronized long getMinutesDifference(long millis7, long millis5) {

        // TimeUnit.convert truncates toward zero, so 150000 ms gives 2 minutes.
        TimeUnit timeUnitMin = TimeUnit.MINUTES;

        long difference = 0;
        try {
            // Taking the absolute value makes the argument order irrelevant.
            difference = Math.abs(millis7 - millis5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long minutes = Math.abs(timeUnitMin.convert(difference, TimeUnit.MILLISECONDS));
        MyBugfender.Log.d("DateUtils", "TimeUnit minutes = " + minutes, MyBugfender.LogType.NONE);
        return minutes;

    }

    /* Get Month */
    public static final synchronized int getMonth(Date date) {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTime(date);
        // Zero-based month, where January is 0.
        return localCalendar.get(Calendar.MONTH);
    }

    /* Get Next Day */
    public static final synchronized Date getNextDay(Date date) {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTime(date);
        // Adds one calendar day and keeps the time of day; month and year boundaries roll over.
        localCalendar.add(5, 1);
        return localCalendar.getTime();
    }

    /* Get Privious day */
    public static final synchronized Date getPreviousDay(Date date) {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTime(date);
        // Subtracts one calendar day and rolls back across month and year boundaries.
        localCalendar.add(5, -1);
        return localCalendar.getTime();
    }

    /* Get Same Day with 24 Hours */
    public static final synchronized Date getSameDay24Hours(Date date) {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTime(date);
        // Fields 11 to 14 are hour of day, minute, second and millisecond, giving 23:59:00.000 on
        // the same date.
        localCalendar.set(11, 23);
        localCalendar.set(12, 59);
        localCalendar.set(13, 0);
        localCalendar.set(14, 0);
        return localCalendar.getTime();
    }

    /** This method converts a "MM/dd/yyyy hh:mm:ss a" date in UTC to seconds,
     * i.e. x seconds elapsed between the date and 1 Jan 1970, 00:00:00.000
     * <p>
     * This method will return zero if any exception raised
     *
     * @param timeStamp
     * @return seconds
     */
    public static long getSeconds(String timeStamp) {
        // Delegates with the UTC zone. Example: "01/01/1970 12:01:00 AM" returns 60.
        return getSeconds(timeStamp, utcTimeZone);
    }

    /* Get Date Time Format */
    public static final synchronized long getServerDateTime(String date,
                                                            String date1) throws ParseException {

        Calendar calendar = Calendar.getInstance();

        // The pattern needs millisecond digits after the seconds; text without them throws
        // ParseException.
        Date d1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH)
                .parse(date);
        calendar.setTime(d1);

        Date d2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH)
                .parse(date1);
        // setTime replaces the Calendar's whole value, so the returned millis come from the second
        // string (date1).
        calendar.setTime(d2);

        return calendar.getTimeInMillis();
    }

    /* Simple Date Format */
    public static final synchronized String getSimpleDateFormat(
            String formatText, Date date) {
        // Formats in the default zone; Locale.ENGLISH fixes month and AM/PM names.
        return new SimpleDateFormat(formatText, Locale.ENGLISH).format(date);
    }

    /* Get Hour Minutes */
    public static final Date getTime(int hours, int minute) {
        Calendar calendar = Calendar.getInstance();
        // Same zeroed date fields as getCalendarTime, but this returns a Date.
        calendar.set(0, 0, 0, hours, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /* Get Time In Millis */
    public static final long getTimeInMillis(int year, int month, int day,
                                             int hours, int minute) {
        Calendar calendar = Calendar.getInstance();
        // Seconds and milliseconds are not cleared, so they carry the current clock values into
        // the result.
        calendar.set(year, month, day, hours, minute);
        return calendar.getTimeInMillis();
    }

    /* Get Today Date */
    public static final synchronized Date getTodayDate() {
        Calendar localCalendar = Calendar.getInstance();
        // Truncates the current moment to local midnight.
        localCalendar.set(Calendar.HOUR_OF_DAY, 0);
        localCalendar.set(Calendar.MINUTE, 0);
        localCalendar.set(13, 0);
        localCalendar.set(14, 0);
        return localCalendar.getTime();
    }

    /* Get Date Of Today Month */
    public static final synchronized Date getTodayDateOfMonth() {
        Calendar localCalendar = Calendar.getInstance();
        return localCalendar.getTime();
    }

    /* Get Today Date */
    public static final synchronized Date getTodayDateTime() {
        Calendar localCalendar = Calendar.getInstance();
        // Fields 13 and 14 are seconds and milliseconds, so this is the current minute.
        localCalendar.set(13, 0);
        localCalendar.set(14, 0);
        return localCalendar.getTime();
    }

    /* Get Today Date and Time */
    public static final synchronized Date getTodayDateWithHours() {
        Calendar localCalendar = Calendar.getInstance();
        // Keeps the current hour and clears the minutes, seconds and milliseconds.
        localCalendar.set(12, 0);
        localCalendar.set(13, 0);
        localCalendar.set(14, 0);
        return localCalendar.getTime();
    }

    /* Get Today Time */
    public static final synchronized Date getTodayTime() {
        Calendar localCalendar = Calendar.getInstance();
        // Three-argument set replaces year, month and day with zeros and keeps the current time of
        // day.
        localCalendar.set(0, 0, 0);
        localCalendar.set(13, 0);
        localCalendar.set(14, 0);
        return localCalendar.getTime();
    }

    /* Get Year */
    public static final synchronized int getYear(Date date) {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTime(date);
        // Field 1 is Calendar.YEAR.
        return localCalendar.get(1);
    }

    public static final Date removeHoursMinutesSeconds(final Date date) {
        final Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTime(date);
        localCalendar.set(Calendar.HOUR_OF_DAY, 0);
        localCalendar.set(Calendar.MINUTE, 0);
        localCalendar.set(Calendar.SECOND, 0);
        localCalendar.set(Calendar.MILLISECOND, 0);
        // Gives local midnight of the given date; its result equals getTodayDate() for any moment
        // of today.
        return localCalendar.getTime();
    }

    /* Get Date Format */
    public static final synchronized String getUSDateTime(Date date) {
        // The "yyy" year pattern prints the full year in SimpleDateFormat; the time has minutes
        // but no seconds.
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyy hh:mm a", Locale.US);
        df.setTimeZone(TimeZone.getDefault());
        return df.format(date);
    }

    /**
     * This method converts a "MM/dd/yyyy hh:mm:ss a" date to seconds,
     * i.e. x seconds elapsed between the date and 1 Jan 1970, 00:00:00.000
     * <p>
     * This method will return zero if any exception raised
     *
     * @param timeStamp
     * @param timeZone   time zone of the given date
     * @return seconds
     */
    public static long getSeconds(String timeStamp, TimeZone timeZone) {

        // Stays 0 when parsing fails, so callers cannot tell a failure from the epoch itself.
        int seconds = 0;

        try {

            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a",Locale.ENGLISH);
            formatter.setTimeZone(timeZone);
            Date date = formatter.parse(timeStamp);

            // Integer division drops milliseconds, though the pattern never holds any.
            long value = date.getTime() / 1000;
            // The value is narrowed to int before being widened back into the long return.
            seconds = (int) value;

        } catch (Exception e) {
            MyBugfender.Log.e("DateUtils", e);
        }

        return seconds;
    }

    public static final synchronized String getDateTimeFormatted(String format,
                                                                 String date) {
        // Returned unchanged as an empty string when parsing fails.
        String dateTime = "";

        try {
            // The input must use the "yyyy-MM-dd HH:mm:ss.SSS" layout; a ParseException lands in
            // the catch below.
            Date mDate = getDateParse("yyyy-MM-dd HH:mm:ss.SSS", date);
            if (mDate != null) {
                // Reformats with Android DateFormat pattern syntax through getDateFormat.
                dateTime = getDateFormat(format, mDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTime;
    }

    /**
     * Same result as getTodayDate: local midnight of today, despite the name shared with the
     * three-argument version.
     */
    public static final Date getDateOfDayMonthYear() {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.set(Calendar.HOUR_OF_DAY, 0);
        localCalendar.set(Calendar.MINUTE, 0);
        localCalendar.set(13, 0);
        localCalendar.set(14, 0);
        return localCalendar.getTime();
    }

    public static final synchronized int getDay() {
        Calendar localCalendar = Calendar.getInstance();
        // Calendar.DATE is the day of month, starting at 1.
        return localCalendar.get(Calendar.DATE);
    }

    public static final synchronized long getHours(long millis1, long millis2) {

        TimeUnit timeUnit = TimeUnit.HOURS;

        long diffInMs = 0;
        try {
            // Absolute value makes the argument order irrelevant.
            diffInMs = Math.abs(millis1 - millis2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long hours = 0;
        try {
            // Truncates toward zero, for example 5400000 ms gives 1 hour, and returns at once, so
            // the division below only runs if convert throws.
            hours = timeUnit.convert(diffInMs, TimeUnit.MILLISECONDS);
            MyBugfender.Log.d("TOGGLE", "TimeUnit HOURS = " + hours, MyBugfender.LogType.NONE);
            return hours;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback: compute the hours by hand
        try {
            // Manual form of the same conversion: 3600000 ms per hour.
            hours = (diffInMs / 3600000L);
            MyBugfender.Log.d("TOGGLE", "CUST HOURS = " + hours, MyBugfender.LogType.NONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hours;
    }

    public static final synchronized long getMinutes(long millis1, long millis2) {
        TimeUnit timeUnit = TimeUnit.MINUTES;

        long diffInMs = 0;
        try {
            diffInMs = Math.abs(millis1 - millis2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        long minutes = 0;
        try {
            // Truncating conversion, for example 119999 ms gives 1 minute; returns directly, so
            // the fallback runs only if convert throws.
            minutes = timeUnit.convert(diffInMs, TimeUnit.MILLISECONDS);
            MyBugfender.Log.d("TOGGLE", "TimeUnit MINUTES = " + minutes, MyBugfender.LogType.NONE);
            return minutes;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Fallback: compute the minutes by hand
        try {
            // Manual form: 60000 ms per minute.
            minutes = (diffInMs / 60000L);
            MyBugfender.Log.d("TOGGLE", "CUST Minutes = " + minutes, MyBugfender.LogType.NONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return minutes;
    }

    public static final synchronized int getMonth() {
        Calendar localCalendar = Calendar.getInstance();
        // Zero-based month of the current moment.
        return localCalendar.get(Calendar.MONTH);
    }

    public static final long getTimeInMillis(int hours, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minute);
        // Keeps today's date and the current seconds and milliseconds; only the hour and minute
        // are replaced.
        return calendar.getTimeInMillis();
    }

    public static final synchronized int getYear() {
        Calendar localCalendar = Calendar.getInstance();
        // Calendar year of the current moment in the default zone.
        return localCalendar.get(Calendar.YEAR);
    }

    public static final synchronized Date getFirstDateOfMonth(Date date) {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTime(date);
        // Moves to day 1 and keeps the time of day of the given date.
        localCalendar.set(5, localCalendar.getActualMinimum(5));
        return localCalendar.getTime();
    }

    public static final synchronized Date getLastDateOfMonth() {
        Calendar localCalendar = Calendar.getInstance();
        // Last day of the current month, keeping the current time of day.
        localCalendar.set(5, localCalendar.getActualMaximum(5));
        return localCalendar.getTime();
    }

    public static String getDateTime(String dateFormat){
        // Default locale and zone, unlike most formatters in this class, which fix Locale.ENGLISH.
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
      return   sdf.format(new Date());

    }

    public static final synchronized Date getLastDateOfMonth(Date date) {
        Calendar localCalendar = Calendar.getInstance();
        localCalendar.setTime(date);
        // Last day of the given date's month, keeping its time of day.
        localCalendar.set(5, localCalendar.getActualMaximum(5));
        return localCalendar.getTime();
    }

    public static final synchronized Date getFirstDateOfMonth() {
        Calendar localCalendar = Calendar.getInstance();
        // First day of the current month, keeping the current time of day.
        localCalendar.set(5, localCalendar.getActualMinimum(5));
        return localCalendar.getTime();
    }
}
