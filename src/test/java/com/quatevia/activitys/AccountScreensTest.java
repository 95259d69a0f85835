/*
 * Drives the account screens under Robolectric against a new local BackendServer for each test.
 * setUp starts the server, registers this device to get a user id, and saves the server's nickname
 * and grade into the User preferences. Each test then builds an activity, fills in fields and
 * clicks as a user would. TestBackend.await runs the main looper until background tasks have
 * posted their results. The tests then check screen text, toasts, preferences, and what the server
 * now returns through CommonUtil.fetch. The helpers row, text and texts read views, and info reads
 * the current user record.
 */
package com.quatevia.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import backend.BackendServer;

import com.quatevia.R;
import com.quatevia.TestBackend;
import com.quatevia.data.CommonUtil;
import com.quatevia.task.BugReportTask;
import com.quatevia.utils.DeviceInfo;

import java.time.Duration;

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
public class AccountScreensTest {

    /**
     * The phone number used for binding and lookup. server.codeFor(PHONE) returns the verification
     * code the server issued for it, or null before one is sent.
     */
    private static final String PHONE = "13800138000";
    private BackendServer server;
    private Context context;
    /**
     * Each request to the server carries this device id as imei=, so the server keys the user,
     * bindings, notices and feedback on it.
     */
    private String imei;
    /**
     * The user id that TestBackend.register parsed from the registration reply.
     */
    private String id;

