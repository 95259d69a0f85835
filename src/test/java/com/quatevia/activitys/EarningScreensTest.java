/*
 * Drives the income-tab screens under Robolectric against a local backend server: the sign-in
 * week, the daily tasks, the VIP levels, the lottery wheel and the tutorial page. The server
 * starts and this device registers before each test, and the server stops after it. Each test
 * builds an activity and uses TestBackend.await until the list or text shows the server's reply.
 * It then acts through clicks and checks both the screen and the account read back through info.
 * Balance changes go through grown as decimal differences, so amounts compare as plain strings.
 */
package com.quatevia.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import backend.BackendServer;

import com.quatevia.R;
import com.quatevia.TestBackend;
import com.quatevia.data.CommonUtil;
import com.quatevia.task.LuckTask;
import com.quatevia.utils.DeviceInfo;
import com.quatevia.views.MyLuckyPan;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The earning screens of the income tab against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class EarningScreensTest {

    /**
     * Both the task-row test and the tutorial test expect the tutorial row to open this page.
     */
    private static final String TUTORIAL = "http://www.lockscreen-rewards.example/banner/banner_3.html";
    private BackendServer server;
    private Context context;
    /**
     * The device id from DeviceInfo; every query carries it so requests reach the account
     * registered in setUp.
     */
    private String imei;

    @Before
    public void setUp() throws Exception {
        // The server must be running before register, because register talks to it.
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
        imei = DeviceInfo.getDeviceUuid(context);
        TestBackend.register(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A field of this user's account on the stand-in. */
    private String info(String key) {
        try {
            // Reads one key of the "message" object that main/info.do returns for this device. Any
            // checked exception is rethrown unchecked, so callers need not declare it.
            return new JSONObject(CommonUtil.fetch(context, "main/info.do?imei=" + imei, null)).getJSONObject("message").getString(key);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static String grown(String before, String after) {
        // The result is after minus before, with trailing zeros stripped and in plain notation.
        // For example, "1.00" to "1.02" gives "0.02", and an unchanged balance gives "0".
        return new BigDecimal(after).subtract(new BigDecimal(before)).stripTrailingZeros().toPlainString();
    }

    /** Today's cell of the sign-in week, once the week has loaded and laid out. */
    private static View today(SignActivity activity) {
        // The week is seven cells, and their views exist only once the reply has arrived and the
        // list has laid out.
        TestBackend.await(() -> activity.signList.getChildCount() == 7);
        // Maps Calendar's DAY_OF_WEEK to a Monday-first index: Monday (2) gives (2+5)%7 = 0,
        // Saturday (7) gives 5 and Sunday (1) gives 6.
        View cell = activity.signList.getChildAt((Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7);
        // Today's cell must still carry the not-yet-signed label, so a test can only start before
        // any sign-in today.
        assertEquals("未签", ((TextView) cell.findViewById(R.id.signIn)).getText().toString());
        return cell;
    }

    /** The rows of the daily tasks screen once loaded. */
    private static ListView tasks(DayworkActivity activity) {
        // Six rows is the number of daily tasks the server returns; waiting for them means the
        // adapter has bound every row.
        TestBackend.await(() -> activity.listView.getChildCount() == 6);
        return activity.listView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingTodaySignsInAndAddsTheAmount() {
        SignActivity activity = Robolectric.buildActivity(SignActivity.class).setup().get();
        View cell = today(activity);
        // The day's amount that a newly registered account sees on today's cell.
        assertEquals("0.02元", text(cell, R.id.money_of_month));
        for (int i = 0; i < 7; i++) {
            View other = activity.signList.getChildAt(i);
            // Only today's cell takes a click, and only the last cell (index 6) shows the weekly
            // bonus text.
            assertEquals(other == cell, other.findViewById(R.id.container).hasOnClickListeners());
            assertEquals(i == 6, other.findViewById(R.id.tv_total).getVisibility() == View.VISIBLE);
        }
        assertEquals("一周连续签到额外+0.1元", text(activity.signList.getChildAt(6), R.id.tv_total));

        cell.findViewById(R.id.container).performClick();
        // The label changes only after the server's reply has been handled.
        TestBackend.await(() -> text(cell, R.id.signIn).equals("已签"));

        // Registration leaves the account at 1.00, so the balance must grow by exactly the day's
        // amount.
        assertEquals("0.02", grown("1.00", info("account")));
        // The listener is removed once the day is signed, so the cell cannot be tapped again.
        assertFalse(cell.findViewById(R.id.container).hasOnClickListeners());

        // a later layout binds the cells again from the week's items
        int index = activity.signList.indexOfChild(cell);
        // notifyDataSetChanged plus a second of looper time makes the list rebind. The state must
        // therefore come from the adapter's items, not from the old view.
        activity.signAdapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View rebound = activity.signList.getChildAt(index);
        assertEquals("已签", text(rebound, R.id.signIn));
        assertFalse(rebound.findViewById(R.id.container).hasOnClickListeners());
    }

    @Test
    public void secondSignInTheSameDayShowsTheServersRefusal() {
        View cell = today(Robolectric.buildActivity(SignActivity.class).setup().get());
        // Both clicks are sent before any reply. The second request reaches the server after the
        // first has signed the day in.
        cell.findViewById(R.id.container).performClick();
        cell.findViewById(R.id.container).performClick();
        TestBackend.await(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("已签", text(cell, R.id.signIn));
        // Only one credit lands despite the two requests: 1.00 plus 0.02.
        assertEquals("1.02", info("account"));
    }

    @Test
    public void eachTaskButtonOpensTheScreenOfItsType() {
        DayworkActivity activity = Robolectric.buildActivity(DayworkActivity.class).setup().get();
        ListView list = tasks(activity);
        ArrayList<String> opened = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            assertEquals("去完成", text(row, R.id.task_item_status));
            // Each row starts unfinished. Its button either starts a screen or, for the
            // swipe-download task, only shows a toast.
            row.findViewById(R.id.task_item_status).performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only the screen its
            // own row started, or null.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            opened.add(text(row, R.id.task_item_tag) + " " + (intent == null ? ShadowToast.getTextOfLatestToast()
                    : intent.getComponent().getShortClassName() + " " + intent.getIntExtra("tab", 0) + " " + intent.getStringExtra("newread")));
        }
        assertEquals(Arrays.asList("每日签到 .activitys.SignActivity 0 null", "收徒 .activitys.MainActivity 1 null",
                "左划下载应用 请到手机解锁界面左划下载", "积分墙任务 .activitys.JFQActivity 0 null",
                "绑定手机 .activitys.BDPhoneActivity 0 null", "阅读锁屏教程 .activitys.SuopingWebView 0 " + TUTORIAL), opened);
    }

    @Test
    public void vipListMarksTheUsersLevelWithTheServersCounts() {
        // an apprentice and today's sign-in make this user level 2
        CommonUtil.fetch(context, "main/reg.do?imei=apprentice&code=" + info("id"), null);
        // Registering another device with this user's id as code adds an apprentice, and signing
        // in adds a finished task. The grade read back is copied into the "User" preferences
        // before the screen is built.
        CommonUtil.fetch(context, "play/signin.do?imei=" + imei, null);
        context.getSharedPreferences("User", 0).edit().putString("grade", info("grade")).commit();

        VipActivity activity = Robolectric.buildActivity(VipActivity.class).setup().get();
        TestBackend.await(() -> activity.listView.getChildCount() == 4);

        ArrayList<String> rows = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            View row = activity.listView.getChildAt(i);
            // getCreatedFromResId tells which drawable the icon was set from; only levels already
            // reached use grade_achieve.
            int icon = shadowOf(((ImageView) row.findViewById(R.id.grade_item_icon)).getDrawable()).getCreatedFromResId();
            rows.add(text(row, R.id.grade_item_grade) + " " + (icon == R.drawable.grade_achieve) + " " + text(row, R.id.grade_item_upgrade));
        }
        assertEquals(Arrays.asList("LV1 true 升级要求：注册即可", "LV2 true 现在的我：完成任务2个+累计收徒1名",
                "LV3 false 升级要求：完成任务4个+累计收徒5名", "LV4 false 升级要求：完成任务6个+累计收徒20名"), rows);
    }

    @Test
    public void drawsLandOnTheServersPrizeUntilNoneAreLeft() {
        LotteryActivity activity = Robolectric.buildActivity(LotteryActivity.class).setup().get();
        // The counter shows three draws once the server has answered.
        TestBackend.await(() -> activity.prizeText.getText().toString().equals("3"));
        MyLuckyPan pan = (MyLuckyPan) activity.findViewById(R.id.mLuckyPan);
        // Each draw lowers the counter by one, so the loop runs for 2, 1 and 0 draws left.
        for (int left = 2; left >= 0; left--) {
            String before = info("account");
            activity.startButton.performClick();
            String count = String.valueOf(left);
            TestBackend.await(() -> activity.prizeText.getText().toString().equals(count));
            // The wheel has been told where to stop, and a back press during the draw does not
            // close the screen.
            assertTrue(pan.isShouldEnd());
            activity.onBackPressed();
            assertFalse(activity.isFinishing());
            // the wheel's frames never draw here (no canvas), so post its stop as its last frame does
            ((Handler) getField(pan, "handler")).post(() -> ((MyLuckyPan.PanStopedListener) getField(pan, "runnable")).onPanStoped());
            // Tearing the surface down and idling the main looper lets the posted stop run, so the
            // result dialog appears.
            pan.surfaceDestroyed(null);
            shadowOf(Looper.getMainLooper()).idle();

            View ok = ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok);
            // The dialog's message is the first child of the layout that holds its OK button.
            String shown = ((TextView) ((ViewGroup) ok.getParent()).getChildAt(0)).getText().toString();
            String prize = grown(before, info("account"));
            // A zero gain must show the no-prize string; any other gain must show that amount with
            // the currency suffix.
            assertEquals(prize.equals("0") ? context.getString(R.string.lottery_nothing) : prize + "元", shown);
            ok.performClick();
        }
        // A fourth press with no draws left brings up the dialog with the work button instead of
        // spinning.
        activity.startButton.performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_work) != null);
        View work = ShadowDialog.getLatestDialog().findViewById(R.id.btn_work);
        assertEquals("抽奖次数已用完，完成任务或收徒可获得抽奖机会", ((TextView) ((ViewGroup) work.getParent()).getChildAt(0)).getText().toString());
        assertEquals("0", activity.prizeText.getText().toString());
        activity.finish();
    }

    @Test
    public void theWinnersTickerStopsWhenTheScreenIsDestroyedWithoutFinishing() throws Exception {
        ActivityController<LotteryActivity> controller = Robolectric.buildActivity(LotteryActivity.class).setup();
        // The screen is destroyed without finish being called, which is the case the ticker must
        // also handle.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        float position = controller.get().creditsView.getScrollPosition();
        // Real time passes and the looper idles again, so any further ticker step would be due; an
        // unchanged scroll position shows the ticker stopped.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(position, controller.get().creditsView.getScrollPosition(), 0f);
    }

    @Test
    public void tutorialTaskOpensThePageWhichReportsReadAndRetriesOnError() {
        ActivityController<DayworkActivity> tasks = Robolectric.buildActivity(DayworkActivity.class).setup();
        View row = tasks(tasks.get()).getChildAt(5);
        row.findViewById(R.id.task_item_status).performClick();
        // The tasks screen is paused as if covered. The page is built by hand from the intent the
        // tasks screen tried to start.
        tasks.pause();
        SuopingWebView page = Robolectric.buildActivity(SuopingWebView.class, shadowOf(tasks.get()).getNextStartedActivity()).setup().get();
        WebView web = (WebView) page.findViewById(R.id.detailwebview);
        assertEquals(TUTORIAL, shadowOf(web).getLastLoadedUrl());
        // Opening the page reports the read to the server, which counts it and credits 0.05: 1.00
        // becomes 1.05.
        TestBackend.await(() -> info("read_num").equals("1"));
        assertEquals("1.05", info("account"));

        // A load error (-2) must show a toast and hide the progress dialog. The close button then
        // shows progress and loads the same page again.
        shadowOf(web).getWebViewClient().onReceivedError(web, -2, "offline", TUTORIAL);
        assertEquals("页面加载失败", ShadowToast.getTextOfLatestToast());
        assertFalse(page.progress.isShowing());
        page.findViewById(R.id.detail_webview_close).performClick();
        assertTrue(page.progress.isShowing());
        assertEquals(TUTORIAL, shadowOf(web).getLastLoadedUrl());

        page.finish();
        // Resuming the tasks screen reloads its list, and only then does row 5 show the done
        // label.
        tasks.resume();
        TestBackend.await(() -> tasks.get().listView.getChildCount() == 6
                && text(tasks.get().listView.getChildAt(5), R.id.task_item_status).equals("已完成"));
        assertEquals("阅读锁屏教程", text(tasks.get().listView.getChildAt(5), R.id.task_item_tag));
        // the tutorial's task income is no offer-wall credit
        assertEquals("去完成", text(tasks.get().listView.getChildAt(3), R.id.task_item_status));
    }

    @Test
    public void withoutTheServerTheScreensSayThereIsNoNetwork() {
        // The server stops before any screen is built, so every request fails.
        server.stop();
        for (Class<? extends BaseActivity> screen : Arrays.asList(SignActivity.class, DayworkActivity.class, VipActivity.class)) {
            // The toast count is taken before building, so the wait ends only on a toast raised by
            // this screen.
            int shown = ShadowToast.shownToastCount();
            Robolectric.buildActivity(screen).setup();
            TestBackend.await(() -> ShadowToast.shownToastCount() > shown);
            assertEquals(screen.getSimpleName(), "当前无网络连接", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aRefusedDrawWithoutMessageFails() throws Exception {
        // outcome feeds the JSON reply to the task and reports which callback ran. A refusal ("0")
        // with no message must end in the failure callback.
        assertEquals("failure", TestBackend.outcome("{\"success\":\"0\"}", (ok, no) -> new LuckTask(context, "imei=1", ok, no)));
    }
}
