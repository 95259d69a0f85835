/*
 * Runs the lock screen end to end under Robolectric against an HTTP backend that setUp starts and
 * tearDown stops. Tests start the real service, activities and tasks. They then poll with
 * TestBackend.await until background work shows up in the cache directory, a notification, a
 * toast, the ad state store, or the account balance read back from main/info.do. The helpers build
 * a lock screen only once four files are cached, replay a slider drag as touch events, and read
 * text views. The server keeps its state for the whole test, so later steps build on earlier ones:
 * a balance asserted after a slide includes the credits of every slide before it.
 */
package com.quatevia.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import backend.BackendServer;

import com.quatevia.R;
import com.quatevia.TestBackend;
import com.quatevia.activitys.DetailWebView;
import com.quatevia.activitys.JFQActivity;
import com.quatevia.activitys.LockScreenActivity;
import com.quatevia.activitys.LockScreenOptionActivity;
import com.quatevia.activitys.MainActivity;
import com.quatevia.data.CommonUtil;
import com.quatevia.lock.loader.ListLoader;
import com.quatevia.lock.screen_pager.view.VerticalViewPager;
import com.quatevia.task.ScreenAdDownloadTask;
import com.quatevia.task.LockscreenClickTask;
import com.quatevia.task.RightsTask;
import com.quatevia.utils.DeviceInfo;
import com.quatevia.utils.adstate.AdStateStore;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The qualifier gives every layout the same 360 by 720 dp screen, so the slider's measured width,
 * which slide() derives its touch points from, is the same on each run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h720dp")
