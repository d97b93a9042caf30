/*
 * Formats timestamps as text. Two instance formatters are created on first use and then reused;
 * getChatTimeStr is static and picks a pattern by how far a seconds timestamp lies from the
 * current time.
 */
package com.ws.wuse.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    /**
     * Each formatter is built on its method's first call and kept for later calls.
     */
    private DateFormat format;
    private DateFormat format2;

    public static TimeUtils getInstance() {
        return InstanceHolder.instance;
    }

    static class InstanceHolder {
        static final TimeUtils instance = new TimeUtils();
    }

    /**
     * 日期转换以yyyy-MM-dd HH:mm
     */
    public String formatTime(long time) {
        if (format == null) {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        }
        return format.format(new Date(time));
    }

    /**
     * 日期以MM-dd HH:mm
     */
    public String formatTime2(long time) {
        if (format2 == null) {
            format2 = new SimpleDateFormat("MM-dd HH:mm");
        }
        return format2.format(new Date(time));
    }

    /**
     * 时间戳， 年内返回 MM-DD HH:MM 年外返回 YYYY-MM-DD HH:MM
     * @param timeStamp 秒
     */
    public static String getChatTimeStr(long timeStamp) {
        // Zero yields an empty string; other values are seconds, hence the multiplication by 1000.
        if (timeStamp == 0) {
            return "";
        }
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(timeStamp * 1000L);
        Date mDate = mCalendar.getTime();
        Calendar todayCalendarBegin = Calendar.getInstance();// 今天开始
        // 晚于当前时间只显示日期
        if (todayCalendarBegin.before(mCalendar)) {
            return new SimpleDateFormat("yyyy-MM-dd").format(mDate);
        }
        // After truncation to today's midnight, a time earlier today, e.g. 09:05 when it is now
        // 15:20, gives "09:05"; yesterday at 22:10 gives "昨天 22:10".
        todayCalendarBegin.set(Calendar.HOUR_OF_DAY, 0);
        todayCalendarBegin.set(Calendar.MINUTE, 0);
        todayCalendarBegin.set(Calendar.SECOND, 0);
        todayCalendarBegin.set(Calendar.MILLISECOND, 0);
        SimpleDateFormat day = null;
        if (todayCalendarBegin.before(mCalendar)) {
            day = new SimpleDateFormat("HH:mm");
            return day.format(mDate);
        } else {
            Calendar yesterdayCalendarBegin = (Calendar) todayCalendarBegin.clone();
            yesterdayCalendarBegin.add(Calendar.DATE, -1);
            if (yesterdayCalendarBegin.before(mCalendar)) {
                day = new SimpleDateFormat("HH:mm");
                return "昨天 " +day.format(mDate);
            } else {
                Calendar currentYearBegin = (Calendar) todayCalendarBegin.clone();
                // Day 1 of January at midnight marks the start of the year; earlier dates this
                // year give MM-dd HH:mm, and older ones the full pattern. before is strict, so a
                // time exactly on a boundary falls to the older branch.
                currentYearBegin.set(Calendar.DATE, 1);
                currentYearBegin.set(Calendar.MONTH, Calendar.JANUARY);
                if (currentYearBegin.before(mCalendar)) {
                    day = new SimpleDateFormat("MM-dd HH:mm");
                    return day.format(mDate);
                } else {
                    day = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    return day.format(mDate);
                }
            }
        }
    }

}
