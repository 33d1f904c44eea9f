/*
 * Each test logs in a fresh user through Album, builds MainActivity, and waits on the main looper
 * for the album tab to load from the test server. The first test checks order, the date range, the
 * score text, a failed page load and paging after a fling. The others check the empty view's
 * button and the move to login after the server rejects a token.
 */
package com.torsanor.tydgeflow.album;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torsanor.tydgeflow.MainActivity;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.TestServer;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.feed.FeedListAdapter;
import com.torsanor.tydgeflow.login.LoginActivity;
import com.torsanor.tydgeflow.main.HostAlbumFragment;
import com.torsanor.tydgeflow.model.login.AuthInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The album tab (HostAlbumFragment in MainActivity). */
@RunWith(RobolectricTestRunner.class)
public class AlbumListTest {

    @Before
    public void setUp() throws Exception {
        // Starting the server first means the api setting and the tap gate are ready before any
        // activity is built.
        TestServer.get();
    }

    @Test
    public void listsNewestFirstWithRangeAndScoreAndPagesOnScroll() throws Exception {
        String token = Album.login("13900000101");
        // The score is set on the server's user record, so the header shows the value the test
        // expects.
        TestServer.get().store.userByToken(token).put("score", 120.0);
        // Eleven artworks are one more than the first page of 10, so paging has exactly one item
        // to add.
        for (int i = 1; i <= 11; i++) {
            Album.save(token, "work" + i, "happy");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.feed_list);
        FeedListAdapter adapter = (FeedListAdapter) list.getAdapter();
        TestServer.waitFor(() -> adapter.getItemCount() == 10);
        // Newest first, so the last one saved, work11, leads the list.
        assertEquals("work11", adapter.getDataList().get(0).getName());
        // With no range picked, the range runs from today to today in the shown yyyy.MM.dd form.
        String today = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        assertEquals(today + " 至 " + today, ((TextView) main.findViewById(R.id.date_tv)).getText().toString());
        // The score text comes from its own request, so the test waits for it separately.
        TestServer.waitFor(() -> "120积分".contentEquals(((TextView) main.findViewById(R.id.sorce_tv)).getText()));

        // A pull-up that fails leaves its page to be asked for again.
        HostAlbumFragment f = (HostAlbumFragment) main.getFragmentManager().findFragmentById(R.id.frame_layout);
        // loadAlbum(true) is the pull-up load. While list.json throws, the test waits for the
        // failure toast, and the handler is back before the fling.
        TestServer.failing("artwork/list.json", () -> {
            f.loadAlbum(true);
            TestServer.waitFor(() -> "拉取失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        });

        // Fling to the end: when the list comes to rest on its last item, the next page is added.
        list.fling(0, 20000);
        // Up to 50 steps of 100 ms looper time for the fling to come to rest.
        for (int i = 0; i < 50 && list.getScrollState() != RecyclerView.SCROLL_STATE_IDLE; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        TestServer.waitFor(() -> adapter.getItemCount() == 11);
        // The oldest artwork, work1, ends the list at index 10.
        assertEquals("work1", adapter.getDataList().get(10).getName());
    }

    @Test
    public void emptyAlbumButtonOpensThePaintTab() {
        Album.login("13900000102");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View empty = main.findViewById(R.id.empty_view);
        // A new user with no artworks sees the empty view once the list answer arrives.
        TestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        Album.click(main.findViewById(R.id.empty_btn));
        // The empty view's button switches the bottom tabs to the paint tab.
        assertEquals(R.id.tab_paint, ((RadioGroup) main.findViewById(R.id.tab_container)).getCheckedRadioButtonId());
    }

    @Test
    public void refusedTokenSendsTheUserToLogin() {
        // A token the server never issued.
        MyApplication.getInstance().setAuthInfo(new AuthInfo("13900000103", "", "x", "not-a-token", "x"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity finishes itself after the server refuses the token.
        TestServer.waitFor(main::isFinishing);
        // Fails unless one of the activities MainActivity started is LoginActivity.
        Album.started(main, LoginActivity.class);
    }
}
