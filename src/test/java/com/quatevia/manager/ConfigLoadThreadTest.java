/*
 * Checks ad-state sync, signed tasks and the network failure path against a backend that setUp
 * starts and tearDown stops. A click on ad 101 is first confirmed by its callback; then
 * ConfigLoadThread runs and the click must appear in AdStateStore. A sign-in followed by
 * UserInfoTask must yield a parsed balance and a numeric id. With the server stopped, both a task
 * and a direct CommonUtil.get must report neterror.
 */
package com.quatevia.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import backend.BackendServer;

import com.quatevia.TestBackend;
import com.quatevia.data.CommonUtil;
import com.quatevia.task.LockscreenClickTask;
import com.quatevia.task.SignInTask;
import com.quatevia.task.UserInfoTask;
import com.quatevia.utils.ApiUrls;
import com.quatevia.utils.DeviceInfo;
import com.quatevia.utils.adstate.AdStateStore;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoadThreadTest {

    private BackendServer server;
    private Context context;
    private String imei;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
        imei = DeviceInfo.getDeviceUuid(context);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void activeIndexSyncsTheClickedAdsIntoTheAdStateStore() throws Exception {
        TestBackend.register(context);
        boolean[] clicked = new boolean[1];
        // Waiting for the click's success callback ensures the server has recorded the click
        // before the sync reads it back.
        new LockscreenClickTask(context, "imei=" + imei + "&adid=101", () -> clicked[0] = true, null).execute();
        TestBackend.await(() -> clicked[0]);

        // a default locale with its own digits (Arabic) still stores the rows
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("ar"));
        try {
            // Calling run() rather than start() makes the sync finish on the test thread before
            // the assertion; the finally block restores the default locale even if run throws, so
            // later tests keep their locale.
            new ConfigLoadThread((QuateviaApplication) context).run();
        } finally {
            Locale.setDefault(locale);
        }

        assertTrue(AdStateStore.getInstance(context).queryUnActive().contains("com.example.reader#101"));
    }

    @Test
    public void signedTaskReachesTheStandInAndItsReplyIsParsed() throws Exception {
        TestBackend.register(context);
        boolean[] signed = new boolean[1];
        new SignInTask(context, "imei=" + imei + "&week=0", () -> signed[0] = true, null).execute();
        TestBackend.await(() -> signed[0]);

        boolean[] done = new boolean[1];
        UserInfoTask task = new UserInfoTask(context, "imei=" + imei, () -> done[0] = true, null);
        task.execute();
        TestBackend.await(() -> done[0]);
        // "1.02" is the account after registration plus one sign-in, read from the task's parsed
        // reply.
        assertEquals("1.02", task.getInfo().get("account"));
        assertTrue(((String) task.getInfo().get("id")).matches("\\d+"));
    }

    @Test
    public void nothingListeningGivesNeterror() throws Exception {
        server.stop();
        boolean[] failed = new boolean[1];
        UserInfoTask task = new UserInfoTask(context, "imei=" + imei, null, () -> failed[0] = true);
        task.execute();
        TestBackend.await(() -> failed[0]);
        assertEquals("neterror", task.getMessage());
        // The same marker comes back from CommonUtil.get called directly, not only through the
        // task's failure path.
        assertEquals("neterror", CommonUtil.get(context, "set/money.do?", ApiUrls.webHost));
    }
}
