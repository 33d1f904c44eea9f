package com.torsanor.tydgeflow.user;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.canlu.view.recycleview.PullRefreshRecyclerView;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.TestServer;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.friend.FriendAlbumDetailActivity;
import com.torsanor.tydgeflow.model.login.AuthInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The collection: collected artworks, pull to refresh, an item opens the artwork. */
@RunWith(RobolectricTestRunner.class)
public class CollectListTest {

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
        ServiceFactory.socialService().changeCollect(me.access_token, first, "1").toBlocking().first();

        CollectListActivity a = Robolectric.buildActivity(CollectListActivity.class).setup().get();
        PullRefreshRecyclerView rv = a.findViewById(R.id.recycler_view);
        TestServer.waitFor(() -> a.adapter.getItemCount() == 1);
        assertEquals(View.VISIBLE, rv.getVisibility());

        ServiceFactory.socialService().changeCollect(me.access_token, second, "1").toBlocking().first();
        pull(rv);
        assertEquals(true, rv.isRefreshing());
        TestServer.waitFor(() -> a.adapter.getItemCount() == 2 && !rv.isRefreshing());

        TestServer.waitFor(() -> rv.getChildCount() == 3);
        UserKit.click(rv.getChildAt(1));
        assertEquals(FriendAlbumDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyCollectionShowsTheEmptyView() {
        UserKit.login("13900000133");
        CollectListActivity a = Robolectric.buildActivity(CollectListActivity.class).setup().get();
        TestServer.waitFor(() -> a.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.recycler_view).getVisibility());
    }
}
