/*
 * Starts the app under Robolectric and checks two start-up rules. The first test reads the crash
 * handler that onCreate leaves installed. The second inflates layouts by fixed numeric resource
 * ids instead of R constants, so it fails if those ids stop resolving to the same layouts, views
 * and entry names.
 */
package com.quatevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quatevia.manager.QuateviaApplication;
import com.quatevia.utils.CrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationCompletesOnCreate() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof QuateviaApplication);
        // the crash handler is the last step of onCreate
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void pinnedNumericIdsResolveToTheirResources() {
        // The application is wrapped in AppTheme so that layouts referring to theme attributes
        // inflate as they would inside an activity.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        View more = View.inflate(context, 2130903104, null);
        assertTrue(more.findViewById(2131427593) instanceof RelativeLayout);
        // Reads the text from the RelativeLayout's first child, so the test assumes the label is
        // child 0 of that row.
        assertEquals("锁屏设置", ((TextView) ((RelativeLayout) more.findViewById(2131427593)).getChildAt(0)).getText().toString());
        View ranking = View.inflate(context, 2130903105, null);
        assertTrue(ranking.findViewById(2131427359) instanceof ListView);
        assertEquals("fragment_ranking", context.getResources().getResourceEntryName(2130903105));
        assertEquals("dialog_share_bg", context.getResources().getResourceEntryName(2130837566));
    }
}
