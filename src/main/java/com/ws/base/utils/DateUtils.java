/*
 * Formats timestamps by pattern, and durations into zero-padded time fields.
 */
package com.ws.base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期与时长格式化
 */
public class DateUtils {

    private DateUtils() {
    }

    /**
     * 时间戳(毫秒)按 pattern 格式化, 如 "yyyy-MM-dd"
     */
    public static String date2String(long millis, String pattern) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe and must not
        // be shared.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 时长(毫秒)按样式格式化: "00:00:00" 得到 时:分:秒, "00:00" 得到 分:秒.
     * 最高一位不封顶, 例如 3725000 毫秒按 "00:00" 为 "62:05"
     */
    public static String formateTime(long millis, String format) {
        // Negative durations count as zero; sub-second remainders are dropped.
        long seconds = millis > 0 ? millis / 1000 : 0;
        // The field count picks the layout, e.g. 3725000 ms with "00:00:00" is 3725 s, giving
        // "01:02:05"; a single field gives the total seconds.
        int fields = format.split(":").length;
        if (fields >= 3) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
        } else if (fields == 2) {
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d", seconds);
    }
}
