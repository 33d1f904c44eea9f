/*
 * Exercises the friend features against the in-process test server. Users, friendships,
 * applications, artworks and comments are written straight into its Store, then the test signs in
 * as one user and drives the screens. The screens covered are: the friend tab's list, search,
 * refresh and menu; the artwork detail's like, collect, comment, reply and delete; adding friends
 * by search, card or QR code; contacts; answering applications; and the user's own shares. Helpers
 * at the end build fixtures, read server state back under the store's lock, and act on the UI.
 * click idles the main looper after every tap, and asynchronous results are awaited through
 * TestServer.waitFor.
 */
package com.torsanor.tydgeflow.friend;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torsanor.tydgeflow.MainActivity;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.TestServer;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.model.login.AuthInfo;
import com.torsanor.tydgeflow.user.QrCodeActivity;
import com.torsanor.tydgeflow.util.ImageLoaderUtils;
import com.torsanor.tydgeflow.util.QrCodeUtils;
import com.torsanor.tydgeflow.view.SoftKeyBoardWatcher;
import com.torsanor.tydgeflow.zxing.android.CaptureActivity;
import com.torsanor.tydgeflow.zxing.camera.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.Server;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the friend tab does between users of the replacement server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FriendTest {

    /**
     * Raised once per generated user so mobiles differ within a run.
     */
    private static int seq;
    /**
     * Every read or write of the store's collections in this file holds the store's own monitor.
     */
    private Store st;

    @Before
    public void setUp() {
        st = TestServer.get().store;
    }

    @Test
    public void friendsArtworks_listSearchRefreshAndMenu() {
        Map<String, Object> me = user("Me"), friend = user("Frida"), stranger = user("Stan");
        befriend(me, friend);
        // The last argument is the shareStatus: "1" is shared, "0" is private.
        artwork(friend, "Sunrise", "1");
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Map<String, Object> secret = artwork(friend, "Secret", "0");
        // Dating Secret a day back makes it older than Sunrise, so its later appearance comes from
        // the refresh, not from being newest.
        secret.put("createdtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(yesterday.getTime()));
        artwork(stranger, "Elsewhere", "1");
        login(me);
        Activity main = friendTab();
        TestServer.waitFor(() -> find(main, "Sunrise") != null);
        // Only a friend's shared artwork is listed: the private one and the stranger's one are
        // both absent.
        assertTrue(find(main, "Secret") == null && find(main, "Elsewhere") == null);

        // pull to refresh brings a newly shared artwork, though it was made before the first one listed
        secret.put("shareStatus", "1");
        ((com.torsanor.tydgeflow.main.FriendFragment) main.getFragmentManager().findFragmentById(R.id.frame_layout)).refreshListener.onRefresh();
        TestServer.waitFor(() -> find(main, "Secret") != null);

        // a keyword with no hits shows the search empty view
        click(main.findViewById(R.id.search_bar));
        ((EditText) main.findViewById(R.id.search_et)).setText("nothing like it");
        click(main.findViewById(R.id.search_submit_btn));
        // A keyword with no hits shows the search empty view.
        TestServer.waitFor(() -> main.findViewById(R.id.search_empty_view).getVisibility() == View.VISIBLE);

        // an item opens the detail; the more menu opens the three screens
        click(main.findViewById(R.id.search_bar));
        // The submit after this lists Sunrise again, so this button clears the keyword.
        click(main.findViewById(R.id.search_cancel_option_btn));
        click(main.findViewById(R.id.search_submit_btn));
        TestServer.waitFor(() -> find(main, "Sunrise") != null);
        click(itemOf(find(main, "Sunrise")));
        Intent detail = shadowOf(main).getNextStartedActivity();
        // Tapping a row starts the friend artwork detail.
        assertEquals(FriendAlbumDetailActivity.class.getName(), detail.getComponent().getClassName());
        click(main.findViewById(R.id.more_btn));
        // The more button shows a popup menu.
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(menu.findViewById(R.id.more_address));
        // Only the address entry is tapped here; the share entry is covered in myShares.
        assertEquals(ContactActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void friendsArtworks_dateAndLikeOrder() {
        Map<String, Object> me = user("Me"), friend = user("Gus");
        befriend(me, friend);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        artwork(friend, "Old", "1").put("createdtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(yesterday.getTime()));
        // The like count is set directly on the stored map.
        artwork(friend, "Liked", "1").put("thumbsUpNum", 2);
        artwork(friend, "Newest", "1");
        login(me);
        Activity main = friendTab();
        TestServer.waitFor(() -> find(main, "Old") != null && find(main, "Newest") != null);
        RecyclerView list = main.findViewById(R.id.feed_list);
        // The default order puts Newest above Liked despite Liked's two likes.
        assertTrue(list.getChildAdapterPosition(itemOf(find(main, "Newest"))) < list.getChildAdapterPosition(itemOf(find(main, "Liked"))));

        click(main.findViewById(R.id.search_bar));
        click(main.findViewById(R.id.start_data_tv));
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        ((DatePicker) picker.findViewById(android.R.id.content).findViewWithTag("date"))
                .updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        click(picker.findViewById(android.R.id.button1));
        // Selects descending like order for the coming submit.
        main.findViewById(R.id.like_down_btn).performClick();
        click(main.findViewById(R.id.search_submit_btn));
        // Today's begin date drops Old (yesterday); descending likes put Liked (2) above Newest
        // (0).
        TestServer.waitFor(() -> find(main, "Old") == null && find(main, "Liked") != null);
        assertTrue(list.getChildAdapterPosition(itemOf(find(main, "Liked"))) < list.getChildAdapterPosition(itemOf(find(main, "Newest"))));
    }

    @Test
    public void artworkDetail_likeCollectCommentReplyDelete() {
        Map<String, Object> me = user("Me"), author = user("Ada");
        befriend(me, author);
        Map<String, Object> art = artwork(author, "Harbour", "1");
        login(me);
        Intent open = openFromTab("Harbour");
        Activity detail = Robolectric.buildActivity(FriendAlbumDetailActivity.class, open).setup().get();
        TextView empty = detail.findViewById(R.id.comment_empty_tv);
        // The empty-comments view showing marks the end of the detail's loading.
        TestServer.waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The artwork helper's idea "idea of <name>" is what the detail shows as content.
        assertEquals("idea of Harbour", text(detail, R.id.detail_content));
        assertEquals("Ada", text(detail, R.id.name_tv));

        click(detail.findViewById(R.id.like_tv));
        click(detail.findViewById(R.id.collection_tv));
        // Both taps reach the server: thumbsUpNum becomes 1 and the store shows a collect.
        // String.valueOf accepts the count as Integer or String.
        TestServer.waitFor(() -> "1".equals(String.valueOf(art.get("thumbsUpNum"))) && "1".equals(status(me, art).get("collectStatus")));
        assertEquals("1", text(detail, R.id.like_tv));

        click(detail.findViewById(R.id.comment_btn));
        // Going from full display height to 300 pixels less makes the keyboard watcher report the
        // keyboard as shown, and the comment popup stays open.
        int screen = ShadowDisplay.getDefaultDisplay().getHeight();
        visibleHeight(detail, screen);
        visibleHeight(detail, screen - 300);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        comment(detail, "Lovely light");
        // Restoring full height reports the keyboard hidden once the comment is sent.
        visibleHeight(detail, screen);
        TestServer.waitFor(() -> find(detail, "Lovely light") != null);
        // The first comment hides the empty view.
        assertEquals(View.GONE, empty.getVisibility());

        // the state comes back from social/status.json on a new visit
        Activity again = Robolectric.buildActivity(FriendAlbumDetailActivity.class, open).setup().get();
        // Collected state is read back on the new visit and shown in the collect button's text.
        TestServer.waitFor(() -> "取消收藏".equals(text(again, R.id.collection_tv)));

        // the author opens her shared artwork from her own friend tab, replies to the comment, then deletes it
        login(author);
        Activity own = Robolectric.buildActivity(FriendAlbumDetailActivity.class, openFromTab("Harbour")).setup().get();
        TestServer.waitFor(() -> find(own, "Lovely light") != null);
        // Tapping a comment opens a bottom sheet whose items carry their label resource id as tag.
        click(itemOf(find(own, "Lovely light")));
        click(sheetItem(R.string.comment_reply));
        comment(own, "Thank you");
        TestServer.waitFor(() -> find(own, "Thank you") != null);
        click(itemOf(find(own, "Lovely light")));
        click(sheetItem(R.string.comment_delete));
        // The deleted comment leaves the list and the stored commentNum reads 0.
        TestServer.waitFor(() -> find(own, "Lovely light") == null && "0".equals(String.valueOf(art.get("commentNum"))));
    }

    @Test
    public void artworkDetail_commentsPaged() {
        Map<String, Object> me = user("Me"), author = user("Pia");
        befriend(me, author);
        Map<String, Object> art = artwork(author, "Busy", "1");
        for (int i = 1; i <= 12; i++) {
            // Twelve comments go straight into the store, each with a fresh id and the current
            // time.
            synchronized (st) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("id", st.newId());
                c.put("artworkId", art.get("id"));
                c.put("userId", me.get("id"));
                c.put("content", "note " + i);
                c.put("createdtime", Store.now());
                st.comments.add(c);
            }
        }
        login(me);
        Activity detail = Robolectric.buildActivity(FriendAlbumDetailActivity.class, openFromTab("Busy")).setup().get();
        RecyclerView comments = detail.findViewById(R.id.comment_list);
        // The first page holds ten comments.
        TestServer.waitFor(() -> comments.getAdapter().getItemCount() == 10);
        NestedScrollView scroll = detail.findViewById(R.id.scroll_view);
        // Scrolling the NestedScrollView far past its end loads the remaining two.
        scroll.scrollTo(0, 100000);
        TestServer.waitFor(() -> comments.getAdapter().getItemCount() == 12);
    }

    @Test
    public void addFriend_searchAndAdd() {
        Map<String, Object> me = user("Me"), other = user("Quentin");
        login(me);
        Activity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        click(add.findViewById(R.id.search_bar));
        EditText et = add.findViewById(R.id.search_et);
        et.setText("Quentin");
        // DONE on this field starts SearchFriendActivity with the keyword extra rather than
        // searching in place.
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Intent search = shadowOf(add).getNextStartedActivity();
        assertEquals("Quentin", search.getStringExtra("keyword"));
        Activity found = Robolectric.buildActivity(SearchFriendActivity.class, search).setup().get();
        TestServer.waitFor(() -> find(found, "Quentin") != null);
        click(((ViewGroup) itemOf(find(found, "Quentin"))).findViewById(R.id.add_friend_btn));
        // The add leaves exactly one application from me to the other user in the store.
        TestServer.waitFor(() -> applies(me, other).size() == 1);

        click(add.findViewById(R.id.qrcode_view));
        assertEquals(QrCodeActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFriend_sameWordAgainAfterAFailureAndRowWithoutHead() throws Exception {
        // The nanoTime suffix makes the keyword unique, so users created by other tests do not
        // match.
        String word = "Yara" + System.nanoTime();
        Map<String, Object> me = user("Me"), withHead = user(word + "A");
        user(word + "B");
        synchronized (st) {
            // The head image bytes come from the launcher icon in the sources, stored under an id
            // the user record points to.
            st.files.put("head" + withHead.get("id"), Files.readAllBytes(Paths.get("src/main/res/drawable-xxhdpi/ic_launcher.png")));
            withHead.put("headImageId", "head" + withHead.get("id"));
        }
        // Signing in with an expired token makes the first search fail.
        MyApplication.getInstance().setAuthInfo(new AuthInfo((String) me.get("mobile"), "", (String) me.get("id"), "expired", "Me"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchFriendActivity.class).putExtra("keyword", word);
        Activity found = Robolectric.buildActivity(SearchFriendActivity.class, intent).setup().get();
        TestServer.waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        login(me);
        ((EditText) found.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestServer.waitFor(() -> find(found, word + "A") != null && find(found, word + "B") != null);

        // a row rebound to a user without a head image shows no head of the one before
        RecyclerView list = found.findViewById(R.id.recycler_view);
        // A holder is made and bound by hand to rows 0 and 1, so one ImageView sees the user with
        // a head and then the one without.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        ImageView head = holder.itemView.findViewById(R.id.head_img);
        list.getAdapter().bindViewHolder(holder, 0);
        // The head image loads asynchronously.
        TestServer.waitFor(() -> head.getDrawable() != null);
        list.getAdapter().bindViewHolder(holder, 1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After the rebind and an idle, the first user's head is gone from the reused view.
        assertNull(head.getDrawable());
    }

    @Test
    public void keyboardWatcher_tellsShownThenHidden() {
        Activity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        List<String> calls = new ArrayList<>();
        SoftKeyBoardWatcher.attach(add, new SoftKeyBoardWatcher.OnSoftKeyBoardChangeListener() {
            @Override
            public void onKeyboardShown(int height) {
                calls.add("shown");
            }

            @Override
            public void onKeyboardHidden(int height) {
                calls.add("hidden");
            }
        });
        int screen = ShadowDisplay.getDefaultDisplay().getHeight();
        visibleHeight(add, screen);
        // The first call at full height reports nothing; shrinking by 300 reports shown, and going
        // back reports hidden, one call each.
        visibleHeight(add, screen - 300);
        visibleHeight(add, screen);
        assertEquals("[shown, hidden]", calls.toString());
    }

    @Test
    public void copyFile_overwritesOnlyWhenAsked() throws Exception {
        File src = File.createTempFile("src", ""), dst = File.createTempFile("dst", "");
        Files.write(src.toPath(), "new".getBytes());
        Files.write(dst.toPath(), "old".getBytes());
        // With overwrite false, an existing destination keeps its old content.
        ImageLoaderUtils.copyFile(src, dst, false);
        assertEquals("old", new String(Files.readAllBytes(dst.toPath())));
        ImageLoaderUtils.copyFile(src, dst, true);
        assertEquals("new", new String(Files.readAllBytes(dst.toPath())));
    }

    @Test
    public void addFriend_scanQrCodeOpensCard() {
        Map<String, Object> me = user("Me"), other = user("Rosa");
        login(me);
        Activity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        Intent scan = startScan(add);

        Activity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // The scanner is fed a generated QR bitmap encoding the other user's id; decoding it
        // finishes the capture with RESULT_OK.
        assertTrue(CameraManager.supplyFrame(QrCodeUtils.createQrCode((String) other.get("id"), 300, 300)));
        assertTrue(capture.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
        // The capture's result is delivered to the add screen by hand.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
        // peek leaves the intent in place, so the following get still returns it.
        TestServer.waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent card = shadowOf(add).getNextStartedActivity();
        assertEquals(FriendCardActivity.class.getName(), card.getComponent().getClassName());
        // The card opens for the scanned id.
        assertEquals(other.get("id"), card.getStringExtra("userId"));
    }

    @Test
    public void addFriend_scannedCodeOfNoUserIsRefused() {
        login(user("Me"));
        Activity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        Intent scan = startScan(add);
        // A result whose codedContent names no user.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("codedContent", "no-such-user"));
        TestServer.waitFor(() -> "找不到该用户！".equals(ShadowToast.getTextOfLatestToast()));
        // Refused: no card is opened.
        assertTrue(shadowOf(add).getNextStartedActivity() == null);
    }

    @Test
    public void artworkDetail_failedLikeIsUndone() {
        Map<String, Object> me = user("Me"), author = user("Wes");
        befriend(me, author);
        Map<String, Object> art = artwork(author, "Gone soon", "1");
        login(me);
        Activity detail = Robolectric.buildActivity(FriendAlbumDetailActivity.class, openFromTab("Gone soon")).setup().get();
        TestServer.waitFor(() -> detail.findViewById(R.id.comment_empty_tv).getVisibility() == View.VISIBLE);
        synchronized (st) {
            // Removing the artwork after the detail loaded makes the like request fail.
            st.artworks.remove(art);
        }
        click(detail.findViewById(R.id.like_tv));
        TestServer.waitFor(() -> "点赞失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast, the shown count is back at 0.
        assertEquals("0", text(detail, R.id.like_tv));
    }

    @Test
    public void scanner_ignoresFramesWithoutCode() {
        Activity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        android.graphics.Bitmap blank = android.graphics.Bitmap.createBitmap(200, 200, android.graphics.Bitmap.Config.ARGB_8888);
        // An all-white frame holds no code; it is still taken, but the capture keeps running.
        blank.eraseColor(0xFFFFFFFF);
        assertTrue(CameraManager.supplyFrame(blank));
        assertFalse(capture.isFinishing());
        click(capture.findViewById(R.id.back_btn));
        // Back closes the scanner with RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(capture).getResultCode());
    }

    @Test
    public void friendCard_showsArtworksAndAdds() {
        Map<String, Object> me = user("Me"), other = user("Sven");
        for (int i = 0; i < 4; i++) {
            artwork(other, "Piece " + i, "1");
        }
        login(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendCardActivity.class).putExtra("userId", (String) other.get("id"));
        Activity card = Robolectric.buildActivity(FriendCardActivity.class, intent).setup().get();
        TestServer.waitFor(() -> "Sven".equals(text(card, R.id.name_tv)));
        assertEquals(View.VISIBLE, card.findViewById(R.id.image_album).getVisibility());
        // With four artworks the album area and the third image slot are shown.
        assertEquals(View.VISIBLE, card.findViewById(R.id.image3).getVisibility());
        click(card.findViewById(R.id.add_friend_btn));
        // The button text changes at once; the application reaches the store later and is awaited.
        assertEquals("已添加", text(card, R.id.add_friend_btn));
        TestServer.waitFor(() -> applies(me, other).size() == 1);
    }

    @Test
    public void contacts_sortedWithHeadersGuideAndCards() {
        Map<String, Object> me = user("Me"), zed = user("zed"), amy = user("Amy"), bob = user("bob");
        befriend(me, zed);
        befriend(me, amy);
        befriend(me, bob);
        login(me);
        Activity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        TestServer.waitFor(() -> find(contacts, "zed") != null);
        RecyclerView list = contacts.findViewById(R.id.recycler_view);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView head = list.getChildAt(i).findViewById(R.id.headword_tv);
            // A row shows its header letter only when it opens a letter group, so each row is
            // recorded as "letter:name" or just "name".
            shown.add((head.getVisibility() == View.VISIBLE ? head.getText() + ":" : "")
                    + ((TextView) list.getChildAt(i).findViewById(R.id.name_tv)).getText());
        }
        // Sorted regardless of case: Amy, bob, zed, each first of its letter and so each with a
        // header.
        assertEquals("[A:Amy, B:bob, Z:zed]", shown.toString());
        click(itemOf(find(contacts, "bob")).findViewById(R.id.item_view));
        assertEquals(bob.get("id"), shadowOf(contacts).getNextStartedActivity().getStringExtra("userId"));
        click(contacts.findViewById(R.id.new_friend_item));
        assertEquals(NewFriendActivity.class.getName(), shadowOf(contacts).getNextStartedActivity().getComponent().getClassName());

        // a user with no friends sees the guide once
        login(user("Lonely"));
        Activity first = Robolectric.buildActivity(ContactActivity.class).setup().get();
        TestServer.waitFor(() -> first.findViewById(R.id.gudie_view).getVisibility() == View.VISIBLE);
        click(first.findViewById(R.id.gudie_view));
        assertEquals(View.GONE, first.findViewById(R.id.gudie_view).getVisibility());
        Activity second = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // Waits for the fixed entry the list shows for this user, so the guide check runs after
        // loading.
        TestServer.waitFor(() -> find(second, "心灵图译管理员") != null);
        assertEquals(View.GONE, second.findViewById(R.id.gudie_view).getVisibility());
    }

    @Test
    public void newFriends_acceptAndReject() {
        Map<String, Object> me = user("Me"), asker = user("Uma"), pest = user("Vic");
        apply(asker, me);
        // Two pending applications to me, each with status "0".
        apply(pest, me);
        login(me);
        Activity news = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
        TestServer.waitFor(() -> find(news, "Uma") != null && find(news, "Vic") != null);
        click(((ViewGroup) itemOf(find(news, "Uma"))).findViewById(R.id.accept_btn));
        click(((ViewGroup) itemOf(find(news, "Vic"))).findViewById(R.id.reject_btn));
        // Accept stores status "1", reject stores "2".
        TestServer.waitFor(() -> "1".equals(applies(asker, me).get(0).get("status")) && "2".equals(applies(pest, me).get(0).get("status")));

        Activity reread = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
        // A fresh screen shows the answered states as text.
        TestServer.waitFor(() -> find(reread, "已添加") != null && find(reread, "已拒绝") != null);
        assertEquals("已添加", ((TextView) ((ViewGroup) itemOf(find(reread, "Uma"))).findViewById(R.id.status_tv)).getText().toString());

        // a rebound row keeps its answer
        RecyclerView list = news.findViewById(R.id.recycler_view);
        list.getAdapter().notifyDataSetChanged();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // After the rebind, the accepted row still hides its accept button.
        assertEquals(View.GONE, itemOf(find(news, "Uma")).findViewById(R.id.accept_btn).getVisibility());

        // an answer the server refuses (given elsewhere meanwhile) is told, and the row shows the server's state
        Map<String, Object> late = user("Wyn");
        apply(late, me);
        Activity again = Robolectric.buildActivity(NewFriendActivity.class).setup().get();
        TestServer.waitFor(() -> find(again, "Wyn") != null);
        synchronized (st) {
            // The application is answered in the store behind the screen's back, so the following
            // accept is refused.
            applies(late, me).get(0).put("status", "2");
        }
        click(((ViewGroup) itemOf(find(again, "Wyn"))).findViewById(R.id.accept_btn));
        TestServer.waitFor(() -> "该申请已处理".equals(ShadowToast.getTextOfLatestToast()));
        // The row then shows the server's rejected state.
        TestServer.waitFor(() -> "已拒绝".equals(((TextView) itemOf(find(again, "Wyn")).findViewById(R.id.status_tv)).getText().toString()));

        // the one who asked sees the answer: the new friend is in the contacts
        login(asker);
        Activity contacts = Robolectric.buildActivity(ContactActivity.class).setup().get();
        // The asker's contacts now include me.
        TestServer.waitFor(() -> find(contacts, "Me") != null);
    }

    @Test
    public void myShares_listSearchAndCancel() {
        Map<String, Object> me = user("Me");
        artwork(me, "Shared one", "1");
        Map<String, Object> two = artwork(me, "Shared two", "1");
        // Private, so it must not be among the shares.
        artwork(me, "Kept private", "0");
        login(me);
        Activity main = friendTab();
        click(main.findViewById(R.id.more_btn));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.more_share));
        Intent intent = shadowOf(main).getNextStartedActivity();
        Activity shares = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
        TestServer.waitFor(() -> find(shares, "Shared one") != null && find(shares, "Shared two") != null);
        assertTrue(find(shares, "Kept private") == null);

        click(shares.findViewById(R.id.search_bar));
        ((EditText) shares.findViewById(R.id.search_input_et)).setText("two");
        // Narrows the shares to "Shared two".
        click(shares.findViewById(R.id.search_submit_btn));
        TestServer.waitFor(() -> find(shares, "Shared one") == null && find(shares, "Shared two") != null);

        click(((ViewGroup) itemOf(find(shares, "Shared two"))).findViewById(R.id.item_cancel_share));
        // Cancelling sets shareStatus "0"; the search left only that artwork, so the empty view
        // shows.
        TestServer.waitFor(() -> "0".equals(two.get("shareStatus")) && shares.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        assertNull(find(shares, "Shared two"));
    }

    // ---- helpers

    private Map<String, Object> user(String name) {
        // The seven digits after 1377 are seq plus the nanoTime remainder times 1000; for example,
        // seq 1 and remainder 42 give 42001, written as 0042001.
        Map<String, Object> u = TestServer.newUser(String.format("1377%07d", ++seq + (int) (System.nanoTime() % 1000) * 1000));
        synchronized (st) {
            u.put("name", name);
        }
        return u;
    }

    private void login(Map<String, Object> u) {
        // The store issues a token for the user; AuthInfo is built with it and an empty password.
        Map<String, Object> auth = st.login(u);
        MyApplication.getInstance().setAuthInfo(new AuthInfo((String) u.get("mobile"), "", (String) u.get("id"),
                (String) auth.get("access_token"), (String) u.get("name")));
    }

    private void befriend(Map<String, Object> a, Map<String, Object> b) {
        synchronized (st) {
            // Friendship is stored both ways; computeIfAbsent makes the set on a user's first
            // friend.
            st.friends.computeIfAbsent((String) a.get("id"), k -> new HashSet<>()).add((String) b.get("id"));
            st.friends.computeIfAbsent((String) b.get("id"), k -> new HashSet<>()).add((String) a.get("id"));
        }
    }

    private void apply(Map<String, Object> from, Map<String, Object> to) {
        synchronized (st) {
            Map<String, Object> a = new LinkedHashMap<>();
            a.put("id", st.newId());
            a.put("fromUserId", from.get("id"));
            a.put("toUserId", to.get("id"));
            // "0" is pending; answers are "1" for accepted and "2" for rejected, as newFriends
            // checks.
            a.put("status", "0");
            a.put("createdtime", Store.now());
            st.friendApplies.add(a);
        }
    }

    /** The like and collect state the server keeps for the user and artwork. */
    private Map<String, String> status(Map<String, Object> u, Map<String, Object> art) {
        Map<String, String> m = new LinkedHashMap<>();
        synchronized (st) {
            // Thumbs-ups are held as "userId|artworkId" keys.
            m.put("thumbsUpStatus", st.thumbsUps.contains(u.get("id") + "|" + art.get("id")) ? "1" : "0");
            boolean c = false;
            for (Map<String, Object> x : st.collects) {
                // |= lets any matching collect set the flag; the loop does not stop early.
                c |= u.get("id").equals(x.get("userId")) && art.get("id").equals(x.get("artworkId"));
            }
            m.put("collectStatus", c ? "1" : "0");
        }
        return m;
    }

    private List<Map<String, Object>> applies(Map<String, Object> from, Map<String, Object> to) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (st) {
            for (Map<String, Object> a : st.friendApplies) {
                if (from.get("id").equals(a.get("fromUserId")) && to.get("id").equals(a.get("toUserId"))) {
                    out.add(a);
                }
            }
        }
        return out;
    }

    /** An artwork as the save path stores it, shared ("1") or not ("0"). */
    private Map<String, Object> artwork(Map<String, Object> owner, String name, String shared) {
        Map<String, Object> a = new LinkedHashMap<>();
        synchronized (st) {
            a.put("id", st.newId());
            a.put("userId", owner.get("id"));
            a.put("name", name);
            a.put("idea", "idea of " + name);
            a.put("imageId", "");
            a.put("createdtime", Store.now());
            a.put("shareStatus", shared);
            // The counts start as Integer 0, which the like check reads through String.valueOf.
            a.put("thumbsUpNum", 0);
            a.put("commentNum", 0);
            a.put("reported", 0);
            st.artworks.add(a);
        }
        return a;
    }

    private Activity friendTab() {
        // The fragment_id extra makes MainActivity open on the friend tab.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("fragment_id", R.id.tab_friend);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The intent the friend tab sends when its item with that name is tapped. */
    private Intent openFromTab(String name) {
        Activity main = friendTab();
        TestServer.waitFor(() -> find(main, name) != null);
        click(itemOf(find(main, name)));
        // Taking the intent clears it, so later checks on this activity start empty.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Taps scan with the camera and storage granted; the scanner's intent. */
    private Intent startScan(Activity add) {
        // Both permissions are granted beforehand, so tapping scan goes straight on to the
        // scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        click(add.findViewById(R.id.scan_view));
        TestServer.waitFor(() -> shadowOf(add).peekNextStartedActivityForResult() != null);
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        // The same start is also queued among plain started activities, so it is taken off there
        // too, leaving getNextStartedActivity for whatever comes after.
        shadowOf(add).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        return scan;
    }

    private void comment(Activity activity, String content) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText et = popup.getContentView().findViewById(R.id.comment_et);
        // Delayed work posted when the popup opened is run before the text is set.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        et.setText(content);
        // DONE sends the comment.
        et.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** The window's visible frame (in Robolectric the display) is this high, as with a keyboard over the rest; watchers hear on the next global layout. */
    private static void visibleHeight(Activity a, int height) {
        // Robolectric takes the visible frame from the display, so changing its height stands for
        // the keyboard covering the rest.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(height);
        a.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
    }

    private View sheetItem(int label) {
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Sheet items are found by the label resource id used as their tag.
        View item = root.findViewWithTag(label);
        assertNotNull(item);
        return item;
    }

    /** A tap; ButterKnife's listeners take the next one only after the main looper ran. */
    private static void click(View v) {
        // performClick returns false when the view has no click listener, which fails the test.
        assertTrue(v.performClick());
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The shown TextView with exactly this text, or null. */
    private static TextView find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    private static TextView find(View v, String text) {
        // A hidden view and everything under it are skipped, so only shown text counts.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        // EditTexts are left out so that typed search words never count as a listed item.
        if (v instanceof TextView && !(v instanceof EditText) && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The list row that holds the view. */
    private static View itemOf(View v) {
        // Precondition: v lies inside a RecyclerView; the loop climbs until it reaches the
        // RecyclerView's direct child, which is the row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }
}
