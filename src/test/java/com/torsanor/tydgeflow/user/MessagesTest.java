/*
 * Seeds three messages for a user straight into the server store, then opens the notice screen. It
 * checks that the screen records its visit time in shared preferences and lists the notices newest
 * first. On the points tab it checks a month header with totals above the point entries.
 */
package com.torsanor.tydgeflow.user;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.TestServer;
import com.torsanor.tydgeflow.model.login.AuthInfo;
import com.torsanor.tydgeflow.model.user.NoticeMsg;
import com.torsanor.tydgeflow.user.msg.NewNotifyMsgActivity;
import com.torsanor.tydgeflow.util.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import server.AccountApi;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The messages screen: notices newest first, the seen time, and the month's points with their totals. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsNoticesRecordsTheVisitAndShowsTheMonthsPoints() {
        Server s = TestServer.get();
        AuthInfo auth = UserKit.login("13900000121");
        // The last argument is the points: null for the plain notice, -30 and 50 for the two point
        // messages.
        AccountApi.addMessage(s.store, auth.id, "1", "Welcome", "Hello", null);
        AccountApi.addMessage(s.store, auth.id, "2", "Patterns bought", "Two patterns", -30);
        AccountApi.addMessage(s.store, auth.id, "2", "Report read", "Reward", 50);
        // The time is taken before the screen opens, so MSG_PAGE_TIME written during setup must be
        // at least this value.
        long before = System.currentTimeMillis();

        NewNotifyMsgActivity a = Robolectric.buildActivity(NewNotifyMsgActivity.class).setup().get();
        assertTrue(SharedPrefsUtils.getLongValue(a, "MSG_PAGE_TIME") >= before);
        ListView list = a.findViewById(R.id.list_view);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
        // Newest first: "Report read", added last, is item 0.
        assertEquals("Report read", ((NoticeMsg) list.getAdapter().getItem(0)).title);

        UserKit.click(a.findViewById(R.id.msg_tab_score));
        assertEquals(View.GONE, list.getVisibility());
        // The points list is only looked up after the tab switch, because it may not exist before
        // then.
        TestServer.waitFor(() -> a.findViewById(R.id.recycler_view) != null);
        RecyclerView rv = a.findViewById(R.id.recycler_view);
        // The list needs 4 items. Child 1 is the month header and children 2 and 3 are the point
        // entries, newest first. The gate total 50 is the positive points and the used total 30 is
        // the size of the negative ones.
        TestServer.waitFor(() -> rv.getAdapter().getItemCount() == 4 && rv.getChildCount() >= 4);
        View title = rv.getChildAt(1);
        // Calendar.MONTH counts from 0, so 1 is added. January gives "1" followed by the month
        // suffix.
        assertEquals((Calendar.getInstance().get(Calendar.MONTH) + 1) + "月", text(title, R.id.month_tv));
        assertEquals("50", text(title, R.id.gate_tv));
        assertEquals("30", text(title, R.id.used_tv));
        assertEquals("Report read", text(rv.getChildAt(2), R.id.content));
        assertEquals("50", text(rv.getChildAt(2), R.id.score_tv));
        assertEquals("-30", text(rv.getChildAt(3), R.id.score_tv));
    }
}
