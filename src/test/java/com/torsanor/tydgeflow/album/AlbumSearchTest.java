/*
 * Drives the album search round trip under Robolectric. Artworks are seeded on the test server and
 * the album tab loads them; the search screen is then started from the tab, filled in and
 * submitted. Its result intent is handed back to the main activity by hand, and the list reloads
 * with the filters applied. The second test checks three things: an incoming SearchOption
 * pre-fills the form, reset restores the defaults, and closing returns RESULT_CANCELED without an
 * option.
 */
package com.torsanor.tydgeflow.album;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.torsanor.tydgeflow.MainActivity;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.TestServer;
import com.torsanor.tydgeflow.feed.FeedListAdapter;
import com.torsanor.tydgeflow.search.SearchActivity;
import com.torsanor.tydgeflow.search.SearchOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching the album (SearchActivity opened from the album tab). */
@RunWith(RobolectricTestRunner.class)
public class AlbumSearchTest {

    @Before
    public void setUp() throws Exception {
        // Called before each test so that the server and its store exist before any activity sends
        // a request; the returned instance is not needed here.
        TestServer.get();
    }

    @Test
    public void keywordMoodOrderAndBeginDateReloadTheList() throws Exception {
        // Each test signs in with its own number, so artworks saved by other tests under other
        // accounts stay out of this list.
        String token = Album.login("13900000201");
        Album.save(token, "cat one", "happy");
        Album.save(token, "dog", "happy");
        Album.save(token, "cat two", "sad");
        // Only this artwork's id is kept, because it alone is re-dated below.
        String old = Album.save(token, "cat old", "happy");
        Calendar before = Calendar.getInstance();
        before.add(Calendar.DAY_OF_MONTH, -3);
        // Moving the stored creation time three days back puts "cat old" before today's begin
        // date, so the date filter, not the keyword or the mood, is what drops it.
        Album.artwork(old).put("createdtime", new SimpleDateFormat("yyyy-MM-dd 10:00:00").format(before.getTime()));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FeedListAdapter adapter = (FeedListAdapter) ((RecyclerView) main.findViewById(R.id.feed_list)).getAdapter();
        // All four artworks must be listed before searching, so the later drop to one item can
        // only come from the filters.
        TestServer.waitFor(() -> adapter.getItemCount() == 4);

        Album.click(main.findViewById(R.id.search_layout));
        // The intent the main activity sent is reused twice: to build SearchActivity and, later,
        // as the request handed to receiveResult.
        Intent request = Album.started(main, SearchActivity.class);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, Album.parcelled(request)).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("cat");
        ((RadioButton) search.findViewById(R.id.search_like_rb2)).setChecked(true);
        GridView moods = search.findViewById(R.id.search_mood_gv);
        // Position 5 is happy, which drops "cat two" (sad); "dog" already fails the keyword.
        moods.performItemClick(null, 5, 5); // "all" first, then calm, expect, afraid, angry, happy

        // Begin date: today, picked on the date picker.
        Album.click(search.findViewById(R.id.start_data_tv));
        // The begin-date field opens a dialog; the latest dialog is that picker, and its
        // DatePicker is found by the tag "date".
        Dialog picker = ShadowDialog.getLatestDialog();
        Calendar today = Calendar.getInstance();
        ((DatePicker) picker.findViewById(android.R.id.content).findViewWithTag("date"))
                .updateDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        // button1 is the dialog's positive button, which applies the picked date.
        Album.click(picker.findViewById(android.R.id.button1));
        String shown = new SimpleDateFormat("yyyy.MM.dd").format(new Date());
        // The picked date is shown in dotted year.month.day form, not in the hyphenated form the
        // server uses.
        assertEquals(shown, ((TextView) search.findViewById(R.id.start_data_tv)).getText().toString());

        Album.click(search.findViewById(R.id.search_submit_btn));
        assertTrue(search.isFinishing());
        Intent result = shadowOf(search).getResultIntent();
        // The option travels as a parcelable extra keyed by SearchOption's simple class name.
        SearchOption option = result.getParcelableExtra(SearchOption.class.getSimpleName());
        // Checking the second like radio button gives descending thumbs-up order.
        assertEquals("desc", option.thumbsUpOrder);
        // Robolectric does not deliver the result itself, so it is passed to the main activity
        // explicitly, again through a parcel.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, Album.parcelled(result));

        // Traced: four artworks; "cat" keeps three; happy keeps "cat one" and "cat old"; today's
        // begin date drops "cat old", leaving one.
        TestServer.waitFor(() -> adapter.getItemCount() == 1);
        assertEquals("cat one", adapter.getDataList().get(0).getName());
    }

    @Test
    public void resetRestoresDefaultsAndCancelReturnsNothing() {
        // Every field is set away from its default, so reset has something to undo.
        SearchOption option = new SearchOption();
        option.keyword = "cat";
        option.thumbsUpOrder = "desc";
        option.reported = "1";
        option.mood = "sad";
        Intent intent = new Intent().putExtra(SearchOption.class.getSimpleName(), option);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertEquals("cat", ((EditText) search.findViewById(R.id.search_et)).getText().toString());
        // The report value "1" is expected to check search_report_rb2.
        assertTrue(((RadioButton) search.findViewById(R.id.search_report_rb2)).isChecked());

        // search_cancel_btn is the reset: it returns the like group to rb1 and the report group to
        // rb0 without closing the screen.
        Album.click(search.findViewById(R.id.search_cancel_btn));
        assertTrue(((RadioButton) search.findViewById(R.id.search_like_rb1)).isChecked());
        assertTrue(((RadioButton) search.findViewById(R.id.search_report_rb0)).isChecked());

        // cancel_btn is the button that closes the screen.
        Album.click(search.findViewById(R.id.cancel_btn));
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(search).getResultCode());
        // A result intent may be absent; the check fails only if an intent exists and carries a
        // SearchOption.
        assertFalse(shadowOf(search).getResultIntent() != null && shadowOf(search).getResultIntent().hasExtra(SearchOption.class.getSimpleName()));
    }
}
