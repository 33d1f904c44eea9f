/*
 * Drives the pattern purchase through the paint screen and the order screen against TestServer,
 * checking both the UI and the server's store. Each test logs in a fresh random user, so the
 * bought-designs list and the score start from that user's own state. The first test makes a
 * single pick and then a batch, pays once with too little score and once after raising it. The
 * second test forces the pay call to fail.
 */
package com.torsanor.tydgeflow.paint;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.TestServer;
import com.torsanor.tydgeflow.model.paint.OrderItem;
import com.torsanor.tydgeflow.newpaint.NewPatternOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import server.DesignApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying paid patterns, one or in a batch, within the user's score. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PatternOrderTest {

    @Test
    public void buyOneOrABatchWithinTheScore() {
        TestServer.get();
        // The suffix is 1000 plus 0 to 8998, so numbers run from 13900041000 to 13900049998 and
        // runs rarely share a user.
        Map<String, Object> user = Paint.login("1390004" + (1000 + (int) (Math.random() * 8999)));
        Activity a = Paint.open().get();
        Paint.tool(a, 3);
        Paint.click(a, R.id.payment_btn);
        RadioGroup tabs = a.findViewById(R.id.pattern_tab);
        GridView grid = a.findViewById(R.id.pattern_grid_view);
        // Waits until the tabs and both grid entries have loaded asynchronously; reading the
        // adapter earlier would find no items.
        TestServer.waitFor(() -> tabs.getChildCount() == 2 && grid.getAdapter().getCount() == 2);
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("3.0", ((TextView) first.findViewById(R.id.pattern_price)).getText().toString());
        // Tapping one entry starts the order screen with a list of exactly one item, which holds
        // that pattern's id.
        grid.performItemClick(first, 0, 0);
        ArrayList<OrderItem> one = shadowOf(a).getNextStartedActivity().getParcelableArrayListExtra("orderItems");
        assertEquals(1, one.size());
        assertEquals("[design-6]", one.get(0).ids.toString());

        // The intent is read only after the second tap. The batch order holds two items whose ids
        // add up to four designs, as the bought count below shows.
        Paint.click(a, R.id.pattern_batch_buy_btn);
        Paint.click(a, R.id.pattern_batch_buy_btn);
        Intent batch = shadowOf(a).getNextStartedActivity();
        assertEquals(NewPatternOrderActivity.class.getName(), batch.getComponent().getClassName());
        ArrayList<OrderItem> items = batch.getParcelableArrayListExtra("orderItems");
        assertEquals(2, items.size());

        Activity order = Robolectric.buildActivity(NewPatternOrderActivity.class, batch).setup().get();
        // The later score check rests on this total: 20.0 minus 14 leaves the 6.0 asserted after
        // paying.
        assertEquals("合计：14.00币", ((TextView) order.findViewById(R.id.order_price_tv)).getText().toString());
        Paint.click(order, R.id.pay_btn);
        // The new user's score does not cover the total, so the server refuses and nothing is
        // bought. Dismissing the failure only hides the result view and leaves the order screen
        // open to try again.
        TestServer.waitFor(() -> order.findViewById(R.id.order_pay_result_view).getVisibility() == View.VISIBLE);
        assertEquals(order.getString(R.string.pattern_pay_fail_tips), ((TextView) order.findViewById(R.id.order_pay_result_tips)).getText().toString());
        assertTrue(DesignApi.bought(TestServer.get().store, user).isEmpty());
        Paint.click(order, R.id.order_pay_result_btn);
        assertEquals(View.GONE, order.findViewById(R.id.order_pay_result_view).getVisibility());

        // The map from login follows the server's record: writing score here changes what the next
        // pay call sees, and the deduction shows up in the same map afterwards.
        user.put("score", 20.0);
        Paint.click(order, R.id.pay_btn);
        TestServer.waitFor(() -> order.findViewById(R.id.order_pay_result_view).getVisibility() == View.VISIBLE);
        assertEquals(order.getString(R.string.pattern_pay_suc_tips), ((TextView) order.findViewById(R.id.order_pay_result_tips)).getText().toString());
        assertEquals(4, DesignApi.bought(TestServer.get().store, user).size());
        assertEquals(6.0, (Double) user.get("score"), 0.001);
        Paint.click(order, R.id.order_pay_result_btn);
        // Dismissing a success finishes the order screen, unlike dismissing the failure above.
        assertTrue(order.isFinishing());
    }

    @Test
    public void aPayRequestThatFailsShowsTheFailure() throws Exception {
        TestServer.get();
        Paint.login("1390004" + (1000 + (int) (Math.random() * 8999)));
        // The order is built by hand, one item of design-6 at 3.0, so the order screen opens
        // without going through the pattern grid.
        OrderItem item = new OrderItem();
        item.count = 1;
        item.ids = new ArrayList<>(Collections.singletonList("design-6"));
        item.price = 3.0;
        Intent i = new Intent().putParcelableArrayListExtra("orderItems", new ArrayList<>(Collections.singletonList(item)));
        Activity order = Robolectric.buildActivity(NewPatternOrderActivity.class, i).setup().get();
        // The failure holds only inside the block, so the click and the wait for the result view
        // must both run within it.
        TestServer.failing("pay/buy.json", () -> {
            Paint.click(order, R.id.pay_btn);
            TestServer.waitFor(() -> order.findViewById(R.id.order_pay_result_view).getVisibility() == View.VISIBLE);
        });
        assertEquals(order.getString(R.string.pattern_pay_fail_tips), ((TextView) order.findViewById(R.id.order_pay_result_tips)).getText().toString());
    }
}
