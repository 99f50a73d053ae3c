/*
 * Robolectric tests for choosing a rectifier from a project's people, logged in as user 101. The
 * list is loaded for the prjId extra, and confirm checks that someone other than the user is
 * picked. A choice made in the company contacts is passed back as this screen's own result, and an
 * unknown project shows the server's message as a toast.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.rectification_person;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.contact.ContactCompanySearchActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.bean.RectificationBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RectificationPersonActivityTest {

    @Before
    public void setUp() {
        TestServer.get();
        TestServer.login("13800000001"); // 张建国 (101)
    }

    /**
     * Waits until the adapter has items and at least one row is attached, so that clickRow can
     * find rows by name.
     */
    private RectificationPersonActivity open(String prjId) throws Exception {
        Intent intent = new Intent().putExtra("prjId", prjId);
        final RectificationPersonActivity a = Robolectric.buildActivity(RectificationPersonActivity.class, intent).setup().get();
        final RecyclerView rv = a.findViewById(R.id.rv_project_charger);
        TestServer.idleUntil(() -> rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0);
        return a;
    }

    /** 点击后让主线程跑完 (ButterKnife 的防连点在下一帧才恢复). */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches only attached rows and throws AssertionError when none has the name.
     */
    private static void clickRow(RecyclerView rv, String name) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.tv_name);
            if (name.equals(tv.getText().toString())) {
                rv.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void picksAPersonInChargeOfTheProject() throws Exception {
        RectificationPersonActivity a = open("2");
        RecyclerView rv = a.findViewById(R.id.rv_project_charger);
        // 项目 2: 项目经理王海涛, 创建人张建国
        assertEquals(2, rv.getAdapter().getItemCount());

        // With nothing picked, confirm only shows a toast.
        click(a, R.id.tv_confirm);
        assertEquals("还未选择整改人", ShadowToast.getTextOfLatestToast());

        clickRow(rv, "张建国");
        click(a, R.id.tv_confirm);
        // Picking the logged-in user is refused, and the screen stays open.
        assertEquals("不能选择自己", ShadowToast.getTextOfLatestToast());
        assertEquals(false, a.isFinishing());

        clickRow(rv, "王海涛");
        // The chosen person comes back with RESULT_OK as a RectificationBean under
        // "rectificationBean".
        click(a, R.id.tv_confirm);
        ShadowActivity sa = shadowOf(a);
        assertEquals(Activity.RESULT_OK, sa.getResultCode());
        RectificationBean bean = sa.getResultIntent().getParcelableExtra("rectificationBean");
        assertEquals("103", bean.getId());
        assertEquals("王海涛", bean.getName());
    }

    @Test
    public void contactsChoiceIsPassedBackUp() throws Exception {
        RectificationPersonActivity a = open("1");
        // The contacts link starts ContactCompanySearchActivity. Its result is faked here with a
        // bean, and this screen must finish with that same bean.
        click(a, R.id.tv_contact);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ContactCompanySearchActivity.class.getName(), next.getComponent().getClassName());

        RectificationBean picked = new RectificationBean();
        picked.setId("104");
        picked.setName("刘晓燕");
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, new Intent().putExtra("rectificationBean", picked));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        RectificationBean bean = shadowOf(a).getResultIntent().getParcelableExtra("rectificationBean");
        assertEquals("104", bean.getId());
    }

    @Test
    public void unknownProjectShowsTheServerMessage() throws Exception {
        // Project 999 is unknown, so the load fails and the server's message shows as a toast; no
        // row is ever awaited.
        Intent intent = new Intent().putExtra("prjId", "999");
        Robolectric.buildActivity(RectificationPersonActivity.class, intent).setup();
        TestServer.idleUntil(() -> "项目不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
