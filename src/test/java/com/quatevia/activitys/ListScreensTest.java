/*
 * Exercises the app's list screens under Robolectric against a local backend that setUp starts and
 * tearDown stops. The screens are the income categories and income detail, inactive apps,
 * apprentices and disciples, and the rankings. Each test first seeds data with CommonUtil.fetch
 * calls to backend paths keyed by this device's UUID. It then builds the activity and polls with
 * TestBackend.await until the expected row count appears, because loads finish asynchronously. The
 * paging tests rely on pages of ten rows: ten rows on the first load, and the rest after the
 * load-more footer is clicked.
 */
package com.quatevia.activitys;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import backend.BackendServer;

import com.quatevia.R;
import com.quatevia.TestBackend;
import com.quatevia.data.CommonUtil;
import com.quatevia.fragments.AllRankingFragment;
import com.quatevia.fragments.DayRankingFragment;
import com.quatevia.utils.DeviceInfo;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {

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

    private String call(String path) {
        return CommonUtil.fetch(context, path, null);
    }

    /** Rows the list shows, footers left out. */
    private static int rows(ListView list) {
        // getCount includes footer views added to the ListView, so those are subtracted. A list
        // with no adapter yet counts as 0, which lets await poll before the first load.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** The "load more" footer the list ends with. */
    private static View footer(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // The footer is taken from the adapter's last position, so this works only once a footer
        // has been added. Tests keep the returned view and read its visibility again after
        // loading, which relies on the header/footer adapter handing back the same footer view on
        // each call.
        return adapter.getView(adapter.getCount() - 1, null, list).findViewById(R.id.load_more_view);
    }

    /** Registers a device, under a master's invite code if given, and returns its user id. */
    private String register(String device, String master) {
        String reply = call("main/reg.do?imei=" + device + (master == null ? "" : "&code=" + master));
        // The reply is expected to contain ID是 followed by digits, and the regex keeps only those
        // digits. For example, a reply containing ID是42 yields "42". If nothing matches,
        // replaceAll leaves the whole reply unchanged.
        return reply.replaceAll(".*ID是(\\d+).*", "$1");
    }

    private Intent incomeDetail() {
        Bundle bundle = new Bundle();
        // The extra named bundle carries a title and a typeid. typeid 3 with this title is exactly
        // what row 2 of the income list passes on in the first test.
        bundle.putString("title", "锁屏收益");
        bundle.putString("typeid", "3");
        return new Intent(context, IncomingDetailActivity.class).putExtra("bundle", bundle);
    }

    @Test
    public void incomeListShowsTheUsersCategoriesAndARowOpensItsDetail() {
        TestBackend.register(context);
        // Three play/right.do calls for this device credit 0.01 each, so category row 2 must show
        // 0.03元 once the six category rows have loaded.
        for (int i = 0; i < 3; i++) {
            call("play/right.do?imei=" + imei);
        }
        IncomingListActivity activity = Robolectric.buildActivity(IncomingListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.list);
        TestBackend.await(() -> rows(list) == 6);

        assertEquals("锁屏收益", text(list, 2, R.id.item_title));
        assertEquals("0.03元", text(list, 2, R.id.income_item_amount));
        // Clicking the row container must start IncomingDetailActivity, passing that row's title
        // and typeid inside the bundle extra.
        list.getAdapter().getView(2, null, list).findViewById(R.id.income_item_container).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IncomingDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("锁屏收益", next.getBundleExtra("bundle").getString("title"));
        assertEquals("3", next.getBundleExtra("bundle").getString("typeid"));
    }

    @Test
    public void incomeDetailPagesOnLoadMoreAndStopsAtTheEnd() {
        TestBackend.register(context);
        // Twelve entries against ten-row pages: the first load shows 10 rows, and the footer click
        // fetches the remaining 2. With nothing left to load, the footer is then set to GONE.
        for (int i = 0; i < 12; i++) {
            call("play/right.do?imei=" + imei);
        }
        IncomingDetailActivity activity = Robolectric.buildActivity(IncomingDetailActivity.class, incomeDetail()).setup().get();
        ListView list = activity.findViewById(R.id.list);
        TestBackend.await(() -> rows(list) == 10);

        assertEquals("锁屏收益", ((TextView) activity.findViewById(R.id.topbar_title)).getText().toString());
        // Each entry reads as one right-swipe unlock credit of 0.01元, and the top bar shows the
        // title passed in the bundle.
        assertEquals("右滑解锁+0.01元", text(list, 0, R.id.logitem_content));
        View more = footer(list);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        TestBackend.await(() -> rows(list) == 12);
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void inactiveAppsReloadOnResumeInPlaceAndARowOpensItsPage() {
        TestBackend.register(context);
        // The controller is kept so that pause and resume can be driven by hand later in the test.
        ActivityController<InactiveIncomingActivity> controller = Robolectric.buildActivity(InactiveIncomingActivity.class).setup();
        ListView list = controller.get().findViewById(R.id.listView);
        TestBackend.await(() -> rows(list) == 4);
        assertEquals("阅读达人", text(list, 0, R.id.item_title));
        assertEquals("未下载", text(list, 0, R.id.item_status));

        controller.pause();
        // While the activity is paused, a click on ad 101 is recorded on the backend. Resuming
        // must reload the list, after which row 0's status changes and row 1's does not.
        call("sdkLockscreen/click.do?imei=" + imei + "&adid=101");
        ListAdapter before = list.getAdapter();
        controller.resume();
        // The comparison is by identity: only a replaced adapter ends the wait, so a change made
        // inside the old adapter would not.
        TestBackend.await(() -> list.getAdapter() != before);
        // The row count is still 4 after the reload, so the reload replaces the list rather than
        // appending to it.
        assertEquals(4, rows(list));
        assertEquals("已下载", text(list, 0, R.id.item_status));
        assertEquals("未下载", text(list, 1, R.id.item_status));

        list.getAdapter().getView(1, null, list).findViewById(R.id.app_item_container).performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DetailWebView.class.getName(), next.getComponent().getClassName());
        // The detail URL is built from the server's base URL and row 1's adid, 102.
        assertEquals(server.url() + "/ad.html?adid=102", next.getStringExtra("screen_detailurl"));
    }

    @Test
    public void apprenticeDetailPagesOnLoadMoreAndStopsAtTheEnd() {
        // register returns the id parsed from the reply. It is then used as the invite code for
        // eleven more devices, making them this device's apprentices.
        String mine = register(imei, null);
        for (int i = 0; i < 11; i++) {
            register("apprentice" + i, mine);
        }
        ApprenticeDetailActivity activity = Robolectric.buildActivity(ApprenticeDetailActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.detail_list);
        TestBackend.await(() -> rows(list) == 10);
        assertTrue(text(list, 0, R.id.logitem_content).endsWith("累计收益1.50元"));
        View more = footer(list);
        assertEquals(View.VISIBLE, more.getVisibility());

        // Eleven apprentices against ten-row pages: the eleventh arrives after load more, and the
        // footer is then hidden.
        more.performClick();
        TestBackend.await(() -> rows(list) == 11);
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void discipleDetailShowsTheApprenticesApprentices() {
        // Three disciples are registered under the first apprentice and none under the second, so
        // the disciple list shows exactly 3 rows. That is less than a page, so the footer is GONE
        // from the start, and apprentice_container, which an empty list shows, stays INVISIBLE.
        String mine = register(imei, null);
        String first = register("apprentice0", mine);
        register("apprentice1", mine);
        for (int i = 0; i < 3; i++) {
            register("disciple" + i, first);
        }
        DiscipleDetailActivity activity = Robolectric.buildActivity(DiscipleDetailActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.detail_list);
        TestBackend.await(() -> rows(list) == 3);
        assertTrue(text(list, 2, R.id.logitem_content).endsWith("累计收益1.50元"));
        assertEquals(View.GONE, footer(list).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.apprentice_container).getVisibility());
    }

    @Test
    public void rankingsOrderTheUsersByIncomeAndMarkTheTopThree() {
        // Over thirty rounds, rich gets all 30 credits, middle gets the first 20, this device gets
        // the last 10, and new gets none. That gives the order rich, middle, this device, new.
        // rich's 1.30 matches the 1.00 balance that the main screen shows after registration plus
        // 30 × 0.01.
        String rich = register("rich", null);
        String middle = register("middle", null);
        String mine = register(imei, null);
        register("new", null);
        for (int i = 0; i < 30; i++) {
            call("play/right.do?imei=rich");
            call("play/right.do?imei=" + (i < 20 ? "middle" : imei));
        }
        RankingsActivity activity = Robolectric.buildActivity(RankingsActivity.class).setup().get();
        // The list is looked up in the first fragment's own view rather than in the activity's.
        ListView list = ((DayRankingFragment) activity.fragments.get(0)).getView().findViewById(2131427359);
        TestBackend.await(() -> rows(list) == 4);
        assertEquals("用户" + rich, text(list, 0, R.id.nick_name));
        assertEquals("1.30", text(list, 0, R.id.total_account));
        assertEquals("用户" + middle, text(list, 1, R.id.nick_name));
        assertEquals("用户" + mine, text(list, 2, R.id.nick_name));
        View first = list.getAdapter().getView(0, null, list);
        View fourth = list.getAdapter().getView(3, null, list);
        // Only the top three rows show rank_icon; the fourth hides it and shows its rank number as
        // text instead.
        assertEquals(View.VISIBLE, first.findViewById(R.id.rank_icon).getVisibility());
        assertEquals(View.GONE, fourth.findViewById(R.id.rank_icon).getVisibility());
        assertEquals("4", ((TextView) fourth.findViewById(R.id.rank_text)).getText().toString());

        activity.findViewById(R.id.tab_fourth).performClick();
        // Idling the main looper for a second lets the tab click take effect before the pager item
        // and the tab's text color are checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(3, activity.viewPager.getCurrentItem());
        assertEquals(activity.getResources().getColor(R.color.white), ((TextView) activity.findViewById(R.id.tab_fourth)).getCurrentTextColor());
        // The fragment at index 3 loads its own ranking after the switch, and it must also reach 4
        // rows.
        ListView all = ((AllRankingFragment) activity.fragments.get(3)).getView().findViewById(2131427359);
        TestBackend.await(() -> rows(all) == 4);
    }

    @Test
    public void failedOrEmptyLoadsShowTheEmptyView() {
        // Built before any registration, the income list gets a failure reply. The content view,
        // which is the empty view here, becomes visible and the timeout toast is shown.
        IncomingListActivity unknown = Robolectric.buildActivity(IncomingListActivity.class).setup().get();
        TestBackend.await(() -> unknown.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        assertEquals("服务器连接超时", ShadowToast.getTextOfLatestToast());

        TestBackend.register(context);
        // This user is registered but has no apprentices, so the list stays at 0 rows and
        // apprentice_container becomes visible.
        ApprenticeDetailActivity alone = Robolectric.buildActivity(ApprenticeDetailActivity.class).setup().get();
        TestBackend.await(() -> alone.findViewById(R.id.apprentice_container).getVisibility() == View.VISIBLE);
        assertEquals(0, rows(alone.findViewById(R.id.detail_list)));

        // With the server stopped, the detail screen shows the no-network toast instead of the
        // timeout one.
        server.stop();
        IncomingDetailActivity offline = Robolectric.buildActivity(IncomingDetailActivity.class, incomeDetail()).setup().get();
        TestBackend.await(() -> offline.findViewById(R.id.content).getVisibility() == View.VISIBLE);
        assertEquals("当前无网络连接", ShadowToast.getTextOfLatestToast());
    }
}
