/*
 * Shows a paged, filterable list of notice forms fetched through PreventInfoFormPresenter, and
 * lets the user open a form's detail or create a new one. One shared request map, params, holds
 * every filter and the page number. It is built once, and after that each popup (status, type,
 * time range, keyword), the swipe refresh and each activity result only change entries in it and
 * ask the presenter to load again. Filters add up, because every handler writes only its own keys.
 * The presenter reports back through addPreventInfoForm for a first page and
 * addMorePreventInfoForm for later pages, and those calls move the page counter forward. Clicks on
 * list items open InformDetailActivity with two flags, chosen by the item's status and by whether
 * the logged-in user's real name matches a name on the item.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mivaza.retrofitlib.utils.SPUtils;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.common.BaseBean;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.CreateInformActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.inform_detail.InformDetailActivity;
import com.ixsator.dianjianbao.utils.StringUtil;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PreventInfoFormActivity extends BaseActivity<PreventInfoFormPresenter>
        implements PreventInfoFormContract.IPreventInfoFormView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.rv_info_form)
    RecyclerView rvInfoForm;
    /**
     * Set in initEventAndData and used by the four init*Window methods to inflate their popup
     * layouts, so it must be assigned before they run.
     */
    private LayoutInflater mInflater;

    private PreventInfoFromAdapter infoFromAdapter;

    @BindView(R.id.progress_layout)
    ProgressLayout progressLayout;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    @BindView(R.id.ll_root_view)
    LinearLayout llRootView;

    @BindView(R.id.iv_type)
    ImageView ivType;
    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.iv_pre_solve)
    ImageView ivPreSolve;
    @BindView(R.id.tv_pre_solve)
    TextView tvPreSolve;

    @BindView(R.id.iv_time)
    ImageView ivTime;
    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    @BindView(R.id.ll_status)
    LinearLayout llStatus;

    @BindView(R.id.tv_info_form_num)
    TextView tvFormNum;
    /**
     * Real name of the logged-in user, read from the "sp_login" preferences with "" as the
     * default, and compared with item names to choose the detail flags.
     */
    private String realName;

    /**
     * Page number that the next request will ask for. A filter change or refresh sets it to 1, a
     * successful first load sets it to 2, and each non-empty load-more adds 1. It is copied into
     * params as a string after every change.
     */
    private int page = 1;
    private String account;
    /**
     * Request map shared by every load call. Created in buildParams, and after that only changed
     * in place, so a key set by one filter stays for all later requests until something overwrites
     * it.
     */
    private Map<String, String> params;
    /**
     * Starts as "1", the same value the first status-popup option writes. addPreventInfoForm reads
     * it to choose the header text, checking only whether it is empty.
     */
    private String informStatus = "1";
    private String informType = "";
    private String startTime = "";
    private String endTime = "";
    private String keyword = "";
    private String sysComCode = "";

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the activity can be started from a Context that is not an
     * Activity, such as an application context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PreventInfoFormActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_prevent_info_form;
    }

    @Override
    protected PreventInfoFormPresenter getCorePresenter() {
        return new PreventInfoFormPresenter(mContext, this);
    }

    /**
     * The setup order matters: the inflater before the popups, the adapter before its listeners,
     * and buildParams before the first getInfoForm call, which passes the map that buildParams
     * creates.
     */
    @Override
    protected void initEventAndData() {
        // The enter and exit transition helpers are only called on Lollipop and later, so older
        // devices open this screen with no custom animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setUpEnterAnimation();
            setUpExitAnimation(llRootView);
        }

        setUpToolbar(toolbar, "纠正预防通知单");
        // Both values come from the "sp_login" preferences and default to "" when missing. account
        // becomes the userId filter in the pending view.
        account = SPUtils.getInstance(mContext, "sp_login").getString("user_id", "");
        realName = SPUtils.getInstance(mContext, "sp_login").getString("real_name", "");
        // Company code, sent only when the status popup switches to the all-forms view.
        // buildParams starts it as "".
        sysComCode = StringUtil.getSysComCode(mContext);

        mInflater = LayoutInflater.from(mContext);


        initStatusWindow();
        initTypeWindow();
        initTimeWindow();
        initSearchWindow();
        initSwipe();
        initRv();
        buildParams();
        mPresenter.getInfoForm(params);
    }

    /**
     * Pull-to-refresh goes back to page 1 but keeps every other filter in params, so the user gets
     * the first page of the current filtered view again.
     */
    private void initSwipe() {
        setupSwipe(swipe, new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                params.put("page", String.valueOf(page));
                mPresenter.getInfoForm(params);
            }
        });

    }

    /**
     * Builds the status popup with two options. The first option sends userId = account,
     * informStatus "1" and an empty sysComCode. The second sends an empty userId, an empty
     * informStatus and the stored sysComCode. Both reset the page to 1, dismiss the popup and
     * reload.
     */
    private void initStatusWindow() {
        final View statusContent = mInflater.inflate(R.layout.layout_inform_status, null);
        statusWindow = new PopupWindow(statusContent, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextView tvStatus = (TextView) statusContent.findViewById(R.id.tv_pre_solve);
        final TextView tvStatusAll = (TextView) statusContent.findViewById(R.id.tv_all);
        tvStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPreSolve.setText("待办");
                // Only the chosen option gets the checked background and white text, and the other
                // goes back to unchecked, so the popup shows the current choice the next time it
                // opens.
                tvStatus.setBackground(getResources().getDrawable(R.drawable.bg_inform_checked));
                tvStatus.setTextColor(getResources().getColor(R.color.white));

                tvStatusAll.setBackground(getResources().getDrawable(R.drawable.bg_inform_unchecked));
                tvStatusAll.setTextColor(getResources().getColor(R.color.text_primary));

                informStatus = "1";
                page = 1;
                params.put("userId", account);
                params.put("informStatus", informStatus);
                params.put("page", String.valueOf(page));
                // sysComCode is cleared here and userId is set, while the other option does the
                // reverse, so the two views are scoped by different keys.
                params.put("sysComCode", "");
                statusWindow.dismiss();
                mPresenter.getInfoForm(params);
            }
        });
        tvStatusAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvPreSolve.setText("全部");
                tvStatusAll.setBackgroundResource(R.drawable.bg_inform_checked);
                tvStatusAll.setTextColor(getResources().getColor(R.color.white));

                tvStatus.setBackgroundResource(R.drawable.bg_inform_unchecked);
                tvStatus.setTextColor(getResources().getColor(R.color.text_primary));
                informStatus = "";
                page = 1;
                params.put("userId", "");
                params.put("informStatus", informStatus);
                params.put("page", String.valueOf(page));
                params.put("sysComCode", sysComCode);
                statusWindow.dismiss();
                mPresenter.getInfoForm(params);
            }
        });

        // The listener returns false, so it never consumes the touch and the option clicks still
        // reach their views.
        statusContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (statusContent.equals("")) {
                    if (statusWindow.isShowing()) {
                        statusWindow.dismiss();
                        statusWindow = null;
                    }
                }
                return false;
            }
        });

        // A ColorDrawable of 0x000000 has alpha 0, so the popup gets a background that is fully
        // transparent. Together with focusable and outside-touchable, this lets a tap outside the
        // popup dismiss it.
        statusWindow.setBackgroundDrawable(new ColorDrawable(0x000000));
        statusWindow.setFocusable(true);
        statusWindow.setOutsideTouchable(true);
        // Resets the filter bar's icon and label color whenever the popup closes, whether by an
        // option click or by an outside tap, so the highlight never stays after the window is
        // gone.
        statusWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivPreSolve.setImageResource(R.drawable.icon_search_filter_nor);
                tvPreSolve.setTextColor(getResources().getColor(R.color.text_primary));
            }
        });

    }

    /**
     * Each of the four popups is created once in its init method and reused. The show methods only
     * toggle their visibility.
     */
    private PopupWindow statusWindow;
    private PopupWindow typeWindow;
    private PopupWindow timeWindow;
    private PopupWindow searchWindow;

    /**
     * Works as a toggle. If the popup is open, it closes it and resets the bar item. Otherwise it
     * drops the popup below llStatus with no offset and highlights the item.
     */
    private void showStatusWindow() {
        if (statusWindow.isShowing()) {
            statusWindow.dismiss();
            ivPreSolve.setImageResource(R.drawable.icon_search_filter_nor);
            tvPreSolve.setTextColor(getResources().getColor(R.color.text_primary));
        } else {
            statusWindow.showAsDropDown(llStatus, 0, 0);
            tvPreSolve.setTextColor(getResources().getColor(R.color.colorPrimary));
            ivPreSolve.setImageResource(R.drawable.icon_search_filter_sel);
        }
    }


    /**
     * Builds the type popup. Each of the four options marks itself checked and the rest unchecked,
     * sets informType ("1", "2", "3", or "" for the last option), resets the page to 1, reloads,
     * and then dismisses.
     */
    private void initTypeWindow() {
        final View typeContent = mInflater.inflate(R.layout.layout_inform_type, null);
        typeWindow = new PopupWindow(typeContent, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextView tvSafe = (TextView) typeContent.findViewById(R.id.tv_safe);
        final TextView tvQuality = (TextView) typeContent.findViewById(R.id.tv_quality);
        final TextView tvProgress = (TextView) typeContent.findViewById(R.id.tv_progress);
        final TextView tvAll = (TextView) typeContent.findViewById(R.id.tv_all);
        tvSafe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvType.setText("安全");
                tvSafe.setBackgroundResource(R.drawable.bg_inform_checked);
                tvQuality.setBackgroundResource(R.drawable.bg_inform_unchecked);
                tvProgress.setBackgroundResource(R.drawable.bg_inform_unchecked);
                tvAll.setBackgroundResource(R.drawable.bg_inform_unchecked);
                tvSafe.setTextColor(getResources().getColor(R.color.white));
                tvQuality.setTextColor(getResources().getColor(R.color.text_primary));
                tvProgress.setTextColor(getResources().getColor(R.color.text_primary));
                tvAll.setTextColor(getResources().getColor(R.color.text_primary));
                page = 1;
                informType = "1";
                // Only informType and page are written here, so the status, date and keyword
                // filters already in params still apply to this request.
                params.put("informType", informType);
                params.put("page", String.valueOf(page));
                mPresenter.getInfoForm(params);
                typeWindow.dismiss();
            }
        });

        tvQuality.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvType.setText("质量");
                tvQuality.setBackgroundResource(R.drawable.bg_inform_checked);
                tvSafe.setBackgroundResource(R.drawable.bg_inform_unchecked);
                tvProgress.setBackgroundResource(R.drawable.bg_inform_unchecked);
                tvAll.setBackgroundResource(R.drawable.bg_inform_unchecked);
                tvQuality.setTextColor(getResources().getColor(R.color.white));
                tvSafe.setTextColor(getResources().getColor(R.color.text_primary));
                tvProgress.setTextColor(getResources().getColor(R.color.text_primary));
                tvAll.setTextColor(getResources().getColor(R.color.text_primary));
                page = 1;
                informType = "2";
                params.put("informType", informType);
                params.put("page", String.valueOf(page));
                mPresenter.getInfoForm(params);
                typeWindow.dismiss();
            }
        });

        tvProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvType.setText("进度");
                tvProgress.setBackgroundResource(R.drawable.bg_inform_checked);
                tvSafe.setBackgroundResource(R.drawable.bg_inform_unchecked);
                tvQuality.setBackgroundResource(R.drawable.bg_inform_unchecked);
                tvAll.setBackgroundResource(R.drawable.bg_inform_unchecked);
                tvProgress.setTextColor(getResources().getColor(R.color.white));
                tvSafe.setTextColor(getResources().getColor(R.color.text_primary));
                tvQuality.setTextColor(getResources().getColor(R.color.text_primary));
                tvAll.setTextColor(getResources().getColor(R.color.text_primary));
                page = 1;
                informType = "3";
                params.put("informType", informType);
                params.put("page", String.valueOf(page));
                mPresenter.getInfoForm(params);
                typeWindow.dismiss();
            }
        });

        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvType.setText("全部");
                tvAll.setBackgroundResource(R.drawable.bg_inform_checked);
                tvSafe.setBackgroundResource(R.drawable.bg_inform_unchecked);
                tvQuality.setBackgroundResource(R.drawable.bg_inform_unchecked);
                tvProgress.setBackgroundResource(R.drawable.bg_inform_unchecked);
                tvAll.setTextColor(getResources().getColor(R.color.white));
                tvSafe.setTextColor(getResources().getColor(R.color.text_primary));
                tvQuality.setTextColor(getResources().getColor(R.color.text_primary));
                tvProgress.setTextColor(getResources().getColor(R.color.text_primary));
                page = 1;
                informType = "";
                params.put("informType", informType);
                params.put("page", String.valueOf(page));
                mPresenter.getInfoForm(params);
                typeWindow.dismiss();
            }
        });

        typeContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (typeContent.equals("")) {
                    if (statusWindow.isShowing()) {
                        statusWindow.dismiss();
                        statusWindow = null;
                    }
                }
                return false;
            }
        });

        // Uses the same transparent-background, focusable, outside-touchable setup as the status
        // popup, so an outside tap closes it and triggers the dismiss listener below.
        typeWindow.setBackgroundDrawable(new ColorDrawable(0x000000));
        typeWindow.setFocusable(true);
        typeWindow.setOutsideTouchable(true);
        typeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tvType.setTextColor(getResources().getColor(R.color.text_primary));
                ivType.setImageResource(R.drawable.icon_search_filter_nor);
            }
        });

    }

    /**
     * Toggles the type popup. Like the other three, it anchors to llStatus, so all the popups open
     * at the same place under the filter bar.
     */
    private void showTypeWindow() {
        if (typeWindow.isShowing()) {
            typeWindow.dismiss();
            ivType.setImageResource(R.drawable.icon_search_filter_nor);
            tvType.setTextColor(getResources().getColor(R.color.text_primary));
        } else {


            typeWindow.showAsDropDown(llStatus, 0, 0);
            tvType.setTextColor(getResources().getColor(R.color.colorPrimary));
            ivType.setImageResource(R.drawable.icon_search_filter_sel);
        }
    }

    /**
     * Builds the time popup. Picking a start or end date only writes params and updates the
     * labels, and no request is sent until the confirm button is pressed.
     */
    private void initTimeWindow() {
        final View timeContent = mInflater.inflate(R.layout.layout_inform_time, null);
        timeWindow = new PopupWindow(timeContent, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final TextView tvStartTime = (TextView) timeContent.findViewById(R.id.tv_start_time);
        TextView tvPickStartTime = (TextView) timeContent.findViewById(R.id.tv_pick_start_time);
        final TextView tvEndTime = (TextView) timeContent.findViewById(R.id.tv_end_time);
        TextView tvPickEndTime = (TextView) timeContent.findViewById(R.id.tv_pick_end_time);
        TextView tvConfirm = (TextView) timeContent.findViewById(R.id.tv_confirm);
        tvPickStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date, taken from the device clock and time zone
                // through Calendar.getInstance().
                Calendar now = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                // DatePickerDialog gives a month starting from 0, so 1 is added.
                                // The format uses %s with no padding, so monthOfYear 0 with day 5
                                // becomes "-1-5", not "-01-05".
                                int month = monthOfYear + 1;
                                // A start date gets the time 00:00:00 and an end date gets
                                // 23:59:59, so the range includes both chosen days in full.
                                params.put("startTime", String.format("%s-%s-%s 00:00:00", year, month, dayOfMonth));
                                tvStartTime.setText(String.format("开始时间: %s年/%s月/%s日", year, month, dayOfMonth));
                            }
                        },
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)
                );
                // Shown through getFragmentManager(), the platform fragment manager, under the tag
                // "startTimeDialog".
                dpd.show(getFragmentManager(), "startTimeDialog");
            }
        });

        tvPickEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar now = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                int month = monthOfYear + 1;
                                judgeTime();
                                tvEndTime.setText(String.format("结束时间: %s年/%s月/%s日", year, month, dayOfMonth));
                                // Written after the label is updated. The chosen dates stay in
                                // params for every later request, including ones set off by the
                                // other filters.
                                params.put("endTime", String.format("%s-%s-%s 23:59:59", year, month, dayOfMonth));

                            }
                        },
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)
                );
                dpd.show(getFragmentManager(), "endTimeDialog");
            }
        });

        // Sends whatever startTime and endTime are now in params, going back to page 1, and then
        // closes the popup, which also resets the time item's highlight.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                params.put("page", String.valueOf(page));
                mPresenter.getInfoForm(params);
                timeWindow.dismiss();
            }
        });

        timeWindow.setBackgroundDrawable(new ColorDrawable(0x000000));
        timeWindow.setFocusable(true);
        timeWindow.setOutsideTouchable(true);
        timeWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivTime.setImageResource(R.drawable.icon_search_filter_nor);
                tvTime.setTextColor(getResources().getColor(R.color.text_primary));
            }
        });

    }

    private void judgeTime() {

    }

    /**
     * Toggles the time popup. An open window is closed and its bar item set back to the normal
     * icon and color, and a closed one is shown under llStatus and highlighted.
     */
    private void showTimeWindow() {
        if (timeWindow.isShowing()) {
            timeWindow.dismiss();
            ivTime.setImageResource(R.drawable.icon_search_filter_nor);
            tvTime.setTextColor(getResources().getColor(R.color.text_primary));
        } else {
            timeWindow.showAsDropDown(llStatus, 0, 0);
            tvTime.setTextColor(getResources().getColor(R.color.colorPrimary));
            ivTime.setImageResource(R.drawable.icon_search_filter_sel);
        }
    }

    /**
     * Builds the keyword popup. Its search button takes the text with surrounding spaces trimmed,
     * so input of only spaces is sent as an empty keyword.
     */
    private void initSearchWindow() {
        final View searchContent = mInflater.inflate(R.layout.layout_inform_search, null);
        searchWindow = new PopupWindow(searchContent, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        final EditText etKeyword = (EditText) searchContent.findViewById(R.id.et_keyword);

        // The button is found inside the popup's own layout, so it is not the tvSearch label bound
        // on the activity, even though both use the id tv_search.
        searchContent.findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                page = 1;
                params.put("page", String.valueOf(page));
                params.put("keyword", etKeyword.getText().toString().trim());
                mPresenter.getInfoForm(params);
                searchWindow.dismiss();
            }
        });

        searchWindow.setBackgroundDrawable(new ColorDrawable(0x000000));
        searchWindow.setFocusable(true);
        searchWindow.setOutsideTouchable(true);
        searchWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivSearch.setImageResource(R.drawable.icon_search_filter_nor);
                tvSearch.setTextColor(getResources().getColor(R.color.text_primary));
            }
        });

    }

    /**
     * Toggles the keyword popup and follows the same highlight rules as the other three show
     * methods.
     */
    private void showSearchWindow() {
        if (searchWindow.isShowing()) {
            searchWindow.dismiss();
            ivSearch.setImageResource(R.drawable.icon_search_filter_nor);
            tvSearch.setTextColor(getResources().getColor(R.color.text_primary));
        } else {
            searchWindow.showAsDropDown(llStatus, 0, 0);
            tvSearch.setTextColor(getResources().getColor(R.color.colorPrimary));
            ivSearch.setImageResource(R.drawable.icon_search_filter_sel);
        }
    }


    /**
     * Sets up a vertical list whose adapter shows the empty layout in the RecyclerView's parent
     * when there is no data, and asks for more pages when the user scrolls near the end.
     */
    private void initRv() {
        infoFromAdapter = new PreventInfoFromAdapter();
        rvInfoForm.setLayoutManager(new LinearLayoutManager(mContext));
        rvInfoForm.setAdapter(infoFromAdapter);
        infoFromAdapter.setEmptyView(R.layout.layout_rv_empty_view, (ViewGroup) rvInfoForm.getParent());

        infoFromAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more sends the current params, which already holds the next page number
                // because the success callbacks move it forward.
                mPresenter.getMoreInfoForm(params);
            }
        }, rvInfoForm);

        infoFromAdapter.setOnInformClickListener(new PreventInfoFromAdapter.OnInformClickListener() {
            @Override
            public void onClick(PreventInfoFormBean.DataBean item) {
                // Chooses the detail flags by inform_status. Status 0 always passes false, false.
                // Status 1 sets the first flag only when realName equals inform_name. Status 2
                // sets the second flag only when realName equals create_name. Any other status
                // opens nothing.
                switch (item.getInform_status()) {
                    case 0:
                        InformDetailActivity.start(mContext, item.getId(), false, false);
                        break;
                    case 1:
                        if (realName.equals(item.getInform_name())) {
                            InformDetailActivity.start(mContext, item.getId(), true, false);
                        } else {
                            InformDetailActivity.start(mContext, item.getId(), false, false);
                        }
                        break;
                    case 2:
                        if (realName.equals(item.getCreate_name())) {
                            InformDetailActivity.start(mContext, item.getId(), false, true);
                        } else {
                            InformDetailActivity.start(mContext, item.getId(), false, false);
                        }
                        break;
                }
            }
        });
    }


    /**
     * One handler for the bar items and the create button. Each bar item toggles its own popup,
     * and the create button opens CreateInformActivity.
     */
    @OnClick({R.id.ll_type,
            R.id.ll_status,
            R.id.ll_time,
            R.id.ll_search,
            R.id.tv_create_info_form,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_type:
                showTypeWindow();
                break;
            case R.id.ll_status:
                showStatusWindow();
                break;
            case R.id.ll_time:
                showTimeWindow();
                break;
            case R.id.ll_search:
                showSearchWindow();
                break;
            case R.id.tv_create_info_form:
                CreateInformActivity.start(mContext);
                break;
        }
    }

    @Override
    public void showLoading() {
        progressLayout.showLoading();
    }

    /**
     * Stops the swipe spinner if a refresh is running, and switches the progress layout to content
     * only when it is not already showing content.
     */
    @Override
    public void showContent() {
        if (swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
        if (!progressLayout.isContent()) {
            progressLayout.showContent();
        }
    }

    /**
     * Creates the request map with its starting values: userId set to the account, page from the
     * field, a fixed 8 rows per page, and the status, type, time and keyword fields. sysComCode
     * starts empty, so the first load uses the pending view scoped by userId.
     */
    private void buildParams() {
        params = new HashMap<>();
        params.put("userId", account);
        params.put("page", String.valueOf(page));
        params.put("rows", "8");
        params.put("informStatus", informStatus);
        params.put("informType", informType);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("keyword", keyword);
        params.put("sysComCode", "");
    }

    /**
     * Shows the message, stops the refresh spinner, and shows an error view whose retry sends the
     * current params map again.
     */
    @Override
    public void showError(String errorMsg) {
        ToastUtil.showToast(errorMsg);
        if (swipe.isRefreshing()) {
            swipe.setRefreshing(false);
        }
        progressLayout.showError(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.getInfoForm(params);
            }
        });
    }

    /**
     * Handles a first-page result. The header wording depends only on whether informStatus is
     * empty, and the total comes from the response.
     */
    @Override
    public void addPreventInfoForm(PreventInfoFormBean data) {
        if (informStatus.equals("")) {
            tvFormNum.setText(String.format("本公司违章纠正预防通知单 共%s单", data.getTotal()));
        } else {
            tvFormNum.setText(String.format("您的待处理预防通知单 共%s单", data.getTotal()));
        }

        // Sets the page to 2 because page 1 has just been shown. For example, after 8 rows from
        // page 1 the next load-more asks for page 2.
        page = 2;
        params.put("page", String.valueOf(page));
        // setNewData replaces the list, which drops the rows of any earlier filter or page.
        infoFromAdapter.setNewData(data.getData());

        // Posts a new BaseBean on the default EventBus so any subscribers for that event type are
        // told that the list was reloaded.
        EventBus.getDefault().post(new BaseBean());
    }

    /**
     * If the page has rows, they are added, the counter moves forward (page 2 becomes 3), and the
     * loader is marked complete. An empty page calls loadMoreEnd and leaves the page number
     * unchanged.
     */
    @Override
    public void addMorePreventInfoForm(PreventInfoFormBean preventInfoFormBean) {
        if (preventInfoFormBean.getData().size() > 0) {
            infoFromAdapter.addData(preventInfoFormBean.getData());
            page++;
            params.put("page", String.valueOf(page));
            infoFromAdapter.loadMoreComplete();
        } else {
            infoFromAdapter.loadMoreEnd();

        }

    }

    /**
     * Shows the message and marks the load-more as failed, so the adapter can offer another
     * attempt at the same page, since the counter was not moved forward.
     */
    @Override
    public void addMoreFail(String userMsg) {
        ToastUtil.showToast(userMsg);
        infoFromAdapter.loadMoreFail();
    }

    /**
     * For request code 22 or 23 with RESULT_OK, reloads from page 1 with the current filters. Any
     * other code, or a result that is not OK, leaves the list as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 22) {
            if (resultCode == RESULT_OK) {
                page = 1;
                params.put("page", String.valueOf(page));
                mPresenter.getInfoForm(params);
            }
        } else if (requestCode == 23) {
            if (resultCode == RESULT_OK) {
                page = 1;
                params.put("page", String.valueOf(page));
                mPresenter.getInfoForm(params);
            }
        }
    }
}
