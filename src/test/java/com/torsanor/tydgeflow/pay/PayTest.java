/*
 * Exercises the analysis flow and the purchases that feed it, against TestServer. setUp creates a
 * random user, logs in through the app's own service with blocking calls and stores the auth on
 * the application. It then uploads a tiny image and saves an artwork with RECORD, so each test
 * starts with one artwork and a token. Tests open AnalysisActivity for that artwork and follow the
 * screen it starts for a result, either the analysis form or the purchase. They check orders,
 * counts and score in the shared store, marking orders paid through PayApi.
 */
package com.torsanor.tydgeflow.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.TestServer;
import com.torsanor.tydgeflow.analysis.AnalysisActivity;
import com.torsanor.tydgeflow.api.ServiceFactory;
import com.torsanor.tydgeflow.app.MyApplication;
import com.torsanor.tydgeflow.main.HostAlbumFragment;
import com.torsanor.tydgeflow.model.login.AuthInfo;
import com.torsanor.tydgeflow.report.ReportDetailActivity;
import com.torsanor.tydgeflow.user.PaymentActivity;
import com.torsanor.tydgeflow.user.PaymentAnalysisActivity;
import com.torsanor.tydgeflow.user.PaymentHistoryActivity;
import com.torsanor.tydgeflow.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import server.PayApi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Analysis and payment: AnalysisActivity, PaymentAnalysisActivity, PaymentActivity, PaymentHistoryActivity. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * The record has three pen points in three different colours; the report test expects both
     * counts of 3 in the text the server writes.
     */
    static final String RECORD = "{\"width\":400,\"height\":400,\"designs\":[{\"designId\":\"star\",\"num\":2}],"
            + "\"erasers\":[{\"x\":5,\"y\":5}],\"penPoints\":[{\"x\":10,\"y\":20,\"color\":\"255,80,0,1.00\"},"
            + "{\"x\":300,\"y\":350,\"color\":\"255,200,0,1.00\"},{\"x\":150,\"y\":90,\"color\":\"0,120,255,1.00\"}]}";

    Map<String, Object> user;
    String token;
    /**
     * Shared by the helpers: token goes into every service call, and artworkId is used by the
     * analysis screen and the store lookups.
     */
    String artworkId;

    @Before
    public void setUp() throws ReflectiveOperationException {
        TestServer.get();
        // 10000000 plus 0 to 89999998 always gives eight digits, so every number has eleven
        // digits, from 13910000000 to 13999999998.
        String mobile = "139" + (10000000 + (int) (Math.random() * 89999999));
        user = TestServer.newUser(mobile);
        // toBlocking().first() waits for the single answer, so the token exists before the upload
        // below uses it.
        AuthInfo auth = ServiceFactory.authService().login(mobile, "pass1234").toBlocking().first();
        MyApplication.getInstance().setAuthInfo(auth);
        token = auth.getAccess_token();
        // The image body is only four bytes; the upload just has to produce an id for the artwork.
        RequestBody png = RequestBody.create(MediaType.parse("image/png"), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        String imageId = ServiceFactory.uploadService().uploadFile(
                RequestBody.create(MediaType.parse("multipart/form-data"), token),
                RequestBody.create(MediaType.parse("multipart/form-data"), "1"),
                MultipartBody.Part.createFormData("f", "a.png", png)).toBlocking().first().id;
        // The artwork is saved with RECORD and mood "happy"; its id is what the analysis screen
        // and the reported counter refer to.
        artworkId = ServiceFactory.designService().saveArtwork(token, imageId, "sun", "", "happy", RECORD)
                .toBlocking().first().artworkId;
    }

    private AnalysisActivity openAnalysis() {
        Intent i = new Intent(MyApplication.getInstance(), AnalysisActivity.class);
        i.putExtra("PAINT_ID", artworkId);
        i.putExtra("PAINT_URL", "");
        i.putExtra("PAINT_NAME", "sun");
        i.putExtra("PAINT_MOOD", "开心");
        i.putExtra("ANALYSIS_TYPE", -1);
        return Robolectric.buildActivity(AnalysisActivity.class, i).setup().get();
    }

    /** Clicks the system analysis button; returns the screen it opened for a result. */
    private Intent chooseSystem(AnalysisActivity a) {
        click(a.findViewById(R.id.sys_analysis_btn));
        // getNextStartedActivityForResult also removes the entry, so each call sees only the
        // screen started since the last one.
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private List<Map<String, Object>> orders() {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> o : PayApi.orders(TestServer.get().store)) {
            // All tests share the server's store, so only this user's orders are kept.
            if (o.get("userId").equals(user.get("id"))) {
                mine.add(o);
            }
        }
        return mine;
    }

    /** Buys one system analysis by count (a paid order, marked by the server's own call). */
    private void buyOneSystemAnalysis() {
        String id = ServiceFactory.payService().prePay(token, 1, 1, 0, "").toBlocking().first().id;
        // Marking the order paid on the server grants the count, as shown by the autoSurplus of 1
        // the next test waits for.
        PayApi.markPaid(TestServer.get().store, id);
    }

    @Test
    public void analysisWithRemainingCountEndsInReport() {
        buyOneSystemAnalysis();
        AnalysisActivity a = openAnalysis();
        // The screen loads the remaining count asynchronously and keeps it in a private field,
        // read here by reflection. It must reach 1 before choosing, or the purchase screen would
        // open instead.
        TestServer.waitFor(() -> field(a, "autoSurplus") == 1);
        Intent choose = chooseSystem(a);
        assertEquals(PaymentAnalysisActivity.class.getName(), choose.getComponent().getClassName());

        PaymentAnalysisActivity p = Robolectric.buildActivity(PaymentAnalysisActivity.class, choose).setup().get();
        // The form's title shows the one remaining analysis.
        assertEquals("系统分析（剩余1次）", text(p, R.id.system_analysis_tv));
        click(p.findViewById(R.id.paint_info_sex_selector));
        android.app.Dialog sex = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.NumberPicker wheel = sex.getWindow().getDecorView().findViewWithTag("options1");
        // Value 1 of the options wheel is the choice shown as "男" after confirming.
        wheel.setValue(1);
        click(sex.findViewById(android.R.id.button1));
        assertEquals("男", text(p, R.id.paint_info_sex_selector));
        click(p.findViewById(R.id.submit_btn));
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());

        // Reset first, so the assertion below proves that this flow set the flag.
        HostAlbumFragment.needRefresh = false;
        // The form's result is handed back by hand, because the two activities were built
        // separately.
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        TestServer.waitFor(a::isFinishing);
        assertTrue(HostAlbumFragment.needRefresh);
        Intent report = shadowOf(a).getNextStartedActivity();
        assertEquals(ReportDetailActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(1, ((Number) TestServer.get().store.artwork(artworkId).get("reported")).intValue());
        // The single analysis was used up: autoSurplus went from 1 to 0, and the artwork's
        // reported count went from 0 to 1.
        assertEquals(0, ((Number) user.get("autoSurplus")).intValue());

        // The report screen shows what the server worked out of the drawing record and the mood.
        ReportDetailActivity r = Robolectric.buildActivity(ReportDetailActivity.class, report).setup().get();
        // The report text loads asynchronously; waiting for the stroke count first lets the next
        // checks read the text at once.
        TestServer.waitFor(() -> text(r, R.id.sys_report_tv).contains("笔触3处"));
        assertTrue(text(r, R.id.sys_report_tv).contains("使用颜色3种"));
        assertTrue(text(r, R.id.sys_report_tv).contains("开心"));
    }

    @Test
    public void analysisWithoutRemainingCountIsRefused() {
        AnalysisActivity a = openAnalysis();
        Intent choose = chooseSystem(a);
        // With no count left, the same button opens the purchase screen instead of the form.
        assertEquals(PaymentActivity.class.getName(), choose.getComponent().getClassName());
        // Asking the server anyway uses nothing and reports nothing.
        assertEquals("1", ServiceFactory.payService().analyzeArtwork(token, artworkId, 1).toBlocking().first().code);
        assertEquals(0, ((Number) TestServer.get().store.artwork(artworkId).get("reported")).intValue());
    }

    /** Opens the purchase from the analysis screen (no analyses left) and waits for the packages. */
    private PaymentActivity openPayment() {
        AnalysisActivity a = openAnalysis();
        PaymentActivity p = Robolectric.buildActivity(PaymentActivity.class, chooseSystem(a)).setup().get();
        LinearLayout pkgs = p.findViewById(R.id.payment_pkg_layout);
        // Three package rows load asynchronously; the third is the count row that the Alipay test
        // adjusts.
        TestServer.waitFor(() -> pkgs.getChildCount() == 3);
        return p;
    }

    @Test
    public void noPackageForTheTypeLeavesNothingSelected() {
        PaymentActivity p = openPayment();
        LinearLayout pkgs = p.findViewById(R.id.payment_pkg_layout);
        // The rows are cleared first, so any row afterwards could only come from the empty
        // response.
        pkgs.removeAllViews();
        // A list with neither fixed packages nor count rules for the type: no row to select.
        p.showPayPackages(new com.torsanor.tydgeflow.model.pay.PayPackageRsp());
        assertEquals(0, pkgs.getChildCount());
    }

    @Test
    public void weChatPurchaseIsUnpaidUntilTheOrderIsMarked() {
        PaymentActivity p = openPayment();
        // The default selection is five analyses for 45.00, as the order below records.
        assertEquals("支付金额：45.00元", text(p, R.id.payment_amount));
        click(p.findViewById(R.id.submit_btn));
        // The order exists only after the app's prepay call. Its pay type is "10" here, "20" for
        // Alipay and "00" for points in the tests below.
        TestServer.waitFor(() -> orders().size() == 1 && "10".equals(orders().get(0).get("payType")));
        Map<String, Object> order = orders().get(0);
        assertEquals(5, order.get("buyNum"));
        assertEquals(45.0, order.get("amount"));

        // No WeChat on the device: nothing is paid. Even a success from WeChat is not believed
        // until the server says the order is paid.
        wechatAnswers(0);
        // Runs the main looper for 1.5 seconds of real time, so the app's reaction to the answer
        // can happen, and the purchase must still be open afterwards.
        idle(1500);
        assertFalse(p.isFinishing());
        assertNotEquals("3", order.get("status"));
        // getOrDefault is needed because a user who has bought nothing may have no count yet.
        assertEquals(0, ((Number) user.getOrDefault("autoSurplus", 0)).intValue());

        PayApi.markPaid(TestServer.get().store, (String) order.get("id"));
        // The same success answer, sent again now that the order is marked paid, ends the
        // purchase.
        wechatAnswers(0);
        TestServer.waitFor(p::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertEquals(1, shadowOf(p).getResultIntent().getIntExtra("analysis_type", 0));
        // The purchase of five analyses adds all five to the user's count.
        assertEquals(5, ((Number) user.get("autoSurplus")).intValue());
    }

    @Test
    public void alipayPurchaseIsUnpaidUntilTheOrderIsMarked() {
        PaymentActivity p = openPayment();
        // The count row, two analyses, without a discount: 2 x 10.00.
        LinearLayout pkgs = p.findViewById(R.id.payment_pkg_layout);
        // One tap on the count row's up button makes it two analyses at 10.00 each.
        click(pkgs.getChildAt(2).findViewById(R.id.payment_pkg_up_btn));
        assertEquals("支付金额：20.00元", text(p, R.id.payment_amount));
        click(p.findViewById(R.id.alipay_layout));
        click(p.findViewById(R.id.submit_btn));

        // Alipay's SDK runs without the Alipay app and answers unpaid.
        TestServer.waitFor(() -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> order = orders().get(0);
        assertEquals("20", order.get("payType"));
        assertEquals(2, order.get("buyNum"));
        assertEquals(20.0, order.get("amount"));
        assertNotEquals("3", order.get("status"));
        assertFalse(p.isFinishing());

        // Marked paid by the server's own call, the order's state check ends the purchase.
        PayApi.markPaid(TestServer.get().store, (String) order.get("id"));
        // The test calls the state check directly instead of waiting for the app to run it again.
        p.checkPayState((String) order.get("id"));
        TestServer.waitFor(p::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertEquals(2, ((Number) user.get("autoSurplus")).intValue());
    }

    @Test
    public void pointsCoverThePurchase() {
        // 5000 points is more than the 45.00 package needs.
        user.put("score", 5000.0);
        PaymentActivity p = openPayment();
        click(p.findViewById(R.id.sorce_switch_btn));
        // With the switch on, points pay the whole amount, leaving 0.00 to pay in money.
        assertEquals("支付金额：0.00元", text(p, R.id.payment_amount));
        click(p.findViewById(R.id.submit_btn));
        TestServer.waitFor(p::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertEquals("00", orders().get(0).get("payType"));
        // 5000 minus 500 means 4500 points were taken for the 45.00 package, 100 points per unit
        // of the amount.
        assertEquals(500.0, ((Number) user.get("score")).doubleValue(), 0.001);
        assertEquals(5, ((Number) user.get("autoSurplus")).intValue());
    }

    @Test
    public void historyListsThePaidOrdersOnly() {
        buyOneSystemAnalysis();
        // The order created with "manual3" shows up as 3 manual analyses at 135.0. It is paid
        // through Alipay and then marked paid; the "manual5" order is never marked and must not be
        // listed.
        String manual = ServiceFactory.payService().prePay(token, 2, 0, 0, "manual3").toBlocking().first().id;
        ServiceFactory.payService().alipay(token, manual).toBlocking().first();
        PayApi.markPaid(TestServer.get().store, manual);
        String unpaid = ServiceFactory.payService().prePay(token, 2, 0, 0, "manual5").toBlocking().first().id;
        ServiceFactory.payService().alipay(token, unpaid).toBlocking().first();

        PaymentHistoryActivity h = Robolectric.buildActivity(PaymentHistoryActivity.class).setup().get();
        ListView list = h.findViewById(R.id.list_view);
        // Two rows: the paid system analysis and the paid manual order, with the unpaid one left
        // out.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        // populateItems lays out the rows so that getChildAt can return them.
        shadowOf(list).populateItems();
        // The later order is listed first, and prices are shown as negative amounts.
        assertEquals("购买3次人工分析次数", text(list.getChildAt(0), R.id.content));
        assertEquals("支付宝", text(list.getChildAt(0), R.id.name));
        assertEquals("-135.0", text(list.getChildAt(0), R.id.price));
        assertEquals("购买1次系统分析次数", text(list.getChildAt(1), R.id.content));
        assertEquals("-10.0", text(list.getChildAt(1), R.id.price));
    }

    /** WeChat's answer to a payment, delivered to the app's entry activity the way WeChat sends it. */
    private static void wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        // errCode 0 is the success code in the WeChat SDK.
        resp.errCode = errCode;
        Intent i = new Intent(MyApplication.getInstance(), WXPayEntryActivity.class);
        android.os.Bundle b = new android.os.Bundle();
        resp.toBundle(b);
        i.putExtras(b);
        String content = "weixin://sendresp";
        i.putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        i.putExtra("_mmessage_content", content);
        i.putExtra("_mmessage_sdkVersion", Build.VERSION.SDK_INT);
        i.putExtra("_mmessage_appPackage", "com.tencent.mm");
        i.putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, Build.VERSION.SDK_INT, "com.tencent.mm"));
        // Building and setting up the entry activity delivers the intent the way WeChat's own
        // launch of it would.
        Robolectric.buildActivity(WXPayEntryActivity.class, i).setup();
    }

    /** A tap, then the main looper runs what it posted (ButterKnife takes taps again only after that). */
    private static void click(android.view.View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        // Idles the main looper over and over until the wall-clock time runs out, so work posted
        // from background threads during the wait gets handled.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static int field(Object o, String name) {
        try {
            // getDeclaredField sees only fields declared on the runtime class itself, not
            // inherited ones, and getInt needs an int-compatible field.
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.getInt(o);
        } catch (ReflectiveOperationException e) {
            // A lookup failure becomes an AssertionError, which fails the test without needing a
            // throws clause.
            throw new AssertionError(e);
        }
    }

    private static String text(android.view.View v, int id) {
        // An overload for list rows, which are views rather than activities.
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
