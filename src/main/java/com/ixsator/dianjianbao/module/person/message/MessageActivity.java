/*
 * Shows a paged, pull-to-refresh list of the stored user's messages and opens each one according
 * to its type. The activity asks MessagePresenter for pages using the stored user id and the page
 * field, and the presenter answers through the view callbacks, which replace or append adapter
 * data and advance page. The first load and each refresh call getMessage, while scrolling to the
 * end calls getMoreMessage. Tapping an item can mark it read locally and start
 * UpdateMessageService with its id.
 */
package com.ixsator.dianjianbao.module.person.message;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivaza.retrofitlib.utils.SPUtils;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.PreventInfoFormActivity;
import com.ixsator.dianjianbao.service.UpdateMessageService;
import com.ixsator.dianjianbao.view.SystemDialog;

import java.util.List;

public class MessageActivity extends BaseActivity<MessagePresenter> implements MessageContract.IMessageView {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_message)
    RecyclerView rvMessage;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;
    @BindView(R.id.ll_root_view)
    LinearLayout llRootView;

    private MessageAdapter messageAdapter;
    /**
     * Next page to request. It is 1 before the first load or after a refresh, becomes 2 once
     * addMessage runs, and rises by one for each non-empty extra page.
     */
    private int page = 1;
    private String account;

    public static void start(Context context) {
        Intent starter = new Intent(context, MessageActivity.class);
        context.startActivity(starter);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected MessagePresenter getCorePresenter() {
        return new MessagePresenter(mContext, this);
    }

    @Override
    protected void initEventAndData() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setUpEnterAnimation();
            setUpExitAnimation(llRootView);
        }

        setUpToolbar(toolbar, "消息列表");

        // A missing user id becomes an empty string and is still passed to the presenter.
        account = SPUtils.getInstance(mContext, "sp_login").getString("user_id", "");


        setupSwipe(swipe, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // A refresh restarts paging at page 1 before asking for the first page again.
                page = 1;
                mPresenter.getMessage(account, page);

            }
        });
        initRv();

        mPresenter.getMessage(account, page);
    }

    private void initRv() {


        messageAdapter = new MessageAdapter();


        messageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Requests whatever page currently holds; addMessage and addMoreMessage have
                // already moved it past the loaded pages.
                mPresenter.getMoreMessage(account, page);

            }
        }, rvMessage);


        rvMessage.setAdapter(messageAdapter);
        rvMessage.setLayoutManager(new LinearLayoutManager(mContext));
        // The empty view is placed in the RecyclerView's parent, so that parent has to be a
        // ViewGroup for the cast to hold.
        messageAdapter.setEmptyView(R.layout.layout_rv_empty_view, ((ViewGroup) rvMessage.getParent()));

        messageAdapter.setOnMessageClickListener(new MessageAdapter.OnMessageClickListener() {
            @Override
            public void onClick(int position, MessageBean.DataBean item) {

                // The tapped position is stored in a field so that the read flag is set and
                // redrawn on that row.
                mCurrentPosition = position;

                switch (item.getBsType()) {
                    // For "preventInform" items, every tap marks the row read and starts the
                    // update service regardless of the current flag, and then opens the form
                    // screen.
                    case "preventInform":

                        messageAdapter.getData().get(mCurrentPosition).setIsRead("1");
                        messageAdapter.notifyItemChanged(mCurrentPosition);

                        UpdateMessageService.start(mContext, item.getId());


                        PreventInfoFormActivity.start(mContext);

                        break;

                    case "systemNotice":

                        SystemDialog systemDialog = SystemDialog.newInstance("收到一条系统公告", item.getContent());

                        systemDialog.show(getSupportFragmentManager(), "systemDialog");

                        // System notices open a dialog on every tap, but only an unread item ("0")
                        // is switched to "1" and reported, so opening it again sends no update.
                        if (item.getIsRead().equals("0")) {

                            messageAdapter.getData().get(mCurrentPosition).setIsRead("1");
                            messageAdapter.notifyItemChanged(mCurrentPosition);

                            UpdateMessageService.start(mContext, item.getId());
                        }


                        break;
                }


            }
        });

    }


    @Override
    public void showLoading() {
        // The full-screen loading state is skipped while content is showing, so a refresh shows
        // only the swipe spinner.
        if (!progressLayout.isContent()) {
            progressLayout.showLoading();
        }

    }

    @Override
    public void showContent() {
        swipe.setRefreshing(false);
        if (!progressLayout.isContent()) {
            progressLayout.showContent();

        }

    }

    @Override
    public void showError(String errorMsg) {
        swipe.setRefreshing(false);

        // The retry handler calls getMessage with the current page value.
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getMessage(account, page);

            }
        });

    }

    @Override
    public void addMessage(List<MessageBean.DataBean> data) {
        // Replaces all the data and sets page to 2, so the next load-more asks for page 2 whatever
        // page held before.
        page = 2;
        messageAdapter.setNewData(data);

    }

    @Override
    public void addMoreMessage(List<MessageBean.DataBean> data) {

        // Example: with page at 3, a batch of ten items raises page to 4 and re-arms load-more,
        // while an empty batch calls loadMoreEnd and leaves page at 3.
        if (data.size() > 0) {
            page++;
            messageAdapter.addData(data);

            messageAdapter.loadMoreComplete();
        } else {

            messageAdapter.loadMoreEnd();
        }

    }

    @Override
    public void addMoreMessageFail() {

        // page is not advanced, so the next load-more request asks for the same page again.
        messageAdapter.loadMoreFail();

    }


    private int mCurrentPosition;

    @Override
    public void updateMessageSuccess() {

        ToastUtil.showToast("更新成功");
    }
}
