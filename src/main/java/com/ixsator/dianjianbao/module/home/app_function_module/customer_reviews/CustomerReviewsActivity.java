/*
 * Shows a paginated list of customer reviews for the sysComCode value read through StringUtil,
 * asking the presenter for pages and rendering its callbacks in a RecyclerView. The first page is
 * requested on startup, on pull-to-refresh and from the error view's retry button, while later
 * pages are requested by the adapter's load-more hook. The page field is shared state across these
 * paths: a first-page result sets it to 2, and each non-empty later page advances it by one. A
 * floating button scrolls the list back to the top and is hidden or shown as the list scrolls.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.customer_reviews;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.linstener.HidingScrollListener;
import com.ixsator.dianjianbao.utils.StringUtil;
import com.ixsator.dianjianbao.view.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CustomerReviewsActivity extends BaseActivity<CustomerPresenter> implements CustomerContract.ICustomerView {
    @BindView(R.id.rv_customer_reviews)
    RecyclerView rvCustomerReviews;
    @BindView(R.id.fab_scroll_top)
    FloatingActionButton fabScrollTop;
    @BindView(R.id.coor_root_view)
    CoordinatorLayout coorRootView;
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    private CustomerReviewsAdapter reviewsAdapter;
    private CustomLinearLayoutManager customLinearLayoutManager;
    private String sysComCode;
    /**
     * Number of the next page to request; it is 1 until a first page has been delivered.
     */
    private int page = 1;

    public static void start(Context context) {
        Intent starter = new Intent(context, CustomerReviewsActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_reviews;
    }

    @Override
    protected CustomerPresenter getCorePresenter() {
        return new CustomerPresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {
        // Enter and exit animations are set up only on API 21 and above; older devices open
        // without them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setUpEnterAnimation();
            setUpExitAnimation(coorRootView);
        }
        setUpToolbar(toolbar, "客户评价");
        sysComCode = StringUtil.getSysComCode(mContext);
        initSwipe();

        initRv();

        initFab();

        mPresenter.getCustomerReviews(sysComCode, page);
    }

    private void initFab() {
        fabScrollTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the layout manager reports more than 2300 of scrolled distance, the list
                // jumps to the top at once; shorter distances scroll smoothly.
                if (customLinearLayoutManager.getDistance() > 2300)
                    rvCustomerReviews.scrollToPosition(0);
                else
                    rvCustomerReviews.smoothScrollToPosition(0);
            }
        });
    }

    private void initSwipe() {
        swipe.setColorSchemeResources(R.color.colorPrimary);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The list is cleared and page reset to 1 before the request, so the fresh first
                // page replaces the old rows instead of being appended to them.
                page = 1;
                reviewsAdapter.setNewData(new ArrayList<CustomerReviewsBean.DataBean>());
                mPresenter.getCustomerReviews(sysComCode, page);
            }
        });
    }

    private void initRv() {
        reviewsAdapter = new CustomerReviewsAdapter();
        customLinearLayoutManager = new CustomLinearLayoutManager(mContext);
        rvCustomerReviews.setLayoutManager(customLinearLayoutManager);
        rvCustomerReviews.setAdapter(reviewsAdapter);
        // The empty view is inflated into the RecyclerView's parent and shown while the adapter
        // holds no rows.
        reviewsAdapter.setEmptyView(R.layout.layout_rv_empty_view, (ViewGroup) rvCustomerReviews.getParent());
        reviewsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Sends the current page, which addCustomerReviews and addMoreCustomerReviews keep
                // pointing at the next page to fetch.
                mPresenter.getMoreCustomerReviews(sysComCode, page);
            }
        }, rvCustomerReviews);

        rvCustomerReviews.addOnScrollListener(new HidingScrollListener() {
            @Override
            public void onHide() {
                fabScrollTop.hide();
            }

            @Override
            public void onShow() {
                fabScrollTop.show();
            }
        });
    }

    @Override
    public void showLoading() {
        // The full-screen loading state appears only while content has not yet been shown, so
        // later loads leave the list visible.
        if (!progressLayout.isContent())
            progressLayout.showLoading();
    }

    @Override
    public void showContent() {
        if (!progressLayout.isContent()) {
            progressLayout.showContent();
        }
        // Stops the pull-to-refresh spinner if a refresh triggered this load.
        if (swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.showToast(errorMsg);
        if (swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry starts over from the first page.
                page = 1;
                mPresenter.getCustomerReviews(sysComCode, page);
            }
        });
    }

    @Override
    public void addCustomerReviews(List<CustomerReviewsBean.DataBean> dataBeans) {
        // A first page has just arrived, so the next load-more asks for page 2; setNewData
        // replaces any rows already shown.
        page = 2;
        reviewsAdapter.setNewData(dataBeans);
    }

    @Override
    public void getCustomerReviewsError(String s) {
        ToastUtil.showToast(s);
    }

    @Override
    public void showLoadMoreLoading() {
    }

    @Override
    public void loadMoreFailed(String loadMoreFailedMsg) {
        ToastUtil.showToast(loadMoreFailedMsg);
        // The page is left unchanged, so a retried load-more requests the same page again.
        reviewsAdapter.loadMoreFail();
    }

    @Override
    public void addMoreCustomerReviews(List<CustomerReviewsBean.DataBean> dataBeans) {
        // An empty page ends paging through loadMoreEnd and keeps page as it is; a non-empty one
        // is appended, stops the load-more spinner and advances page, for example from 2 to 3 once
        // the second page is added.
        if (dataBeans.size() > 0) {
            reviewsAdapter.addData(dataBeans);
            reviewsAdapter.loadMoreComplete();
            page++;
        } else {
            reviewsAdapter.loadMoreEnd();
        }
    }
}
