/*
 * Shows a paged, pull-to-refresh list of posts in one of two modes, chosen by the "flag" argument:
 * "new" loads as soon as the view is set up, and "my" filters by the current account and loads the
 * first time the page becomes visible. Requests go through the presenter, which reports back
 * through the view callbacks below. Every list request sends the one shared params map, and its
 * "page" entry always holds the next page to fetch. Like, comment and delete requests are
 * asynchronous, so the row they apply to is stored in a position field before the call and read
 * again in the success callback.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivaza.retrofitlib.utils.SPUtils;
import com.ixsator.coremodule.base.BaseFragment;
import com.ixsator.coremodule.util.DialogUtil;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.adapter.SuiShouPaiAdapter;
import com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.bean.SuiShouPaiBean;
import com.ixsator.dianjianbao.utils.ItemDecoration;
import com.ixsator.dianjianbao.utils.StringUtil;
import com.ixsator.dianjianbao.view.MyItemAnimator;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SuiShouPaiFragment extends BaseFragment<SuiShouPaiPresenter> implements SuiShouPaiContract.ISuiShouPaiView {


    @BindView(R.id.rv_sui_shou_pai)
    RecyclerView rvSuiShouPai;
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    /**
     * Next page to request. A first-page success sets it to 2, and each non-empty load-more adds
     * one.
     */
    private int page = 1;
    private SuiShouPaiAdapter suiShouPaiAdapter;
    /**
     * Shared by every list request and changed in place, so an entry such as createBy, once added,
     * stays for later requests.
     */
    private Map<String, String> params;
    private String account;
    private String sysComCode;
    private String flag;  //判断是“最新”还是“我的”
    private String realName;
    private boolean likeFlag;
    /**
     * Adapter index of the row whose like request is in flight. If the user taps another row
     * before the response arrives, changeLikesSuccess updates that newer row instead.
     */
    private int mCurrentPosition;
    private PopupWindow popupWindow;
    private EditText etComment;
    private int mCurrentCommentPosition;
    private AlertDialog deleteDialog;
    private int mCurrentDeletePosition;
    private DialogUtil dialogUtil;

    /**
     * Keeps the mode in the arguments Bundle, because initEventAndData reads it back from there.
     */
    public static SuiShouPaiFragment newInstance(String flag) {
        Bundle args = new Bundle();
        args.putString("flag", flag);
        SuiShouPaiFragment fragment = new SuiShouPaiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isFirst = true;
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            if (isFirst) {
                if (flag != null) {
                    if (!flag.equals("new")) {
                        page = 1;
                        params.put("page", String.valueOf(page));
                        mPresenter.getSuiShouPai(params);
                        isFirst = false;
                    }
                }
            }
        }
    }
    @Override
    protected int getLayout() {
        return R.layout.fragment_sui_shou_pai;
    }

    @Override
    protected SuiShouPaiPresenter getCorePresenter() {
        return  new SuiShouPaiPresenter(mContext,this);
    }

    @Override
    protected void initEventAndData() {
        // Registers so that String events reach onSendSuccess. onDestroyView removes the
        // registration.
        EventBus.getDefault().register(this);
        // Relies on the arguments set by newInstance. A missing flag would make the equals calls
        // below throw.
        flag = getArguments().getString("flag");

        // Both values are read from the "sp_login" preferences, with an empty default, before
        // initMap runs, because initMap copies account into params.
        account = SPUtils.getInstance(mContext, "sp_login").getString("user_id", "");
        realName = SPUtils.getInstance(mContext, "sp_login").getString("real_name", "");
        sysComCode = StringUtil.getSysComCode(mContext);

        // Order matters: initMap needs account, sysComCode and flag, and initRv passes flag to the
        // adapter.
        initMap();
        initSwipe();
        initRv();

        // "new" loads right away. "my" only adds the createBy filter here and leaves the first
        // load to setUserVisibleHint.
        if (flag.equals("new")) {
            mPresenter.getSuiShouPai(params);
        } else if (flag.equals("my")) {
            // "my" list is loaded when the page first becomes visible
            params.put("createBy", account);
        }
    }

    private void initSwipe() {
        swipe.setColorSchemeResources(R.color.colorPrimary);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh always restarts from page 1. addSuiShouPai then moves page on to
                // 2.
                page = 1;
                params.put("page",String.valueOf(page));
                mPresenter.getSuiShouPai(params);
            }
        });
    }

    private void initRv() {
        suiShouPaiAdapter = new SuiShouPaiAdapter();
        rvSuiShouPai.setLayoutManager(new LinearLayoutManager(mContext));
        rvSuiShouPai.setItemAnimator(new MyItemAnimator());
        rvSuiShouPai.setAdapter(suiShouPaiAdapter);
        rvSuiShouPai.addItemDecoration(new ItemDecoration(mContext, LinearLayoutManager.VERTICAL));
        suiShouPaiAdapter.setEmptyView(R.layout.layout_rv_empty_view, ((ViewGroup) rvSuiShouPai.getParent()));
        // Sends params unchanged, because page already names the next page after addSuiShouPai or
        // addMoreSuiShouPai.
        suiShouPaiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
               mPresenter.getMoreSuiShouPai(params);
            }
        },rvSuiShouPai);
        suiShouPaiAdapter.setFlagType(flag);
        suiShouPaiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_favorite:
                        // Scales from 1.0 to 1.3 on both axes around the absolute pivot (1,1),
                        // near the top-left corner. Because fill-after is false, the icon returns
                        // to normal size after 1000 ms.
                        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, 1.0f, 1.0f);
                        animation.setDuration(1000);
                        animation.setFillAfter(false);//true表示图片停在动画结束位置
                        view.startAnimation(animation);
                        mCurrentPosition = position;
                        // is_like of 1 means the current user has already liked the post. Both
                        // branches make the same call, and changeLikesSuccess uses the returned
                        // value to decide whether to add or remove the name.
                        likeFlag =  suiShouPaiAdapter.getData().get(position).getIs_like() == 1;
                        if (likeFlag) {  //如果点过赞，就取消赞
                            mPresenter.changeLikes(suiShouPaiAdapter.getData().get(position).getId(), account,realName);
                        } else {
                            mPresenter.changeLikes(suiShouPaiAdapter.getData().get(position).getId(), account,realName);
                        }
                        break;
                    case R.id.iv_comment:
                        mCurrentCommentPosition = position;
                        // Builds a new popup on every tap, replacing the popupWindow and etComment
                        // fields that the send and success paths read.
                        initCommentWindow();
                        popupWindow.showAtLocation(rvSuiShouPai, Gravity.BOTTOM, 0, 0);
                        break;
                    case R.id.iv_delete:
                        mCurrentDeletePosition = position;
                        // The id is captured now for the request, and the position is kept so the
                        // row can be removed after success.
                        showDeleteDialog(suiShouPaiAdapter.getData().get(position).getId());
                        break;

                }
            }
        });
    }


    /**
     * The popup is focusable so the EditText can take input. Outside touches dismiss it, and the
     * background drawable is set alongside that.
     */
    private void initCommentWindow() {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_add_comment, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.popupWindow_anim_style);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Back on progressLayout closes an open popup and consumes the key. Otherwise it falls
        // through with false.
        progressLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
                    //监控/拦截/屏蔽返回键
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                        popupWindow = null;
                        return true;
                    }
                }
                return false;
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        etComment = (EditText) contentView.findViewById(R.id.et_comment);
        TextView tvSend = (TextView) contentView.findViewById(R.id.btn_confirm);
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the trimmed text for the row at mCurrentCommentPosition. addCommentSuccess
                // later re-reads the field without trimming.
                mPresenter.addComment(suiShouPaiAdapter.getData().get(mCurrentCommentPosition)
                        .getId(), etComment.getText().toString().trim(),account,realName);
            }
        });

    }

    /**
     * Confirm starts the delete for this id. Back can cancel the dialog, but a touch outside
     * cannot.
     */
    private void showDeleteDialog(final String id) {
        deleteDialog = new AlertDialog.Builder(mContext)
                .setMessage("确定删除随手拍")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPresenter.deleteSuiShouPai(id, account);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        deleteDialog.setCancelable(true);
        deleteDialog.setCanceledOnTouchOutside(false);
        deleteDialog.show();
    }

    /**
     * rows is fixed at 10 per page. account, sysComCode and flag must already be set when this
     * runs.
     */
    private void initMap() {
        params = new HashMap<>();
        params.put("account", account);
        params.put("rows", "10");
        params.put("sysCompanyCode", sysComCode);
        params.put("page", String.valueOf(page));
        params.put("flag", flag);
    }

    @Subscribe
    public void onSendSuccess(String msg) {
        if (flag.equals("new")) {
            page = 1;
            params.put("page",String.valueOf(page));
            mPresenter.getSuiShouPai(params);
        } else if (flag.equals("my")) {
            page = 1;
            params.put("page",String.valueOf(page));
            params.put("createBy", account);
            mPresenter.getSuiShouPai(params);
        }

    }




    /**
     * Public so other code can reload page 1. It leaves the mode filter as it is in params.
     */
    public void refreshList() {
        page = 1;
        params.put("page",String.valueOf(page));
        mPresenter.getSuiShouPai(params);
    }

    @Override
    public void showLoading() {
        // The full-page loading view appears only while content is not shown, so refreshes and
        // paging keep the list on screen.
        if (!progressLayout.isContent()) {
            progressLayout.showLoading();
        }
    }

    @Override
    public void showContent() {
        if (!progressLayout.isContent()) {
            progressLayout.showContent();
        }
        if (swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void showError(String errorMsg) {
        ToastUtil.showToast(errorMsg);
        if (!progressLayout.isContent()) {
            // Retry resends params as they stand, including whatever page value they currently
            // hold.
            progressLayout.showError(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.getSuiShouPai(params);
                }
            });
        }
        if (swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
    }

    @Override
    public void addSuiShouPai(List<SuiShouPaiBean.DataBean> data) {
        // Replaces the whole list and points page at 2. Example: refresh sends page 1, success
        // sets page 2, load-more fetches page 2, a non-empty result makes it 3.
        page = 2;
        params.put("page",String.valueOf(page));
        suiShouPaiAdapter.setNewData(data);
    }

    @Override
    public void addMoreSuiShouPai(List<SuiShouPaiBean.DataBean> data) {
        // An empty page marks the end, so the adapter stops asking and page is left unchanged.
        if (data.size() > 0) {
            suiShouPaiAdapter.addData(data);
            suiShouPaiAdapter.loadMoreComplete();
            page++;
            params.put("page",String.valueOf(page));
        } else {
            suiShouPaiAdapter.loadMoreEnd();
        }
    }

    @Override
    public void addMoreSuiShouPaiError(String s) {
        // page was not advanced, so the retry that loadMoreFail offers asks for the same page
        // again.
        ToastUtil.showToast(s);
        suiShouPaiAdapter.loadMoreFail();
    }

    @Override
    public void showChangeLikesLoading() {

    }

    @Override
    public void changeLikesSuccess(int data) {
        // likes is a comma-separated list of names, and data 0 means the like was removed.
        // Examples removing B: "B" becomes ""; "A,B,C" gets a comma appended to give "A,B,C,",
        // which contains ",B,", so it becomes "A,C," and then "A,C"; "B,C" starts with "B," and
        // becomes "C". If no case matches, likes becomes "".
        SuiShouPaiBean.DataBean bean = suiShouPaiAdapter.getData().get(mCurrentPosition);

        if (data == 0) {    //取消赞
            String likes = "";
            String content = "," + realName;
            if (bean.getLikes().equals(realName)) {
                likes = bean.getLikes().replace(realName, "");
            } else if ((bean.getLikes() + ",").contains(content + ",")) {
                likes = (bean.getLikes() + ",").replace(content + ",", ",");
                likes = likes.substring(0, likes.length() - 1);
            } else if (bean.getLikes().startsWith(realName + ",")) {
                likes = bean.getLikes().substring(realName.length() + 1);
            }
            bean.setLikes(likes);
            bean.setIs_like(0);
            suiShouPaiAdapter.notifyItemChanged(mCurrentPosition);
        } else {    //点赞
            // Adds the name with a comma separator, or stores it alone when likes is null or
            // empty.
            if (bean.getLikes() != null && !bean.getLikes().equals("")) {
                StringBuilder builder = new StringBuilder(bean.getLikes());
                builder.append(",").append(realName);
                bean.setLikes(builder.toString());
            } else {
                bean.setLikes(realName);
            }
            bean.setIs_like(1);
            suiShouPaiAdapter.notifyItemChanged(mCurrentPosition);
        }

    }

    @Override
    public void changeLikeFail(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    public void delteSuccess(String msg) {
        // Dismisses the loading dialog made by showDeleteLoading, then removes the stored row
        // locally rather than reloading this list.
        dialogUtil.dismiss();
        suiShouPaiAdapter.getData().remove(mCurrentDeletePosition);
        suiShouPaiAdapter.notifyItemRemoved(mCurrentDeletePosition);
        ((SuiShouPaiActivity)getActivity()).newest.refreshList();
    }

    @Override
    public void showDeleteFail(String msg) {
        ToastUtil.showToast(msg);
        dialogUtil.dismiss();

    }

    @Override
    public void showDeleteLoading() {
        // A new DialogUtil is made for each operation. The delete and comment result callbacks
        // dismiss whatever this field holds, so the matching loading call must run first.
        dialogUtil = new DialogUtil(new WeakReference<Context>(mContext))
                .setMessage("正在删除").setCancleable(false).setCanTouchOutsideCancel(false);
        dialogUtil.show();
    }

    @Override
    public void showAddCommentLoading() {
        dialogUtil = new DialogUtil(new WeakReference<Context>(mContext))
                .setMessage("正在添加评论").setCancleable(false).setCanTouchOutsideCancel(false);
        dialogUtil.show();
    }

    @Override
    public void addCommentSuccess() {
        // Adds the comment locally, using realName and the current EditText text, and creates the
        // list when the bean has none. It then closes the loading dialog and the popup.
        SuiShouPaiBean.DataBean bean = suiShouPaiAdapter.getData().get(mCurrentCommentPosition);

        SuiShouPaiBean.DataBean.CommentsBean commentsBean = new SuiShouPaiBean.DataBean.CommentsBean();
        commentsBean.setCreateName(realName);
        commentsBean.setContent(etComment.getText().toString());
        if (bean.getComments() != null) {
            bean.getComments().add(commentsBean);
        } else {
            List<SuiShouPaiBean.DataBean.CommentsBean> commentsBeanList = new ArrayList<SuiShouPaiBean.DataBean.CommentsBean>();
            commentsBeanList.add(commentsBean);
            bean.setComments(commentsBeanList);
        }
        suiShouPaiAdapter.notifyItemChanged(mCurrentCommentPosition);
        dialogUtil.dismiss();
        popupWindow.dismiss();
    }

    @Override
    public void addCommentFail(String s) {
        ToastUtil.showToast(s);
        dialogUtil.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initEventAndData, so no events arrive after the view is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
