/*
 * Shows the logged-in user's check-ins of type 2 as a paged list of 5 rows per request, with
 * pull-to-refresh and load-more. The page field and the params map are shared by refresh,
 * load-more, error retry and the return from another screen, and each of those writes the page
 * into params before it asks the presenter. The add button opens the add screen unless the first
 * listed record has no out time. Tapping an item opens its checkout detail.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.gk_check_in.gk_check_in_list;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivaza.retrofitlib.utils.SPUtils;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.gk_check_in.add_gk_check_in.AddGkCheckInActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_in.gk_check_in.gk_check_in_list.GkCheckInListContract.IGkCheckInListView;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.gk_check_out.GkCheckoutDetailActivity;

import java.util.HashMap;
import java.util.List;

public class GkCheckInListActivity extends BaseActivity<GkCheckInListPresenter> implements IGkCheckInListView {
  @BindView(R.id.toolbar)
  Toolbar toolbar;
  @BindView(R.id.ll_root_view)
  LinearLayout llRootView;
  @BindView(R.id.tv_user_name)
  TextView tvUserName;
  @BindView(R.id.swipe)
  SwipeRefreshLayout swipe;
  @BindView(R.id.rv_gk_check_in_list)
  RecyclerView rvGkCheckInList;
  @BindView(R.id.tv_add_gk_check_in)
  TextView tvAddGkCheckIn;
  @BindView(R.id.progress_layout)
  ProgressLayout progressLayout;
  private GkCheckInListAdapter gkCheckInListAdapter;
  /**
   * Holds the next page to request. It is reset to 1 on reload, set to 2 after the first page
   * arrives, and raised after each non-empty load-more.
   */
  private int page = 1;
  /**
   * A single map that is changed in place; only its "page" entry varies after initParams.
   */
  private HashMap<String, String> params;
  private String account;

  @Override protected int getLayoutId() {
    return R.layout.activity_gk_check_in_list;
  }

  @Override protected GkCheckInListPresenter getCorePresenter() {
    return new GkCheckInListPresenter(mContext, this);
  }

  @Override protected void initEventAndData() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      setUpEnterAnimation();
      setUpExitAnimation(llRootView);
    }
    setUpToolbar(toolbar, "管控签到");
    // Must be read before initParams, which copies it into "createBy". It becomes an empty string
    // when no user id is stored.
    account = SPUtils.getInstance(mContext, "sp_login").getString("user_id", "");
    initParams();
    tvUserName.setText(String.format("%s-签到列表", SPUtils.getInstance(mContext, "sp_login").getString("real_name", "")));
    setupSwipe(swipe, new SwipeRefreshLayout.OnRefreshListener() {
      @Override public void onRefresh() {
        // Refresh always restarts from page 1 so that the adapter's data is replaced.
        page = 1;
        params.put("page", String.valueOf(page));
        mPresenter.getGkCheckInList(params);
      }
    });
    initRv();


    // The adapter is created before this first request, because the result callbacks write into
    // it.
    mPresenter.getGkCheckInList(params);
  }

  private void initRv() {
    gkCheckInListAdapter = new GkCheckInListAdapter();
    rvGkCheckInList.setLayoutManager(new LinearLayoutManager(mContext));
    rvGkCheckInList.setAdapter(gkCheckInListAdapter);
    // The empty layout is placed in the RecyclerView's parent and shown while the adapter has no
    // data.
    gkCheckInListAdapter.setEmptyView(R.layout.layout_rv_empty_view, ((ViewGroup) rvGkCheckInList.getParent()));
    gkCheckInListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        // Requests the current page. For example, after the first page page is 2, so with rows=5
        // the next five records are asked for.
        params.put("page", String.valueOf(page));
        mPresenter.getMoreGkCheckInList(params);
      }
    }, rvGkCheckInList);
    gkCheckInListAdapter.setOnGkCheckInListClickListener(new GkCheckInListAdapter.OnGkCheckInListClickListener() {

      @Override
      public void onClick(String id, boolean checkOut) {
        // The adapter supplies the record id and the checked-out flag that are passed to the
        // detail screen.
        GkCheckoutDetailActivity.start(mContext, id,checkOut);
      }
    });

  }

  private void initParams() {
    params = new HashMap<>();
    params.put("createBy",account);
    params.put("page", String.valueOf(page));
    params.put("rows", "5");
    params.put("checkin_type", "2");
  }

  @OnClick({ R.id.tv_add_gk_check_in }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_add_gk_check_in:
        // Only the first item is checked. If its out time is an empty string, adding is blocked
        // with a toast and the add screen is not opened.
        if (gkCheckInListAdapter.getData().size() > 0) {
          if (gkCheckInListAdapter.getData().get(0).getOutTime().equals("")) {
            ToastUtil.showToast("您有未签出记录,请签出后再进行签到");
            return;
          }
        }
        AddGkCheckInActivity.start(mContext);
        break;
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // An OK result for request code 51 reloads the list from page 1.
    if (requestCode == 51 && resultCode == Activity.RESULT_OK) {
      page = 1;
      params.put("page", String.valueOf(page));
      mPresenter.getGkCheckInList(params);
    }
  }

  @Override public void showLoading() {
    // The full-screen loader appears only when content is not already shown, so a refresh does not
    // hide the current list.
    if (!progressLayout.isContent()){
      progressLayout.showLoading();
    }

  }

  @Override public void showContent() {
    // Stops the pull-to-refresh spinner once a request finishes.
    if (swipe.isRefreshing()) {
      swipe.setRefreshing(false);
    }
    if (!progressLayout.isContent()){
      progressLayout.showContent();
    }
  }

  @Override public void showError(String errorMsg) {
    if (swipe.isRefreshing()) {
      swipe.setRefreshing(false);
    }
    // The error view's retry repeats the list request with the current params.
    progressLayout.showError(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        mPresenter.getGkCheckInList(params);
      }
    });
  }

  @Override public void addGkCheckInList(List<GkCheckInListBean> data) {
    // Page 1 replaces the list, so the next load-more asks for page 2.
    page = 2;
    gkCheckInListAdapter.setNewData(data);
  }

  @Override public void addMoreGkCheckInList(List<GkCheckInListBean> rows) {
    // A non-empty result is appended and advances the page, for example from 2 to 3. An empty
    // result calls loadMoreEnd, which ends further load-more.
    if (rows.size() > 0) {
      gkCheckInListAdapter.addData(rows);
      page++;
      params.put("page", String.valueOf(page));
      gkCheckInListAdapter.loadMoreComplete();
    } else {
      gkCheckInListAdapter.loadMoreEnd();
    }
  }

  @Override public void addMoreFail(String msg) {
    ToastUtil.showToast(msg);
    // The page is left unchanged on failure, so the next load-more asks for the same page again.
    gkCheckInListAdapter.loadMoreFail();
  }
}
