/*
 * Lets the user pick a company from a paged, keyword-filtered list and hands its name back to the
 * caller. Startup reads the system company code and sets up the list and search box, then requests
 * page 1. The presenter answers through the view callbacks. The page field is shared state: the
 * first-load callback sets it to 2, each non-empty load-more adds one, and a search resets it to
 * 1.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_ww_company;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectWwCompanyActivity extends BaseActivity<SelectWwCompanyPresenter>
        implements SelectWwCompanyContract.IWwCompanyView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_company_keyword)
    EditText etCompanyKeyword;
    @BindView(R.id.rv_company)
    RecyclerView rvCompany;
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;
    private SelectWwCompanyAdapter companyAdapter;

    private int page = 1;
    private String keyword = "";
    private String sysComCode;

    /**
     * Opens the picker for a result with request code 52, so the caller's onActivityResult must
     * match that code and read the "company_name" extra.
     */
    public static void start(Activity context) {
        Intent starter = new Intent(context, SelectWwCompanyActivity.class);
        context.startActivityForResult(starter, 52);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_seletc_ww_company;
    }

    @Override
    protected SelectWwCompanyPresenter getCorePresenter() {
        return new SelectWwCompanyPresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {
        setUpToolbar(toolbar, "选择外委单位");
        sysComCode = StringUtil.getSysComCode(mContext);
        initRv();
        initSearch();
        // The first request goes out with an empty keyword and page 1.
        mPresenter.getWwCompany(sysComCode, keyword, page);
    }

    private void initRv() {
        companyAdapter = new SelectWwCompanyAdapter();
        rvCompany.setLayoutManager(new LinearLayoutManager(mContext));
        rvCompany.setAdapter(companyAdapter);
        companyAdapter.setEmptyView(R.layout.layout_rv_empty_view, (ViewGroup) rvCompany.getParent());
        companyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more requests the current page value, which is 2 after the first load and
                // one higher after each non-empty page.
                mPresenter.getMoreWwCompany(sysComCode, keyword, page);
            }
        }, rvCompany);
        companyAdapter.setOnSelectWwCompanyListener(new SelectWwCompanyAdapter.OnSelectWwCompanyListener() {
            @Override
            public void onClick(SelectWwCompanyBean.DataBean item) {
                // The chosen name goes back under the "company_name" key, and finish() returns
                // control to the starter.
                Intent intent = new Intent();
                intent.putExtra("company_name",item.getName());
                setResult(RESULT_OK,intent);
                finish();
            }
        });

    }

    private void initSearch() {
        etCompanyKeyword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Index 2 of getCompoundDrawables() is the right-hand drawable, used here as a
                // clear button.
                Drawable drawable = etCompanyKeyword.getCompoundDrawables()[2];
//                如果右边没有图片，不再处理
                if (drawable == null) return false;
//                如果不是抬起事件，不再处理
                if (event.getAction() != MotionEvent.ACTION_UP) return false;
                // Lifting a finger on the icon clears the text: with width 600, right padding 20
                // and icon 40, any x above 540 counts. Clearing does not reload, so the old
                // keyword stays in use until search is pressed.
                if (event.getX() > etCompanyKeyword.getWidth()
                        - etCompanyKeyword.getPaddingRight()
                        - drawable.getIntrinsicWidth()) {
                    etCompanyKeyword.setText("");
                }
                // Returning false lets the EditText still handle the touch, so focus and cursor
                // behave normally.
                return false;
            }
        });
    }

    @OnClick(R.id.tv_search_company)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_company:
                // A new search starts over with page 1, the trimmed keyword and an emptied list,
                // so old rows don't mix with new results.
                page = 1;
                keyword = etCompanyKeyword.getText().toString().trim();
                companyAdapter.setNewData(new ArrayList<SelectWwCompanyBean.DataBean>());
                mPresenter.getWwCompany(sysComCode, keyword, page);
                break;
            default:
                break;
        }
    }

    @Override
    public void showLoading() {
        progressLayout.showLoading();
    }

    @Override
    public void showContent() {
        if (!progressLayout.isContent())
            progressLayout.showContent();
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.showToast(errorMsg);
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry repeats the first-load request with the current keyword and page.
                mPresenter.getWwCompany(sysComCode, keyword, page);
            }
        });
    }

    @Override
    public void addWwCompany(List<SelectWwCompanyBean.DataBean> data) {
        // Page 1 has just arrived, so the next load-more asks for page 2, and setNewData replaces
        // any earlier rows.
        page = 2;
        companyAdapter.setNewData(data);
    }

    @Override
    public void addMoreWwCompany(List<SelectWwCompanyBean.DataBean> data) {
        // An empty page marks the end so the adapter stops asking; otherwise rows are appended and
        // the counter moves on.
        if (data.size() > 0) {
            page++;
            companyAdapter.addData(data);
            companyAdapter.loadMoreComplete();
        } else companyAdapter.loadMoreEnd();
    }

    @Override
    public void loadMoreError(String s) {
        // Page is left unchanged, so the next load-more asks for the same page again.
        companyAdapter.loadMoreFail();
        ToastUtil.showToast(s);
    }
}
