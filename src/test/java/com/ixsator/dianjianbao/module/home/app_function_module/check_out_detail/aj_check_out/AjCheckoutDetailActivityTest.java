/*
 * Robolectric tests for the AjCheckoutDetailActivity screen, run while logged in on TestServer.
 * Each test seeds a check-in row through CheckIns, opens the screen for it and drives its views
 * with clicks. It then reads the stored row back to see what a draft save, a check-out or a raised
 * notice wrote. Every opened controller goes into screens, and tearDown ends their lifecycles
 * after each test. One test covers an empty question list and a notice refused for lack of a
 * rating, followed by a draft save. The other saves a draft, reopens it and checks out by raising
 * a notice.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.aj_check_out;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.CheckIns;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.CreateInformActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AjCheckoutDetailActivityTest {

    /**
     * Controllers built by open, kept so that tearDown can end each one's lifecycle once the test
     * is done.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // Every test starts logged in as the same test account, so the rows it seeds and the
        // screen's requests belong to one user.
        TestServer.login("13800000001");
    }

    @After
    public void tearDown() {
        // Controllers are ended in the order they were opened, each going through pause, stop and
        // destroy, as a resumed activity does when it closes.
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * The screen gets the row id and checkOut=false, so it opens as an editable record that is not
     * yet checked out. setup() runs it to resumed. The helper then waits until the project name
     * has loaded and the address line reads "开工地址", so later clicks never race the load or the
     * location lookup.
     */
    private AjCheckoutDetailActivity open(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AjCheckoutDetailActivity.class)
                .putExtra("id", id).putExtra("checkOut", false);
        ActivityController<AjCheckoutDetailActivity> screen = Robolectric.buildActivity(AjCheckoutDetailActivity.class, intent).setup();
        screens.add(screen);
        AjCheckoutDetailActivity a = screen.get();
        TestServer.idleUntil(() -> a.tvProjectName.getText().length() > 0
                && a.tvCurrentAddress.getText().toString().startsWith("开工地址"));
        return a;
    }

    /**
     * Runs all main-looper work queued by the click, so toasts, dialogs and started activities it
     * causes can be asserted straight after.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 开工必查内容为空: 点空列表只提示; 发起通知单因未评价没成, 之后保存草稿不打开通知单. */
    @Test
    public void emptyQuestionsAndAFailedNoticeBeforeADraft() throws Exception {
        // With locate(true) the address line comes to start with "开工地址", which open waits for;
        // with false the same line reads "定位失败".
        CheckIns.locate(true);
        // The checkQuestion field is an empty list, so rvOne shows its empty view instead of rows.
        String id = CheckIns.add(3, Collections.emptyList(), "checkQuestion", CheckIns.list());
        AjCheckoutDetailActivity a = open(id);
        // With no questions, tapping the empty view only shows a toast and opens no picker.
        click(((BaseQuickAdapter<?, ?>) a.rvOne.getAdapter()).getEmptyView().findViewById(R.id.ll_empty_view));
        assertEquals("有票工作数据为空", ShadowToast.getTextOfLatestToast());
        click(a.tvCreateInform);
        // The notice is raised from the positive button of a confirmation dialog; here it is
        // refused because no star has been tapped.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("请对签到进行评价", ShadowToast.getTextOfLatestToast());
        // A draft saved after the refused notice closes the screen without opening a notice, and
        // outTime stays empty because saving is not a check-out.
        click(a.tvSave);
        TestServer.idleUntil(a::isFinishing);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", CheckIns.row(id).get("outTime"));
    }

    @Test
    public void saveDraftThenCheckOutAndRaiseANotice() throws Exception {
        CheckIns.locate(true);
        // Three question groups with ids 1 to 3; group 3 holds two questions, and the one at index
        // 1 is the one picked later.
        List<Map<String, Object>> template = Arrays.asList(CheckIns.group(1, "安全管理人员未到岗"),
                CheckIns.group(2, "未开展班前会"), CheckIns.group(3, "临时用电不规范", "高处作业未系安全带"));
        // Extra fields are name/value pairs; the empty siteInspectionRecord is shown as "无".
        String id = CheckIns.add(3, template, "peerStaffCnt", "2", "peerStaff", "王五", "siteInspectionRecord", "",
                "siteComprehensiveEva", "", "attachment", CheckIns.list(
                        CheckIns.file(Long.parseLong(TestServer.get().store().newId()), "p.jpg", "1", "1")));
        AjCheckoutDetailActivity a = open(id);
        assertEquals("2", a.etPeopleNum.getText().toString());
        assertEquals("王五", a.etPeopleName.getText().toString());
        assertEquals("无", a.etRemainQuestion.getText().toString());
        assertEquals(2, ((BaseQuickAdapter<?, ?>) a.rvImage.getAdapter()).getData().size()); // the photo and the add tile

        // The empty view of rvThree starts the picker for a result, marked with type "three". The
        // test builds that picker from the same intent, taps row 1 and confirms. It then feeds the
        // picker's result back by hand.
        click(((BaseQuickAdapter<?, ?>) a.rvThree.getAdapter()).getEmptyView().findViewById(R.id.ll_empty_view));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals("three", pick.intent.getStringExtra("type"));
        AjCheckedMissionActivity m = Robolectric.buildActivity(AjCheckedMissionActivity.class, pick.intent).setup().get();
        click(CheckIns.child(m.rvCheckedMission, 1));
        click(m.findViewById(R.id.btn_confirm));
        shadowOf(a).receiveResult(pick.intent, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());

        a.etPeopleNum.setText("4");
        // Child 4 of the rating bar is the fifth star: it shows "非常满意" and is stored as "5".
        click(a.ratingScore.getChildAt(4));
        assertEquals("非常满意", a.tvRating.getText().toString());
        // A draft keeps outTime empty and stores the edited count, the rating and the picked
        // question as JSON with isTrue 1 and parentQuestionId 3.
        click(a.tvSave);
        TestServer.idleUntil(a::isFinishing);
        Map<String, Object> row = CheckIns.row(id);
        assertEquals("", row.get("outTime"));
        assertEquals("4", row.get("peerStaffCnt"));
        assertEquals("5", row.get("siteComprehensiveEva"));
        assertTrue(String.valueOf(((List<?>) row.get("checkQuestion")).get(0))
                .contains("\"isTrue\":1,\"parentQuestionId\":3,\"question\":\"高处作业未系安全带\""));

        // reopened: the draft is shown, the rating has to be given again before the check-out
        AjCheckoutDetailActivity b = open(id);
        assertEquals("4", b.etPeopleNum.getText().toString());
        assertEquals(5f, b.ratingScore.getStar(), 0f);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) b.rvThree.getAdapter()).getData().size());
        click(b.tvCreateInform);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("请对签到进行评价", ShadowToast.getTextOfLatestToast());
        // Tapping child 3 gives four stars, and "4" replaces the draft's "5" in the row.
        click(b.ratingScore.getChildAt(3));
        click(b.tvCreateInform);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // Once the notice is confirmed the screen closes and starts CreateInformActivity with id
        // "1". The row then holds the check-out time and the latitude from the location lookup.
        TestServer.idleUntil(b::isFinishing);
        Intent inform = shadowOf(b).getNextStartedActivity();
        assertEquals(CreateInformActivity.class.getName(), inform.getComponent().getClassName());
        assertEquals("1", inform.getStringExtra("id"));

        row = CheckIns.row(id);
        assertFalse(Store.str(row.get("outTime")).isEmpty());
        assertEquals("30.478826", row.get("outLatitude"));
        assertEquals("4", row.get("siteComprehensiveEva"));
    }
}
