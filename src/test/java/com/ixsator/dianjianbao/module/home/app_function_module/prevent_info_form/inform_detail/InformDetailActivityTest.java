/*
 * Robolectric tests drive InformDetailActivity against the in-process TestServer, then check both
 * the screen and the backing Store. Each test seeds a notice with inform() and opens it with
 * open(), which waits until the loaded problem text appears. Tests act through click() and
 * dialogButton(); both idle the main looper, so UI callbacks run before the next assertion. The
 * rectifier path replies with text and a photo and moves the status from 1 to 2. The creator path
 * sends the notice back (2 to 1) and then approves it (2 to 0). tearDown removes rows with ids of
 * 1000 or more, so later tests see only seed data.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.inform_detail;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InformDetailActivityTest {

    /**
     * Shared store of the test server; tests assert on its tables directly after UI actions.
     */
    private Store db;

    @Before
    public void setUp() {
        db = TestServer.get().store();
        // Every test runs as user 101. Together with the intent extras, this decides whether the
        // screen acts as rectifier or creator.
        TestServer.login("13800000001"); // 张建国 (101)
    }

    /** 去掉本测试新加的通知单 (种子数据的 id 小于 1000) */
    @After
    public void tearDown() {
        // Ids are parsed as numbers, so this relies on inserted rows getting ids of 1000 or more
        // and seed rows staying below; a non-numeric id would throw here.
        db.table("preventInforms").removeIf(r -> Long.parseLong(Store.str(r.get("id"))) >= 1000);
    }

    /** 一张新通知单 (项目 2), 返回 id */
    private String inform(String createBy, String createName, String to, String toName, int status) {
        // The row is for project 2, with the fixed problem text that open() waits for.
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("project_id", "2");
        row.put("project_name", "武昌10kV配网改造工程(二期)");
        row.put("task_name", "10kV电缆敷设");
        row.put("inform_to", to);
        row.put("inform_name", toName);
        row.put("inform_date", "2019-10-08");
        row.put("create_by", createBy);
        row.put("create_name", createName);
        row.put("problem", "电缆井盖板缺失");
        row.put("inform_type", 1);
        row.put("inform_status", status);
        row.put("sys_company_code", "A01");
        row.put("create_date", db.now());
        // The store assigns the id; Store.str gives the string form that is passed as the intent
        // extra.
        return Store.str(db.insert("preventInforms", row).get("id"));
    }

    private InformDetailActivity open(String id, boolean canEdit, boolean isCreatePerson) throws Exception {
        // The activity reads these three extras to load the notice and to choose which panels to
        // show.
        Intent intent = new Intent().putExtra("id", id).putExtra("canEdit", canEdit).putExtra("isCreatePerson", isCreatePerson);
        final InformDetailActivity a = Robolectric.buildActivity(InformDetailActivity.class, intent).setup().get();
        final TextView desc = a.findViewById(R.id.tv_desc);
        // setup() only starts the load; waiting for the description text ensures the asynchronous
        // response is bound before any assertion.
        TestServer.idleUntil(() -> "电缆井盖板缺失".equals(desc.getText().toString()));
        return a;
    }

    private static void click(View v) {
        v.performClick();
        // The click may post work to the main looper; idling runs it, so dialogs, toasts and
        // requests have started before this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void dialogButton(int which) {
        // Acts on the most recent dialog, so it must be called right after the click that shows
        // it.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which));
    }

    @Test
    public void rectifierRepliesWithTextAndPhoto() throws Exception {
        // Created by 102, addressed to 101, status 1: the logged-in user is the rectifier of an
        // open notice.
        String id = inform("102", "李卫东", "101", "张建国", 1);
        final InformDetailActivity a = open(id, true, false);
        assertEquals("武昌10kV配网改造工程(二期)", text(a, R.id.tv_project_name));
        // inform_type 1 is shown as this label.
        assertEquals("安全", text(a, R.id.tv_type));
        assertEquals("张建国", text(a, R.id.tv_person));
        // Opened with isCreatePerson false, so the review panel is not in the layout.
        assertNull(a.findViewById(R.id.ll_just)); // 不是发起人: 没有审核栏
        assertNull(a.findViewById(R.id.rv_photo)); // 没有附件

        click(a.findViewById(R.id.tv_update));
        // Submitting with an empty remark is refused with this toast before anything else happens.
        assertEquals("请输入整改描述", ShadowToast.getTextOfLatestToast());

        // 从图库选一张照片: 压缩并上传
        final RecyclerView photos = a.findViewById(R.id.rv_changePhoto);
        // Once laid out, the photo list holds a single item before any upload.
        TestServer.idleUntil(() -> photos.getChildCount() == 1);
        click(photos.getChildAt(0));
        // The negative button of the chooser leads to a gallery pick, which is confirmed by the
        // request code checked below.
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(0xa0, pick.requestCode);
        // A small real JPEG is written to the cache dir, so the activity's compress-and-upload
        // path gets a decodable file.
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "site.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Returning the picked file triggers compression and upload; the adapter grows from 1 to 2
        // items when the uploaded photo is added.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        TestServer.idleUntil(() -> photos.getAdapter().getItemCount() == 2);

        ((EditText) a.findViewById(R.id.et_remark)).setText("已补装盖板");
        click(a.findViewById(R.id.tv_update));
        // A successful submit finishes the activity with RESULT_OK.
        TestServer.idleUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // The reply moved the status from 1 to 2.
        assertEquals("2", Store.str(db.find("preventInforms", "id", id).get("inform_status")));
        Map<String, Object> record = db.where("preventInformRecords", "informId", id).get(0);
        assertEquals("已补装盖板", record.get("CONTENT"));
        assertEquals("张建国", record.get("CREATE_NAME"));
        // The reply is stored with CONTENT_TYPE 1; the approval record in the creator test has 2.
        assertEquals("1", record.get("CONTENT_TYPE"));
        List<Map<String, Object>> files = db.where("preventInformAttachments", "informId", id);
        assertEquals(1, files.size());
        assertEquals("1", files.get(0).get("BS_TYPE"));
        // Exactly one attachment row exists, holding the URL returned by the upload.
        assertTrue(Store.str(files.get(0).get("URL")).startsWith("http"));
    }

    @Test
    public void uploadedPhotoCanBeDeleted() throws Exception {
        final InformDetailActivity a = open(inform("102", "李卫东", "101", "张建国", 1), true, false);
        final RecyclerView photos = a.findViewById(R.id.rv_changePhoto);
        TestServer.idleUntil(() -> photos.getChildCount() == 1);
        click(photos.getChildAt(0));
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "del.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Counted before the upload, so the check does not depend on how many file rows other
        // tests left.
        int before = db.table("files").size();
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        // Waits for both adapter data and laid-out children, so getChildAt(0) below is a bound,
        // uploaded photo.
        TestServer.idleUntil(() -> photos.getAdapter().getItemCount() == 2 && photos.getChildCount() == 2);
        assertEquals(before + 1, db.table("files").size());

        click(photos.getChildAt(0).findViewById(R.id.iv_delete));
        // Deletion asks for confirmation; the file row goes away only after the positive button.
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        TestServer.idleUntil(() -> photos.getAdapter().getItemCount() == 1);
        assertEquals(before, db.table("files").size());
    }

    @Test
    public void creatorSendsBackThenApproves() throws Exception {
        // Created by 101 and already at status 2, so the logged-in user is the creator reviewing a
        // reply.
        String id = inform("101", "张建国", "103", "王海涛", 2);
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("informId", id);
        reply.put("CREATE_NAME", "王海涛");
        reply.put("CONTENT", "已盖好");
        reply.put("CONTENT_TYPE", "1");
        reply.put("CREATE_DATE", db.now());
        // A reply record is seeded straight into the store, so the reply list shows one item.
        db.insert("preventInformRecords", reply);

        // canEdit false with isCreatePerson true shows the review panel and hides the reply panel.
        InformDetailActivity a = open(id, false, true);
        assertNull(a.findViewById(R.id.ll_change)); // 不是整改人: 没有回复栏
        RecyclerView replies = a.findViewById(R.id.rv_reply);
        assertEquals(1, replies.getAdapter().getItemCount());
        assertEquals("已盖好", ((TextView) replies.getChildAt(0).findViewById(R.id.tv_reply_content)).getText().toString());

        ((EditText) a.findViewById(R.id.et_just)).setText("盖板规格不符");
        // Sending back with a reason resets the status to 1.
        click(a.findViewById(R.id.tv_re_just));
        TestServer.idleUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("1", Store.str(db.find("preventInforms", "id", id).get("inform_status")));

        // 退回后 (待整改) 发起人不能再审核: 服务器拒绝, 界面提示
        InformDetailActivity stale = open(id, false, true);
        click(stale.findViewById(R.id.tv_confirm));
        TestServer.idleUntil(() -> "当前状态下无权处理此通知单".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, stale.isFinishing());

        // The status is forced back to 2 in the store, so approval can succeed.
        db.find("preventInforms", "id", id).put("inform_status", 2);
        InformDetailActivity b = open(id, false, true);
        click(b.findViewById(R.id.tv_confirm));
        TestServer.idleUntil(b::isFinishing);
        // Approval sets the status to 0.
        assertEquals("0", Store.str(db.find("preventInforms", "id", id).get("inform_status")));
        List<Map<String, Object>> records = db.where("preventInformRecords", "informId", id);
        // Three records in insertion order, counting the seeded reply; the newest has CONTENT_TYPE
        // 2.
        assertEquals(3, records.size());
        assertEquals("2", records.get(2).get("CONTENT_TYPE"));
    }
}
