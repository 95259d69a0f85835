package com.quatevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.BackendServer;

import com.quatevia.manager.QuateviaApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command (see README): plays the host's part for the app under Robolectric. It starts
 * the backend stand-in, points the app at it, launches the manifest's launcher activity and follows
 * each activity the app starts, doing on the first-run screens what a new user does there. For
 * each screen it prints the class and the visible texts and writes a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp", application = Launch.Host.class)
public class Launch {

    private static final String PHONE = "13800138000";
    private static BackendServer server;
    private int shot;
    private int toasts;

    /** The app as the host starts it: the stand-in runs and the app points at it before onCreate. */
    public static class Host extends QuateviaApplication {
        @Override
        public void onCreate() {
            try {
                // This is started before super.onCreate, so the app's start-up requests already
                // reach it. A failure here stops the whole run.
                server = TestBackend.start();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            super.onCreate();
        }
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The run starts from the manifest's launcher entry. The loop ends when a screen starts
        // nothing, or starts an intent without a component.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (intent != null && intent.getComponent() != null) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // The new screen's start-up work finishes before its first picture.
            settle();
            show(activity, activity.getWindow().getDecorView());
            act(activity);
            // Only the next activity this one started is followed.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        server.stop();
    }

    /** What a new user does on the first-run screens. */
    private void act(Activity activity) throws Exception {
        String name = activity.getClass().getSimpleName();
        // Screens are matched by simple name, so a renamed activity is only shown, not acted on.
        if (name.equals("RegistActivity")) {
            click(activity, R.id.button_uninput);
        } else if (name.equals("BDPhoneStartActivity")) {
            ((EditText) activity.findViewById(R.id.et_phone)).setText(PHONE);
            click(activity, R.id.btn_getCheckCode);
            ((EditText) activity.findViewById(R.id.et_checkcode)).setText(server.codeFor(PHONE));
            click(activity, R.id.btn_Binding);
            // Binding answers with a dialog, which is pictured before OK dismisses it.
            Dialog dialog = ShadowDialog.getLatestDialog();
            show(activity, dialog.getWindow().getDecorView());
            dialog.findViewById(R.id.btn_ok).performClick();
        } else if (name.equals("GuideActivity")) {
            ((ViewPager) activity.findViewById(R.id.guide_pager)).setCurrentItem(3);
            click(activity, R.id.iv_enter);
        } else if (name.equals("MainActivity")) {
            // Taps until the overlay hides, however many guide steps it has.
            while (activity.findViewById(R.id.main_guide_view).getVisibility() == View.VISIBLE) {
                click(activity, R.id.img_gudie);
            }
            show(activity, activity.getWindow().getDecorView());
            // The first tab is already on screen, and the other three are pictured in turn.
            for (int tab : new int[] {R.id.second, R.id.third, R.id.fourth}) {
                click(activity, tab);
                show(activity, activity.getWindow().getDecorView());
            }
        }
    }

    private void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** Lets the main looper and the background tasks finish. */
    private static void settle() {
        // 20 rounds of 100 ms looper time plus a 50 ms real sleep: 2 s of posted work and about 1
        // s for background threads to post results.
        for (int i = 0; i < 20; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt just ends the wait.
                return;
            }
        }
    }

    private void show(Activity activity, View root) throws Exception {
        // At least 1×1, since createBitmap rejects a zero width or height, as before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // a pager scrolls as it draws: one draw lets it reach its page, the second is the picture
        root.draw(new Canvas(bitmap));
        settle();
        root.draw(new Canvas(bitmap));
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getName() + texts);
        // Only a toast newer than the last one printed is reported, so one toast is never printed
        // twice.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        // Files are numbered in show order, e.g. "03-MainActivity.png".
        File png = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   screenshot: " + png.getPath());
    }

    private static void collect(View view, StringBuilder texts) {
        // Hidden views and views wholly off screen are skipped along with their children.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
