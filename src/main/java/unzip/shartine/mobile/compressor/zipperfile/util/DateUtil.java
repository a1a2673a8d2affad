/*
 * Helpers that compare timestamps or "yyyy-MM-dd" strings with the current time, and convert Dates
 * or "yyyyMMdd" numbers to epoch values. A group of isNotInsert* checks compares today's day of
 * the month with a day number stored in MMKVCache. Only the day of the month is compared, so the
 * same day number in another month counts as a match.
 */
package unzip.shartine.mobile.compressor.zipperfile.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unzip.shartine.mobile.compressor.zipperfile.tools.MMKVCache;

public class DateUtil {
    /**
     * 将Date转换成时间戳
     */
    public static int getSecondTimestamp(Date date) {
        if (null == date) {
            return 0;
        }
        // Drops the last three digits of the millisecond value, which is division by 1000:
        // 1700000000123 ms gives 1700000000; anything under 1000 ms has three or fewer digits and
        // gives 0.
        String timestamp = String.valueOf(date.getTime());
        int length = timestamp.length();
        if (length > 3) {
            return Integer.valueOf(timestamp.substring(0, length - 3));
        } else {
            return 0;
        }
    }
    
    /**
     * 比较时间大小
     */
    public static boolean compareNowTime(Long date) {
        Date nowTime = new Date();
        Date otherDate = new Date(date);
        // Returns true only when the given instant is strictly after now, that is, in the future.
        int compareTo = nowTime.compareTo(otherDate);
        if (compareTo < 0) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * to :格式化为"yyyy-MM-dd"格式的字符串
     */
    public static String formatToStr(Long date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date1 = new Date(date);
        return formatter.format(date1);
    }
    
    /**
     * to:将"yyyyMMdd"格式的数字解析为时间戳
     */
    public static long toDate_yyyymmdd(long date) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date date1 = null;
        try {
            // The long is turned into its decimal digits and parsed as yyyyMMdd at midnight in the
            // default time zone; on a parse failure it returns 0.
            date1 = formatter.parse(date + "");
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return date1.getTime();
    }
    
    /**
     * 比较时间大小
     */
    public static boolean compareNowTime(String date) {
        boolean result = false;
        try {
            Date nowTime = new Date();
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // The parsed date is midnight at the start of that day, so today's date already gives
            // false and only a later date gives true; an unparsable string also gives false.
            Date resultDate = formatter.parse(date);
            int compareTo = nowTime.compareTo(resultDate);
            if (compareTo < 0) {
                result = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
    
    public static int getNowDay() {
        Calendar calendar = Calendar.getInstance();
        // 获得当月的日期
        return calendar.get(Calendar.DATE);
    }
    
    public static boolean isNotInsertBaidu() {
        Calendar calendar = Calendar.getInstance();
        // 获得当月的日期
        int day = calendar.get(Calendar.DATE);
        // False means the stored day number equals today's day of the month; the caller stores
        // that value, since this method only reads it.
        if (day == MMKVCache.Companion.getGetInsertBaiduInter()) {
            return false;
        } else {
            return true;
        }
    }
    
    public static boolean isNotInsertMain() {
        Calendar calendar = Calendar.getInstance();
        // 获得当月的日期
        int day = calendar.get(Calendar.DATE);
        // Same day-of-month test, against the value from MMKVCache.getInsertMain.
        if (day == MMKVCache.Companion.getInsertMain()) {
            return false;
        } else {
            return true;
        }
    }
    
    public static boolean isNotInsertCopy() {
        Calendar calendar = Calendar.getInstance();
        // 获得当月的日期
        int day = calendar.get(Calendar.DATE);
        // Same day-of-month test, against the value from MMKVCache.getInsert_copy.
        if (day == MMKVCache.Companion.getInsert_copy()) {
            return false;
        } else {
            return true;
        }
    }
    
    public static boolean isNotInsertDeleteNew() {
        Calendar calendar = Calendar.getInstance();
        // 获得当月的日期
        int day = calendar.get(Calendar.DATE);
        // Same day-of-month test, against the value from MMKVCache.getInsert_delete.
        if (day == MMKVCache.Companion.getInsert_delete()) {
            return false;
        } else {
            return true;
        }
    }
    
    public static boolean isNotInsertShare() {
        Calendar calendar = Calendar.getInstance();
        // 获得当月的日期
        int day = calendar.get(Calendar.DATE);
        // Same day-of-month test, against the value from MMKVCache.getInsert_share.
        if (day == MMKVCache.Companion.getInsert_share()) {
            return false;
        } else {
            return true;
        }
    }
}
