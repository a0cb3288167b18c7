/*
 * Exercises TimeUtil's date helpers with times built relative to the current clock, so the cases
 * hold on whatever day they run.
 */
package com.example.module.common.utils;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;

public class TimeUtilTest {

    /**
     * Formats the current time plus the offset in the pattern the helpers parse; a negative offset
     * gives a past time.
     */
    private static String at(long offsetMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    @Test
    public void compareExamTime() {
        long hour = 3600 * 1000L;
        // Each window maps to a code: both bounds ahead gives -1, now between them gives 1, both
        // behind gives -2, and a start with no time of day gives 0.
        assertEquals(-1, TimeUtil.compareExamTime(at(hour), at(2 * hour)));
        assertEquals(1, TimeUtil.compareExamTime(at(-hour), at(hour)));
        assertEquals(-2, TimeUtil.compareExamTime(at(-2 * hour), at(-hour)));
        assertEquals(0, TimeUtil.compareExamTime("2020-01-01", at(hour)));
    }

    @Test
    public void daysBetweenServerTimeAndNow() throws Exception {
        // Whole days are counted by truncation: 23 hours back gives 0, and 50 hours (two days and
        // two hours) gives 2.
        assertEquals(0, TimeUtil.daysBetween(at(-23 * 3600 * 1000L), TimeUtil.getNowTime()));
        assertEquals(2, TimeUtil.daysBetween(at(-50 * 3600 * 1000L), TimeUtil.getNowTime()));
    }

    @Test
    public void minutesToHoursAndMinutes() {
        // Below 60 only minutes are shown; 80 splits into 1 hour and 20 minutes.
        assertEquals("45分钟", TimeUtil.m2HM(45));
        assertEquals("1小时20分钟", TimeUtil.m2HM(80));
    }
}
