/*
 * Saves three artworks for one user, two "happy" and one "calm". It checks that the mood chart
 * screen draws one column per mood with its count and label, and shows today as the default start
 * date. It also checks that each of the two date fields keeps its own pick, and that searching a
 * past range with no artworks shows the empty view. Native graphics mode gives real text
 * measurement for the search button size check.
 */
package com.torsanor.tydgeflow.user;

import android.app.Dialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.TestServer;
import com.torsanor.tydgeflow.model.login.AuthInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.view.ColumnChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The mood curve: a column per mood of the user's artworks in the chosen dates. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MoodCurveTest {

    private static String text(MoodCurveActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the date dialog from the given field, sets the DatePicker found by tag "date" to the
     * calendar's year, month and day, and confirms.
     */
    private static void pickDate(MoodCurveActivity a, int field, Calendar c) {
        UserKit.click(a.findViewById(field));
        Dialog d = ShadowDialog.getLatestDialog();
        ((DatePicker) d.getWindow().getDecorView().findViewWithTag("date")).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        UserKit.confirm(d);
    }

    @Test
    public void chartsTheMoodsAndEachDateFieldTakesItsOwnPick() {
        AuthInfo auth = UserKit.login("13900000141");
        UserKit.saveArtwork(auth.access_token, "a", "happy");
        UserKit.saveArtwork(auth.access_token, "b", "happy");
        UserKit.saveArtwork(auth.access_token, "c", "calm");
        String today = new SimpleDateFormat("yyyy/MM/dd").format(new Date());

        MoodCurveActivity a = Robolectric.buildActivity(MoodCurveActivity.class).setup().get();
        ColumnChartView chart = a.findViewById(R.id.chart);
        TestServer.waitFor(() -> chart.getVisibility() == View.VISIBLE);
        ColumnChartData data = chart.getColumnChartData();
        // Two distinct moods give two columns. The first column's value is 2 for the two "happy"
        // artworks, and its X-axis label is the screen's label for that mood.
        assertEquals(2, data.getColumns().size());
        Column happy = data.getColumns().get(0);
        assertEquals(2f, happy.getValues().get(0).getValue(), 0f);
        assertEquals("开心", new String(data.getAxisXBottom().getValues().get(0).getLabelAsChars()));
        // The start date field defaults to today in yyyy/MM/dd form.
        assertEquals(today, text(a, R.id.data_tv));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Calendar earlier = Calendar.getInstance();
        earlier.add(Calendar.DAY_OF_MONTH, -5);
        // The start is set five days back and the end to yesterday. The second pick must land only
        // in data_tv1 and leave data_tv as it was.
        pickDate(a, R.id.data_tv, earlier);
        pickDate(a, R.id.data_tv1, yesterday);
        SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd");
        assertEquals(f.format(earlier.getTime()), text(a, R.id.data_tv));
        assertEquals(f.format(yesterday.getTime()), text(a, R.id.data_tv1));

        TextView search = a.findViewById(R.id.search_btn);
        // The search label must fit on one line: the button's width has to cover both paddings
        // plus the measured width of its text.
        assertEquals(1, search.getLineCount());
        assertTrue(search.getWidth() >= search.getPaddingLeft() + search.getPaddingRight() + search.getPaint().measureText(text(a, R.id.search_btn)));
        // Every artwork was saved today and the range ends yesterday, so the search finds nothing
        // and the empty view shows its tip.
        UserKit.click(search);
        TestServer.waitFor(() -> a.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals("您还没保存画作哦！", text(a, R.id.tips));
    }
}
