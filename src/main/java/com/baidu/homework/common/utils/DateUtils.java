/*
 * Date and time helpers. They estimate server time by storing, in preferences, the gap between the
 * local clock and a server-reported time, and they format milliseconds and second counts as text.
 * They also map calendar fields to strings and test whether now falls within a date or hour range.
 * extractServerDate and setServerDate write the offset; getApproximateServerTimeMillis and the
 * methods built on it read it. Calendar work uses the default time zone and Calendar's 0-based
 * months.
 */
package com.baidu.homework.common.utils;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.baidu.homework.base.InitApplication;
import com.dradenor.lib.LibPreference;
import com.dradenor.lib.R;

import base.util.resources.ResourceStrings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * Parses an HTTP-style date, such as a Date response header, using English names; a null or
     * unparsable value leaves the stored offset unchanged.
     */
    public static void extractServerDate(String sDate) {
        if (sDate != null) {
            try {
                Date serverDate = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", java.util.Locale.US).parse(sDate);
                setServerDate(serverDate.getTime());
            } catch (Throwable btHandle) {
            }
        }
    }

    public static Date getApproximateServerTime() {
        return new Date(getApproximateServerTimeMillis());
    }


    /**
     * The offset is local minus server time at sync: local 10,500 and server 10,000 store 500, so
     * a later local reading of 20,500 yields 20,000.
     */
    public static long getApproximateServerTimeMillis() {
        return System.currentTimeMillis() - PreferenceUtils.getLong(LibPreference.KEY_LOCAL_TIME_OFFSET);
    }

    /**
     * Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; each maps to a string
     * resource, and any other value gives an empty string.
     */
    public static String getChineseDayOfWeek(@NonNull Calendar calendar) {
        String day = "";
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case 1:
                day = ResourceStrings.getString(R.string.common_day);
                break;
            case 2:
                day = ResourceStrings.getString(R.string.common_one);
                break;
            case 3:
                day = ResourceStrings.getString(R.string.common_two);
                break;
            case 4:
                day = ResourceStrings.getString(R.string.common_three);
                break;
            case 5:
                day = ResourceStrings.getString(R.string.common_four);
                break;
            case 6:
                day = ResourceStrings.getString(R.string.common_five);
                break;
            case 7:
                day = ResourceStrings.getString(R.string.common_six);
                break;
        }
        return day;
    }

    public static String getDateStringFromMsec(long msec) {
        String dateTimeString = getDateTimeStrFromMsec(msec);
        if (TextUtils.isEmpty(dateTimeString)) {
            return "";
        }
        // Takes the text before the first comma, which the resource format uses to separate the
        // date from the time.
        return dateTimeString.split(",")[0];
    }

    /**
     * 按资源中配置的格式把毫秒时间转成字符串，日期与时间以逗号分隔
     *
     * @param msec - 当前时间的多少毫秒
     * @return 格式化后的日期时间字符串
     */
    public static String getDateTimeStrFromMsec(long msec) {
        // The pattern comes from a string resource and formats in the default locale and time
        // zone.
        SimpleDateFormat sdf = new SimpleDateFormat(ResourceStrings.getString(R.string.common_date_format_sec));
        Date date = new Date(msec);
        return sdf.format(date);
    }

    /**
     * Indexed by Calendar.MONTH, which is 0 for January.
     */
    private static final String[] monthAbbrs = {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sept", "Oct", "Nov", "Dec"};

    public static String getMonthAbbr(@NonNull Calendar calendar) {
        int month = calendar.get(Calendar.MONTH);
        if (month >= 0 && month < monthAbbrs.length) {
            return monthAbbrs[month];
        } else {
            return "";
        }
    }

    public static int getMonthOfYear() {
        long serverDate = DateUtils.getApproximateServerTimeMillis();
        // QA and debug builds use the device clock instead of the server estimate.
        if (InitApplication.isQaOrDebug()) {
            serverDate = System.currentTimeMillis();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(serverDate);
        return cal.get(Calendar.MONTH);
    }

    public static String getTimeStringFromMsec(long msec) {
        String dateTimeString = getDateTimeStrFromMsec(msec);
        if (TextUtils.isEmpty(dateTimeString)) {
            return "";
        }
        // Takes the text after the first comma. The format must contain one, or the split has a
        // single element and index 1 throws.
        return dateTimeString.split(",")[1];
    }

    /**
     * Compares year and day of year in the default time zone, so two instants an hour apart across
     * local midnight count as different days.
     */
    public static boolean isSameDay(long dateMillis1, long dateMillis2) {
        boolean sameDay = false;
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateMillis1);
        int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
        int year = cal.get(Calendar.YEAR);
        cal.setTimeInMillis(dateMillis2);
        if ((cal.get(Calendar.DAY_OF_YEAR) == dayOfYear) && (cal.get(Calendar.YEAR) == year)) {
            sameDay = true;
        }
        return sameDay;
    }

    /**
     * Returns the second year minus the first, not a boolean: 0 means the same year, and 2023 then
     * 2024 gives 1.
     */
    public static int isSameYear(long dateMillis1, long dateMillis2) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateMillis1);
        int year = cal.get(Calendar.YEAR);
        cal = Calendar.getInstance();
        cal.setTimeInMillis(dateMillis2);
        int resultYear = cal.get(Calendar.YEAR);
        return resultYear - year;
    }

    /**
     * Months are 0-based. The range runs from 00:00 on the start day through 23:59 on the end day,
     * inclusive, against the device clock.
     */
    public static boolean isTimeBetween(int startYear,
                                        int startMonth,
                                        int startDay,
                                        int endYear,
                                        int endMonth,
                                        int endDay) {
        boolean result = false;
        long curr_time = System.currentTimeMillis();
        Calendar cal = Calendar.getInstance();
        // Only year through minute are set, so seconds and milliseconds keep the values of the
        // current moment.
        cal.set(startYear, startMonth, startDay, 0, 0);
        long start_time = cal.getTimeInMillis();
        Calendar end_cal = Calendar.getInstance();
        end_cal.set(endYear, endMonth, endDay, 23, 59);
        long end_time = end_cal.getTimeInMillis();
        if (curr_time >= start_time && curr_time <= end_time) {
            result = true;
        }
        return result;
    }

    /**
     * @param sHour :[1-24]
     * @param eHour :[1-24]
     * @return
     */
    public static boolean isTimeInterval(int sHour, int eHour) {
        return isTimeInterval(System.currentTimeMillis(), sHour, eHour);
    }

    public static String revertToDate(long date) {
        String dateString = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        dateString = sdf.format(new Date(date));
        return dateString;
    }

    public static String revertToDateHourMinute(long date) {
        String dateString = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        dateString = sdf.format(new Date(date));
        return dateString;
    }

    /**
     * Under an hour gives mm:ss, so 75 gives 01:15; otherwise hh:mm:ss, so 3725 gives 01:02:05 and
     * 360000 gives 100:00:00. Zero or negative input gives 00:00.
     */
    public static String secondToTime(int second) {
        if (second <= 0) {
            return "00:00";
        } else {
            int minute = second / 60;
            if (minute < 60) {
                int sec = second % 60;
                return unitFormat(minute) + ":" + unitFormat(sec);
            } else {
                int hour = minute / 60;
                minute = minute % 60;
                int sec = second - hour * 3600 - minute * 60;
                if (hour > 99)
                    return Integer.valueOf(hour).toString() + ":" + unitFormat(minute) + ":" + unitFormat(sec);
                return unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(sec);
            }
        }
    }

    public static void setServerDate(long serverTimeMillis) {
        long curr = System.currentTimeMillis();
        // Stores local minus server time, the offset that getApproximateServerTimeMillis
        // subtracts.
        PreferenceUtils.setLong(LibPreference.KEY_LOCAL_TIME_OFFSET, curr - serverTimeMillis);
    }

    /**
     * Pads 0 to 9 to two digits, so 7 gives 07; negatives and values of 10 or more are left as
     * they are.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }

    public static boolean isAskNiuDanOn() {
        return true;
    }

    /**
     * Hours outside 1 to 24 become 24, and equal bounds always return true. Otherwise the hour of
     * day must lie in [sHour, eHour), so 9 and 18 match 09:00 through 17:59.
     */
    public static boolean isTimeInterval(long currentTime, int sHour, int eHour) {

        if (sHour < 1 || sHour > 24) {
            sHour = 24;
        }

        if (eHour < 1 || eHour > 24) {
            eHour = 24;
        }

        if (sHour == eHour) {
            return true;
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTime);
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        return currentHour >= sHour && currentHour < eHour;
    }

    /**
     * Same inclusive test as the six-argument version, but to the second and against the estimated
     * server time; milliseconds keep the values of the current moment.
     */
    public static boolean isTimeBetween(int startYear,
                                        int startMonth,
                                        int startDay,
                                        int startHour,
                                        int startMinute,
                                        int startSecond,
                                        int endYear,
                                        int endMonth,
                                        int endDay,
                                        int endHour,
                                        int endMinute,
                                        int endSecond) {
        boolean result = false;
        long curr_time = DateUtils.getApproximateServerTimeMillis();

        Calendar cal = Calendar.getInstance();
        cal.set(startYear, startMonth, startDay, startHour, startMinute, startSecond);
        long start_time = cal.getTimeInMillis();
        Calendar end_cal = Calendar.getInstance();
        end_cal.set(endYear, endMonth, endDay, endHour, endMinute, endSecond);
        long end_time = end_cal.getTimeInMillis();
        if (curr_time >= start_time && curr_time <= end_time) {
            result = true;
        }
        return result;
    }

}
