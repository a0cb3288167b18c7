/*
 * Converts between the fixed server pattern and Date values and derives simple durations: minutes
 * as hour-and-minute text, the current time against a start/end window, and whole days between two
 * timestamps. All parsing goes through getDateWithDateString, so every input must match PATTERN.
 * Each call makes a new SimpleDateFormat, so calls share no formatter state.
 */
package com.example.module.common.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers. Server times and getNowTime() use "yyyy-MM-dd HH:mm:ss".
 */
public class TimeUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * A duration in minutes as hours and minutes, e.g. 80 -> "1小时20分钟", 45 -> "45分钟".
     */
    public static String m2HM(int minutes) {
        // Integer division and remainder: 130 gives h = 2 and m = 10, and 60 gives 1 hour and 0
        // minutes, with the zero minutes still printed.
        int h = minutes / 60;
        int m = minutes % 60;
        if (h > 0) {
            return h + "小时" + m + "分钟";
        }
        return m + "分钟";
    }

    /**
     * -1 before startTime, 1 from startTime up to endTime, -2 after endTime, 0 when either time
     * cannot be parsed.
     */
    public static int compareExamTime(String startTime, String endTime) {
        try {
            long now = System.currentTimeMillis();
            // The start is parsed first, so a bad endTime is noticed only when now is not before
            // the start; now equal to either bound still counts as inside the window and gives 1.
            if (now < getDateWithDateString(startTime).getTime()) {
                return -1;
            }
            if (now > getDateWithDateString(endTime).getTime()) {
                return -2;
            }
            return 1;
        } catch (ParseException e) {
            return 0;
        }
    }

    public static Date getDateWithDateString(String dateString) throws ParseException {
        return new SimpleDateFormat(PATTERN).parse(dateString);
    }

    public static String getNowTime() {
        return getNowTime(PATTERN);
    }

    public static String getNowTime(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /**
     * Whole days from earlier to later, both "yyyy-MM-dd HH:mm:ss"; less than 24 hours gives 0.
     */
    public static int daysBetween(String earlier, String later) throws ParseException {
        long diff = getDateWithDateString(later).getTime() - getDateWithDateString(earlier).getTime();
        // The 24L keeps the product in long arithmetic. Division truncates toward zero: 47 hours
        // gives 1, and a later value that is 30 hours earlier gives -1.
        return (int) (diff / (24L * 60 * 60 * 1000));
    }
}