public class LockScreenTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        TestBackend.register(app);
    }

    @After
    public void tearDown() {
        // This runs after every test, including the one that has already stopped the server itself
        // to simulate a lost connection.
        server.stop();
    }

    @Test
    public void screenOnWithTheLockOnLoadsTheAdsAndStartsTheLockScreen() {
        Robolectric.buildService(LockScreenService.class).create();
        // the code locks on SCREEN_ON; SCREEN_OFF does nothing
        screen(Intent.ACTION_SCREEN_OFF);
        // getNextStartedActivity also removes the entry it returns, so the next call sees only
        // what the SCREEN_ON broadcast started.
        assertNull(shadowOf(app).getNextStartedActivity());
        screen(Intent.ACTION_SCREEN_ON);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LockScreenActivity.class.getName(), started.getComponent().getClassName());
        // Screen-on also loads the ads; the test waits until the cache directory holds four files.
        TestBackend.await(() -> cachedImages() == 4);
    }

    @Test
    public void pagerShowsTheStandInsAdsAndTheGuideGoesAfterTwoTaps() {
        LockScreenActivity activity = lockScreen();
        VerticalViewPager pager = activity.findViewById(R.id.vpager);
        assertEquals(0, pager.getCurrentIndex());
        assertEquals("+0.50元", label(activity, 62));
        assertEquals("+0.01元", label(activity, 72));
        pager.setCurrentItem(1);
        assertEquals(1, pager.getCurrentIndex());
        assertEquals("+0.10元", label(activity, 62));
        pager.setCurrentItem(2); // adright "0": no reward on a right slide
        assertEquals("解锁", label(activity, 72));
        // Index 9 is past the last page, and the pager settles on 3, the last of four pages,
        // rather than failing.
        pager.setCurrentItem(9);
        assertEquals(3, pager.getCurrentIndex());
        assertEquals("+1.00元", label(activity, 62));

        View guide = activity.findViewById(R.id.lock_guide_view);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // After two taps the guide is gone, and a newly built lock screen also starts with it
        // gone, so the dismissal outlives the activity.
        activity.findViewById(R.id.img_gudie).performClick();
        activity.findViewById(R.id.img_gudie).performClick();
        assertEquals(View.GONE, guide.getVisibility());
        assertEquals(View.GONE, lockScreen().findViewById(R.id.lock_guide_view).getVisibility());
    }

    @Test
    public void rightSlideUnlocksAndCreditsTheRightRateUnlessTheAdSaysNo() throws Exception {
        LockScreenActivity noReward = lockScreen();
        ((VerticalViewPager) noReward.findViewById(R.id.vpager)).setCurrentItem(2);
        // Even on the page that pays nothing for a right slide, the slide still unlocks, which
        // finishes the activity.
        slide(noReward, true);
        assertTrue(noReward.isFinishing());

        LockScreenActivity activity = lockScreen();
        slide(activity, true);
        assertTrue(activity.isFinishing());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // One notification is expected across both unlocks: the one for the rewarded slide on page
        // 0 of the newly built screen.
        TestBackend.await(() -> shadowOf(manager).size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("乐享锁屏右滑收益+0.01元", notification.extras.getString(Notification.EXTRA_TEXT));
        // balance() asks the server, so this checks that the credit was stored, not only
        // announced.
        assertEquals("1.01", balance());

        server.stop();
        // With nothing listening, the right slide's request fails, and the app reports it in a
        // toast.
        slide(lockScreen(), true);
        TestBackend.await(() -> "当前无网络连接".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void leftSlideActsOnEachAdType() throws Exception {
        // Each leftSlide builds a new lock screen, and balances add up in call order. The 1.10
        // after page 1 becomes 1.60 after page 0, so page 0's ad adds 0.50, matching its "+0.50元"
        // label; reordering these calls changes the expected values.
        Intent cpc = leftSlide(1);
        assertEquals(DetailWebView.class.getName(), cpc.getComponent().getClassName());
        assertEquals("lock", cpc.getStringExtra("from"));
        TestBackend.await(() -> "1.10".equals(balance()));

        Intent cpa = leftSlide(0);
        assertEquals(DetailWebView.class.getName(), cpa.getComponent().getClassName());
        assertTrue(cpa.getStringExtra("screen_detailurl").endsWith("ad.html?adid=101"));
        TestBackend.await(() -> AdStateStore.getInstance(app).queryUnActive().contains("com.example.reader#101"));
        assertEquals("1.60", balance());

        Intent share = leftSlide(2);
        assertEquals(MainActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(1, share.getIntExtra("tab", 0));

        Intent wall = leftSlide(3);
        assertEquals(JFQActivity.class.getName(), wall.getComponent().getClassName());
    }

    @Test
    public void settingsSwitchesPersistAndTheLockOffStopsTheLockScreen() {
        LockScreenOptionActivity options = Robolectric.buildActivity(LockScreenOptionActivity.class).setup().get();
        options.findViewById(R.id.lock_switch).performClick();
        options.findViewById(R.id.notification_switch).performClick();
        // The readback defaults to true, so false here proves that the click wrote a false value
        // rather than leaving the key unset.
        assertFalse(app.getSharedPreferences("Option", 0).getBoolean("lockswitch", true));
        assertFalse(app.getSharedPreferences("Option", 0).getBoolean("notificationswitch", true));
        assertEquals(app.getString(R.string.lock_switch_off), label(options, R.id.lock_switch_hint));
        assertEquals(app.getString(R.string.notification_switch_off), label(options, R.id.notification_switch_hint));

        Robolectric.buildService(LockScreenService.class).create();
        screen(Intent.ACTION_SCREEN_ON);
        // With the lock switched off, screen-on starts no activity, yet the ad images are still
        // fetched.
        assertNull(shadowOf(app).getNextStartedActivity());
        TestBackend.await(() -> cachedImages() == 4);

        options.findViewById(R.id.back).performClick();
        assertTrue(options.isFinishing());
    }

    private void screen(String action) {
        // sendBroadcast only queues delivery in Robolectric; idling the main looper runs the
        // service's receiver before the caller asserts.
        app.sendBroadcast(new Intent(action));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private int cachedImages() {
        String[] names = CommonUtil.getCacheDir(app).list();
        // list() gives null when the directory does not exist yet, which counts as zero.
        return names == null ? 0 : names.length;
    }

    /** The lock screen with the stand-in's four ads loaded and their images cached. */
    private LockScreenActivity lockScreen() {
        // Reloading only below four cached files lets a test call lockScreen() several times
        // without fetching the ads again.
        if (cachedImages() < 4) {
            new ListLoader(app).load();
            TestBackend.await(() -> cachedImages() == 4);
        }
        return Robolectric.buildActivity(LockScreenActivity.class).setup().get();
    }

    /** A left slide on the ad at index; returns the activity it starts. */
    private Intent leftSlide(int index) {
        LockScreenActivity activity = lockScreen();
        ((VerticalViewPager) activity.findViewById(R.id.vpager)).setCurrentItem(index);
        slide(activity, false);
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Down on the slider's handle, moves to one end, up there. */
    private static void slide(Activity activity, boolean right) {
        View slider = activity.findViewById(R.id.main_slider);
        // On a 300 px slider the press is at 150, and the drag ends at 299 for a right slide or 1
        // for a left one, one pixel inside either edge so the points stay within the view.
        float x = slider.getWidth() / 2f, y = slider.getHeight() / 2f, end = right ? slider.getWidth() - 1 : 1;
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            // Four moves cover the distance in quarters. From 150 to 299 they land at 187.25,
            // 224.5, 261.75 and 299. Every event reuses the same timestamp t.
            slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x + (end - x) * i / 4, y, 0));
        }
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, end, y, 0));
    }

    private static String label(Activity activity, int id) {
        // The cast requires the id to name a TextView or a subclass of it.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String balance() {
        try {
            // The device UUID selects the account. Checked exceptions are rethrown unchecked so
            // that callers, such as the await conditions, need no try block.
            String reply = CommonUtil.fetch(app, "main/info.do?imei=" + DeviceInfo.getDeviceUuid(app), null);
            return new JSONObject(reply).getJSONObject("message").getString("account");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void clickAndRewardRepliesEndAsTheirSuccessFlagSaysAndAFailedImageIsNotDone() throws Exception {
        String refused = "{\"success\":\"0\",\"message\":\"广告不存在\"}";
        // The outcome follows the reply's success flag alone, for both the click and the reward
        // task: "0" ends in failure even when a message comes with it, and "1" ends in success.
        assertEquals("failure", TestBackend.outcome(refused, (ok, no) -> new LockscreenClickTask(app, "adid=1", ok, no)));
        assertEquals("success", TestBackend.outcome("{\"success\":\"1\"}", (ok, no) -> new LockscreenClickTask(app, "adid=1", ok, no)));
        assertEquals("success", TestBackend.outcome("{\"success\":\"1\"}", (ok, no) -> new RightsTask(app, "adid=1", ok, no)));
        assertEquals("failure", TestBackend.outcome("{\"success\":\"0\"}", (ok, no) -> new RightsTask(app, "adid=1", ok, no)));

        boolean[] done = {false};
        // The server has no such file, so the download gets a 404. The completion callback must
        // not run, and no file may remain in the download directory.
        ScreenAdDownloadTask download = new ScreenAdDownloadTask(app, server.url() + "/files/none.png", "none.png", 1, 1, () -> done[0] = true);
        download.execute();
        // The test polls the task's status because the callback it would otherwise wait for is
        // expected never to fire.
        TestBackend.await(() -> download.getStatus() == AsyncTask.Status.FINISHED);
        assertFalse(done[0]);
        assertFalse(new File(CommonUtil.getDownloadDir(app), "none.png").exists());
    }
}
