/*
 * Robolectric tests for the GkCheckoutDetailActivity screen, which checks a seeded check-in out.
 * The path through it is shown as a stage chosen in a list dialog, a question picker returning a
 * result, a rating and a notice. Seeding goes through checkIn with a fixed five-group template,
 * opening through open, and every opened controller is ended in tearDown. The first test checks
 * out by raising a notice and reads the written row. The second shows that a failed location
 * blocks both check-out paths, and that a record opened with checkOut=true cannot be changed.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.gk_check_out;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
import java.util.List;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GkCheckoutDetailActivityTest {

    /**
     * Controllers built by open; tearDown runs pause, stop and destroy on each after every test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // All tests run logged in as one test account.
        TestServer.login("13800000001");
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
    }

    /**
     * Seeds a row on the template of five groups, ids 201 to 205, with the caller's name/value
     * fields added. The "*" in group 202 is not shown on screen: rvTwo lists it as "未按方案施工".
     */
    private static String checkIn(Object... fields) {
        List<Map<String, Object>> template = Arrays.asList(CheckIns.group(201, "作业人员无证上岗", "特种作业人员资质不符"),
                CheckIns.group(202, "*未按方案施工"), CheckIns.group(203, "现场无监护"), CheckIns.group(204, "安全工器具未检验"),
                CheckIns.group(205, "未履行验收"));
        return CheckIns.add(2, template, fields);
    }

    /**
     * Unlike the other screens' helpers, this one waits only for the project name. Tests that need
     * the location result wait for the address line themselves.
     */
    private GkCheckoutDetailActivity open(String id, boolean checkOut) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GkCheckoutDetailActivity.class)
                .putExtra("id", id).putExtra("checkOut", checkOut);
        ActivityController<GkCheckoutDetailActivity> screen = Robolectric.buildActivity(GkCheckoutDetailActivity.class, intent).setup();
        screens.add(screen);
        GkCheckoutDetailActivity a = screen.get();
        TestServer.idleUntil(() -> a.tvProjectName.getText().length() > 0);
        return a;
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void checkOutAndRaiseANotice() throws Exception {
        CheckIns.locate(true);
        // Stage "2" is shown as "日常检查". The stored photo gives rvImageEight its photo plus the add
        // tile.
        String id = checkIn("stage", "2", "peerStaff", "", "siteInspectionRecord", "", "siteComprehensiveEva", "",
                "attachment", CheckIns.list(CheckIns.file(Long.parseLong(TestServer.get().store().newId()), "p.jpg", "8", "1")));
        GkCheckoutDetailActivity a = open(id, false);
        assertEquals("管控阶段:\t\t\t日常检查", a.tvGkProgress.getText().toString());
        assertEquals("江城电力建设工程有限公司", a.tvCompany.getText().toString());
        // An empty peerStaff field is shown as "无".
        assertEquals("无", a.etPeopleName.getText().toString());
        assertEquals(2, ((BaseQuickAdapter<?, ?>) a.rvImageEight.getAdapter()).getData().size()); // the photo and the add tile
        assertEquals("未按方案施工", ((TextView) CheckIns.child(a.rvTwo, 0).findViewById(R.id.tv_checked_mission)).getText().toString());

        // The empty view of rvOne starts GkCheckedMissionActivity for result with request code 21.
        // The test ticks cb_select in row 1, confirms and passes the result back by hand. rvOne
        // then lists two entries.
        click(((BaseQuickAdapter<?, ?>) a.rvOne.getAdapter()).getEmptyView().findViewById(R.id.ll_empty_view));
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(21, pick.requestCode);
        GkCheckedMissionActivity m = Robolectric.buildActivity(GkCheckedMissionActivity.class, pick.intent).setup().get();
        click(CheckIns.child(m.rvCheckedMission, 1).findViewById(R.id.cb_select));
        click(m.findViewById(R.id.btn_confirm));
        shadowOf(a).receiveResult(pick.intent, shadowOf(m).getResultCode(), shadowOf(m).getResultIntent());
        assertEquals(2, ((BaseQuickAdapter<?, ?>) a.rvOne.getAdapter()).getData().size());

        // The stage title opens a list dialog. Clicking position 5 (item id 5) changes the title
        // to "送停电检查" and stores stage "5".
        click(a.tvGkProgress);
        ListView stages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        stages.performItemClick(stages.getAdapter().getView(5, null, stages), 5, 5);
        assertEquals("管控阶段:\t\t\t送停电检查", a.tvGkProgress.getText().toString());

        // The test waits for a successful location first, so the refusal that follows is about the
        // rating and not the location.
        TestServer.idleUntil(() -> a.tvCurrentAddress.getText().toString().startsWith("开工地址"));
        click(a.tvCheckOut);
        assertEquals("请对签到进行评价", ShadowToast.getTextOfLatestToast());
        // Child 3 is the fourth star: it shows "比较满意" and is stored as "4".
        click(a.ratingScore.getChildAt(3));
        assertEquals("比较满意", a.tvRating.getText().toString());
        a.etPeopleName.setText("李四");

        // The confirmed notice closes the screen and starts CreateInformActivity. That intent
        // carries id "1", the task name and the project name as extras.
        click(a.tvCreateInform);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        TestServer.idleUntil(a::isFinishing);
        Intent inform = shadowOf(a).getNextStartedActivity();
        assertEquals(CreateInformActivity.class.getName(), inform.getComponent().getClassName());
        assertEquals("1", inform.getStringExtra("id"));
        assertEquals("主变基础浇筑", inform.getStringExtra("taskName"));
        assertEquals("110kV光谷变电站扩建工程", inform.getStringExtra("projectName"));

        // The row holds the check-out time, the located address, stage 5, rating 4 and the edited
        // peerStaff. checkQuestion holds the ticked question under parentQuestionId 201, and
        // parent_id 205 also appears in it.
        Map<String, Object> row = CheckIns.row(id);
        assertFalse(Store.str(row.get("outTime")).isEmpty());
        assertEquals(CheckIns.ADDRESS, row.get("outAddress"));
        assertEquals("5", row.get("stage"));
        assertEquals("4", row.get("siteComprehensiveEva"));
        assertEquals("李四", row.get("peerStaff"));
        String question = String.valueOf(((List<?>) row.get("checkQuestion")).get(0));
        assertTrue(question.contains("\"isTrue\":1,\"parentQuestionId\":201,\"question\":\"特种作业人员资质不符\""));
        assertTrue(question.contains("\"parent_id\":205"));
    }

    @Test
    public void noLocationNoCheckOutAndReadOnlyRating() throws Exception {
        // Location is made to fail; open does not wait for it, so the test waits for "定位失败"
        // itself.
        CheckIns.locate(false);
        String id = checkIn("stage", "", "peerStaff", "", "siteInspectionRecord", "", "siteComprehensiveEva", "");
        GkCheckoutDetailActivity a = open(id, false);
        TestServer.idleUntil(() -> a.tvCurrentAddress.getText().toString().equals("定位失败"));
        // A star is given first, so the toasts that follow come from the failed location and not
        // from a missing rating.
        click(a.ratingScore.getChildAt(4));
        click(a.tvCheckOut);
        assertEquals("定位失败,请点击重新定位", ShadowToast.getTextOfLatestToast());
        // The notice path is refused for the same reason, and no check-out time is written.
        click(a.tvCreateInform);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("定位失败,请点击重新定位", ShadowToast.getTextOfLatestToast());
        assertEquals("", CheckIns.row(id).get("outTime"));
        // 通知单没发起成, 之后保存草稿不打开通知单
        click(a.tvSave);
        // After the refused notice, the draft save closes the screen and starts nothing.
        TestServer.idleUntil(a::isFinishing);
        assertNull(shadowOf(a).getNextStartedActivity());

        // This second row already has an outTime, and it is opened with checkOut=true as a
        // finished record.
        String done = checkIn("stage", "0", "peerStaff", "李四", "siteInspectionRecord", "围栏缺失", "siteComprehensiveEva", "3",
                "outTime", "2019-06-01 17:00");
        GkCheckoutDetailActivity r = open(done, true);
        // In this mode the rating is read-only: tapping the fifth star leaves the stored three.
        assertEquals(3f, r.ratingScore.getStar(), 0f);
        click(r.ratingScore.getChildAt(4));
        assertEquals(3f, r.ratingScore.getStar(), 0f);
        // Neither the notice nor the check-out can be started: tvCreateInform is invisible and
        // tvCheckOut is gone.
        assertEquals(View.INVISIBLE, r.tvCreateInform.getVisibility());
        assertEquals(View.GONE, r.tvCheckOut.getVisibility());
        assertEquals("围栏缺失", r.etRemainQuestion.getText().toString());
    }
}
