/*
 * Exercises the five withdrawal screens (Alipay, quick Alipay, phone top-up, QQ and Weixin) and
 * the exchange-records screen against a local backend server. fund registers the device, binds a
 * phone, adds apprentices to raise the balance, and copies the phone and balance into the "User"
 * preferences. submit drives any one form through the same order of steps: fill, pick amount,
 * request code, wait for the countdown, enter code and submit. The screens' differing view ids
 * come in as seven-slot arrays. Tests compare balance against its starting value and read dialog
 * and tip text through texts.
 */
package com.quatevia.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.quatevia.R;
import com.quatevia.TestBackend;
import com.quatevia.data.CommonUtil;
import com.quatevia.task.WithdrawListTask;
import com.quatevia.utils.DeviceInfo;
import com.quatevia.views.DefaultDialog;
import com.quatevia.views.Dialog_exchange;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.Arrays;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExchangeTest {

    /**
     * The phone that fund binds; server.codeFor(PHONE) returns the code the server last issued for
     * it.
     */
    private static final String PHONE = "13800138000";
    // account, confirm, name, get-code button, code, submit, tip
    private static final int[] ALIPAY = {R.id.WithdrawInput_Account, R.id.WithdrawInput_AccountConfirm, R.id.WithdrawInput_Name,
            R.id.WithdrawInput_SendCode, R.id.WithdrawInput_VerifyCode, R.id.WithdrawInput_Submit, R.id.WithdrawInput_Tip};
    /**
     * A 0 slot means the screen has no such field. submit skips zero only in slots 0 to 2, so
     * slots 3 to 6 must always hold real ids.
     */
    private static final int[] PHONE_TOPUP = {R.id.alipay_account, R.id.account_confirm, 0, R.id.send_code, R.id.code, R.id.alipay_exchange, R.id.tip_view};
    private static final int[] QQ = {R.id.qq_account, R.id.account_confirm, 0, R.id.send_code, R.id.code, R.id.alipay_exchange, R.id.tip_view};
    /**
     * The Weixin form has no account or name fields at withdrawal time; the account is the openid
     * bound earlier.
     */
    private static final int[] WEIXIN = {0, 0, 0, R.id.btn_getcode, R.id.et_inputcode, R.id.btn_exchange_begin, R.id.WithdrawInput_Tip};

    private BackendServer server;
    private Context context;
    private SharedPreferences prefs;
    private String imei;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
        // The same preferences file the screens read the phone, balance and openid from.
        prefs = context.getSharedPreferences("User", Context.MODE_PRIVATE);
        imei = DeviceInfo.getDeviceUuid(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void alipayAndQuickAlipayWithdrawalsDeductTheBalance() throws Exception {
        // 105 apprentices give enough balance for both the 20 and the 200 withdrawal below.
        double start = fund(105);
        Activity alipay = Robolectric.buildActivity(InputAlipayActivity.class).setup().get();
        Dialog review = submit(alipay, ALIPAY, "a@b.com", R.id.WithdrawInput_ButtonTwenty, true);
        // A normal Alipay withdrawal goes to review and answers with a DefaultDialog.
        assertTrue(review instanceof DefaultDialog);
        assertEquals("提现申请成功，审核通过后到帐\n", texts(review.findViewById(R.id.tv_title)));
        confirm(review, alipay);
        // The balance is a parsed double, so it is compared within 0.001.
        assertEquals(start - 20, balance(), 0.001);

        // quick withdrawals are paid at once (state "1"); its 200 button asks 200
        Activity quick = Robolectric.buildActivity(InputAlipayQuickActivity.class).setup().get();
        Dialog paid = submit(quick, ALIPAY, "a@b.com", R.id.WithdrawInput_ButtonTwoHundred, true);
        assertTrue(paid instanceof Dialog_exchange);
        confirm(paid, quick);
        assertEquals(start - 220, balance(), 0.001);
    }

    @Test
    public void phoneTopUpAndQqCoinsDeductTheBalance() throws Exception {
        double start = fund(20);
        Activity phone = Robolectric.buildActivity(InputPhoneActivity.class).setup().get();
        // Top-up and QQ take 20 each, so 20 apprentices fund both and the balance falls by 40.
        Dialog topUp = submit(phone, PHONE_TOPUP, "13900139000", R.id.btn_amount_20, true);
        assertEquals("话费充值申请成功！\n", texts(topUp.findViewById(R.id.tv_title)));
        confirm(topUp, phone);
        Activity qq = Robolectric.buildActivity(InputQQActivity.class).setup().get();
        Dialog coins = submit(qq, QQ, "10001", R.id.btn_qq_amount_20, true);
        assertEquals("Q币兑换申请成功，审核通过后到帐\n", texts(coins.findViewById(R.id.tv_title)));
        confirm(coins, qq);
        assertEquals(start - 40, balance(), 0.001);
    }

    @Test
    public void weixinBindsTheAccountThenWithdraws() throws Exception {
        double start = fund(10);
        Activity weixin = Robolectric.buildActivity(InputWeixinActivity.class).setup().get();
        // Before binding, only the binding section (ll_1) shows.
        assertEquals(View.VISIBLE, weixin.findViewById(R.id.ll_1).getVisibility());
        assertEquals(View.GONE, weixin.findViewById(R.id.ll_2).getVisibility());
        ((TextView) weixin.findViewById(R.id.et_weixin_account)).setText("wx_li");
        weixin.findViewById(R.id.tv_weixinlogin).performClick();
        TestBackend.await(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful bind stores the typed account as the openid and swaps to the withdrawal
        // section (ll_2).
        assertEquals("wx_li", prefs.getString("openid", ""));
        assertEquals(View.GONE, weixin.findViewById(R.id.ll_1).getVisibility());
        assertEquals(View.VISIBLE, weixin.findViewById(R.id.ll_2).getVisibility());

        // No account is typed, because the WEIXIN array has no account slots.
        Dialog review = submit(weixin, WEIXIN, null, R.id.btn_money_20, true);
        assertEquals("提现申请成功，审核通过后到帐\n", texts(review.findViewById(R.id.tv_title)));
        confirm(review, weixin);
        assertEquals(start - 20, balance(), 0.001);
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessageAndSubmitIsAllowedAgain() throws Exception {
        double start = fund(10);
        // With an openid already stored, the Weixin screen opens directly at its withdrawal
        // section.
        prefs.edit().putString("openid", "wx_li").commit();
        Object[][] screens = {{InputAlipayActivity.class, ALIPAY, R.id.WithdrawInput_ButtonTwenty, "a@b.com"},
                {InputAlipayQuickActivity.class, ALIPAY, R.id.WithdrawInput_ButtonTwenty, "a@b.com"},
                {InputPhoneActivity.class, PHONE_TOPUP, R.id.btn_amount_20, "13900139000"},
                {InputQQActivity.class, QQ, R.id.btn_qq_amount_20, "10001"}, {InputWeixinActivity.class, WEIXIN, R.id.btn_money_20, null}};
        for (Object[] screen : screens) {
            int[] ids = (int[]) screen[1];
            Activity activity = Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class)).setup().get();
            // A false rightCode appends "9" to the issued code. Then no new dialog appears, so
            // submit returns null and the server's refusal lands in the tip view.
            assertNull(submit(activity, ids, (String) screen[3], (Integer) screen[2], false));
            assertEquals(screen[0] + "", "验证码错误\n", texts(activity.findViewById(ids[6])));
            // The submit button must accept clicks again after the refusal.
            assertTrue(screen[0] + "", activity.findViewById(ids[5]).isClickable());
        }
        // No refused attempt changes the balance.
        assertEquals(start, balance(), 0.001);
    }

    @Test
    public void anEmptyAccountShowsTheScreensOwnTip() {
        // Each row holds the screen, the button pressed with an empty form (the bind button for
        // Weixin), the tip view and the string expected there.
        Object[][] screens = {{InputAlipayActivity.class, R.id.WithdrawInput_Submit, R.id.WithdrawInput_Tip, R.string.Input_Alipay_Null_Tip},
                {InputAlipayQuickActivity.class, R.id.WithdrawInput_Submit, R.id.WithdrawInput_Tip, R.string.Input_Alipay_Wrong},
                {InputPhoneActivity.class, R.id.alipay_exchange, R.id.tip_view, R.string.str_alipay_error},
                {InputQQActivity.class, R.id.alipay_exchange, R.id.tip_view, R.string.str_qq_code_rule},
                {InputWeixinActivity.class, R.id.tv_weixinlogin, R.id.WithdrawInput_Tip, R.string.str_weixin_null_tip}};
        for (Object[] screen : screens) {
            Activity activity = Robolectric.buildActivity(((Class<?>) screen[0]).asSubclass(Activity.class)).setup().get();
            activity.findViewById((Integer) screen[1]).performClick();
            // texts adds a newline after each TextView, so the expected tip carries one too.
            assertEquals(context.getString((Integer) screen[3]) + "\n", texts(activity.findViewById((Integer) screen[2])));
        }
    }

    @Test
    public void anEmptyOrOverlongCustomAmountIsRefusedWithATip() {
        // Every other field is valid, so only the custom amount can cause the refusal.
        prefs.edit().putString("phone", PHONE).commit();
        for (Class<? extends Activity> screen : Arrays.asList(InputAlipayActivity.class, InputAlipayQuickActivity.class)) {
            Activity activity = Robolectric.buildActivity(screen).setup().get();
            for (int i = 0; i < 3; i++) {
                ((TextView) activity.findViewById(ALIPAY[i])).setText(i < 2 ? "a@b.com" : "张三");
            }
            ((TextView) activity.findViewById(R.id.WithdrawInput_VerifyCode)).setText("1234");
            activity.findViewById(R.id.WithdrawInput_ButtonCustom).performClick();
            // Both an empty amount and an eleven-digit amount must give the same custom-amount
            // tip.
            for (String typed : new String[] {"", "99999999999"}) {
                ((TextView) activity.findViewById(R.id.WithdrawInput_CustomMoney)).setText(typed);
                activity.findViewById(R.id.WithdrawInput_Submit).performClick();
                assertEquals(screen + typed, context.getString(R.string.ButtonCustomAmount_tip) + "\n", texts(activity.findViewById(R.id.WithdrawInput_Tip)));
            }
        }
    }

    @Test
    public void recordsPagesListWhatWasExchanged() throws Exception {
        fund(30);
        // The types 3, 5 and 2 must land on records pages 0, 1 and 2, as the assertions below
        // check.
        for (String[] exchange : new String[][] {{"3", "10001"}, {"5", "wx_li"}, {"2", "a@b.com"}}) {
            String query = "exchange/getcode.do?imei=" + imei + "&alipay=" + exchange[1] + "&alipay_name="
                    + URLEncoder.encode("张三", "UTF-8") + "&alipay_amount=20&type=" + exchange[0] + "&code=";
            CommonUtil.fetch(context, query, null);
            // Replacing "getcode" with "alipay" turns the code request into the submit. The issued
            // code is appended after the trailing "code=".
            CommonUtil.fetch(context, query.replace("getcode", "alipay") + server.codeFor(PHONE), null);
        }
        ExchangeRecordsActivity records = Robolectric.buildActivity(ExchangeRecordsActivity.class).setup().get();
        assertEquals("QQ号：10001", row(records, 0, R.id.listview));
        assertEquals("微信账号:wx_li", row(records, 1, R.id.listview));
        assertEquals(View.GONE, ((Fragment) records.fragments.get(0)).getView().findViewById(R.id.emptylayout).getVisibility());
        // Pages 2 and 3 are only read after switching to the fourth tab and giving the looper a
        // second.
        records.findViewById(R.id.tab_fourth).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("支付宝账号：a@b.com(张三)", row(records, 2, R.id.more_quick_pay_list));
        // Nothing was exchanged with the type shown on page 3, so that page has an empty adapter
        // and shows its empty layout.
        assertNull(row(records, 3, R.id.listview));
        assertEquals(View.VISIBLE, ((Fragment) records.fragments.get(3)).getView().findViewById(R.id.emptylayout).getVisibility());
    }

    /** Registers this device, binds the phone, credits over 2.00 per apprentice, keeps phone and balance in prefs as the app does. */
    private double fund(int apprentices) throws Exception {
        // register returns the new user's id, which the apprentices below use as their invite
        // code.
        String id = TestBackend.register(context);
        // The bind request makes the server issue a code for PHONE, which the following call
        // confirms.
        CommonUtil.fetch(context, "phone/index.do?action=bind&imei=" + imei + "&phone=" + PHONE, null);
        CommonUtil.fetch(context, "phone/bind.do?imei=" + imei + "&phone=" + PHONE + "&code=" + server.codeFor(PHONE), null);
        for (int i = 0; i < apprentices; i++) {
            CommonUtil.fetch(context, "main/reg.do?imei=apprentice" + i + "&code=" + id, null);
        }
        // The balance is copied from the server's exchange/index.do account, so the screens start
        // from the same figure.
        prefs.edit().putString("phone", PHONE).putString("totalmoney", field("exchange/index.do", "account")).commit();
        return balance();
    }

    private double balance() throws Exception {
        return Double.parseDouble(field("exchange/index.do", "account"));
    }

    private String field(String path, String key) throws Exception {
        // Uses the same query form as the info lookups: the device's imei and then the "message"
        // object.
        return new JSONObject(CommonUtil.fetch(context, path + "?imei=" + imei, null)).getJSONObject("message").getString(key);
    }

    /** Fills the form, requests the code (its button counts down), enters it (or a wrong one) and submits; the dialog shown, if any. */
    private Dialog submit(Activity activity, int[] ids, String account, int amount, boolean rightCode) {
        for (int i = 0; i < 3; i++) {
            if (ids[i] != 0) {
                ((TextView) activity.findViewById(ids[i])).setText(i < 2 ? account : "张三");
            }
        }
        activity.findViewById(amount).performClick();
        activity.findViewById(ids[3]).performClick();
        // The code button stops taking clicks once the server has accepted the request and the
        // countdown has begun.
        TestBackend.await(() -> !activity.findViewById(ids[3]).isClickable());
        assertEquals("您即将收到一个电话验证，请注意接听", ShadowToast.getTextOfLatestToast());
        // One second of looper time ticks the countdown once, which gives the label asserted next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59秒\n", texts(activity.findViewById(ids[3])));
        ((TextView) activity.findViewById(ids[4])).setText(server.codeFor(PHONE) + (rightCode ? "" : "9"));
        // The dialog shown before submitting, so a reply without a new dialog is told apart from
        // one with.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(ids[5]).performClick();
        // The wait ends on a new dialog (success) or on text in the tip view (refusal). null is
        // returned for the refusal.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != before || ((TextView) activity.findViewById(ids[6])).length() > 0);
        return ShadowDialog.getLatestDialog() == before ? null : ShadowDialog.getLatestDialog();
    }

    private static void confirm(Dialog dialog, Activity activity) {
        dialog.findViewById(R.id.btn_ok).performClick();
        // OK must set result code 1002, finish the screen and dismiss the dialog.
        assertEquals(1002, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertFalse(dialog.isShowing());
    }

    /** The first row's account text of a records page once it has loaded, or null when the page is empty. */
    private static String row(ExchangeRecordsActivity records, int page, int list) {
        // Pages fill in asynchronously, so the wait lasts until the fragment has a view and its
        // list has an adapter.
        TestBackend.await(() -> ((Fragment) records.fragments.get(page)).getView() != null
                && ((ListView) ((Fragment) records.fragments.get(page)).getView().findViewById(list)).getAdapter() != null);
        ListView view = (ListView) ((Fragment) records.fragments.get(page)).getView().findViewById(list);
        // The first row is built through the adapter with no convertView. Of its joined texts,
        // only the first line is kept.
        return view.getAdapter().isEmpty() ? null : texts(view.getAdapter().getView(0, null, view)).split("\n")[0];
    }

    private static String texts(View view) {
        // Walks the tree depth first, adding each TextView's text and a newline. For example, a
        // layout holding a title and a button gives "title\nbutton\n".
        String texts = view instanceof TextView ? ((TextView) view).getText() + "\n" : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts += texts(((ViewGroup) view).getChildAt(i));
        }
        return texts;
    }

    @Test
    public void recordsRepliesWithoutMessageOrSuccessFail() throws Exception {
        String params = "imei=1&action=exchange&type=1";
        // Both a refusal without a message and a reply missing "success" must end in the failure
        // callback.
        assertEquals("failure", TestBackend.outcome("{\"success\":\"0\"}", (ok, no) -> new WithdrawListTask(context, params, ok, no)));
        assertEquals("failure", TestBackend.outcome("{}", (ok, no) -> new WithdrawListTask(context, params, ok, no)));
    }
}
