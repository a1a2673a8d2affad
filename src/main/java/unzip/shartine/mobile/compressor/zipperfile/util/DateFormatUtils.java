/*
 * Static helpers that turn millisecond or second counts into clock strings such as "mm:ss",
 * "HH:mm:ss" and "HH:mm:ss.SSS", or into Chinese hour/minute/second text. They also format and
 * parse calendar dates with SimpleDateFormat patterns. Durations are split with integer division
 * and remainder. Only the hour-based formats carry minutes over into hours, so the minute-only
 * formats can show more than 59 minutes.
 */
package unzip.shartine.mobile.compressor.zipperfile.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateFormatUtils {
    
    
    /**
     * Returns {hours, minutes, seconds, milliseconds}, and hours are not wrapped at 24; for
     * example, 3723456 ms gives {1, 2, 3, 456}.
     */
    public static int[] getDate(int timeMs) {
        
        int time[] = new int[4];
        
        int mi = timeMs / 1000;
        
        int h = mi / 3600;
        int mi1 = mi % 3600;
        int min = mi1 / 60;
        int mi2 = mi1 % 60;
        int s = mi2;
        
        time[0] = h;
        time[1] = min;
        time[2] = s;
        time[3] = timeMs % 1000;
        
        return time;
    }
    
    
    /**
     * 格式化时间为：分：秒格式
     *
     * @param time 时间(毫秒)
     * @return 格式化后时间字符串
     */
    public static String formatMsToMinSec(long time) {
        // Minutes are not limited to 59, so 3725000 ms gives 62 minutes and 5 seconds, shown as
        // "62:05".
        long second = time / 1000;
        long minute = second / 60;
        long s = second - minute * 60;
        // 分钟
        String result = minute < 10 ? "0" + minute : "" + minute;
        // 秒
        result += ":" + (s < 10 ? "0" + s : "" + s);
        return result;
    }
    
    
    public static String formatSecToMinSec(int timeSec) {
        // %02d pads to two digits but never truncates, so 3725 s gives "62:05".
        String time = String.format(Locale.CHINA, "%02d:%02d", timeSec / 60, timeSec % 60);
        return time;
    }
    
    public static String formatSecToHourMinSecA(int timeSec) {
        // 3725 s gives hour 1, remainder 125, then minute 2 and second 5, so the result is
        // "01:02:05".
        int hour = timeSec / 3600;
        int minTotal = timeSec % 3600;
        
        int min = minTotal / 60;
        int sec = minTotal % 60;
        
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, sec);
        return time;
    }
    
    public static String formatSecToMinSecSpaced(int timeSec) {
        String time = String.format(Locale.CHINA, "%02d : %02d", timeSec / 60, timeSec % 60);
        return time;
    }
    
    public static String formatMsToHourMinSec(int timeMs) {
        int timeSec = timeMs / 1000;
        int hour = timeSec / 3600;
        int minTotal = timeSec % 3600;
        
        int min = minTotal / 60;
        int sec = minTotal % 60;
        
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, sec);
        return time;
    }
    
    public static String formatMsToHourMinSecMs(int timeMs) {
        int timeSec = timeMs / 1000;
        int hour = timeSec / 3600;
        int minTotal = timeSec % 3600;
        
        int min = minTotal / 60;
        int sec = minTotal % 60;
        
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, sec);
        
        // Pads the millisecond part to three digits: 5 gives ".005", 45 gives ".045" and 456 gives
        // ".456".
        if (timeMs % 1000 < 10) {
            time += (".00" + timeMs % 1000);
        } else if (timeMs % 1000 < 100) {
            time += (".0" + timeMs % 1000);
        } else {
            time += ("." + timeMs % 1000);
        }
        
        return time;
    }
    
    public static String formatMsAuto(int timeMs) {
        String time;
        // Below 3600000 ms (one hour) the result is the shorter "mm:ss", so the output width
        // changes at the one-hour mark.
        if (timeMs >= 60 * 60 * 1000) {// 大于1h
            time = formatMsToHourMinSec(timeMs);
        } else {
            time = formatSecToMinSec(timeMs / 1000);
        }
        return time;
    }
    
    public static String formatSecToHourMinSecB(int timeSec) {
        int hour = timeSec / 3600;
        int minTotal = timeSec % 3600;
        
        int min = minTotal / 60;
        int sec = minTotal % 60;
        
        String time = String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, sec);
        return time;
    }
    
    public static String formatMsToMinSecMs(int timeMs) {
        int timeSec = timeMs / 1000;
        int min = timeSec / 60;
        int sec = timeSec % 60;
        
        String time = String.format(Locale.CHINA, "%02d:%02d", min, sec);
        
        if (timeMs % 1000 < 10) {
            time += (".00" + timeMs % 1000);
        } else if (timeMs % 1000 < 100) {
            time += (".0" + timeMs % 1000);
        } else {
            time += ("." + timeMs % 1000);
        }
        
        return time;
    }
    
    public static String formatSecToChineseHourMinSec(int timeSec) {
        int h = timeSec / 3600;
        String hourStr = "";
        // Zero parts are left out: 3605 s gives "1小时5秒", 60 s gives "1分", and 0 gives an empty
        // string.
        if (h > 0) {
            timeSec -= h * 3600;
            hourStr = h + "小时";
        }
        int m = timeSec / 60;
        String minStr = "";
        if (m > 0) {
            timeSec -= m * 60;
            minStr = m + "分";
        }
        int s = timeSec;
        String secStr = "";
        if (s > 0) {
            secStr = s + "秒";
        }
        return String.format(Locale.CHINA, "%s%s%s", hourStr, minStr, secStr);
    }
    
    public static String formatSecAuto(int timeSec) {
        String time;
        if (timeSec >= 60 * 60) {// 大于1h
            time = formatSecToHourMinSecA(timeSec);
        } else {
            time = formatSecToMinSec(timeSec);
        }
        return time;
    }
    
    public static String formatSecToChineseMinSec(int timeSec) {
        int m = timeSec / 60;
        String minSrt = "";
        if (m > 0) {
            timeSec -= m * 60;
            minSrt = m + "分";
        }
        int s = timeSec;
        String secSrt = "";
        if (s > 0) {
            secSrt = s + "秒";
        }
        return String.format(Locale.CHINA, "%s%s", minSrt, secSrt);
    }
    
    public static String formatMsToChineseHours(long time) {
        long second = time / 1000;
        long minute = second / 60;
        long hour = minute / 60;
        // The hour count is truncated, but any positive duration under one hour counts as 1:
        // 1800000 ms gives "1小时", 7199999 ms also gives "1小时", and 0 gives "0小时".
        if (time > 0 && hour == 0) {
            hour = hour + 1;
        }
        String result = "" + hour + "小时";
        return result;
    }
    
    public static String formatDate(long time) {
        return formatDate(new Date(time), "yyyy-MM-dd");
    }
    
    public static String formatDate(long time, String format) {
        return formatDate(new Date(time), format);
    }
    
    /**
     * 格式化为：05:03格式
     */
    public static String formatSecToMinSecPadded(int time) {
        // Same arithmetic as formatMsToMinSec but takes whole seconds: 303 gives "05:03".
        int minute = time / 60;
        int s = time - minute * 60;
        // 分钟
        String result = minute < 10 ? "0" + minute : "" + minute;
        // 秒
        result += ":" + (s < 10 ? "0" + s : "" + s);
        return result;
    }
    
    public static String formatDate(Date date, String format) {
        // A new formatter is built on each call with the default locale and time zone, so the
        // result depends on the device settings.
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(format);
        return mSimpleDateFormat.format(date);
    }
    
    public static long parseDateToMillis(String dateStr, String format) {
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(format);
        Date date = new Date();
        // If parsing fails, the exception is printed and the current time, which date was set to
        // before parsing, is returned in place of a parsed value.
        try {
            date = mSimpleDateFormat.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }
    
}
