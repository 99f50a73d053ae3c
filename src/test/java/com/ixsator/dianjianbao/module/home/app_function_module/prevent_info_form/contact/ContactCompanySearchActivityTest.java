/*
 * Robolectric tests for picking a rectifier from the company contacts, logged in as user 101 of
 * company A01. One test searches people by name and confirms the choice. The other opens a
 * department in ContactListActivity, picks someone there, and checks that the search screen hands
 * that result back as its own. Rows are found by their text with clickRow, and Snackbar messages
 * are found by walking the view tree with shows.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.bean.RectificationBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContactCompanySearchActivityTest {

    @Before
    public void setUp() {
        TestServer.get();
        TestServer.login("13800000001"); // 张建国 (101), 公司 A01
    }

    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Searches only rows currently attached to the RecyclerView and throws AssertionError when
     * none has the text.
     */
    private static void clickRow(RecyclerView rv, int textId, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(textId);
            if (text.equals(tv.getText().toString())) {
                click(rv.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** 界面上有这段文字 (Snackbar) */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void searchAndPickAContact() throws Exception {
        final ContactCompanySearchActivity a = Robolectric.buildActivity(ContactCompanySearchActivity.class).setup().get();
        final RecyclerView departs = a.findViewById(R.id.rv_company);
        final RecyclerView people = a.findViewById(R.id.rv_people);
        // 公司一级: A01 的 4 个部门
        TestServer.idleUntil(() -> departs.getChildCount() == 4);
        assertEquals("工程管理部", ((TextView) departs.getChildAt(0).findViewById(R.id.tv_company_name)).getText().toString());

        // Setting the text alone does not search; the IME search action starts it, and here it
        // finds one person.
        EditText et = a.findViewById(R.id.et_person);
        et.setText("李");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.idleUntil(() -> people.getChildCount() == 1);

        // Confirming before anyone is picked shows a Snackbar and keeps the screen open.
        click(a.findViewById(R.id.fab_confirm));
        TestServer.idleUntil(() -> shows(a.findViewById(R.id.cl_contact), "还未选择整改人"));

        clickRow(people, R.id.tv_name, "李卫东");
        click(a.findViewById(R.id.fab_confirm));
        // The pick comes back with RESULT_OK as a RectificationBean under "rectificationBean".
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        RectificationBean bean = shadowOf(a).getResultIntent().getParcelableExtra("rectificationBean");
        assertEquals("102", bean.getId());
        assertEquals("李卫东", bean.getName());
    }

    @Test
    public void departmentPeopleAndTheChoicePassedUp() throws Exception {
        ContactCompanySearchActivity search = Robolectric.buildActivity(ContactCompanySearchActivity.class).setup().get();
        final RecyclerView departs = search.findViewById(R.id.rv_company);
        TestServer.idleUntil(() -> departs.getChildCount() == 4);
        clickRow(departs, R.id.tv_company_name, "工程管理部");
        // Clicking a department opens ContactListActivity. The started intent is reused to build
        // that activity, so it gets the same extras.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(ContactListActivity.class.getName(), next.getComponent().getClassName());

        final ContactListActivity list = Robolectric.buildActivity(ContactListActivity.class, next).setup().get();
        final RecyclerView people = list.findViewById(R.id.rv_people);
        // The department has two people, and each row also shows the department name.
        TestServer.idleUntil(() -> people.getChildCount() == 2);
        assertEquals("工程管理部", ((TextView) people.getChildAt(0).findViewById(R.id.tv_company_name)).getText().toString());

        // Picking the logged-in user is refused with a Snackbar, and the list stays open.
        clickRow(people, R.id.tv_name, "张建国");
        click(list.findViewById(R.id.fab_confirm));
        TestServer.idleUntil(() -> shows(list.findViewById(R.id.cl_contact), "不能选择自己作为整改人"));
        assertTrue(!list.isFinishing());

        clickRow(people, R.id.tv_name, "刘晓燕");
        click(list.findViewById(R.id.fab_confirm));
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        Intent result = shadowOf(list).getResultIntent();
        assertEquals("104", ((RectificationBean) result.getParcelableExtra("rectificationBean")).getId());

        // 上一级通讯录把结果原样交回
        shadowOf(search).receiveResult(next, Activity.RESULT_OK, result);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("104", ((RectificationBean) shadowOf(search).getResultIntent().getParcelableExtra("rectificationBean")).getId());
    }
}
