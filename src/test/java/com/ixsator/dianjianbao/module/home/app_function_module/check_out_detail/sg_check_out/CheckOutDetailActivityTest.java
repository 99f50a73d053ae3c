/*
 * Robolectric tests for CheckOutDetailActivity, the check-out screen for a seeded check-in. It
 * shows the stored record, lets the user pick questions, an outsourcing company and a work type,
 * and handles photos and a recorded talk. It then writes either a draft or a check-out into the
 * row that the tests read back. Each test logs in, seeds through CheckIns and opens the screen
 * with open, which waits for the load. Every controller is destroyed in tearDown. Other activities
 * the screen launches for a result are built by the test from the captured intent, and their
 * results are passed back with receiveResult. Tests cover a full check-out, media handling with a
 * draft, an empty question field, two read-only entry points, and check-out validation.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_ww_company.SelectWwCompanyActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.sg_check_in_list.SgCheckInListActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.sg_check_in_list.SgCheckInListBean;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.CheckIns;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.bean.RecordBean;
import com.ixsator.dianjianbao.module.home.app_function_module.customer_reviews.CustomerReviewsBean;
import com.ixsator.dianjianbao.service.RecordService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckOutDetailActivityTest {

    /** Screens opened by a test: destroyed after it, as the phone does, so none hears a later test's events. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // Every test starts logged in as the same test account.
        TestServer.login("13800000001");
    }

    @After
    public void tearDown() {
        // Ends every screen opened during the test, in opening order.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * One question group with id 0 and two questions. Picking row 1 later stores "现场未设置安全围栏" with
     * parentQuestionId 0.
     */
    private static List<Map<String, Object>> template() {
        return Collections.singletonList(CheckIns.group(0, "作业人员未正确佩戴安全帽", "现场未设置安全围栏"));
    }

    /** An open check-in with an outsourcing company, a photo and a recording. */
    private static String openCheckIn() {
        // One new id from the store serves as a base: the photo uses it as is, the recording adds
        // 100000 and the company entry adds 200000, so the three ids differ.
        long photo = Long.parseLong(TestServer.get().store().newId());
        Map<String, Object> ww = new LinkedHashMap<>();
        ww.put("id", photo + 200000);
        // companyId holds the company's display name, which the screen shows in tvWwCompany.
        ww.put("companyId", "黄冈华源劳务派遣有限公司");
        ww.put("personNum", "3");
        // progress "30" becomes "项目施工进度: 30%". The two attachments differ in their last argument
        // and land in the photo list and the recording list.
        return CheckIns.add(1, template(), "taskId", "11", "personNum", "8", "type", "高压", "toolCar", "1",
                "workCar", "2", "security", "1", "progress", "30", "checkinWw", CheckIns.list(ww),
                "attachment", CheckIns.list(CheckIns.file(photo, "site.jpg", "1", "1"),
                        CheckIns.file(photo + 100000, "talk.aac", "1", "2")));
    }

    /**
     * The wait also ends on any toast, so an id with no row (see the last test) returns once the
     * error toast appears instead of waiting for a project name that never comes.
     */
    private CheckOutDetailActivity open(Intent intent) throws Exception {
        ActivityController<CheckOutDetailActivity> screen = Robolectric.buildActivity(CheckOutDetailActivity.class, intent).setup();
        screens.add(screen);
        CheckOutDetailActivity a = screen.get();
        TestServer.idleUntil(() -> a.tvProjectName.getText().length() > 0 || ShadowToast.getLatestToast() != null);
        return a;
    }

    /**
     * checkOut=true opens a finished record read-only; false opens it for editing.
     */
    private CheckOutDetailActivity open(String id, boolean checkOut) throws Exception {
        return open(new Intent(RuntimeEnvironment.getApplication(), CheckOutDetailActivity.class)
                .putExtra("id", id).putExtra("checkOut", checkOut));
    }

    /**
     * Runs queued main-looper work, so effects of the click can be asserted at once.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks one button (a DialogInterface.BUTTON_* constant) of the most recent AlertDialog.
     */
    private static void clickDialog(int button) {
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
    }

    /**
     * The backing list of a BaseQuickAdapter, which can include tiles such as the add tile.
     */
    private static List<?> data(RecyclerView rv) {
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    @Test
    public void checkOutWithPickedItemsCompanyAndWorkType() throws Exception {
        CheckIns.locate(true);
        String id = openCheckIn();
        CheckOutDetailActivity a = open(id, false);
        // Text filled from the seeded row and the data loaded with it.
        assertEquals("主变基础浇筑", a.tvMissionName.getText().toString());
        assertEquals("第一种工作票", a.tvWorkTicket.getText().toString());
        assertEquals("中", a.tvRiskLevel.getText().toString());
        assertEquals("黄冈华源劳务派遣有限公司", a.tvWwCompany.getText().toString());
        assertEquals("3", a.etWwCompanyPeople.getText().toString());
        assertEquals("项目施工进度: 30%", a.tvProgress.getText().toString());
        assertEquals(2, data(a.rvInSitePic).size()); // the photo and the add tile
        assertEquals(1, data(a.rvStandMeetingAudio).size());
        // Checks the whole address line, not just its prefix, once the location lookup has
        // finished.
        TestServer.idleUntil(() -> a.tvCurrentAddress.getText().toString().equals("开工地址: " + CheckIns.ADDRESS));

        // 开工必查: nothing checked yet, the empty view opens the picker
        click(((BaseQuickAdapter<?, ?>) a.rvCheckedMission.getAdapter()).getEmptyView().findViewById(R.id.ll_empty_view));
        // The picker starts for result with request code 22. Tapping row 1 and confirming hands
        // back the second template question.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(22, pick.requestCode);
        CheckedMissionActivity m = Robolectric.buildActivity(CheckedMissionActivity.class, pick.intent).setup().get();
        click(CheckIns.child(m.rvCheckedMission, 1));
        click(m.findViewById(R.id.btn_confirm));
        shadowOf(a).receiveResult(pick.intent, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        assertEquals("现场未设置安全围栏",
                ((TextView) CheckIns.child(a.rvCheckedMission, 1).findViewById(R.id.tv_checked_mission)).getText().toString());

        // 外委单位 from the company list
        click(a.tvWwCompany);
        // The company list starts for result with request code 52. It loads its rows from the
        // server, so the test waits before tapping row 0, whose name then replaces the seeded one.
        ShadowActivity.IntentForResult company = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(52, company.requestCode);
        Activity c = Robolectric.buildActivity(SelectWwCompanyActivity.class, company.intent).setup().get();
        RecyclerView companies = c.findViewById(R.id.rv_company);
        TestServer.idleUntil(() -> data(companies).size() > 0);
        click(CheckIns.child(companies, 0));
        shadowOf(a).receiveResult(company.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
        assertEquals("湖北鑫源电力工程劳务有限公司", a.tvWwCompany.getText().toString());

        // 工作性质
        click(a.findViewById(R.id.ll_work_type));
        // Clicking position 2 in the work-type dialog sets "土建", which check-out stores as type.
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        types.performItemClick(types.getAdapter().getView(2, null, types), 2, 2);
        assertEquals("土建", a.tvWorkType.getText().toString());

        // The count and progress are edited in place; check-out then closes the screen with
        // RESULT_OK.
        a.etWwCompanyPeople.setText("5");
        a.seekBar.setProgress(60);
        click(a.tvCheckOut);
        TestServer.idleUntil(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

        // The row holds the check-out time, the located address and latitude, the new type and
        // progress, and the edited company name and head count. The picked question is stored as
        // JSON.
        Map<String, Object> row = CheckIns.row(id);
        assertFalse(Store.str(row.get("outTime")).isEmpty());
        assertEquals(CheckIns.ADDRESS, row.get("outAddress"));
        assertEquals("30.478826", row.get("outLatitude"));
        assertEquals("土建", row.get("type"));
        assertEquals("60", row.get("progress"));
        Map<?, ?> ww = (Map<?, ?>) ((List<?>) row.get("checkinWw")).get(0);
        assertEquals("湖北鑫源电力工程劳务有限公司", ww.get("companyId"));
        assertEquals("5", ww.get("personNum"));
        assertTrue(String.valueOf(((List<?>) row.get("checkQuestion")).get(0)).contains("\"isTrue\":1,\"parentQuestionId\":0,\"question\":\"现场未设置安全围栏\""));

        // the 施工 list shows it checked out
        SgCheckInListActivity list = Robolectric.buildActivity(SgCheckInListActivity.class).setup().get();
        // The list loads from the server, so the test waits for rows first. It then finds this id
        // and checks its status label. It returns on the first match and fails if the id is
        // absent.
        RecyclerView rows = list.findViewById(R.id.rv_sg_check_in_list);
        TestServer.idleUntil(() -> data(rows).size() > 0);
        for (int i = 0; i < data(rows).size(); i++) {
            if (((SgCheckInListBean) data(rows).get(i)).getId().equals(id)) {
                assertEquals("已签出", ((TextView) CheckIns.child(rows, i).findViewById(R.id.tv_check_status)).getText().toString());
                return;
            }
        }
        throw new AssertionError("check-in not in the list");
    }

    @Test
    public void photosRecordingAndDraft() throws Exception {
        CheckIns.locate(true);
        String id = openCheckIn();
        CheckOutDetailActivity a = open(id, false);

        // delete the stored photo
        click(CheckIns.child(a.rvInSitePic, 0).findViewById(R.id.iv_delete));
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        TestServer.idleUntil(() -> data(a.rvInSitePic).size() == 1);

        // a 关键点交底 photo from the gallery
        click(CheckIns.child(a.rvKeyPointPic, 0));
        // The add tile offers a choice, and the negative button picks from the gallery with
        // ACTION_PICK.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        ShadowActivity.IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // A real 40×30 JPEG is written to the cache dir, so the Uri handed back points to a
        // decodable image.
        File jpg = new File(a.getCacheDir(), "pick.jpg");
        try (FileOutputStream out = new FileOutputStream(jpg)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpg)));
        TestServer.idleUntil(() -> data(a.rvKeyPointPic).size() == 2);

        // record: the first tap binds RecordService, the second one ends it and the file is uploaded
        TextView status = CheckIns.child(a.rvStandMeetingAudio, 1).findViewById(R.id.tv_record_status);
        click(CheckIns.child(a.rvStandMeetingAudio, 1).findViewById(R.id.ll_record));
        // The first tap starts recording: a toast appears, the label switches to "点击上传", and one
        // service connection is bound.
        assertEquals("正在录音", ShadowToast.getTextOfLatestToast());
        assertEquals("点击上传", status.getText().toString());
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        // the system's part: it runs the bound service (the phone has its storage mounted);
        // the host's recorder writes no sound, so the test does
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ServiceController<RecordService> service = Robolectric.buildService(RecordService.class).create().bind();
        // The service's private soundFile field is read by reflection, and four bytes are written
        // to it so the upload has content.
        File sound = ReflectionHelpers.getField(service.get(), "soundFile");
        Files.write(sound.toPath(), new byte[]{1, 2, 3, 4});
        // its notice opens the main screen
        NotificationManager notices = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        // The service posts one notification, whose content intent starts an activity.
        TestServer.idleUntil(() -> shadowOf(notices).size() == 1);
        assertTrue(shadowOf(shadowOf(notices).getAllNotifications().get(0).contentIntent).isActivityIntent());
        // The second tap unbinds the connection. The list then gains the uploaded recording and
        // the label goes back to "点击录音".
        click(CheckIns.child(a.rvStandMeetingAudio, 1).findViewById(R.id.ll_record));
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        service.unbind().destroy();
        TestServer.idleUntil(() -> data(a.rvStandMeetingAudio).size() == 2);
        assertEquals("点击录音", status.getText().toString());

        // play it back
        String url = ((RecordBean) data(a.rvStandMeetingAudio).get(1)).getUrl();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(3000, 0));
        View played = CheckIns.child(a.rvStandMeetingAudio, 1);
        click(played.findViewById(R.id.iv_play));
        // Advancing the main-looper clock by 1500 ms, half the clip, leaves the progress bar above
        // zero.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(((ProgressBar) played.findViewById(R.id.pb_audio_progress)).getProgress() > 0);
        // paused, the progress stays
        click(played.findViewById(R.id.iv_pause));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(((ProgressBar) played.findViewById(R.id.pb_audio_progress)).getProgress() > 0);

        // A draft keeps outTime empty and stores toolCar "3". The attachment list is a list of
        // maps, and its toString gives "key=value, " pairs. The checks read it to find the deleted
        // photo gone and the new entries present.
        a.etToolCar.setText("3");
        click(a.tvSave);
        TestServer.idleUntil(a::isFinishing);
        Map<String, Object> row = CheckIns.row(id);
        assertEquals("", row.get("outTime"));
        assertEquals("3", row.get("toolCar"));
        String files = row.get("attachment").toString();
        assertFalse(files.contains("site.jpg"));
        assertTrue(files.contains("type=3, bsType=1"));
        assertTrue(files.contains(".aac, type=1, bsType=2"));
    }

    /** 开工必查内容为空: 点空列表只提示, 草稿照样保存. */
    @Test
    public void emptyQuestionFieldStillSavesADraft() throws Exception {
        // No locate call here: saving a draft is checked without setting up the location.
        String id = CheckIns.add(1, template(), "checkQuestion", CheckIns.list());
        CheckOutDetailActivity a = open(id, false);
        // With an empty question field, the empty view only shows a toast and starts no picker.
        click(((BaseQuickAdapter<?, ?>) a.rvCheckedMission.getAdapter()).getEmptyView().findViewById(R.id.ll_empty_view));
        assertEquals("开工必查项目数据为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        // The draft still saves, and the edited toolCar reaches the row.
        a.etToolCar.setText("2");
        click(a.tvSave);
        TestServer.idleUntil(a::isFinishing);
        assertEquals("2", CheckIns.row(id).get("toolCar"));
    }

    @Test
    public void readOnlyFromTheListAndFromACustomerReview() throws Exception {
        // The row already has outTime and outAddress, and it is opened with checkOut=true from the
        // list.
        String id = CheckIns.add(1, template(), "progress", "60", "outTime", "2019-06-01 17:00", "outAddress", CheckIns.ADDRESS);
        CheckOutDetailActivity a = open(id, true);
        // Opened from the list, the screen hides the review panel, the review button, check-out
        // and save. It shows the stored progress and the check-out time.
        assertEquals(View.GONE, a.rlContent.getVisibility());
        assertEquals(View.GONE, a.tvCustomerReviews.getVisibility());
        assertEquals(View.GONE, a.tvCheckOut.getVisibility());
        assertEquals(View.GONE, a.tvSave.getVisibility());
        assertEquals(60, a.pbConstructionProgress.getProgress());
        assertEquals("签出时间: 2019-06-01 17:00", a.tvCheckOutDate.getText().toString());
        // Read-only, tapping the company field opens no picker.
        click(a.tvWwCompany);
        assertNull(shadowOf(a).getNextStartedActivity());

        // Gson reads this relaxed JSON with single quotes and bare names. checkin_id ties the
        // review to the seeded row, and score 4 becomes the rating.
        CustomerReviewsBean.DataBean review = new Gson().fromJson("{checkin_id:'" + id + "',create_name:'李明',project_name:'110kV光谷变电站扩建工程',"
                + "create_date:'2019-06-02',remark:'施工规范',score:4,client_pic:''}", CustomerReviewsBean.DataBean.class);
        // A plain host activity gives start a context, so the intent it starts can be captured and
        // opened through the same helper.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CheckOutDetailActivity.start(host, review);
        CheckOutDetailActivity r = open(shadowOf(host).getNextStartedActivity());
        // Opened from a review, the panel shows the reviewer, the remark and the rating, while
        // check-out stays hidden.
        assertEquals(View.VISIBLE, r.rlContent.getVisibility());
        assertEquals("李明", r.tvUserName.getText().toString());
        assertEquals("评价: 施工规范", r.tvReviews.getText().toString());
        assertEquals(4f, r.ratingScore.getRating(), 0f);
        assertEquals("110kV光谷变电站扩建工程", r.tvProjectName.getText().toString());
        assertEquals(View.GONE, r.tvCheckOut.getVisibility());
    }

    @Test
    public void checkOutNeedsPeopleCountAndLocation() throws Exception {
        CheckIns.locate(false);
        // With no checkinWw, the company field reads "无相关外委单位" and the head count "0".
        String id = CheckIns.add(1, template(), "progress", "");
        CheckOutDetailActivity a = open(id, false);
        assertEquals("无相关外委单位", a.tvWwCompany.getText().toString());
        assertEquals("0", a.etWwCompanyPeople.getText().toString());
        // An empty head count is refused before the location is looked at, while "0" passes that
        // check.
        a.etWwCompanyPeople.setText("");
        click(a.tvCheckOut);
        assertEquals("请输入外委单位人数", ShadowToast.getTextOfLatestToast());
        a.etWwCompanyPeople.setText("0");
        TestServer.idleUntil(() -> a.tvCurrentAddress.getText().toString().equals("定位失败"));
        // With the count valid, the failed location still blocks check-out and the screen stays
        // open.
        click(a.tvCheckOut);
        assertEquals("定位失败,请点击重新定位", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        CheckIns.locate(true);
        // After locate(true), tvRelocation runs the lookup again, and the next check-out succeeds
        // and stores the address.
        click(a.tvRelocation);
        TestServer.idleUntil(() -> a.tvCurrentAddress.getText().toString().startsWith("开工地址"));
        click(a.tvCheckOut);
        TestServer.idleUntil(a::isFinishing);
        assertEquals(CheckIns.ADDRESS, CheckIns.row(id).get("outAddress"));

        // An id with no row shows "签到记录不存在"; open returns because its wait also ends on a toast.
        open("no-such-id", false);
        assertEquals("签到记录不存在", ShadowToast.getTextOfLatestToast());
    }
}
