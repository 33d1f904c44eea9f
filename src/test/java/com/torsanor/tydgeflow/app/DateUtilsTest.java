/*
 * Checks that DateUtils converts between the server's date-time text, the hyphenated query date,
 * the dotted display date, epoch milliseconds and Calendar.
 */
package com.torsanor.tydgeflow.app;

import com.torsanor.tydgeflow.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    @Test
    public void serverTimesAndDatesRoundTrip() throws Exception {
        String server = "2024-03-05 14:07:09";
        // The expected milliseconds come from the same pattern in the default time zone, so the
        // check does not depend on where it runs.
        long millis = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(server).getTime();
        assertEquals(millis, DateUtils.parseTime(server));
        // An empty string parses to 0 rather than throwing.
        assertEquals(0, DateUtils.parseTime(""));

        assertEquals("2024-03-05", DateUtils.toQueryDate(server));
        assertEquals("2024.03.05", DateUtils.toDisplayDate(server));
        // Display form back to query form returns the original text.
        assertEquals("2024-03-05", DateUtils.toQueryDate(DateUtils.toDisplayDate("2024-03-05")));

        Calendar fromQuery = DateUtils.toCalendar("2024-12-31");
        Calendar fromDisplay = DateUtils.toCalendar("2024.12.31");
        // The hyphenated and dotted forms give the same instant.
        assertEquals(fromQuery.getTimeInMillis(), fromDisplay.getTimeInMillis());
        // Calendar months count from zero, so the constant is compared, not 12.
        assertEquals(Calendar.DECEMBER, fromDisplay.get(Calendar.MONTH));
        assertEquals(31, fromDisplay.get(Calendar.DAY_OF_MONTH));
        // Text that fits neither form gives null.
        assertNull(DateUtils.toCalendar("not a date"));
    }
}
