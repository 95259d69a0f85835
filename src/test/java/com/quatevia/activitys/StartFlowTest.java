/*
 * Walks the first-run flow under Robolectric against a local backend. It covers StartActivity's
 * version check, registration with an invite code, phone binding with a verification code, and the
 * guide pager leading to MainActivity. The next helper polls until an activity start is recorded,
 * since each step moves on only after an asynchronous reply. The binding tests share two helpers.
 * requestCode enters PHONE, asks for a code, waits until the server holds one for that number and
 * the send button is no longer clickable, then returns the code. submit enters a code and taps
 * bind.
 */
package com.quatevia.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.quatevia.R;
import com.quatevia.TestBackend;
import com.quatevia.data.CommonUtil;
import com.quatevia.task.RegisterTask;
import com.quatevia.utils.DeviceInfo;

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
public class StartFlowTest {

    private static final String PHONE = "13800138000";
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Intent next(Activity activity) {
        Intent[] next = new Intent[1];
        // The intent is captured inside the lambda because getNextStartedActivity removes it, so a
        // second call would not return it. The one-element array gives the lambda a slot it can
        // write to.
        TestBackend.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void launchGoesOnWithoutUpdateAndOffersANewerVersion() throws Exception {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(RegistActivity.class.getName(), next(start).getComponent().getClassName());

        // After release the server offers version 9.0. With the second argument false, the
        // dialog's negative button dismisses it and the launch still goes on to RegistActivity.
        server.release("9.0", false);
        StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
        // updateDialog is set once the version reply has arrived and the dialog has been built, so
        // it is the signal to read the latest dialog.
        TestBackend.await(() -> again.updateDialog != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(RegistActivity.class.getName(), next(again).getComponent().getClassName());
    }

    @Test
    public void registrationShowsTheServersRefusalThenReachesBinding() {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((EditText) regist.findViewById(R.id.et_code)).setText("99999");
        // The server refuses code 99999, and its refusal text must reach the toast. Skipping the
        // code afterwards starts BDPhoneStartActivity and finishes RegistActivity.
        regist.findViewById(R.id.button_input).performClick();
        TestBackend.await(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));

        regist.findViewById(R.id.button_uninput).performClick();
        assertEquals(BDPhoneStartActivity.class.getName(), next(regist).getComponent().getClassName());
        assertTrue(regist.isFinishing());
    }

    /** Asks for the verification call and returns the code it brings. */
    private String requestCode(BDPhoneActivity screen) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(PHONE);
        screen.findViewById(R.id.btn_getCheckCode).performClick();
        // Both conditions are needed: the server must hold a code for PHONE, and the send button
        // must have been made unclickable, before the code is read.
        TestBackend.await(() -> server.codeFor(PHONE) != null && !screen.sendCodeButton.isClickable());
        return server.codeFor(PHONE);
    }

    private static void submit(BDPhoneActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.et_checkcode)).setText(code);
        screen.findViewById(R.id.btn_Binding).performClick();
    }

    @Test
    public void bindingRefusesAWrongCodeAndBindsWithTheRightOne() throws Exception {
        TestBackend.register(context);
        BDPhoneStartActivity screen = Robolectric.buildActivity(BDPhoneStartActivity.class).setup().get();
        String code = requestCode(screen);
        // This sends a code that always differs from the real one: 1111 when the real code is
        // 0000, and 0000 otherwise.
        submit(screen, code.equals("0000") ? "1111" : "0000");
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        submit(screen, code);
        // A correct code shows a dialog whose tv_title reads 绑定成功. Its OK button starts
        // GuideActivity and clears isFirstIn, and the server's user info then holds PHONE.
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("绑定成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(GuideActivity.class.getName(), next(screen).getComponent().getClassName());
        assertFalse(context.getSharedPreferences("first_pref", 0).getBoolean("isFirstIn", true));
        String info = CommonUtil.post(context, "main/info.do?imei=" + DeviceInfo.getDeviceUuid(context), null);
        assertEquals(PHONE, new JSONObject(info).getJSONObject("message").getString("phone"));
    }

    @Test
    public void bindingLaterFromAnInputScreenReturnsToIt() throws Exception {
        TestBackend.register(context);
        // With the extra intent set to "input", OK after binding finishes this screen without
        // starting another one and saves the phone number under User preferences.
        Intent intent = new Intent(context, BDPhoneActivity.class).putExtra("intent", "input");
        BDPhoneActivity screen = Robolectric.buildActivity(BDPhoneActivity.class, intent).setup().get();
        submit(screen, requestCode(screen));
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertEquals(PHONE, context.getSharedPreferences("User", 0).getString("phone", ""));
    }

    @Test
    public void guidesLastPageOpensTheMainScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View enter = guide.findViewById(R.id.iv_enter);
        // The enter button is not visible on the first page. Jumping to page index 3 without
        // animation must make it visible.
        assertNotEquals(View.VISIBLE, enter.getVisibility());
        ((ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(3, false);
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(MainActivity.class.getName(), next(guide).getComponent().getClassName());
    }

    @Test
    public void registrationRepliesWithoutMessageStillEnd() throws Exception {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // Replies carrying only a success flag still fire a callback: "1" ends in success and "0"
        // in failure, even though neither has a message.
        assertEquals("success", TestBackend.outcome("{\"success\":\"1\"}", (ok, no) -> new RegisterTask(regist, "imei=1", ok, no)));
        assertEquals("failure", TestBackend.outcome("{\"success\":\"0\"}", (ok, no) -> new RegisterTask(regist, "imei=1", ok, no)));
    }
}
