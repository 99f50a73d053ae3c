/*
 * Tests the message list screen against TestServer. It covers loading the logged-in user's
 * messages newest first in pages of ten, opening a message according to its type, marking it read,
 * and the error states. open() builds the activity and takes the list and its MessageAdapter, so
 * each test logs in and sets any server override before calling it. Row clicks go through
 * clickRow, which scrolls the row into view first. Read marking is confirmed by running the
 * started UpdateMessageService by hand and then polling the store.
 */
package com.ixsator.dianjianbao.module.person.message;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsator.coremodule.net.OkHttpManager;
import com.ixsator.dianjianbao.OtherServer;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.PreventInfoFormActivity;
import com.ixsator.dianjianbao.service.UpdateMessageService;
import com.ixsator.dianjianbao.view.SystemDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Envelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private MessageActivity activity;
    private RecyclerView list;
    private MessageAdapter adapter;

    /**
     * Builds a fresh activity whose list starts loading at once; each test sets login and server
     * state before calling this.
     */
    private void open() {
        activity = Robolectric.buildActivity(MessageActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_message);
        adapter = (MessageAdapter) list.getAdapter();
    }

    @Test
    public void listsOwnMessagesNewestFirstAndPages() throws Exception {
        TestServer.login("13800000002");
        // Twelve rows with i from 10 to 21; the minute field of createDate equals i, so the row
        // with i = 21 is the newest.
        for (int i = 10; i < 22; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            // Every row belongs to user 102, the id the test expects for the account logged in
            // above; the final count of 12 shows that only these rows are listed.
            row.put("userId", "102");
            row.put("bsType", "systemNotice");
            row.put("isRead", "0");
            row.put("title", "公告" + i);
            row.put("content", "内容" + i);
            row.put("createDate", "2019-06-01 08:" + i + ":00");
            TestServer.get().store().insert("messages", row);
        }
        open();
        // The first page holds ten rows with the newest first.
        TestServer.idleUntil(() -> adapter.getData().size() == 10);
        assertEquals("公告21", adapter.getData().get(0).getTitle());
        // Scrolling to the last item loads the next page, which adds the remaining two; the
        // oldest, i = 10, ends at index 11.
        list.scrollToPosition(adapter.getItemCount() - 1);
        TestServer.idleUntil(() -> adapter.getData().size() == 12);
        assertEquals("公告10", adapter.getData().get(11).getTitle());
    }

    @Test
    public void preventInformOpensNoticeListAndIsMarkedRead() throws Exception {
        TestServer.login("13800000001");
        open();
        // This account sees three messages; the ids looked up below must be among them.
        TestServer.idleUntil(() -> adapter.getData().size() == 3);
        // Positions are found by id rather than assumed, because the display order comes from the
        // store's data.
        int pos = position("502");
        clickRow(pos);
        // The row is flagged read in the adapter right away, before the service updates the
        // server.
        assertEquals("1", adapter.getData().get(pos).getIsRead());
        assertEquals(PreventInfoFormActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The click must also have started UpdateMessageService; running it marks 502 read in the
        // store.
        runUpdateService("502");
    }

    @Test
    public void systemNoticeShowsDialogAndUnreadOneIsMarkedRead() throws Exception {
        TestServer.login("13800000001");
        open();
        TestServer.idleUntil(() -> adapter.getData().size() == 3);
        clickRow(position("501"));
        // Message 501 opens a SystemDialog fragment, and no service is started for it, unlike for
        // 503 below.
        assertEquals(SystemDialog.class, activity.getSupportFragmentManager().findFragmentByTag("systemDialog").getClass());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        // Closed before the next message is opened.
        ShadowDialog.getLatestDialog().dismiss();

        clickRow(position("503"));
        // The dialog body for 503 must show that message's content in the platform message view.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("本周六 22:00-24:00 系统升级维护, 届时暂停服务.", message.getText().toString());
        runUpdateService("503");
    }

    @Test
    public void networkErrorOffersRetry() throws Exception {
        TestServer.login("13800000001");
        // Set before open() so that the very first load fails.
        System.setProperty(OkHttpManager.SERVER_PROPERTY, "http://127.0.0.1:1/");
        open();
        ViewGroup progress = activity.findViewById(R.id.progress_layout);
        // On failure the progress layout ends with an error TextView as its last child; the test
        // waits for it to appear.
        TestServer.idleUntil(() -> progress.getChildAt(progress.getChildCount() - 1) instanceof TextView);
        TextView error = (TextView) progress.getChildAt(progress.getChildCount() - 1);
        assertEquals("加载失败,点击重试", error.getText().toString());
        // After this call, the retry click below must load the three messages.
        TestServer.get();
        error.performClick();
        TestServer.idleUntil(() -> adapter.getData().size() == 3);
    }

    @Test
    public void refusedListStaysOnError() throws Throwable {
        TestServer.login("13800000001");
        // Within this call the list endpoint is answered with a fail envelope, and the screen must
        // stay on its error state.
        OtherServer.with("api/message/list.do", req -> Envelope.fail("查询消息失败"), () -> {
            open();
            OtherServer.assertStaysOnError(activity.findViewById(R.id.progress_layout));
        });
    }

    /**
     * Returns the adapter index of a message id, failing the test when the id is absent.
     */
    private int position(String id) {
        List<MessageBean.DataBean> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            if (id.equals(data.get(i).getId())) {
                return i;
            }
        }
        throw new AssertionError("no message " + id);
    }

    private void clickRow(int pos) {
        // Scrolling first ensures the row has a bound view holder; otherwise
        // findViewHolderForAdapterPosition could return null.
        list.scrollToPosition(pos);
        shadowOf(activity.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(pos).itemView.performClick();
        // Idling again lets the click's dialog or started activity appear before the assertions.
        shadowOf(activity.getMainLooper()).idle();
    }

    /** 运行 UpdateMessageService (被启动的那个 Intent), 服务端的消息变为已读. */
    private void runUpdateService(String id) throws Exception {
        // Takes the service intent that the click started and checks that it targets
        // UpdateMessageService.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UpdateMessageService.class.getName(), started.getComponent().getClassName());
        // Robolectric records started services but does not run them, so the intent is replayed in
        // a built IntentService with flags 0 and start id 1.
        Robolectric.buildIntentService(UpdateMessageService.class, started).create().startCommand(0, 1);
        // The same row map is polled until its isRead field becomes 1.
        Map<String, Object> row = TestServer.get().store().find("messages", "id", id);
        TestServer.idleUntil(() -> "1".equals(row.get("isRead")));
    }
}
