/*
 * Runs JFQActivity under Robolectric against a local backend. It checks three things: the activity
 * lists the walls named in R.array.wall_names, tapping a row opens that wall, and a no-network
 * toast appears when the backend is down. setUp starts the server and, by reflection, sets the
 * static instance field of the three wall manager classes to null. Each getInstance call in a test
 * therefore builds its instance from that test's activity and registered user. tearDown stops the
 * server.
 */
package com.quatevia.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import cn.aow.android.DAOW;

import com.ixvonex.sdk.IxvonexWallManager;
import com.quatevia.R;
import com.quatevia.TestBackend;
import com.quatevia.wall.PointsWallManager;
import com.zy.phone.sdk.SDKActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JFQActivityTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // the wall singletons keep the first context and user id of the JVM
        for (Class<?> c : new Class<?>[] {PointsWallManager.class, IxvonexWallManager.class, DAOW.class}) {
            // getDeclaredField throws NoSuchFieldException if a class has no field named instance,
            // which fails setUp. Passing null as the target works only because the field is
            // static.
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void listsTheStandInsWallsAndARowOpensItsWall() {
        String userId = TestBackend.register(RuntimeEnvironment.getApplication());
        JFQActivity activity = Robolectric.buildActivity(JFQActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        // The adapter is set only once the wall list has arrived, so the test polls for it instead
        // of reading it straight after setup.
        TestBackend.await(() -> list.getAdapter() != null);

        ListAdapter adapter = list.getAdapter();
        // Each row's tv_detail text is collected in adapter order and must equal the wall_names
        // array item for item, so a missing or reordered wall fails the assertion below.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.tv_detail)).getText().toString());
        }
        assertEquals(Arrays.asList(activity.getResources().getStringArray(R.array.wall_names)), names);

        // Row 6 must open the Ixvonex wall: the manager's shown flag must be set, and the user id
        // it holds must match the id returned by register.
        adapter.getView(6, null, list).findViewById(R.id.ll_item).performClick();
        IxvonexWallManager ixvonex = IxvonexWallManager.getInstance(activity);
        assertTrue(ixvonex.shown);
        assertEquals(userId, ixvonex.userId);

        // Row 3 opens the DAOW wall, and closing that wall must raise the exit toast.
        adapter.getView(3, null, list).findViewById(R.id.ll_item).performClick();
        DAOW.getInstance(activity).close();
        assertEquals("积分墙已退出!!", ShadowToast.getTextOfLatestToast());

        // Row 7 starts SDKActivity instead of showing a wall in place, so the check reads the
        // class name of the next started activity.
        adapter.getView(7, null, list).findViewById(R.id.ll_item).performClick();
        assertEquals(SDKActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void noStandInShowsTheNoNetworkToast() {
        // The server is stopped before the activity is built, so the wall fetch fails. The test
        // waits for a toast, checks its text, and requires that the list was never given an
        // adapter.
        server.stop();
        JFQActivity activity = Robolectric.buildActivity(JFQActivity.class).setup().get();
        TestBackend.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前无网络连接", ShadowToast.getTextOfLatestToast());
        assertNull(((ListView) activity.findViewById(R.id.listView)).getAdapter());
    }
}
