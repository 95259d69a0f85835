/*
 * Drives MainActivity and its tabs under Robolectric against a local backend. setUp registers this
 * device, so each test starts with a known user id. The tests cover the home tab's user info and
 * banners, tab switching and icons, sign-in amounts saved to preferences, the first-run guide,
 * double back to home, the invite link with its QR code and WeChat sharing, the exchange rules
 * around a balance of 20, and which screen each row starts. The helpers read a view's text, the
 * resource its background came from, and the next started activity, and find the showing dialog
 * that holds a given view.
 */
package com.quatevia.activitys;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import backend.BackendServer;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.quatevia.R;
import com.quatevia.TestBackend;
import com.quatevia.data.CommonUtil;
import com.quatevia.task.ApprenticeIndexTask;
import com.quatevia.task.BannerDownloadTask;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private BackendServer server;
    private Context context;
    private String id;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
        id = TestBackend.register(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(Activity activity, int view) {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    private static int icon(Activity activity, int view) {
        // getCreatedFromResId returns the drawable resource the background was inflated from, so
        // icon checks can compare it with R.drawable ids.
        return shadowOf(activity.findViewById(view).getBackground()).getCreatedFromResId();
    }

    private static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so each call sees only starts made
        // since the last call. It returns null when no activity has been started since then.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    /** The showing dialog that holds the view: the latest dialog may be the loading one. */
    private static Dialog dialogWith(int view) {
        // Every dialog shown so far is searched, not just the latest one, because a loading dialog
        // may be on top. Dialogs that are no longer showing are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(view) != null) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shows " + view);
    }

    @Test
    public void tabsSwitchAndShowTheStandInsUserBalanceAndBanners() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Once user info loads, the nickname reads 用户 followed by the registered id, and the level
        // reads LV1.
        TestBackend.await(() -> text(main, R.id.incoming_nickname).equals("用户" + id));
        assertEquals("LV1", text(main, R.id.incoming_vip));
        ViewGroup dots = (ViewGroup) main.findViewById(R.id.Page_Dots);
        TestBackend.await(() -> {
            // the banners are polled every 3 s
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The wait ends only when the first dot turns visible, and each poll advances the
            // clock by a second so the banner timer can fire in between.
            return dots.getChildAt(0).getVisibility() == View.VISIBLE;
        });
        // the seed's two banners, each with its dot
        assertEquals(View.VISIBLE, dots.getChildAt(1).getVisibility());
        // Two banners make the first two dots visible, while the third stays GONE.
        assertEquals(View.GONE, dots.getChildAt(2).getVisibility());
        assertEquals("1.00", text(main, R.id.incoming_amount));
        ((ViewGroup) main.findViewById(R.id.incoming_pager)).getChildAt(0).performClick();
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailWebView.class.getName(), banner.getComponent().getClassName());
        assertTrue(banner.getStringExtra("screen_detailurl").startsWith(server.url() + "/ad.html?adid=10"));

        ViewPager pager = (ViewPager) main.findViewById(R.id.contentPager);
        // Tapping the third tab selects pager item 2 and loads the balance. That tab's icon
        // becomes R.drawable.third while the other three keep their link drawables. After
        // switching to the second tab, the third tab shows exchange_link.
        main.findViewById(R.id.third).performClick();
        assertEquals(2, pager.getCurrentItem());
        TestBackend.await(() -> text(main, R.id.balance).equals("1.00"));
        assertEquals(R.drawable.third, icon(main, R.id.third));
        assertEquals(R.drawable.incoming_link, icon(main, R.id.first));
        assertEquals(R.drawable.apprentice_link, icon(main, R.id.second));
        assertEquals(R.drawable.more_link, icon(main, R.id.fourth));
        main.findViewById(R.id.second).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.drawable.exchange_link, icon(main, R.id.third));
    }

    @Test
    public void savedSignInAmountsAreTheServers() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // The amounts are written to the User preferences once the reply arrives. The wait is on
        // sign_m being present, and all three values are compared as the strings the server sent.
        TestBackend.await(() -> context.getSharedPreferences("User", 0).contains("sign_m"));
        assertEquals("0.02", context.getSharedPreferences("User", 0).getString("sign_m", ""));
        assertEquals("0.1", context.getSharedPreferences("User", 0).getString("wsign_m", ""));
        assertEquals("2", context.getSharedPreferences("User", 0).getString("friend_m", ""));
    }

    @Test
    public void firstRunGuideHidesAfterFourTapsAndStaysHidden() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three taps leave the guide visible and the fourth hides it. A second MainActivity then
        // starts with the guide already GONE, so the hidden state outlives the first activity.
        for (int i = 0; i < 3; i++) {
            main.findViewById(R.id.img_gudie).performClick();
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_guide_view).getVisibility());
        main.findViewById(R.id.img_gudie).performClick();
        assertEquals(View.GONE, main.findViewById(R.id.main_guide_view).getVisibility());

        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.main_guide_view).getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsGoesHome() {
        // A launcher activity with a MAIN/HOME/DEFAULT intent filter is registered, so that going
        // home resolves to a class name the test can read.
        ComponentName home = new ComponentName("com.example.launcher", "com.example.launcher.Home");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(home);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_HOME);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(home, filter);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first back press shows the exit prompt toast. After 2.1 s the next press counts as a
        // first press again and starts nothing. A press right after that is the second within two
        // seconds: it starts the home activity and does not finish MainActivity.
        main.dispatchKeyEvent(back);
        assertEquals(main.getString(R.string.do_exit_action), ShadowToast.getTextOfLatestToast());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.dispatchKeyEvent(back);
        assertNull(started(main));
        main.dispatchKeyEvent(back);
        assertEquals("com.example.launcher.Home", started(main));
        assertFalse(main.isFinishing());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    /** The text of the QR code the view shows, or null while it shows none. */
    private static String qrText(ImageView view) {
        // Returns null until the image is a BitmapDrawable, so the caller can poll this before any
        // QR image has been set.
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The pixels are copied row by row into an ARGB array for ZXing's RGBLuminanceSource. Any
        // decode exception, such as no code being found, yields null so that await keeps polling.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        } catch (Exception notQr) {
            return null;
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void apprenticeTabShowsTheInviteLinkAndSharesItToWeChat() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.second).performClick();
        // The expected link is the server URL plus /invite.html, with this user's id as the code.
        // Both the share_url text and the decoded QR image must equal it, and the copy button must
        // put it on the clipboard.
        String link = server.url() + "/invite.html?code=" + id;
        TestBackend.await(() -> text(main, R.id.share_url).equals(link));
        TestBackend.await(() -> link.equals(qrText((ImageView) main.findViewById(R.id.apprentice_chixu_qr))));
        assertEquals("ID:" + id, text(main, R.id.apprentice_masterid));
        main.findViewById(R.id.apprentice_main_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // WXAPIFactory.sentRequests is static, so it is cleared here; the indexes 0 and 1 used
        // below then count only this test's shares.
        WXAPIFactory.sentRequests.clear();

        main.findViewById(R.id.share_layout).performClick();
        Dialog share = dialogWith(R.id.dialog_share_list_weixin);
        share.findViewById(R.id.dialog_share_list_weixin).performClick();
        // Without the com.tencent.mm package installed, tapping the chat target shows the install
        // prompt, leaves the dialog open and records no request.
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isShowing());
        assertTrue(WXAPIFactory.sentRequests.isEmpty());

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Once the package is installed, the same tap records one request that carries the link in
        // the session scene, and the dialog closes.
        shadowOf(context.getPackageManager()).installPackage(weChat);
        share.findViewById(R.id.dialog_share_list_weixin).performClick();
        SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(0);
        assertEquals(link, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertFalse(share.isShowing());

        // the lock screen's share ad opens the dialog on arrival; offline, the saved link is shared
        server.stop();
        // The extras tab 1 and tab_index "ad" make the new MainActivity open the share dialog.
        // With the server down, the link it shares must equal the one read while online, and this
        // request is the second one recorded, in the timeline scene.
        Intent fromLock = new Intent(context, MainActivity.class).putExtra("tab", 1).putExtra("tab_index", "ad");
        Robolectric.buildActivity(MainActivity.class, fromLock).setup();
        dialogWith(R.id.dialog_share_list_friend).findViewById(R.id.dialog_share_list_friend).performClick();
        req = (SendMessageToWX.Req) WXAPIFactory.sentRequests.get(1);
        assertEquals(link, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
    }

    @Test
    public void exchangeBelowTwentyOpensTheTipWhoseButtonLeadsToApprentices() {
        // The user's balance is 1.00, below 20, so tapping WeChat exchange starts no screen and
        // instead shows a tip dialog. The dialog's confirm button starts MainActivity with tab
        // extra 1.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.third).performClick();
        TestBackend.await(() -> text(main, R.id.balance).equals("1.00"));

        main.findViewById(R.id.weixin_layout).performClick();
        assertNull(started(main));
        dialogWith(R.id.dialog_exchange_record_confirm).findViewById(R.id.dialog_exchange_record_confirm).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("tab", 0));
    }

    @Test
    public void exchangeRefusedWithoutAStateMessageSaysTheNetworkIsBusy() throws Exception {
        // the stand-in's exchange flags: refused (state 0), with no statemessage
        JSONObject flags = ((JSONObject) getField(server, "seed")).getJSONObject("exchange");
        // getField reads the server's private seed JSON. The change is made before MainActivity is
        // built, so the exchange reply it gets carries state 0 and no statemessage.
        flags.put("state", "0").remove("statemessage");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.third).performClick();
        TestBackend.await(() -> text(main, R.id.balance).equals("1.00"));

        main.findViewById(R.id.weixin_layout).performClick();
        // With no statemessage to show, the toast falls back to the network-busy text, and no
        // screen is started.
        assertEquals("网络繁忙请求数据缓慢", ShadowToast.getTextOfLatestToast());
        assertNull(started(main));
    }

    @Test
    public void exchangeFromTwentyOpensTheMethodScreensAndRecords() {
        // Ten apprentices registered with this user's id as their code raise the balance to 22.00.
        // That is at least 20, so each exchange method opens its input screen and the records row
        // opens the records screen.
        for (int i = 0; i < 10; i++) {
            CommonUtil.fetch(context, "main/reg.do?imei=apprentice" + i + "&code=" + id, null);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.third).performClick();
        TestBackend.await(() -> text(main, R.id.balance).equals("22.00"));

        main.findViewById(R.id.weixin_layout).performClick();
        assertEquals(InputWeixinActivity.class.getName(), started(main));
        main.findViewById(R.id.qq_layout).performClick();
        assertEquals(InputQQActivity.class.getName(), started(main));
        main.findViewById(R.id.exchange_records).performClick();
        assertEquals(ExchangeRecordsActivity.class.getName(), started(main));
    }

    @Test
    public void rowsOfIncomeAndMoreStartTheirScreens() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each pair is a view id and the activity its click must start. null means no start: the
        // fourth tab only switches the pager.
        Object[][] rows = {
            {R.id.incoming_jfq, JFQActivity.class},
            {R.id.incoming_group, LotteryActivity.class},
            {R.id.incoming_member, DayworkActivity.class},
            {R.id.incoming_list, IncomingListActivity.class},
            {R.id.incoming_inactive, InactiveIncomingActivity.class},
            {R.id.incoming_notice, NoticeActivity.class},
            {R.id.incoming_avatar, MyUserActivity.class},
            {R.id.incvip_layout, VipActivity.class},
            {R.id.fourth, null},
            {R.id.rl_lockscreen_option, LockScreenOptionActivity.class},
            {R.id.rl_my_account, MyUserActivity.class},
            {R.id.rl_my_information, MyMessageActivity.class},
            {R.id.rl_ranking, RankingsActivity.class},
            {R.id.rl_default_question, DefaultQuestionActivity.class},
            {R.id.rl_feed_back, FeedBackActivity1.class},
            {R.id.rl_business_cooperation, BusinessCooperationActivity.class},
            {R.id.rl_lockscreen_about, AboutLockScreen.class},
        };
        for (Object[] row : rows) {
            main.findViewById((Integer) row[0]).performClick();
            // Because started consumes each intent, every row is checked only against the start
            // its own click caused.
            assertEquals(row[1] == null ? null : ((Class<?>) row[1]).getName(), started(main));
        }
    }

    @Test
    public void apprenticeStatsWithoutPayloadFailAndAFailedBannerImageIsNotDone() throws Exception {
        // TestBackend.outcome runs the task on the given reply and reports which callback fired. A
        // success flag with no payload, and an empty object, must both end in failure.
        assertEquals("failure", TestBackend.outcome("{\"success\":\"1\"}", (ok, no) -> new ApprenticeIndexTask(context, "imei=1", ok, no)));
        assertEquals("failure", TestBackend.outcome("{}", (ok, no) -> new ApprenticeIndexTask(context, "imei=1", ok, no)));

        boolean[] done = {false};
        // The server does not serve this image path, so the task finishes without running its
        // completion callback and done stays false.
        BannerDownloadTask download = new BannerDownloadTask(context, server.url() + "/files/none.png", "none.png", 1, 1, () -> done[0] = true);
        download.execute();
        TestBackend.await(() -> download.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(done[0]);
    }
}
