/*
 * Lets the user walk down a department tree and pick one person as the rectification assignee,
 * returning that choice as an activity result. Each screen reads a company code, department id and
 * name from its launching intent and asks the presenter for that level. The presenter's data fills
 * a sub-department list and a people list. Tapping a sub-department opens another instance of this
 * screen with request code 41, and when that child confirms, each level above forwards its result
 * and closes. Tapping a person records their name and id in a RectificationBean, which the confirm
 * button checks and returns.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.contact;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaza.retrofitlib.utils.SPUtils;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.bean.RectificationBean;
import com.ixsator.dianjianbao.utils.ItemDecoration;
import com.ixsator.dianjianbao.view.MyItemAnimator;

public class ContactListActivity extends BaseActivity<CompanyPresenter> implements CompanyContract.ICompanyView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;
    @BindView(R.id.rv_company)
    RecyclerView rvCompany;
    @BindView(R.id.rv_people)
    RecyclerView rvPeople;
    @BindView(R.id.cl_contact)
    CoordinatorLayout clContact;
    @BindView(R.id.fab_confirm)
    FloatingActionButton fabConfirm;

    private String sysComCode;
    private String id;
    private String departName;
    private PeopleAdapter peopleAdapter;
    private CompanyAdapter companyAdapter;
    private RectificationBean rectificationBean;

    /**
     * The caller receives the result under request code 41, the same code onActivityResult matches
     * when one level opens the next.
     */
    public static void start(Activity context, String sysComCode, String id, String departName) {
        Intent starter = new Intent(context, ContactListActivity.class);
        starter.putExtra("sysComCode", sysComCode);
        starter.putExtra("departName", departName);
        starter.putExtra("id", id);
        context.startActivityForResult(starter, 41);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_list;
    }

    @Override
    protected CompanyPresenter getCorePresenter() {
        return new CompanyPresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {
        setUpToolbar(toolbar, "通讯录");
        // These extras must be read before initRv, because the people adapter takes departName
        // there and the company listener reuses sysComCode.
        sysComCode = getIntent().getStringExtra("sysComCode");
        id = getIntent().getStringExtra("id");
        departName = getIntent().getStringExtra("departName");
        initRv();
        // Created before any tap can reach the people listener, which writes into this single
        // bean, so only the last person tapped is kept.
        rectificationBean = new RectificationBean();
        mPresenter.getCompany(sysComCode, id);
    }

    private void initRv() {
        companyAdapter = new CompanyAdapter();
        rvCompany.setLayoutManager(new LinearLayoutManager(mContext));
        rvCompany.setNestedScrollingEnabled(false);
        rvCompany.addItemDecoration(new ItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        rvCompany.setAdapter(companyAdapter);
        companyAdapter.setOnCompanyClickListener(new CompanyAdapter.OnCompanyClickListener() {
            @Override
            public void onClick(String id, String departName) {
                // Opens the next level with the same company code and the tapped department's id
                // and name, stacking another instance on this one.
                start(mContext, sysComCode, id, departName);
            }
        });
        peopleAdapter = new PeopleAdapter();
        peopleAdapter.setDepartmentName(departName);
        rvPeople.setLayoutManager(new LinearLayoutManager(mContext));
        rvPeople.setNestedScrollingEnabled(false);
        rvPeople.addItemDecoration(new ItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        rvPeople.setAdapter(peopleAdapter);
        rvPeople.setItemAnimator(new MyItemAnimator());
        peopleAdapter.setOnItemClickListener(new PeopleAdapter.OnItemClickListener() {
            @Override
            public void click(ConstactBean.DataBean.UserListBean item) {
                // Each tap overwrites the previous choice, and the snackbar shows who is now
                // selected.
                Snackbar.make(clContact, item.getRealname(), Snackbar.LENGTH_SHORT).show();
                rectificationBean.setName(item.getRealname());
                rectificationBean.setId(item.getId());
            }
        });
    }

    @OnClick({
                     R.id.fab_confirm
             })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_confirm:
                // Compares the selection with the logged-in user id stored under "user_id" in the
                // "sp_login" preferences, so the user cannot assign the task to themselves.
                if (rectificationBean.getId() != null
                        && rectificationBean.getId().equals(SPUtils.getInstance(mContext, "sp_login").getString("user_id", ""))) {
                    Snackbar.make(clContact, "不能选择自己作为整改人", Snackbar.LENGTH_SHORT).show();
                    return;
                }
                // Reached when no person has been tapped yet at this level, because the bean
                // starts without an id.
                if (rectificationBean.getId() == null || rectificationBean.getId().isEmpty()) {
                    Snackbar.make(clContact, "还未选择整改人", Snackbar.LENGTH_SHORT).show();
                    break;
                }
                Intent intent = new Intent();
                // The whole bean travels in the result, which is what each parent level forwards
                // unchanged.
                intent.putExtra("rectificationBean", rectificationBean);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void showLoading() {
        // Shows the spinner only while the content view is not already showing, so a reload does
        // not hide lists that are already on screen.
        if (!progressLayout.isContent()) {
            progressLayout.showLoading();
        }
    }

    @Override
    public void showSearchLoading() {

    }

    @Override
    public void showContent() {
        // Switches to content only once and leaves it alone if it is already visible.
        if (!progressLayout.isContent()) {
            progressLayout.showContent();
        }
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.showToast(errorMsg);
        // The error view's retry button repeats the same request for this level's code and id.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getCompany(sysComCode, id);
            }
        });
    }

    @Override
    public void addData(ConstactBean.DataBean dataBean) {
        // Replaces both lists at once, so the sub-departments and people always come from the same
        // response.
        companyAdapter.setNewData(dataBean.getDepartList());
        peopleAdapter.setNewData(dataBean.getUserList());
    }

    @Override
    public void addSearchResult(ConstactBean.DataBean data) {

    }

    @Override
    public void searchFail(String msg) {

    }

    @Override
    public void addPeople() {

    }

    @Override
    public void addCompanyError(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // pass a selection made in a sub-department back up the chain
        if (requestCode == 41 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Passing zero for both animations turns off the transition animation for this screen.
        this.overridePendingTransition(0, 0);
        super.onPause();
    }
}
