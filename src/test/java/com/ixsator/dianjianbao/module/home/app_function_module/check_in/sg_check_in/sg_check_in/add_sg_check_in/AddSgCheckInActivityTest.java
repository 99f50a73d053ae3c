/*
 * Exercises the construction check-in screen: location, project, outsourcing company, work type,
 * head counts and photo upload and delete. It also covers the order of the form's validation
 * messages. Helpers pair each click that starts another activity with a result call that answers
 * it and idles the main looper. Photos go through the add cell's gallery or camera dialog and are
 * confirmed by growth of the server's "files" table. The nested Media provider stands in for the
 * media store, so a camera capture can resolve to a real file path.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.add_sg_check_in;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsator.coremodule.net.OkHttpManager;
import com.ixsator.coremodule.util.SelectPhotoUtil;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.CheckInTestData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 新增施工签到. */
@RunWith(RobolectricTestRunner.class)
public class AddSgCheckInActivityTest {

    private AddSgCheckInActivity activity;

    @Before
    public void setUp() throws Exception {
        CheckInTestData.allowClicks();
        TestServer.login("13800000001");
    }

    /** 定位, 选项目、外委单位、工作性质, 上传照片后删掉一张, 签到: 服务端存下施工签到. */
    @Test
    public void checksInWithCompanyWorkTypeAndPhotos() throws Exception {
        CheckInTestData.fix(30.48, 114.41, "湖北省武汉市洪山区光谷大道77号");
        activity = Robolectric.buildActivity(AddSgCheckInActivity.class).setup().get();
        // The check-in time is filled in on creation, so only its label and century prefix are
        // asserted.
        assertTrue(text(R.id.tv_check_in_date).startsWith("签到时间: 20"));
        TestServer.idleUntil(() -> text(R.id.tv_check_in_address).equals("湖北省武汉市洪山区光谷大道77号"));

        pickProject();
        assertEquals("主变基础浇筑", text(R.id.tv_mission_name));
        assertEquals("张建国", text(R.id.tv_create_name));
        assertEquals("江城电力建设工程有限公司", text(R.id.tv_company));
        click(R.id.ll_ww_company);
        // Answers the company picker started by the click above, so the name appears without
        // running that screen.
        result(new Intent().putExtra("company_name", "武汉光谷电缆施工有限公司"));
        assertEquals("武汉光谷电缆施工有限公司", text(R.id.tv_ww_company));
        click(R.id.ll_work_type);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("高压", text(R.id.tv_work_type));
        type(R.id.et_company_people, "5");
        type(R.id.et_tool_car, "1");
        type(R.id.et_work_car, "2");
        type(R.id.et_security_people, "1");
        type(R.id.et_ww_company_people, "3");

        String first = addPhoto("a.jpg");
        RecyclerView photos = activity.findViewById(R.id.rv_photo);
        // Deleting the first photo asks for confirmation; the positive button sends the delete
        // request.
        photos.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One item left means only the add cell remains, since the adapter always keeps that extra
        // cell.
        TestServer.idleUntil(() -> photos.getAdapter().getItemCount() == 1);
        // The deleted photo's URL must be gone from the server's file table, not just from the
        // grid.
        assertNull(TestServer.get().store().find("files", "fileUrl", first));
        String second = addPhoto("b.jpg");

        click(R.id.tv_check_in);
        TestServer.idleUntil(activity::isFinishing);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<Map<String, Object>> rows = TestServer.get().store().table("checkins");
        Map<String, Object> row = rows.get(rows.size() - 1);
        assertEquals("1", row.get("checkInType"));
        assertEquals("110kV光谷变电站扩建工程", row.get("projectName"));
        assertEquals("高压", row.get("type"));
        assertEquals("5", row.get("personNum"));
        assertEquals("湖北省武汉市洪山区光谷大道77号", row.get("address"));
        // Outsourcing staff are sent as a JSON array of company and head count. The company name
        // is stored in the companyId field.
        assertEquals("[{\"companyId\":\"武汉光谷电缆施工有限公司\",\"personNum\":\"3\"}]", row.get("bsCheckinWwString"));
        String attachments = (String) row.get("bsAttachmentString");
        assertTrue(attachments.contains(second));
        // Only the photo still in the grid is attached on submit; the deleted one is excluded.
        assertFalse(attachments.contains(first));
    }