    @Before
    public void setUp() throws Exception {
        // start must come first, because it points ApiUrls at the new server. register and info
        // then talk to that server.
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
        imei = DeviceInfo.getDeviceUuid(context);
        id = TestBackend.register(context);
        // as UserInfoLoader does
        JSONObject me = info();
        context.getSharedPreferences("User", 0).edit()
                .putString("nickname", me.getString("nickname")).putString("grade", me.getString("grade")).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void nicknameChangesOnTheStandInAndOnScreen() throws Exception {
        MyUserActivity activity = Robolectric.buildActivity(MyUserActivity.class).setup().get();
        // A new user's nickname is the fixed prefix followed by the user id, as the server assigns
        // it at registration.
        assertEquals(id, text(activity, R.id.tv_user_id));
        assertEquals("用户" + id, text(activity, R.id.tv_nickname));
        activity.findViewById(R.id.ll_click).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_text)).setText("  ");
        // An input of only spaces is rejected with a toast, and the dialog stays open for the next
        // attempt.
        dialog.findViewById(R.id.btn_change_nick).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.edit_text)).setText("新名字");
        dialog.findViewById(R.id.btn_change_nick).performClick();
        // The change goes through a background request, so the test waits until the label shows
        // the new name.
        TestBackend.await(() -> text(activity, R.id.tv_nickname).equals("新名字"));
        assertEquals("昵称修改成功", ShadowToast.getTextOfLatestToast());
        // After a rename the screen sets result code 1001 for whichever screen opened it.
        assertEquals(1001, shadowOf(activity).getResultCode());
        assertEquals("新名字", context.getSharedPreferences("User", 0).getString("nickname", ""));
        // The server's own record has changed, not only the local preference.
        assertEquals("新名字", info().getString("nickname"));

        // unbound: the phone row leads to binding
        activity.findViewById(R.id.rl_BDPhone).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BDPhoneActivity.class.getName(), next.getComponent().getClassName());
        // The "intent" extra "input" opens the binding screen in its input mode.
        assertEquals("input", next.getStringExtra("intent"));
    }

    @Test
    public void findIdTellsTheIdForTheRightCodeOnly() {
        // Binds PHONE first: index.do makes the server issue a code, and bind.do sends that code
        // back. Only then does the lookup have an id to find.
        CommonUtil.fetch(context, "phone/index.do?imei=" + imei + "&phone=" + PHONE + "&action=bind", null);
        CommonUtil.fetch(context, "phone/bind.do?imei=" + imei + "&phone=" + PHONE + "&code=" + server.codeFor(PHONE), null);
        FindIDActivity activity = Robolectric.buildActivity(FindIDActivity.class).setup().get();
        // With the field empty, the tip line asks for a number.
        activity.findViewById(R.id.send).performClick();
        assertEquals("请输入手机号", text(activity, R.id.tv_tip));

        ((EditText) activity.findViewById(R.id.username_view)).setText(PHONE);
        activity.findViewById(R.id.send).performClick();
        TestBackend.await(() -> server.codeFor(PHONE) != null);
        // The code now exists on the server. One more idle lets the screen post its countdown,
        // which starts at 60 seconds.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60秒", text(activity, R.id.send));
        String code = server.codeFor(PHONE);
        ((EditText) activity.findViewById(R.id.code)).setText(code.equals("0000") ? "1111" : "0000");
        activity.findViewById(R.id.verify).performClick();
        TestBackend.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) activity.findViewById(R.id.code)).setText(code);
        activity.findViewById(R.id.verify).performClick();
        TestBackend.await(() -> ShadowDialog.getLatestDialog() != null);
        // The right code opens a dialog whose title includes the registered user id.
        assertEquals("您的ID是" + id, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void readingANoticeClearsItsDot() {
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        // The notice list loads in the background, and the adapter is set only when it arrives.
        TestBackend.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.unread).getVisibility());
        row.findViewById(R.id.notice_container).performClick();
        assertEquals(View.GONE, row.findViewById(R.id.unread).getVisibility());
        // The read state is stored in the Notice preferences under key "1". Unread is the default
        // true, and a click writes false.
        assertFalse(context.getSharedPreferences("Notice", 0).getBoolean("1", true));

        // The detail screen is built from the intent the list started, so it shows whatever that
        // intent carries.
        Activity detail = Robolectric.buildActivity(NoticeDetailActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("新版上线", text(detail, R.id.tv_notice_title));
        assertEquals("2026-12-01 10:00:00", text(detail, R.id.tv_notice_time));
        assertEquals("锁屏新增抽奖功能，每天都有机会赢取现金。", text(detail, R.id.tv_notice_detail_1));

        // opened again, only the unread notice keeps its dot
        NoticeActivity again = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        ListView list2 = again.findViewById(R.id.listView);
        TestBackend.await(() -> list2.getAdapter() != null);
        // The read state outlives the activity, because the new list reads it back from the
        // preferences.
        assertEquals(View.GONE, row(list2, 0).findViewById(R.id.unread).getVisibility());
        assertEquals(View.VISIBLE, row(list2, 1).findViewById(R.id.unread).getVisibility());
    }

    @Test
    public void aDeletedMessageIsGone() {
        // Two feedback posts give the message list two entries. The second one has the opinion
        // "b".
        CommonUtil.post(context, "feedback/index.do?imei=" + imei + "&type=1&opinion=a", null);
        CommonUtil.post(context, "feedback/index.do?imei=" + imei + "&type=2&opinion=b", null);
        MyMessageActivity activity = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.messagelist);
        TestBackend.await(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        // A long click on the first row asks for confirmation before deleting.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        // After a delete the list gets a new adapter, so the test waits for the adapter object
        // itself to change.
        Object before = list.getAdapter();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        TestBackend.await(() -> list.getAdapter() != before);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
        // Only the second message remains, now in row 0.
        assertEquals("问题描述：b", text(row(list, 0), R.id.feedback_message));
    }

    @Test
    public void feedbackNeedsATypeAndTextThenShowsInMyMessages() {
        FeedBackActivity1 activity = Robolectric.buildActivity(FeedBackActivity1.class).setup().get();
        // The checks run in a fixed order: the problem type is checked before the opinion text.
        activity.findViewById(R.id.botton_feedback).performClick();
        assertEquals("请选择问题类型", text(activity, R.id.textView3));
        ((EditText) activity.findViewById(R.id.search)).setText("提现");
        ViewGroup results = activity.findViewById(R.id.results);
        assertEquals(1, results.getChildCount());
        results.getChildAt(0).performClick();
        activity.findViewById(R.id.botton_feedback).performClick();
        assertEquals("请输入您的宝贵意见", text(activity, R.id.textView3));
        ((EditText) activity.findViewById(R.id.edit_opinion)).setText("提现太慢");
        activity.findViewById(R.id.botton_feedback).performClick();
        // A successful submit finishes the activity, and the test waits on that.
        TestBackend.await(activity::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());

        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        ListView list = messages.findViewById(R.id.messagelist);
        TestBackend.await(() -> list.getAdapter() != null);
        View row = row(list, 0);
        // The message list shows the server's reply and names the chosen type beside the
        // description.
        assertEquals("回复：您的反馈已收到，我们会尽快处理。", text(row, R.id.reply_message));
        assertEquals("问题类型：提现问题", text(row, R.id.feedback_type));
        assertEquals("问题描述：提现太慢", text(row, R.id.feedback_message));
    }

    @Test
    public void spinnerFeedbackNeedsATypeChosen() {
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        // Idling lets the spinner deliver its initial selection before the test acts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) activity.findViewById(R.id.edit_opinion)).setText("意见");
        activity.findViewById(R.id.botton_feedback).performClick();
        assertEquals("请选择问题类型", text(activity, R.id.textView3));
        ((Spinner) activity.findViewById(R.id.feedback_spinner_catgory)).setSelection(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.botton_feedback).performClick();
        TestBackend.await(activity::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The server's feedback list must name the type at position 4.
        assertTrue(CommonUtil.fetch(context, "feedback/getfeed.do?imei=" + imei, null).contains("账户问题"));
    }

    @Test
    public void faqAboutAndBusinessShowTheirContent() {
        ListView faq = Robolectric.buildActivity(DefaultQuestionActivity.class).setup().get().findViewById(R.id.question_listvie);
        // The FAQ list is filled when the screen is created, so no wait is needed, and it holds 13
        // entries.
        assertEquals(13, faq.getAdapter().getCount());
        assertTrue(texts(row(faq, 0)).contains("Q1：酷赚锁屏简介"));
        String about = texts(Robolectric.buildActivity(AboutLockScreen.class).setup().get().getWindow().getDecorView());
        // The collected text is used as the assertion message, so a failure shows what the screen
        // actually contained.
        assertTrue(about, about.contains("版本：1.0.0") && about.contains("官网：http://www.app-site.example"));
        String business = texts(Robolectric.buildActivity(BusinessCooperationActivity.class).setup().get().getWindow().getDecorView());
        assertTrue(business, business.contains("商务QQ：800012345") && business.contains("商务邮箱：business@app-site.example"));
    }

    private JSONObject info() throws Exception {
        // The user record is the "message" object of the main/info.do reply.
        return new JSONObject(CommonUtil.fetch(context, "main/info.do?imei=" + imei, null)).getJSONObject("message");
    }

    private static View row(ListView list, int position) {
        // Idling lets the ListView lay out its rows. getChildAt counts only rows on screen, so
        // position equals adapter position only while the list sits at its top.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return list.getChildAt(position);
    }

    private static String text(Object parent, int id) {
        // parent must be an Activity or a View. Anything else fails the cast, and so does an id
        // that is not a TextView.
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /**
     * Joins the text of every TextView under view depth first, one per line. This includes hidden
     * views. A TextView is not searched further, and any other non-group view adds nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            all.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return all.toString();
    }

    @Test
    public void feedbackWithoutTheServerFails() {
        // With the server stopped the report request cannot connect, so the task must run its
        // failure callback.
        server.stop();
        assertEquals("failure", TestBackend.outcome((ok, no) -> new BugReportTask(context, "type=1&text=x", ok, no)));
    }
}
