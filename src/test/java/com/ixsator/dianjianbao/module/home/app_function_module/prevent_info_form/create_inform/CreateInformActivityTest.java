/*
 * Robolectric tests of the form that creates a prevention notice, run as user 101.
 * createsANoticeForTheRectifier fills the form field by field, checking the toast that each submit
 * gives while a field is still missing. It feeds the results of the started child screens back
 * through receiveResult, then checks the stored notice and its two attachments.
 * handedOverFromACheckOutWithTheProject checks that project extras in the starting intent prefill
 * the form. tearDown removes notices with id 1000 or above.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform;

import android.Manifest;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_check_in_project.FilterProjectActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.rectification_person.RectificationPersonActivity;
import com.ixsator.dianjianbao.service.RecordService;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import org.greenrobot.eventbus.EventBus;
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
import java.util.List;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateInformActivityTest {

    private Store db;

    @Before
    public void setUp() {
        db = TestServer.get().store();
        TestServer.login("13800000001"); // 张建国 (101)
    }

    /** 去掉本测试新加的通知单 (种子数据的 id 小于 1000) */
    @After
    public void tearDown() {
        db.table("preventInforms").removeIf(r -> Long.parseLong(Store.str(r.get("id"))) >= 1000);
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Submits and checks the latest toast. The order of the calls below follows the form's
     * validation order: project, type, description, rectifier, deadline.
     */
    private static void submitSays(Activity a, String toast) {
        click(a.findViewById(R.id.tv_create));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** 打开选整改人, 选中 name, 确定; 返回其结果 */
    private static Intent pickRectifier(Intent started, String name) throws Exception {
        // The picker is built from the intent the form started, so the prjId that intent carries
        // decides which people are listed.
        final RectificationPersonActivity rpa = Robolectric.buildActivity(RectificationPersonActivity.class, started).setup().get();
        final RecyclerView rv = rpa.findViewById(R.id.rv_project_charger);
        TestServer.idleUntil(() -> rv.getChildCount() > 0);
        // Clicks every row with a matching name instead of stopping at the first; if none matches,
        // confirm is pressed with nothing picked.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (name.equals(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText().toString())) {
                click(rv.getChildAt(i));
            }
        }
        click(rpa.findViewById(R.id.tv_confirm));
        return shadowOf(rpa).getResultIntent();
    }

    @Test
    public void createsANoticeForTheRectifier() throws Exception {
        final CreateInformActivity a = Robolectric.buildActivity(CreateInformActivity.class).setup().get();
        // The empty form is rejected first for its missing project.
        submitSays(a, "请选择项目");

        // 选项目: 搜索 "武昌"
        click(a.findViewById(R.id.ll_project_name));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(51, pick.requestCode);
        // The project picker is built from the captured intent, and its result intent is returned
        // to the form under request code 51, which fills the project and task names.
        final FilterProjectActivity projects = Robolectric.buildActivity(FilterProjectActivity.class, pick.intent).setup().get();
        ((EditText) projects.findViewById(R.id.et_project_keyword)).setText("武昌");
        click(projects.findViewById(R.id.tv_search_project));
        final RecyclerView prv = projects.findViewById(R.id.rv_project);
        // Waits for exactly one search result and for its row to be attached before clicking it.
        TestServer.idleUntil(() -> ((BaseQuickAdapter<?, ?>) prv.getAdapter()).getData().size() == 1 && prv.getChildCount() > 0);
        click(prv.getChildAt(0));
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(projects).getResultIntent());
        assertEquals("武昌10kV配网改造工程(二期)", text(a, R.id.tv_project_name));
        assertEquals("10kV电缆敷设", text(a, R.id.tv_task_name));

        submitSays(a, "请选择整改类型");
        click(a.findViewById(R.id.rb_safe));
        submitSays(a, "请输入问题描述");
        ((EditText) a.findViewById(R.id.et_remark)).setText("井口未设置警示围栏");
        submitSays(a, "还未选择整改人");

        click(a.findViewById(R.id.ll_contact));
        ShadowActivity.IntentForResult contact = shadowOf(a).getNextStartedActivityForResult();
        // The rectifier picker receives the chosen project's id as prjId.
        assertEquals("2", contact.intent.getStringExtra("prjId"));
        shadowOf(a).receiveResult(contact.intent, Activity.RESULT_OK, pickRectifier(contact.intent, "王海涛"));
        assertEquals("王海涛", text(a, R.id.tv_contact_name));
        submitSays(a, "请选择整改期限");

        click(a.findViewById(R.id.ll_date));
        // The picker is a framework fragment, so pending transactions are executed before it is
        // looked up by tag.
        a.getFragmentManager().executePendingTransactions();
        DatePickerDialog dpd = (DatePickerDialog) a.getFragmentManager().findFragmentByTag("informDate");
        // The month argument is zero-based: 9 appears as the tenth month both in tv_date and in
        // the stored inform_date.
        dpd.onDayOfMonthSelected(2019, 9, 8);
        click(dpd.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok));
        assertEquals("2019/10/8", text(a, R.id.tv_date));

        // 照片: 图库选一张, 压缩上传
        final RecyclerView pics = a.findViewById(R.id.rv_pic);
        // Item 0 of the photo list opens a dialog. Its negative button picks the gallery, which is
        // started for result.
        click(pics.getChildAt(0));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        // A small real JPEG is written to the cache dir so the form has an image to process and
        // upload. Afterwards the photo list holds 2 items.
        File jpeg = new File(RuntimeEnvironment.getApplication().getCacheDir(), "well.jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        TestServer.idleUntil(() -> pics.getAdapter().getItemCount() == 2);

        // 录音: 允许录音权限, 点击录音, 再点上传; 录音服务解绑时交出文件
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(a.findViewById(R.id.ll_record));
        assertEquals("正在录音", ShadowToast.getTextOfLatestToast());
        assertEquals("点击上传", text(a, R.id.tv_record_status));
        click(a.findViewById(R.id.ll_record));
        // The bytes only give the file a body. The recording service is not run, so the test posts
        // the FilePath event itself, then waits for the status text to return to its idle label.
        File aac = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.aac");
        try (FileOutputStream out = new FileOutputStream(aac)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xF1, 0x50, (byte) 0x80, 0x01, 0x7F, (byte) 0xFC});
        }
        EventBus.getDefault().post(new RecordService.FilePath(aac.getPath()));
        final RecyclerView records = a.findViewById(R.id.rv_record);
        TestServer.idleUntil(() -> "点击录音".equals(text(a, R.id.tv_record_status)));

        // A complete submit finishes the activity with RESULT_OK.
        click(a.findViewById(R.id.tv_create));
        TestServer.idleUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // Exactly one stored notice has this problem text. It records project 2, rectifier 103,
        // creator 101, status 1, and type 1 from the safety button.
        List<Map<String, Object>> mine = db.where("preventInforms", "problem", "井口未设置警示围栏");
        assertEquals(1, mine.size());
        Map<String, Object> notice = mine.get(0);
        assertEquals("2", notice.get("project_id"));
        assertEquals("103", notice.get("inform_to"));
        assertEquals("王海涛", notice.get("inform_name"));
        assertEquals("2019-10-08", notice.get("inform_date"));
        assertEquals("101", notice.get("create_by"));
        assertEquals("1", Store.str(notice.get("inform_status")));
        assertEquals("1", Store.str(notice.get("inform_type")));
        // Two attachment rows are linked by informId: the photo and the recording.
        List<Map<String, Object>> files = db.where("preventInformAttachments", "informId", notice.get("id"));
        assertEquals(2, files.size());
        assertEquals(1, records.getAdapter().getItemCount() - 1); // 一条录音 + 录音栏
    }

    @Test
    public void handedOverFromACheckOutWithTheProject() throws Exception {
        // The id, taskName and projectName extras fill the form without the project picker. The id
        // becomes prjId for the rectifier picker, and once a type is chosen, validation skips
        // straight to the description.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateInformActivity.class)
                .putExtra("id", "3").putExtra("taskName", "杆塔组立").putExtra("projectName", "汉阳35kV线路迁改工程");
        CreateInformActivity a = Robolectric.buildActivity(CreateInformActivity.class, intent).setup().get();
        assertEquals("汉阳35kV线路迁改工程", text(a, R.id.tv_project_name));
        assertEquals("杆塔组立", text(a, R.id.tv_task_name));
        click(a.findViewById(R.id.rb_progress));
        submitSays(a, "请输入问题描述");
        click(a.findViewById(R.id.ll_contact));
        assertEquals("3", shadowOf(a).getNextStartedActivityForResult().intent.getStringExtra("prjId"));
    }
}