    /** 删除照片时连不上服务端: 提示后关掉 "正在删除"; 没选外委单位就签到: 不存外委单位. */
    @Test
    public void aFailedDeleteAndACheckInWithoutCompany() throws Exception {
        CheckInTestData.fix(30.48, 114.41, "湖北省武汉市洪山区光谷大道77号");
        activity = Robolectric.buildActivity(AddSgCheckInActivity.class).setup().get();
        TestServer.idleUntil(() -> text(R.id.tv_check_in_address).equals("湖北省武汉市洪山区光谷大道77号"));
        pickProject();
        click(R.id.ll_work_type);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        addPhoto("c.jpg");

        // The previous server address is saved so the finally block can restore it for later steps
        // and tests.
        String server = System.getProperty(OkHttpManager.SERVER_PROPERTY);
        // Port 1 on localhost refuses connections, so the delete request fails at the network
        // level.
        System.setProperty(OkHttpManager.SERVER_PROPERTY, "http://127.0.0.1:1/");
        try {
            ((RecyclerView) activity.findViewById(R.id.rv_photo)).getChildAt(0).findViewById(R.id.iv_delete).performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestServer.idleUntil(() -> "删除失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty(OkHttpManager.SERVER_PROPERTY, server);
        }
        // After the failed delete, the "deleting" progress dialog must be dismissed rather than
        // left open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(R.id.tv_check_in);
        TestServer.idleUntil(activity::isFinishing);
        List<Map<String, Object>> rows = TestServer.get().store().table("checkins");
        // With no company chosen, the outsourcing list is stored as an empty array.
        assertEquals("[]", rows.get(rows.size() - 1).get("bsCheckinWwString"));
    }

    /**
     * 提交时依次检查: 外委人数无单位, 工作性质, 项目, 定位中; 无定位显示 "定位失败"; 取不到照片 (图库给的文件不在,
     * 或其地址查不到路径; 拍照时界面被回收重建; 取消拍照), 拍到的照片照常上传.
     */
    @Test
    public void checksTheFormInOrder() throws Exception {
        int stored = TestServer.get().store().table("checkins").size();
        // The controller is kept so the activity can be recreated later, mimicking the screen
        // being destroyed while the camera is open.
        ActivityController<AddSgCheckInActivity> controller = Robolectric.buildActivity(AddSgCheckInActivity.class).setup();
        activity = controller.get();
        TestServer.idleUntil(() -> text(R.id.tv_check_in_address).equals("定位失败"));
        type(R.id.et_ww_company_people, "3");
        // The checks run in a fixed order, and each submit reports only the first unmet one.
        // Typing a company head count with no company fails first.
        submit("输入了外委单位人数但是没有选择外委单位");
        click(R.id.ll_ww_company);
        result(new Intent().putExtra("company_name", "武汉恒达建筑劳务有限公司"));
        submit("请选择工作性质");
        click(R.id.ll_work_type);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        submit("请选择项目名称");
        pickProject();
        CheckInTestData.fix(30.48, 114.41, "湖北省武汉市洪山区光谷大道77号");
        activity.findViewById(R.id.tv_re_location).performClick();
        // With the project now set, the only remaining blocker is the relocation still in
        // progress.
        submit("请等待定位结束再进行提交");
        assertEquals(stored, TestServer.get().store().table("checkins").size());

        openPicker(DialogInterface.BUTTON_NEGATIVE);
        // A file URI pointing at a missing file cannot be read, so the gallery result yields the
        // failure toast.
        result(new Intent().setData(Uri.parse("file:///sdcard/none.jpg")));
        assertEquals("获取图片失败", ShadowToast.getTextOfLatestToast());
        openPicker(DialogInterface.BUTTON_NEGATIVE);
        // The expected toast is already the latest one, so it is cleared here; otherwise the next
        // assertion would pass without a new toast.
        ShadowToast.reset();
        // This content URI is one no provider in the test resolves to a file path, so reading the
        // picture fails.
        result(new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("获取图片失败", ShadowToast.getTextOfLatestToast());
        openPicker(DialogInterface.BUTTON_POSITIVE);
        // Recreating drops the camera output location the old instance held. The camera result
        // below therefore has nothing to read.
        activity = controller.recreate().get();
        ShadowToast.reset();
        // The result is delivered straight to the new instance, because the old instance's
        // started-intent record is gone after recreation.
        shadowOf(activity).callOnActivityResult(SelectPhotoUtil.CODE_CAMERA_REQUEST, Activity.RESULT_OK, null);
        idle();
        assertEquals("获取图片失败", ShadowToast.getTextOfLatestToast());

        // Registers Media under the "media" authority, so the camera flow can create and look up
        // its output entry from here on.
        Robolectric.setupContentProvider(Media.class, "media");
        openPicker(DialogInterface.BUTTON_POSITIVE);
        ShadowToast.reset();
        // A cancelled camera result yields no image and shows the same failure toast.
        result(Activity.RESULT_CANCELED, null);
        assertEquals("获取图片失败", ShadowToast.getTextOfLatestToast());
        int files = TestServer.get().store().table("files").size();
        openPicker(DialogInterface.BUTTON_POSITIVE);
        CheckInTestData.photo("camera.jpg");
        // The camera returns no data intent; the photo is found through the media entry, and
        // exactly one new file reaching the server proves the upload.
        result(Activity.RESULT_OK, null);
        TestServer.idleUntil(() -> TestServer.get().store().table("files").size() == files + 1);
    }

    /** 手机的媒体库: 给相机建的条目马上有文件 (相机拍下前是空的). */
    public static class Media extends ContentProvider {
        private File file() {
            return new File(getContext().getFilesDir(), "camera.jpg");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            try {
                // Creating the empty file at insert time ensures the path returned by query exists
                // when the screen reads it.
                new FileOutputStream(file()).close();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Every insert returns the same row id 1 under the given URI.
            return Uri.withAppendedPath(uri, "1");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any query answers with one row whose DATA column is the file's absolute path,
            // whatever the URI or selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
            cursor.addRow(new Object[]{file().getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private void pickProject() {
        click(R.id.ll_project_name);
        result(new Intent().putExtra("project_item",
                CheckInTestData.project("1", "110kV光谷变电站扩建工程", "JC-2019-001", "主变基础浇筑", "1", "2", "", "1")));
        assertEquals("110kV光谷变电站扩建工程", text(R.id.tv_project_name));
    }

    /** Picks a photo in the gallery; returns its uploaded url once its cell is shown. */
    private String addPhoto(String name) throws Exception {
        // The file count before upload doubles as the index of the row the upload will add.
        int files = TestServer.get().store().table("files").size();
        openPicker(DialogInterface.BUTTON_NEGATIVE);
        result(new Intent().setData(CheckInTestData.photo(name)));
        TestServer.idleUntil(() -> TestServer.get().store().table("files").size() == files + 1);
        RecyclerView photos = activity.findViewById(R.id.rv_photo);
        // Two items are one photo plus the add cell; child count must match, so row views are laid
        // out before callers reach into them.
        TestServer.idleUntil(() -> photos.getAdapter().getItemCount() == 2 && photos.getChildCount() == 2);
        // Row index files is the row inserted by this upload, so its URL belongs to this photo.
        return (String) TestServer.get().store().table("files").get(files).get("fileUrl");
    }

    /** Taps the "add" cell and chooses 图库 (BUTTON_NEGATIVE) or 拍照 (BUTTON_POSITIVE). */
    private void openPicker(int button) throws Exception {
        RecyclerView photos = activity.findViewById(R.id.rv_photo);
        // Waits until every adapter item has a child view, so the last child really is the add
        // cell.
        TestServer.idleUntil(() -> photos.getChildCount() == photos.getAdapter().getItemCount());
        photos.getChildAt(photos.getChildCount() - 1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle();
    }

    /** Answers the activity the screen started last. */
    private void result(Intent data) {
        result(Activity.RESULT_OK, data);
    }

    private void result(int resultCode, Intent data) {
        // Each call consumes one queued started intent. Every click that starts an activity must
        // be matched by exactly one result call, or later answers go to the wrong request.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        // Lets the screen's handling of the result finish before assertions read the UI.
        idle();
    }

    private void submit(String toast) {
        click(R.id.tv_check_in);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idles after every click so dialogs and posted work exist before the next step looks for
        // them.
        idle();
    }

    private void type(int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
