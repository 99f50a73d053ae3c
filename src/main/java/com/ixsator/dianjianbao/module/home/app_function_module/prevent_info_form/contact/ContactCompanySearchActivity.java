/*
 * Lets the user choose a person from a contact directory and return that choice to the calling
 * screen. On start, the presenter loads departments and users through getCompany and the results
 * fill two lists. A keyboard search calls getOne, which replaces only the people list. Tapping a
 * person records them in rectificationBean, and the confirm button returns that bean. Tapping a
 * department opens ContactListActivity, and a RESULT_OK that comes back with request code 41 is
 * passed straight on to this screen's caller.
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
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaza.retrofitlib.utils.KeyBoardUtil;
import com.mivaza.retrofitlib.utils.SPUtils;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.DialogUtil;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.bean.RectificationBean;
import com.ixsator.dianjianbao.utils.ItemDecoration;
import com.ixsator.dianjianbao.utils.StringUtil;

import java.lang.ref.WeakReference;

/**
 * Acts as the view for CompanyPresenter, which calls back into showLoading, addData,
 * showSearchLoading, addSearchResult and the error methods below.
 */
public class ContactCompanySearchActivity extends BaseActivity<CompanyPresenter> implements CompanyContract.ICompanyView {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;
    @BindView(R.id.rv_company)
    RecyclerView rvCompany;
    @BindView(R.id.rv_people)
    RecyclerView rvPeople;
    @BindView(R.id.et_person)
    EditText etSearch;
    @BindView(R.id.cl_contact)
    CoordinatorLayout clContact;
    @BindView(R.id.fab_confirm)
    FloatingActionButton fabConfirm;


    private CompanyAdapter companyAdapter;
    private PeopleAdapter peopleAdapter;
    private DialogUtil dialogUtil;
    /**
     * Holds the current selection. Each people-row tap overwrites its name and id, and it stays
     * empty until the first tap.
     */
    private RectificationBean rectificationBean;
    /**
     * Read once at start-up and reused for every presenter request and every department click.
     */
    private String sysComCode;

    /**
     * Uses request code 41, which onActivityResult also checks when deciding whether to forward a
     * nested result.
     */
    public static void start(Activity context) {
        Intent starter = new Intent(context, ContactCompanySearchActivity.class);
        context.startActivityForResult(starter, 41);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_folder;
    }

    @Override
    protected CompanyPresenter getCorePresenter() {
        return new CompanyPresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {
        setUpToolbar(toolbar, "通讯录");


        initRv();

        initEditText();

        rectificationBean = new RectificationBean();
        // The confirm button stays hidden until showSearchLoading reveals it, so it can only be
        // pressed after at least one search has started.
        fabConfirm.hide();

        sysComCode = StringUtil.getSysComCode(mContext);


        // The error view's retry makes this same call, so a retry reloads the full initial list.
        mPresenter.getCompany(sysComCode, null);

    }


    private void initEditText() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_ACTION_UNSPECIFIED is 0, the same value as IME_NULL that a hardware Enter
                // key reports, so Enter also triggers the search; returning true consumes the
                // action.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
                    // The query is trimmed but not checked, so an empty string is still sent to
                    // the presenter.
                    mPresenter.getOne(sysComCode, etSearch.getText().toString().trim());
                    KeyBoardUtil.hideKeyBoard(etSearch, mContext);
                    return true;
                }
                return false;
            }
        });
    }

    private void initRv() {
        companyAdapter = new CompanyAdapter();
        rvCompany.setLayoutManager(new LinearLayoutManager(mContext));
        rvCompany.addItemDecoration(new ItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        rvCompany.setAdapter(companyAdapter);
        companyAdapter.setOnCompanyClickListener(new CompanyAdapter.OnCompanyClickListener() {
            @Override
            public void onClick(String itemId, String name) {
                ContactListActivity.start(mContext, sysComCode, itemId, name);
            }
        });

        peopleAdapter = new PeopleAdapter();
        rvPeople.setLayoutManager(new LinearLayoutManager(mContext));
        rvPeople.addItemDecoration(new ItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        rvPeople.setAdapter(peopleAdapter);
        peopleAdapter.setOnItemClickListener(new PeopleAdapter.OnItemClickListener() {
            @Override
            public void click(ConstactBean.DataBean.UserListBean item) {
                // Only records the choice and shows the name; nothing is returned until the
                // confirm button is pressed.
                Snackbar.make(clContact, item.getRealname(), Snackbar.LENGTH_SHORT).show();
                rectificationBean.setName(item.getRealname());
                rectificationBean.setId(item.getId());
            }
        });

    }


    @OnClick({R.id.fab_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fab_confirm:// 确定
                // The self-check runs first. With no selection, getId() is null and equals()
                // returns false, so control reaches the null-or-empty check below.
                if (SPUtils.getInstance(mContext, "sp_login").getString("user_id", "").equals(rectificationBean.getId())) {
                    Snackbar.make(clContact, "不能选择自己作为整改人", Snackbar.LENGTH_SHORT).show();
                } else {
                    if (rectificationBean.getId() == null || rectificationBean.getId().isEmpty()) {
                        Snackbar.make(clContact, "还未选择整改人", Snackbar.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent();
                        // putExtra accepts the bean as an object extra, so RectificationBean must
                        // be Serializable or Parcelable for this to compile.
                        intent.putExtra("rectificationBean", rectificationBean);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
                break;
        }
    }

    @Override
    public void showLoading() {
        // Skips the spinner once content is showing, so later requests do not cover lists that are
        // already visible.
        if (!progressLayout.isContent()) {
            progressLayout.showLoading();
        }
    }

    @Override
    public void showContent() {
        // Switches only from a non-content state; repeated calls while content is visible do
        // nothing.
        if (!progressLayout.isContent()) {
            progressLayout.showContent();
        }
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.showToast(errorMsg);
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getCompany(sysComCode, null);
            }
        });
    }

    @Override
    public void addData(ConstactBean.DataBean dataBean) {
        // Replaces both lists wholesale with the department and user lists from one response.
        companyAdapter.setNewData(dataBean.getDepartList());
        peopleAdapter.setNewData(dataBean.getUserList());
    }

    @Override
    public void addPeople() {

    }

    @Override
    public void addCompanyError(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void showSearchLoading() {
        fabConfirm.show();
        // A new dialog is created for each search. addSearchResult and searchFail dismiss it and
        // depend on this method having run first, because dialogUtil is only assigned here.
        dialogUtil = new DialogUtil(new WeakReference<>(mContext)).setMessage("正在搜索联系人");
        dialogUtil.show();
    }

    @Override
    public void addSearchResult(ConstactBean.DataBean data) {
        dialogUtil.dismiss();
        // Only the people list is replaced; the department list keeps its earlier data.
        peopleAdapter.setNewData(data.getUserList());
    }

    @Override
    public void searchFail(String msg) {
        ToastUtil.showToast(msg);
        dialogUtil.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the department screen returns a choice under code 41, it is handed straight to this
        // screen's caller with the same Intent, and this screen closes.
        if (requestCode == 41 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    protected void onPause() {
        // Passing 0 for both animations removes the transition animation when this screen is
        // paused or finished.
        overridePendingTransition(0,0);
        super.onPause();

    }
}
