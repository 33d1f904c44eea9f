/*
 * Checks the report tab of MainActivity, which lists only artworks that have a report. The first
 * test covers a first page of ten, the eleventh item loading on scrolling to the end, and
 * narrowing the list through SearchReportActivity. The second test covers a failed page load that
 * is retried for the same page. The third opens a report's detail, where the system and manual
 * report texts show and a rating with a comment is sent back. openReportTab starts MainActivity
 * with the fragment_id extra, so the report tab shows at once.
 */
package com.torsanor.tydgeflow.album;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torsanor.tydgeflow.MainActivity;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.TestServer;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.model.login.AuthInfo;
import com.torsanor.tydgeflow.main.ReportFragment;
import com.torsanor.tydgeflow.report.ReportDetailActivity;
import com.torsanor.tydgeflow.report.SearchReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import server.ArtworkApi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The report tab (ReportFragment in MainActivity), its search and the report detail. */
@RunWith(RobolectricTestRunner.class)
public class ReportListTest {

    @Before
    public void setUp() throws Exception {
        TestServer.get();
    }

    private static MainActivity openReportTab() {
        Intent tab = new Intent().putExtra("fragment_id", R.id.tab_report);
        return Robolectric.buildActivity(MainActivity.class, tab).setup().get();
    }

    @Test
    public void listsReportedArtworksPagedAndSearchNarrowsThem() throws Exception {
        String token = Album.login("13900000401");
        // This artwork gets no report, so it must never appear: with eleven reported artworks the
        // list holds 10, then 11, never 12.
        Album.save(token, "not analysed", "calm");
        for (int i = 1; i <= 11; i++) {
            // Only work 3 is named "bird 3", so the keyword search has exactly one hit.
            ArtworkApi.addReport(TestServer.get().store, Album.save(token, (i == 3 ? "bird " : "work ") + i, "calm"), 1, "ok");
        }
        MainActivity main = openReportTab();
        RecyclerView list = main.findViewById(R.id.feed_list);
        ReportFragment.ReportListAdapter adapter = (ReportFragment.ReportListAdapter) list.getAdapter();
        // Only ten arrive on the first load, which shows that the list is paged.
        TestServer.waitFor(() -> adapter.getItemCount() == 10);

        // After the fling, the main looper is idled in 100 ms steps until the scroll stops, at
        // most 50 steps.
        list.fling(0, 20000);
        for (int i = 0; i < 50 && list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        // Reaching the bottom loads page two, which holds the one remaining item.
        TestServer.waitFor(() -> adapter.getItemCount() == 11);

        Album.click(main.findViewById(R.id.search_layout));
        Intent request = Album.started(main, SearchReportActivity.class);
        SearchReportActivity search = Robolectric.buildActivity(SearchReportActivity.class, Album.parcelled(request)).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("bird");
        Album.click(search.findViewById(R.id.search_submit_btn));
        // The search result is handed back by hand through a parcel, as in the album search.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, Album.parcelled(shadowOf(search).getResultIntent()));
        TestServer.waitFor(() -> adapter.getItemCount() == 1);
        assertEquals("bird 3", adapter.getDataList().get(0).getName());
    }

    @Test
    public void aFailedPullUpAsksForTheSamePageAgain() throws Exception {
        String token = Album.login("13900000403");
        for (int i = 1; i <= 11; i++) {
            ArtworkApi.addReport(TestServer.get().store, Album.save(token, "work " + i, "calm"), 1, "ok");
        }
        MainActivity main = openReportTab();
        // The fragment is taken from the frame layout so that loadReports can be called directly.
        ReportFragment f = (ReportFragment) main.getFragmentManager().findFragmentById(R.id.frame_layout);
        ReportFragment.ReportListAdapter adapter = (ReportFragment.ReportListAdapter) ((RecyclerView) main.findViewById(R.id.feed_list)).getAdapter();
        TestServer.waitFor(() -> adapter.getItemCount() == 10);

        // Page 2 fails (the session has run out), then is asked for again once signed in.
        MyApplication.getInstance().setAuthInfo(new AuthInfo("13900000403", "", "", "expired", ""));
        // With the expired token the page request fails.
        f.loadReports(false, true);
        // The session-expired toast shows that the request failed.
        TestServer.waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        MyApplication.getInstance().setAuthInfo(new AuthInfo("13900000403", "", "", token, ""));
        // The same call as before, now with the good token.
        f.loadReports(false, true);
        // Exactly 11, not 10: the retry asked for page two again rather than moving on to an empty
        // page three.
        TestServer.waitFor(() -> adapter.getItemCount() == 11);
    }

    @Test
    public void aReportOpensItsDetailWhereItIsRated() throws Exception {
        String token = Album.login("13900000402");
        String id = Album.save(token, "river", "calm");
        ArtworkApi.addReport(TestServer.get().store, id, 1, "steady strokes");
        // The second report's stored map is kept so the rating written back to it can be read
        // below.
        Map<String, Object> manual = ArtworkApi.addReport(TestServer.get().store, id, 2, "a calm mind");
        MainActivity main = openReportTab();
        RecyclerView list = main.findViewById(R.id.feed_list);
        // Two reports on one artwork still make a single row.
        TestServer.waitFor(() -> list.getChildCount() == 1);
        Album.click(list.getChildAt(0));
        Intent intent = Album.started(main, ReportDetailActivity.class);

        ReportDetailActivity detail = Robolectric.buildActivity(ReportDetailActivity.class, intent).setup().get();
        assertEquals("river", ((TextView) detail.findViewById(R.id.report_name)).getText().toString());
        TextView sys = detail.findViewById(R.id.sys_report_tv);
        // The system report text arrives asynchronously; once it has, the manual text is checked
        // without waiting.
        TestServer.waitFor(() -> "steady strokes".contentEquals(sys.getText()));
        assertEquals("a calm mind", ((TextView) detail.findViewById(R.id.man_report_tv)).getText().toString());

        ((RatingBar) detail.findViewById(R.id.comment_rating)).setRating(4);
        ((EditText) detail.findViewById(R.id.comment_et)).setText("helpful");
        Album.click(detail.findViewById(R.id.comment_submit_btn));
        // The comment result view becomes visible only after the comment was sent.
        TestServer.waitFor(() -> detail.findViewById(R.id.comment_result_tv).getVisibility() == View.VISIBLE);
        // The rating reaches the stored manual report as the string "4", and the typed text as its
        // comment.
        assertEquals("4", manual.get("commentResult"));
        assertEquals("helpful", manual.get("comment"));
    }
}
