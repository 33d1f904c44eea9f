/*
 * Tests the collection list screen and the LoadMoreListener behind its paging. Collections are
 * made through the social service: a second user collects artworks that a first user saved, and
 * the screen loads them from the test server. A synthetic drag triggers pull to refresh. One test
 * makes page 2 fail by swapping in an expired session, then checks that the same page loads once
 * the real session is back. Another test runs the listener alone on a plain RecyclerView, and the
 * last checks the empty view.
 */
package com.torsanor.tydgeflow.user;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.canlu.view.recycleview.PullRefreshRecyclerView;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.TestServer;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.friend.FriendAlbumDetailActivity;
import com.torsanor.tydgeflow.model.login.AuthInfo;
import com.torsanor.tydgeflow.view.LoadMoreListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The collection: collected artworks, pull to refresh, an item opens the artwork. */
@RunWith(RobolectricTestRunner.class)
public class CollectListTest {

    /**
     * The drag goes down at y 10, moves in 40-pixel steps to y 400 with rising timestamps, and
     * lifts at 400. That is a slow downward pull of 390 pixels.
     */
    private static void pull(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 400; y += 40) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 400, 0));
    }

    @Test
    public void listsCollectsRefreshesOnPullAndOpensAnItem() {
        TestServer.get();
        AuthInfo author = UserKit.login("13900000131");
        String first = UserKit.saveArtwork(author.access_token, "tree", "calm");
        String second = UserKit.saveArtwork(author.access_token, "sea", "happy");
        AuthInfo me = UserKit.login("13900000132");
        // Only the first artwork is collected before the screen opens, so the list starts with one
        // item. The second is collected later, so only a refresh can show it.
        ServiceFactory.socialService().changeCollect(me.access_token, first, "1").toBlocking().first();

        CollectListActivity a = Robolectric.buildActivity(CollectListActivity.class).setup().get();
        PullRefreshRecyclerView rv = a.findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> a.adapter.getItemCount() == 1);
        assertEquals(View.VISIBLE, rv.getVisibility());

        ServiceFactory.socialService().changeCollect(me.access_token, second, "1").toBlocking().first();
        pull(rv);
        // Refreshing must already be true right after the gesture, before any reply arrives.
        assertEquals(true, rv.isRefreshing());
        TestServer.waitFor(() -> a.adapter.getItemCount() == 2 && !rv.isRefreshing());

        // The two items lay out as three children. Child 1 is clicked as an artwork and must open
        // the detail screen.
        TestServer.waitFor(() -> rv.getChildCount() == 3);
        UserKit.click(rv.getChildAt(1));
        assertEquals(FriendAlbumDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        AuthInfo author = UserKit.login("13900000134");
        AuthInfo me = UserKit.login("13900000135");
        // Eleven collections against a first page that holds ten (the test waits for 10), so the
        // eleventh can only come with page 2.
        for (int i = 0; i < 11; i++) {
            ServiceFactory.socialService().changeCollect(me.access_token, UserKit.saveArtwork(author.access_token, "w" + i, "calm"), "1").toBlocking().first();
        }
        CollectListActivity a = Robolectric.buildActivity(CollectListActivity.class).setup().get();
        TestServer.waitFor(() -> a.adapter.getItemCount() == 10);
        // Page 2 fails (the session has run out), then is asked for again once signed in.
        MyApplication.getInstance().setAuthInfo(new AuthInfo("13900000135", "", "", "expired", ""));
        // The identical call is made before and after the session is restored. Reaching 11 items
        // proves the failed page was asked for again. Had the page number advanced past the
        // failure, the next request would be for page 3, which is empty, and the count would stay
        // at 10.
        a.requestData(false, true, false);
        TestServer.waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        MyApplication.getInstance().setAuthInfo(me);
        a.requestData(false, true, false);
        TestServer.waitFor(() -> a.adapter.getItemCount() == 11);
    }

    @Test
    public void loadMoreListenerFiresOnlyAtTheEnd() {
        // Two columns of 40 views at least 100 pixels high give 20 rows, about 2000 pixels, in an
        // 800-pixel viewport. Scrolling 500 leaves rows below the view, so no load fires.
        // Scrolling 100000 stops at the end, so exactly one load fires.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new GridLayoutManager(a, 2));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View v = new View(a);
                v.setMinimumHeight(100);
                return new RecyclerView.ViewHolder(v) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public int getItemCount() {
                return 40;
            }
        });
        // A one-element array lets the anonymous listener increment the count.
        int[] loads = {0};
        LoadMoreListener l = new LoadMoreListener() {
            public void onLoadMore() {
                loads[0]++;
            }
        };
        rv.addOnScrollListener(l);
        rv.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 400, 800);
        rv.scrollBy(0, 500);
        // scrollBy does not change the scroll state, so the idle callback is invoked by hand after
        // each scroll.
        l.onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(0, loads[0]);
        rv.scrollBy(0, 100000);
        l.onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);
    }

    @Test
    public void anEmptyCollectionShowsTheEmptyView() {
        // A freshly logged-in user has no collections, so the empty view must show and the list
        // must be GONE.
        UserKit.login("13900000133");
        CollectListActivity a = Robolectric.buildActivity(CollectListActivity.class).setup().get();
        TestServer.waitFor(() -> a.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.recycler_view).getVisibility());
    }
}
