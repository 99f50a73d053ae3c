/*
 * Tests the feedback form. Submit is enabled only when there is content and an 11-digit contact. A
 * submit stores a trimmed row on TestServer and clears both fields, while a network failure keeps
 * the input and shows a toast. setUp logs in a fixed account, builds the activity and looks up the
 * two inputs and the submit view that all tests share.
 */
package com.ixsator.dianjianbao.module.person.feed_back;

import android.widget.EditText;
import android.widget.TextView;

import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.coremodule.net.OkHttpManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private FeedbackActivity activity;
    private EditText content;
    private EditText contact;
    private TextView submit;

    @Before
    public void setUp() {
        // The stored row is expected to carry this account's user id and name, so login must come
        // before the activity is built.
        TestServer.login("13800000001");
        activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        content = activity.findViewById(R.id.et_feed_back_content);
        contact = activity.findViewById(R.id.et_feed_back_contact);
        submit = activity.findViewById(R.id.tv_submit);
    }

    @Test
    public void submitStoresFeedbackAndClearsFields() throws Exception {
        // Leading and trailing spaces are deliberate; the stored content must come back trimmed.
        content.setText("  签到页面希望增加筛选  ");
        contact.setText("13912345678");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // Submission finishes asynchronously; the success toast signals that the server reply was
        // handled.
        TestServer.idleUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("", content.getText().toString());
        assertEquals("", contact.getText().toString());
        // Exactly one row may exist for this phone, so a double submit would fail the count.
        List<Map<String, Object>> rows = TestServer.get().store().where("feedbacks", "phone", "13912345678");
        assertEquals(1, rows.size());
        assertEquals("签到页面希望增加筛选", rows.get(0).get("content"));
        assertEquals("101", rows.get(0).get("userId"));
        assertEquals("张建国", rows.get(0).get("createName"));
    }

    @Test
    public void submitNeedsContentAndElevenDigitContact() {
        // Starts disabled with an empty form, then checks each condition alone: content only, a
        // 10-digit contact, 11 digits, then content removed again.
        assertFalse(submit.isEnabled());
        content.setText("内容");
        assertFalse(submit.isEnabled());
        contact.setText("1391234567");
        assertFalse(submit.isEnabled());
        contact.setText("13912345678");
        assertTrue(submit.isEnabled());
        content.setText("");
        assertFalse(submit.isEnabled());
    }

    @Test
    public void networkFailureIsToasted() throws Exception {
        TestServer.get();
        // Port 1 on localhost is expected to refuse connections, so the submit fails at the
        // network level.
        System.setProperty(OkHttpManager.SERVER_PROPERTY, "http://127.0.0.1:1/");
        try {
            content.setText("内容");
            contact.setText("13912345678");
            submit.performClick();
            // Waits for any toast and then compares its exact text, so a wrong message fails as an
            // assertion rather than as a timeout.
            TestServer.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals("提交失败网络连接失败,请检查网络", ShadowToast.getTextOfLatestToast());
            // On failure the typed content stays in the field.
            assertEquals("内容", content.getText().toString());
        } finally {
            TestServer.get();
        }
    }
}
