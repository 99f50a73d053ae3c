/*
 * Shows a map screen that plots three kinds of data as AMap markers: the day's check-in records,
 * projects and plans. The user can show or hide each kind, narrow it with filter switches, search
 * it, view check-in statistics in a pie chart and turn on a heat map. Requests go through
 * mPresenter. Results come back to addCheckInBean, addProject, addPlan and addStatics, which hand
 * each bean to MarkerUtil and, on completion, reapply the current switch states and then refresh
 * the search list and heat map. The shared state is the static DATE, the checkTag, projectTag and
 * planTag ticks, the first* flags that decide whether ticking a kind fetches it again, and the
 * mCurrent* lists that search filters. The popups are built in initEventAndData, but markerUtil is
 * created only on the first visible call of setUserVisibleHint, and every checkbox listener and
 * data callback uses markerUtil.
 */
package com.ixsator.dianjianbao.module.map;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.RemoteException;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.HeatmapTileProvider;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.TileOverlay;
import com.amap.api.maps.model.TileOverlayOptions;
import com.mivaza.retrofitlib.rx.SchedulersCompact;
import com.mivaza.retrofitlib.utils.PopupWindowUtils;
import com.mivaza.retrofitlib.utils.SPUtils;
import com.mivaza.retrofitlib.utils.TimeUtil;
import com.mivaza.retrofitlib.utils.UIUtils;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.ixsator.coremodule.base.BaseFragment;
import com.ixsator.coremodule.util.DialogUtil;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.TodayConstructionBean;
import com.ixsator.dianjianbao.module.map.adapter.SearchCheckAdapter;
import com.ixsator.dianjianbao.module.map.adapter.SearchPlanAdapter;
import com.ixsator.dianjianbao.module.map.adapter.SearchProjectAdapter;
import com.ixsator.dianjianbao.module.map.bean.CheckInBean;
import com.ixsator.dianjianbao.module.map.bean.StaticsBean;
import com.ixsator.dianjianbao.module.map.marker_util.MarkerUtil;
import com.ixsator.dianjianbao.module.project.ProjectBean;
import com.ixsator.dianjianbao.utils.StringUtil;
import com.orhanobut.logger.Logger;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Serves as the MVP view for MapPresenter and as the location source and location listener for
 * AMap. It is also the one CompoundButton listener for every checkbox and switch on the screen,
 * and onCheckedChanged dispatches these by view id.
 */
public class MyMapFragment extends BaseFragment<MapPresenter> implements MapContract.IMapView, LocationSource, AMapLocationListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Takes no arguments; all state is built later in initEventAndData and setUserVisibleHint.
     */
    public static MyMapFragment newInstance() {
        return new MyMapFragment();
    }

    /**
     * flDate, llTools, llFilter and llMakerType are the overlay panels that toggleLayout slides
     * off screen and back when MarkerUtil reports a status change. llFilter also anchors the
     * filter, search and statistics popups.
     */
    @BindView(R.id.fl_date)
    FrameLayout flDate;
    @BindView(R.id.ll_tools)
    LinearLayout llTools;
    @BindView(R.id.ll_filter)
    LinearLayout llFilter;
    @BindView(R.id.ll_marker_type)
    LinearLayout llMakerType;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    /**
     * A click on this view reaches onClick by its id and asks locationClient for a single fix.
     */
    @BindView(R.id.tv_re_location)
    TextView tvRelocation;

    /**
     * Each window is built once from its own inflated layout and is then shown or hidden through
     * popupWindowUtils.ToggleWindowAtLocation from onClick.
     */
    private PopupWindow filterWindow, staticsWindow, searchWindow, toolsWindow;

    /**
     * Used only for ToggleWindowAtLocation; the windows themselves come from separate
     * PopupWindowUtils builders.
     */
    private PopupWindowUtils popupWindowUtils;

    // 签到角色及签到类型过滤
    private SwitchCompat scSg, scAj, scGk, scCheckIn, scCheckOut;
    // 项目状态过滤(scAccept 属于计划风险过滤)
    private SwitchCompat scAccept, scYiWanGong, scWeiKaiGong, scKaiGongZhong;
    // 计划风险等级过滤
    private SwitchCompat scSuperHigh, scHigh, scMiddle, scLow;
    // 统计数据展示
    private TextView tvCheckInCount, tvSgCheckInRate, tvGkCheckInRate, tvAjCheckInRate, tvSearchCount;
    /**
     * The legend is styled once in initChart; addStatics replaces the data and selection listener
     * on every statistics result.
     */
    private PieChart pieChart;
    /**
     * Each bar shows one role's check-out count as a whole-number percentage of its check-in
     * count, as computed in addStatics.
     */
    private ProgressBar pbSgCheckIn, pbGkCheckIn, pbAjCheckIn;
    // 查询结果列表
    private RecyclerView rvSearchList;

    /**
     * All three adapters share rvSearchList. mCurrentType decides which one is attached and
     * filled: 1 for check-ins, 2 for projects, 3 for plans.
     */
    private SearchCheckAdapter searchCheckAdapter;
    private SearchProjectAdapter searchProjectAdapter;
    private SearchPlanAdapter searchPlanAdapter;

    /**
     * A non-empty text filters the full list of the current kind in searchListData. Empty text
     * restores the list of visible markers through refreshSearchList.
     */
    private EditText etSearchContent;

    // 工具窗口选项
    private CheckBox cbHeatMap, cbSatellite;

    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_tools)
    TextView tvTools;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.tv_statics)
    TextView tvStatics;
    /**
     * These are the three kind toggles. Each one sets checkTag, projectTag or planTag in
     * onCheckedChanged, and the first tick of a kind can start its fetch.
     */
    @BindView(R.id.cb_check)
    CheckBox cbCheck;
    @BindView(R.id.cb_project)
    CheckBox cbProject;
    @BindView(R.id.cb_plan)
    CheckBox cbPlan;

    /**
     * Must be set before the init*Window calls in initEventAndData, because each of them inflates
     * its popup layout through it.
     */
    private LayoutInflater mInflater;

    /**
     * Created lazily in activate and set back to null in deactivate. The re-location click and a
     * check-in load with no points both call startLocation on it.
     */
    private AMapLocationClient locationClient;
    /**
     * Null until the SupportMapFragment in fl_map_container has built its view. It is checked in
     * initEventAndData and looked up again in setUserVisibleHint.
     */
    private AMap aMap;

    /**
     * Static, so one value is shared by every instance of this fragment. It starts as today's date
     * text from TimeUtil.dateYMD and is replaced by the date picker. It feeds createParams, which
     * sets the check-in time range, and getPlan.
     */
    private static String DATE = TimeUtil.dateYMD(System.currentTimeMillis());
    /**
     * isFirst guards the one-time map setup in setUserVisibleHint. checkTag starts true because
     * check-ins are requested automatically on first visibility, while projectTag and planTag
     * start false until their checkbox is ticked.
     */
    private boolean isFirst = true, checkTag = true, projectTag, planTag;
    // 网络请求等待加载框
    private DialogUtil getCheckInDialog, getProjectDialog, getPlanDialog;
    // 第一次选中按钮
    private boolean firstCheckChecked = false, firstCheckedProject = true, firstCheckedPlan = true;

    /**
     * Set when the refresh button requests a kind. After that, ticking project or plan no longer
     * forces all of that kind's filter switches back on in onCheckedChanged.
     */
    private boolean isRefreshCheckClick = false, isRefreshProjectClick = false, isRefreshPlanClick = false;

    /**
     * Created only once aMap exists. It owns the markers of all three kinds and their lists, which
     * refreshSearchList, refreshHeatMap and the search click handlers read.
     */
    private MarkerUtil markerUtil;
    /**
     * These hold the full result of the last load of each kind, not just the visible markers.
     * mCurrentCheckData also holds the check-out copies built in addCheckInBean. All three are
     * null until their first load.
     */
    private List<CheckInBean.RowsBean> mCurrentCheckData;
    private List<ProjectBean.DataBean> mCurrentProject;
    private List<TodayConstructionBean.DataBean> mCurrentPlan;
    // 当前单位编码,用于查询
    private String sysComCode;
    // 当前查询的数据类型
    private int mCurrentType = 1;

    /**
     * overlay keeps the single heat-map layer, so refreshHeatMap can remove it before adding a
     * rebuilt one.
     */
    private HeatmapTileProvider.Builder builder;
    private TileOverlay overlay;

    @Override
    protected int getLayout() {
        return R.layout.fragment_map;
    }

    /**
     * The presenter gets the context and this fragment as its view.
     */
    @Override
    protected MapPresenter getCorePresenter() {
        return new MapPresenter(mContext, this);
    }

    /**
     * On the first run (aMap null), puts a new SupportMapFragment into fl_map_container and tries
     * to take its map at once. Then it shows DATE, reads the unit code, builds the four popups and
     * attaches the kind checkbox listeners.
     */
    @Override
    protected void initEventAndData() {
        if (aMap == null) {
            try {
                // A RemoteException is only printed, and setup goes on to create the map fragment.
                MapsInitializer.initialize(mContext);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
            SupportMapFragment supportMapFragment = new SupportMapFragment();
            // commit() is asynchronous, so getMap() on the next line can still return null;
            // setUserVisibleHint repeats the lookup by container id.
            getFragmentManager().beginTransaction().replace(R.id.fl_map_container, supportMapFragment).commit();
            aMap = supportMapFragment.getMap();
        }
        // Because DATE is static, this can show a date picked in an earlier instance rather than
        // today.
        tvDate.setText(DATE);
        // Project, plan and statistics requests use this value. createParams reads its own copy
        // from the sp_login preferences.
        sysComCode = StringUtil.getSysComCode(mContext);
        mInflater = LayoutInflater.from(mContext);
        initFilterWindow();
        initStaticsWindow();
        initSearchWindow();
        initToolsWindow();
        popupWindowUtils = new PopupWindowUtils();
        // Placed last, after the filter and tools popups exist. These listeners call markerUtil,
        // which exists only after the first visible call of setUserVisibleHint.
        initCheckBoxType();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isFirst) {
            isFirst = false;
            // 地图片段的事务是异步提交的, 它的视图建好后才有地图对象
            if (aMap == null)
                aMap = ((SupportMapFragment) getFragmentManager().findFragmentById(R.id.fl_map_container)).getMap();
            if (aMap != null) {
                // initAMap makes this fragment the location source. Then MarkerUtil wraps the map,
                // and toggleLayout registers the panel-sliding listener on it.
                initAMap();
                markerUtil = new MarkerUtil(aMap, mContext);
                toggleLayout();
            }
            // 自动获取当前日签到列表
            Observable.timer(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(@NonNull Long tick) throws Exception {
                            mPresenter.getCheckInData("data", createParams());
                            mPresenter.getStatics(sysComCode);
                        }
                    });
        }
    }

    /**
     * Sends the three kind checkboxes to onCheckedChanged, the same handler the filter and tools
     * options use.
     */
    private void initCheckBoxType() {
        cbCheck.setOnCheckedChangeListener(this);
        cbProject.setOnCheckedChangeListener(this);
        cbPlan.setOnCheckedChangeListener(this);
    }

    /**
     * 初始化筛选窗口
     */
    private void initFilterWindow() {
        // Inflated with no parent, so the popup built from it sets the size: 250 dp wide and full
        // height.
        View filterContent = mInflater.inflate(R.layout.layout_map_filter_window, null);
        filterWindow = new PopupWindowUtils()
                .createLayout(filterContent, UIUtils.dp2px(mContext, 250), ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimate(R.style.popupWindow_anim_style2)
                .build();
        // These are the role and check-type switches. The role codes and check-type codes they
        // send to markerUtil are in onCheckedChanged.
        scSg = filterContent.findViewById(R.id.sc_sg);
        scAj = filterContent.findViewById(R.id.sc_aj);
        scGk = filterContent.findViewById(R.id.sc_gk);
        scCheckIn = filterContent.findViewById(R.id.sc_check_in);
        scCheckOut = filterContent.findViewById(R.id.sc_check_out);

        // Project status switches. onCheckedChanged maps them to the status keys "0", "1" and "2".
        scWeiKaiGong = filterContent.findViewById(R.id.sc_weikaigong);
        scKaiGongZhong = filterContent.findViewById(R.id.sc_kaigongzhong);
        scYiWanGong = filterContent.findViewById(R.id.sc_yiwancheng);

        // Plan risk switches. onCheckedChanged maps them to keys "1" for high, "2" for middle, "3"
        // for low, "4" for accept and "5" for super high.
        scHigh = filterContent.findViewById(R.id.sc_high_risk);
        scMiddle = filterContent.findViewById(R.id.sc_middle_risk);
        scLow = filterContent.findViewById(R.id.sc_low_risk);
        scAccept = filterContent.findViewById(R.id.sc_accept_risk);
        scSuperHigh = filterContent.findViewById(R.id.sc_super_high_risk);

        // Every switch is routed to onCheckedChanged, which undoes a change when its kind is not
        // ticked.
        scSg.setOnCheckedChangeListener(this);
        scAj.setOnCheckedChangeListener(this);
        scGk.setOnCheckedChangeListener(this);
        scCheckIn.setOnCheckedChangeListener(this);
        scCheckOut.setOnCheckedChangeListener(this);

        scWeiKaiGong.setOnCheckedChangeListener(this);
        scKaiGongZhong.setOnCheckedChangeListener(this);
        scYiWanGong.setOnCheckedChangeListener(this);

        scHigh.setOnCheckedChangeListener(this);
        scMiddle.setOnCheckedChangeListener(this);
        scLow.setOnCheckedChangeListener(this);
        scAccept.setOnCheckedChangeListener(this);
        scSuperHigh.setOnCheckedChangeListener(this);
    }

    /**
     * 初始化统计窗口
     */
    private void initStaticsWindow() {
        // The same 250 dp wide, full-height popup shape and animation as the filter window.
        View staticsContent = mInflater.inflate(R.layout.layout_map_statics_window, null);
        staticsWindow = new PopupWindowUtils()
                .createLayout(staticsContent, UIUtils.dp2px(mContext, 250), ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimate(R.style.popupWindow_anim_style2)
                .build();
        tvCheckInCount = staticsContent.findViewById(R.id.tv_check_in_count);
        pbSgCheckIn = staticsContent.findViewById(R.id.pb_sg_check_in);
        pbGkCheckIn = staticsContent.findViewById(R.id.pb_gk_check_in);
        pbAjCheckIn = staticsContent.findViewById(R.id.pb_aj_check_in);

        tvSgCheckInRate = staticsContent.findViewById(R.id.tv_sg_check_in_rate);
        tvGkCheckInRate = staticsContent.findViewById(R.id.tv_gk_check_in_rate);
        tvAjCheckInRate = staticsContent.findViewById(R.id.tv_aj_check_in_rate);

        // initChart only styles the legend; the data arrives later in addStatics.
        pieChart = staticsContent.findViewById(R.id.pie_chart);
        initChart();
    }

    /**
     * 初始化查询窗口
     */
    private void initSearchWindow() {
        // Holds a type selector, the search box, the result count and one shared RecyclerView.
        View searchContent = mInflater.inflate(R.layout.layout_map_search_window, null);
        searchWindow = new PopupWindowUtils()
                .createLayout(searchContent, UIUtils.dp2px(mContext, 250), ViewGroup.LayoutParams.MATCH_PARENT)
                .setAnimate(R.style.popupWindow_anim_style2)
                .build();
        rvSearchList = searchContent.findViewById(R.id.rv_check_in_list);
        tvSearchCount = searchContent.findViewById(R.id.tv_search_count);
        rvSearchList.setLayoutManager(new LinearLayoutManager(mContext));
        searchCheckAdapter = new SearchCheckAdapter();
        searchProjectAdapter = new SearchProjectAdapter();
        searchPlanAdapter = new SearchPlanAdapter();

        // The check-in adapter is attached first, to match the initial mCurrentType of 1.
        rvSearchList.setAdapter(searchCheckAdapter);
        // Looks up the clicked record among all check-in markers by id and by the in/out flag. A
        // record with an out time has two markers that share one id (see addCheckInBean), so the
        // flag tells them apart.
        searchCheckAdapter.setOnSearchClickListener(new SearchCheckAdapter.OnSearchClickListener() {
            @Override
            public void onClick(final boolean isCheckOut, final String id) {
                Observable.fromIterable(markerUtil.getAllCheckList())
                        .filter(new Predicate<Marker>() {
                            @Override
                            public boolean test(@NonNull Marker marker) throws Exception {
                                CheckInBean.RowsBean bean = (CheckInBean.RowsBean) marker.getObject();
                                if (isCheckOut) {
                                    return bean.getId().equals(id) && bean.isCheckOut();
                                } else {
                                    return bean.getId().equals(id) && !bean.isCheckOut();
                                }
                            }
                        })
                        .doOnNext(new Consumer<Marker>() {
                            @Override
                            public void accept(@NonNull Marker marker) throws Exception {
                                // For each match the popup closes, the info window opens,
                                // markerUtil handles the marker as if it were clicked, and the
                                // camera centres on it with a requested zoom of 50.
                                searchWindow.dismiss();
                                marker.showInfoWindow();
                                markerUtil.onMarkerClick(marker);
                                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 50));
                            }
                        })
                        .subscribe();
            }
        });
        // Project ids are ints compared by value, while plan ids below are strings compared with
        // equals.
        searchProjectAdapter.setOnProjectClickListener(new SearchProjectAdapter.OnProjectClickListener() {
            @Override
            public void onClick(final int id) {
                Observable.fromIterable(markerUtil.getProjectList())
                        .filter(new Predicate<Marker>() {
                            @Override
                            public boolean test(@NonNull Marker marker) throws Exception {
                                return ((ProjectBean.DataBean) marker.getObject()).getId() == id;
                            }
                        })
                        .doOnNext(new Consumer<Marker>() {
                            @Override
                            public void accept(@NonNull Marker marker) throws Exception {
                                searchWindow.dismiss();
                                marker.showInfoWindow();
                                markerUtil.onMarkerClick(marker);
                                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 50));
                            }
                        })
                        .subscribe();
            }
        });

        searchPlanAdapter.setOnPlanClickListener(new SearchPlanAdapter.OnPlanClickListener() {
            @Override
            public void onClick(final String id) {
                Observable.fromIterable(markerUtil.getPlanList())
                        .filter(new Predicate<Marker>() {
                            @Override
                            public boolean test(@NonNull Marker marker) throws Exception {
                                return ((TodayConstructionBean.DataBean) marker.getObject()).getId().equals(id);
                            }
                        })
                        .doOnNext(new Consumer<Marker>() {
                            @Override
                            public void accept(@NonNull Marker marker) throws Exception {
                                searchWindow.dismiss();
                                marker.showInfoWindow();
                                markerUtil.onMarkerClick(marker);
                                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 50));
                            }
                        })
                        .subscribe();
            }
        });

        // Gives each adapter its own empty view before any tab is switched.
        initEmptyView();

        // Each tab clears the search text first, so a query typed on the previous tab does not
        // filter the new one. It then sets mCurrentType, attaches that adapter and lists the
        // visible markers of that kind.
        RadioGroup rgType = searchContent.findViewById(R.id.rg_type);
        rgType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                etSearchContent.setText("");
                switch (checkedId) {
                    // A new empty view is inflated each time, so its message matches whether
                    // check-ins are ticked right now (checkTag).
                    case R.id.rb_check_in:
                        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_rv_empty_view, (ViewGroup) rvSearchList.getParent(), false);
                        TextView tvInfo = emptyView.findViewById(R.id.tv_empty_info);
                        tvInfo.setTextColor(getResources().getColor(R.color.white));
                        tvInfo.setText("暂无数据");
                        if (!checkTag)
                            tvInfo.setText("未勾选签到,暂无数据");
                        etSearchContent.setHint("请输入名字");
                        // Must be set before refreshSearchList, which reads mCurrentType to pick
                        // the marker list and adapter.
                        mCurrentType = 1;
                        searchCheckAdapter.setEmptyView(emptyView);
                        rvSearchList.setAdapter(searchCheckAdapter);
                        refreshSearchList();
                        break;
                    case R.id.rb_project:
                        View emptyView1 = LayoutInflater.from(mContext).inflate(R.layout.layout_rv_empty_view, (ViewGroup) rvSearchList.getParent(), false);
                        TextView tvInfo1 = emptyView1.findViewById(R.id.tv_empty_info);
                        tvInfo1.setTextColor(getResources().getColor(R.color.white));
                        tvInfo1.setText("暂无数据");
                        if (!projectTag)
                            tvInfo1.setText("未勾选项目,暂无数据");
                        etSearchContent.setHint("请输入项目名");
                        mCurrentType = 2;
                        searchProjectAdapter.setEmptyView(emptyView1);
                        rvSearchList.setAdapter(searchProjectAdapter);
                        refreshSearchList();
                        break;
                    case R.id.rb_plan:
                        View emptyView2 = LayoutInflater.from(mContext).inflate(R.layout.layout_rv_empty_view, (ViewGroup) rvSearchList.getParent(), false);
                        TextView tvInfo2 = emptyView2.findViewById(R.id.tv_empty_info);
                        tvInfo2.setTextColor(getResources().getColor(R.color.white));
                        tvInfo2.setText("暂无数据");
                        if (!planTag)
                            tvInfo2.setText("未勾选计划,暂无数据");
                        etSearchContent.setHint("请输入计划名");
                        mCurrentType = 3;
                        searchPlanAdapter.setEmptyView(emptyView2);
                        rvSearchList.setAdapter(searchPlanAdapter);
                        refreshSearchList();
                        break;
                }
            }
        });

        // 搜索框
        etSearchContent = searchContent.findViewById(R.id.et_search_check_in);
        // Returns false, so the EditText's normal touch handling still runs.
        etSearchContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Drawable drawable = etSearchContent.getCompoundDrawables()[2];
                if (drawable != null && event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getX() > etSearchContent.getWidth() - etSearchContent.getPaddingRight() - drawable.getIntrinsicWidth()) {
                    }
                }
                return false;
            }
        });
        // Consumes the search and unspecified IME actions. The filtering itself is done by the
        // text watcher below on every change.
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                    return true;
                }
                return false;
            }
        });
        // Re-filters on every edit instead of waiting for a submit.
        etSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text shows the visible markers of the current kind; any other text
                // searches the full loaded list.
                if (s.length() == 0) {
                    refreshSearchList();
                } else
                    searchListData();
            }
        });
    }

    /**
     * Inflates three separate empty views, because one Android view can have only one parent and
     * each adapter needs its own. onCheckedChanged later changes the text of these views through
     * getEmptyView.
     */
    private void initEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_rv_empty_view, (ViewGroup) rvSearchList.getParent(), false);
        TextView tvInfo = emptyView.findViewById(R.id.tv_empty_info);
        tvInfo.setTextColor(getResources().getColor(R.color.white));
        tvInfo.setText("暂无数据");
        View emptyView1 = LayoutInflater.from(mContext).inflate(R.layout.layout_rv_empty_view, (ViewGroup) rvSearchList.getParent(), false);
        TextView tvInfo1 = emptyView1.findViewById(R.id.tv_empty_info);
        tvInfo1.setTextColor(getResources().getColor(R.color.white));
        tvInfo1.setText("暂无数据");
        View emptyView2 = LayoutInflater.from(mContext).inflate(R.layout.layout_rv_empty_view, (ViewGroup) rvSearchList.getParent(), false);
        TextView tvInfo2 = emptyView2.findViewById(R.id.tv_empty_info);
        tvInfo2.setTextColor(getResources().getColor(R.color.white));
        tvInfo2.setText("暂无数据");

        searchCheckAdapter.setEmptyView(emptyView);
        searchProjectAdapter.setEmptyView(emptyView1);
        searchPlanAdapter.setEmptyView(emptyView2);
    }

    /**
     * Fills the count label. For example, 3 gives "3" followed by the count suffix.
     */
    private void setSearchCount(int count) {
        tvSearchCount.setText(String.format("%s条", count));
    }

    /**
     * Smaller than the other popups: 100 dp wide, wrapping its height, and with its own animation
     * style.
     */
    private void initToolsWindow() {
        View toolsContent = mInflater.inflate(R.layout.layout_map_tools, null);
        toolsWindow = new PopupWindowUtils()
                .createLayout(toolsContent, UIUtils.dp2px(mContext, 100), ViewGroup.LayoutParams.WRAP_CONTENT)
                .setAnimate(R.style.popupWindow_anim_style3)
                .build();
        cbHeatMap = toolsContent.findViewById(R.id.cb_heat_map);
        cbSatellite = toolsContent.findViewById(R.id.cb_satellite_map);

        // Satellite switches the map type; heat map rebuilds or removes the overlay. Both then
        // pass through the list and heat refresh at the end of onCheckedChanged.
        cbHeatMap.setOnCheckedChangeListener(this);
        cbSatellite.setOnCheckedChangeListener(this);
    }

    /**
     * 根据搜索框文本查询数据
     */
    private void searchListData() {
        Observable.just(mCurrentType)
                .flatMap(new Function<Integer, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(@NonNull Integer type) throws Exception {
                        return type == 1 ?
                                Observable.fromIterable(mCurrentCheckData) :
                                type == 2 ?
                                        Observable.fromIterable(mCurrentProject) :
                                        type == 3 ?
                                                Observable.fromIterable(mCurrentPlan) :
                                                null;
                    }
                })
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(@NonNull Object o) throws Exception {
                        // The text is read again for each item. The chain runs synchronously on
                        // the calling thread, so every item sees the same text.
                        return o instanceof CheckInBean.RowsBean ?
                                ((CheckInBean.RowsBean) o).getCreateName().contains(etSearchContent.getText().toString().trim()) :
                                o instanceof ProjectBean.DataBean ?
                                        ((ProjectBean.DataBean) o).getName().contains(etSearchContent.getText().toString().trim()) :
                                        o instanceof TodayConstructionBean.DataBean ?
                                                ((TodayConstructionBean.DataBean) o).getPrjName().contains(etSearchContent.getText().toString().trim()) :
                                                false;
                    }
                })
                .filter(new Predicate<Object>() {
                    @Override
                    public boolean test(@NonNull Object o) throws Exception {
                        return o != null;
                    }
                })
                .toList()
                .subscribe(new Consumer<List<Object>>() {
                    @Override
                    public void accept(@NonNull List<Object> objects) throws Exception {
                        // mCurrentType is read again here. It cannot change between the flatMap
                        // and this point because nothing in the chain switches threads.
                        if (mCurrentType == 1) {
                            // The raw cast holds because the source list for this type only
                            // contains beans of this class.
                            List<CheckInBean.RowsBean> data = (List<CheckInBean.RowsBean>) (List) objects;
                            searchCheckAdapter.setNewData(data);
                            setSearchCount(data.size());
                        } else if (mCurrentType == 2) {
                            List<ProjectBean.DataBean> data = (List<ProjectBean.DataBean>) (List) objects;
                            searchProjectAdapter.setNewData(data);
                            setSearchCount(data.size());
                        } else if (mCurrentType == 3) {
                            List<TodayConstructionBean.DataBean> data = (List<TodayConstructionBean.DataBean>) (List) objects;
                            searchPlanAdapter.setNewData(data);
                            setSearchCount(data.size());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Logger.e(throwable.getMessage());
                    }
                });
    }

    /**
     * 刷新列表(根据当前在地图上显示的点
     */
    private void refreshSearchList() {
        Observable.just(mCurrentType)
                .flatMap(new Function<Integer, ObservableSource<Marker>>() {
                    @Override
                    public ObservableSource<Marker> apply(@NonNull Integer type) throws Exception {
                        // For type 1 the list holds both check-in and check-out markers, so a
                        // record with an out time shows up twice.
                        return type == 1 ?
                                Observable.fromIterable(markerUtil.getAllCheckList()) :
                                type == 2 ?
                                        Observable.fromIterable(markerUtil.getProjectList()) :
                                        type == 3 ?
                                                Observable.fromIterable(markerUtil.getPlanList()) :
                                                null;
                    }
                })
                .filter(new Predicate<Marker>() {
                    @Override
                    public boolean test(@NonNull Marker marker) throws Exception {
                        return marker.isVisible();
                    }
                })
                .map(new Function<Marker, Object>() {
                    @Override
                    public Object apply(@NonNull Marker marker) throws Exception {
                        return marker.getObject();
                    }
                })
                .toList()
                .subscribe(new Consumer<List<Object>>() {
                    @Override
                    public void accept(@NonNull List<Object> objects) throws Exception {
                        if (mCurrentType == 1) {
                            List<CheckInBean.RowsBean> data = (List<CheckInBean.RowsBean>) (List) objects;
                            searchCheckAdapter.setNewData(data);
                            setSearchCount(data.size());
                        } else if (mCurrentType == 2) {
                            List<ProjectBean.DataBean> data = (List<ProjectBean.DataBean>) (List) objects;
                            searchProjectAdapter.setNewData(data);
                            setSearchCount(data.size());
                        } else if (mCurrentType == 3) {
                            List<TodayConstructionBean.DataBean> data = (List<TodayConstructionBean.DataBean>) (List) objects;
                            searchPlanAdapter.setNewData(data);
                            setSearchCount(data.size());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Logger.e(throwable.getMessage());
                    }
                });
    }

    /**
     * 刷新热力图
     */
    private void refreshHeatMap() {
        // The previous layer is always removed first. A new one is added only while the heat-map
        // option is ticked, so unticking it leaves no layer.
        if (overlay != null)
            overlay.remove();
        if (cbHeatMap.isChecked()) {
            builder = new HeatmapTileProvider.Builder();
            // Built from the positions of the markers that are visible now, so hidden kinds and
            // filtered-out markers add no heat.
            HeatmapTileProvider provider = builder.data(markerUtil.getVisibleMarkerLatLng()).build();
            TileOverlayOptions tileOverlayOptions = new TileOverlayOptions();
            tileOverlayOptions.tileProvider(provider);
            overlay = aMap.addTileOverlay(tileOverlayOptions);
        }
    }

    /**
     * 初始化统计面板
     */
    private void initChart() {
        // The legend sits top-right, stacked vertically outside the chart, in white, with 7 and 5
        // spacing between entries.
        Legend legend = pieChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setTextColor(Color.WHITE);

        legend.setXEntrySpace(7f);
        legend.setYEntrySpace(5f);
        legend.setYOffset(0f);
    }

    /**
     * 生成过渡动画
     */
    private void toggleLayout() {
        // 12 dp in pixels. For example, at density 3 this is 36 px, added to each panel's size so
        // the panel clears the screen edge.
        final int marginWidth = UIUtils.dp2px(mContext, 12);

        // When show is true, llFilter moves right by its width plus the margin, llMakerType and
        // llTools move left, and flDate moves up by its width plus the margin. When show is false,
        // each moves from that offset back to 0. For example, a 200 px llFilter at density 3 moves
        // to 236 px. The widths are read when the callback runs, so they are the laid-out sizes.
        markerUtil.setOnMarkerStatusListener(new MarkerUtil.OnMarkerStatusListener() {
            @Override
            public void statusChanged(boolean show) {
                if (show) {
                    visibleAnim(llFilter, "translationX", 0, llFilter.getWidth() + marginWidth);
                    visibleAnim(llMakerType, "translationX", 0, -(llMakerType.getWidth() + marginWidth));
                    visibleAnim(llTools, "translationX", 0, -(llTools.getWidth() + marginWidth));
                    visibleAnim(flDate, "translationY", 0, -(flDate.getWidth() + marginWidth));
                }
                else {
                    visibleAnim(llFilter, "translationX", llFilter.getWidth() + marginWidth, 0);
                    visibleAnim(llMakerType, "translationX", -(llMakerType.getWidth() + marginWidth), 0);
                    visibleAnim(llTools, "translationX", -(llTools.getWidth() + marginWidth), 0);
                    visibleAnim(flDate, "translationY", -(flDate.getWidth() + marginWidth), 0);
                }
            }
        });
    }

    /**
     * 动画效果展示
     */
    private void visibleAnim(View obj, String direction, int distance, int toDistance) {
        // The int offsets widen to floats. The animation starts from the given start value rather
        // than the view's current translation, so it plays for 350 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(obj, direction, distance, toDistance);
        objectAnimator.setDuration(350);
        objectAnimator.start();
    }

    /**
     * One handler for all toolbar views, told apart by view id.
     */
    @OnClick({R.id.tv_re_location, R.id.tv_search, R.id.fl_date, R.id.tv_filter, R.id.tv_refresh, R.id.tv_statics, R.id.tv_tools})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_tools:
                // The x offset is the tvTools width plus 15 dp. The y offset is llTools' top minus
                // half the screen height plus 50 dp. For example, a top of 900 px on a 1920 px
                // screen at density 3 gives 900 - 960 + 150 = 90 px.
                popupWindowUtils.ToggleWindowAtLocation(toolsWindow, llTools, Gravity.LEFT, tvTools.getWidth() + UIUtils.dp2px(mContext, 15), llTools.getTop() - UIUtils.getDeviceHeight(mContext) / 2 + UIUtils.dp2px(mContext, 50));
                break;
            case R.id.tv_search:
                // The search, statistics and filter windows all open at the right edge against
                // llFilter.
                popupWindowUtils.ToggleWindowAtLocation(searchWindow, llFilter, Gravity.RIGHT, 0, 0);
                break;
            case R.id.tv_statics:
                popupWindowUtils.ToggleWindowAtLocation(staticsWindow, llFilter, Gravity.RIGHT, 0, 0);
                break;
            // Clears every marker, then requests again each kind that is ticked. For a kind that
            // is not ticked, it sets that kind's first* flag, so ticking it later fetches fresh
            // data instead of showing nothing.
            case R.id.tv_refresh:
                markerUtil.clearMarker();
                if (checkTag) {
                    mPresenter.getCheckInData("data", createParams());
                    isRefreshCheckClick = true;
                } else
                    firstCheckChecked = true;
                if (projectTag) {
                    mPresenter.getProjectData("project", sysComCode);
                    isRefreshProjectClick = true;
                } else
                    firstCheckedProject = true;

                if (planTag) {
                    mPresenter.getPlan("plan", sysComCode, DATE);
                    isRefreshPlanClick = true;
                } else
                    firstCheckedPlan = true;

                // Adds a heat layer from the markers visible at this moment, right after
                // clearMarker. When each requested load completes, it calls refreshHeatMap again
                // with the new markers.
                if (cbHeatMap.isChecked()) {
                    builder = new HeatmapTileProvider.Builder();
                    HeatmapTileProvider provider = builder.data(markerUtil.getVisibleMarkerLatLng()).build();
                    TileOverlayOptions tileOverlayOptions = new TileOverlayOptions();
                    tileOverlayOptions.tileProvider(provider);
                    overlay = aMap.addTileOverlay(tileOverlayOptions);
                }

                // Statistics are requested on every refresh, whatever kinds are ticked.
                mPresenter.getStatics(sysComCode);

                break;
            case R.id.tv_filter:
                popupWindowUtils.ToggleWindowAtLocation(filterWindow, llFilter, Gravity.RIGHT, 0, 0);
                break;
            case R.id.fl_date:
                // The picker always opens on today, not on the current DATE.
                final Calendar now = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
                                // Calendar months count from 0, so index 2 becomes 3 and is padded
                                // to 03, and day 7 is padded to 07. This gives the same
                                // year-month-day text that createParams and getPlan expect.
                                monthOfYear += 1;
                                String dateText = String.format("%s-%s-%s", year,
                                        (monthOfYear < 10 ? "0" + monthOfYear : monthOfYear), (dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth));
                                tvDate.setText(dateText);
                                // DATE changes before the refresh click, so the requests it starts
                                // use the new day. The refresh branch then sets the first* flags
                                // again for the kinds that are not ticked.
                                DATE = dateText;
                                firstCheckChecked = true;
                                firstCheckedProject = true;
                                firstCheckedPlan = true;
                                // callOnClick runs the tv_refresh branch of onClick right away on
                                // this thread.
                                tvRefresh.callOnClick();
                            }
                        },
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)
                );
                dpd.show(mContext.getFragmentManager(), "timeDialog");
                break;
            case R.id.tv_re_location:
                // With one-shot mode set in activate, each click produces a single fix, which
                // onLocationChanged uses to centre the map.
                locationClient.startLocation();
                break;
        }
    }

    /**
     * Each kind checkbox stores its tick, shows or hides its markers, fetches on its first tick,
     * and fills or empties its search list. A filter switch is refused when its kind is not
     * ticked. In that case a toast appears, the switch is put back, and the method returns before
     * the refresh at the end. CompoundButton does not notify again while its own listener is
     * running, so setting it back does not call this method again.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_satellite_map:
                if (isChecked)
                    aMap.setMapType(AMap.MAP_TYPE_SATELLITE);
                else
                    aMap.setMapType(AMap.MAP_TYPE_NORMAL);
                break;

            case R.id.cb_heat_map:
                refreshHeatMap();
                break;

            case R.id.cb_check:
                // checkTag must be updated before the filter switches are used, because their
                // guards read it.
                checkTag = isChecked;
                markerUtil.changedCheckMarker(isChecked);
                // firstCheckChecked starts false because check-ins were already requested on first
                // visibility. A refresh while unticked, a new date or a failed load sets it true
                // so the next tick fetches again.
                if (isChecked && firstCheckChecked) {
                    mPresenter.getCheckInData("data", createParams());
                    firstCheckChecked = false;
                }
                // 同步查询列表
                if (isChecked)
                    searchCheckAdapter.setNewData(mCurrentCheckData);
                else {
                    searchCheckAdapter.setNewData(null);
                    ((TextView) searchCheckAdapter.getEmptyView().findViewById(R.id.tv_empty_info)).setText("未勾选签到,暂无数据");
                }
                break;

            case R.id.cb_project:
                projectTag = isChecked;
                markerUtil.changedProjectMarker(isChecked);
                // On the first tick it fetches projects and, unless a refresh has already
                // requested them, turns all three status switches on. Those are other buttons, so
                // their listeners do run, and projectTag is already true, so their guards let the
                // changes through.
                if (isChecked && firstCheckedProject) {
                    mPresenter.getProjectData("project", sysComCode);
                    firstCheckedProject = false;

                    if (!isRefreshProjectClick) {
                        scWeiKaiGong.setChecked(true);
                        scKaiGongZhong.setChecked(true);
                        scYiWanGong.setChecked(true);

                    }
                }
                if (isChecked)
                    searchProjectAdapter.setNewData(mCurrentProject);
                else {
                    searchProjectAdapter.setNewData(null);
                    ((TextView) searchProjectAdapter.getEmptyView().findViewById(R.id.tv_empty_info)).setText("未勾选项目,暂无数据");
                }
                break;

            case R.id.cb_plan:
                planTag = isChecked;
                markerUtil.changedPlanMarker(isChecked);
                // Works the same way as projects, with the five risk switches and a plan request
                // for DATE.
                if (isChecked && firstCheckedPlan) {
                    mPresenter.getPlan("plan", sysComCode, DATE);
                    firstCheckedPlan = false;

                    if (!isRefreshPlanClick) {
                        scHigh.setChecked(true);
                        scMiddle.setChecked(true);
                        scLow.setChecked(true);
                        scAccept.setChecked(true);
                        scSuperHigh.setChecked(true);
                    }
                }
                if (isChecked)
                    searchPlanAdapter.setNewData(mCurrentPlan);
                else {
                    searchPlanAdapter.setNewData(null);
                    ((TextView) searchPlanAdapter.getEmptyView().findViewById(R.id.tv_empty_info)).setText("未勾选计划,暂无数据");
                }
                break;

            // 筛选面板项
            case R.id.sc_sg:
                if (!checkTag) {
                    ToastUtil.showToast("还未勾选签到打点");
                    scSg.setChecked(!isChecked);
                    return;
                }
                markerUtil.toggleRoleVisible(1, isChecked);
                markerUtil.setSgChecked(isChecked);
                break;

            case R.id.sc_aj:
                if (!checkTag) {
                    ToastUtil.showToast("还未勾选签到打点");
                    scAj.setChecked(!isChecked);
                    return;
                }
                markerUtil.toggleRoleVisible(3, isChecked);
                markerUtil.setAjChecked(isChecked);
                break;

            case R.id.sc_gk:
                if (!checkTag) {
                    ToastUtil.showToast("还未勾选签到打点");
                    scGk.setChecked(!isChecked);
                    return;
                }
                markerUtil.toggleRoleVisible(2, isChecked);
                markerUtil.setGkChecked(isChecked);
                break;

            // Check-type codes: 1 for check-in markers and 2 for check-out markers.
            case R.id.sc_check_in:
                if (!checkTag) {
                    ToastUtil.showToast("还未勾选签到打点");
                    scCheckIn.setChecked(!isChecked);
                    return;
                }
                markerUtil.toggleCheckTypeVisible(1, isChecked);
                markerUtil.setCheckInChecked(isChecked);
                break;
            case R.id.sc_check_out:
                if (!checkTag) {
                    ToastUtil.showToast("还未勾选签到打点");
                    scCheckOut.setChecked(!isChecked);
                    return;
                }
                markerUtil.toggleCheckTypeVisible(2, isChecked);
                markerUtil.setCheckOutChecked(isChecked);
                break;

            // Project status keys are strings: "0" for scWeiKaiGong, "1" for scKaiGongZhong and
            // "2" for scYiWanGong.
            case R.id.sc_weikaigong:
                if (!projectTag) {
                    ToastUtil.showToast("还未勾选项目打点");
                    scWeiKaiGong.setChecked(!isChecked);
                    return;
                }
                markerUtil.toggleProjectTypeVisible("0", isChecked);
                break;
            case R.id.sc_kaigongzhong:
                if (!projectTag) {
                    ToastUtil.showToast("还未勾选项目打点");
                    scKaiGongZhong.setChecked(!isChecked);
                    return;
                }
                markerUtil.toggleProjectTypeVisible("1", isChecked);
                break;
            case R.id.sc_yiwancheng:
                if (!projectTag) {
                    ToastUtil.showToast("还未勾选项目打点");
                    scYiWanGong.setChecked(!isChecked);
                    return;
                }
                markerUtil.toggleProjectTypeVisible("2", isChecked);
                break;


            // Plan risk keys run from "1" to "5": high, middle, low, accept, then super high.
            case R.id.sc_high_risk:
                if (!planTag) {
                    ToastUtil.showToast("还未勾选计划打点");
                    scHigh.setChecked(!isChecked);
                    return;
                }
                markerUtil.togglePlanTypeVisible("1", isChecked);
                break;
            case R.id.sc_middle_risk:
                if (!planTag) {
                    ToastUtil.showToast("还未勾选计划打点");
                    scMiddle.setChecked(!isChecked);
                    return;
                }
                markerUtil.togglePlanTypeVisible("2", isChecked);
                break;
            case R.id.sc_low_risk:
                if (!planTag) {
                    ToastUtil.showToast("还未勾选计划打点");
                    scLow.setChecked(!isChecked);
                    return;
                }
                markerUtil.togglePlanTypeVisible("3", isChecked);
                break;
            case R.id.sc_accept_risk:
                if (!planTag) {
                    ToastUtil.showToast("还未勾选计划打点");
                    scAccept.setChecked(!isChecked);
                    return;
                }
                markerUtil.togglePlanTypeVisible("4", isChecked);
                break;
            case R.id.sc_super_high_risk:
                if (!planTag) {
                    ToastUtil.showToast("还未勾选计划打点");
                    scSuperHigh.setChecked(!isChecked);
                    return;
                }
                markerUtil.togglePlanTypeVisible("5", isChecked);
                break;
        }
        // Runs after every accepted change, so the search list and the heat layer always match the
        // markers that are visible.
        refreshSearchList();
        refreshHeatMap();
    }

    /**
     * Builds the check-in query for the whole of DATE: it starts at DATE and ends at DATE followed
     * by " 23:59:59". For example, a DATE of D gives an end of "D 23:59:59". sysOrgCode comes from
     * the sp_login preferences and is an empty string if it is not stored.
     */
    private HashMap<String, Object> createParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("sysOrgCode", SPUtils.getInstance(mContext, "sp_login").getString("sysComCode", ""));
        params.put("createDate_begin", DATE);
        params.put("createDate_end", DATE + " 23:59:59");
        params.put("is_Detail", 1);
        params.put("omMap", true);
        return params;
    }

    /**
     * Makes this fragment the location source and enables the my-location layer with the default
     * style. It hides AMap's own location button, since tvRelocation starts locating instead.
     */
    private void initAMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
    }

    /**
     * 缩放到所有点位的位置显示
     */
    private void zoomToAllPosition(int radius) {
        // 没有点位时范围为空, 不移动
        if (markerUtil.getLatLngList().size() == 0)
            return;
        // Adds every stored point, so the bounds cover all of them.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < markerUtil.getLatLngList().size(); i++) {
            builder.include(markerUtil.getLatLngList().get(i));
        }
        LatLngBounds bounds = builder.build();
        // radius is the pixel padding between the bounds and the map edges; the loads pass 100.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, radius));
    }

    /**
     * Set by activate and cleared by deactivate. onLocationChanged forwards a fix only while this
     * is set.
     */
    private OnLocationChangedListener mListener;

    /**
     * Creates the client only once per activation. It uses high-accuracy mode with one-shot fixes,
     * so a single startLocation call gives one result. This method does not start locating itself.
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        if (locationClient == null) {
            locationClient = new AMapLocationClient(mContext);
            AMapLocationClientOption clientOption = new AMapLocationClientOption();
            locationClient.setLocationListener(this);
            clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            clientOption.setOnceLocation(true);
            locationClient.setLocationOption(clientOption);
        }
    }

    /**
     * Stops and destroys the client and sets it to null, so the next activate builds a fresh one.
     */
    @Override
    public void deactivate() {
        mListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    /**
     * Handles only a fix with error code 0: it passes the fix to the map's location dot and
     * centres the camera there at zoom 19.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (mListener != null && amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude()), 19));
            } else {
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
            }
        }
    }

    /**
     * Destroys the client if deactivate has not already released it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
        }
    }

    /**
     * Left empty; each kind has its own loading, success and failure callbacks below.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void showContent() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    /**
     * 加载所有作业人员位置信息
     *
     * @param rows 签到记录
     */
    @Override
    public void addCheckInBean(List<CheckInBean.RowsBean> rows) {
        // Collects each record and its check-out copy. Every map step returns this same growing
        // list, so the subscriber gets the same list once per row, and after the last row it holds
        // every entry.
        final List<CheckInBean.RowsBean> list = new ArrayList<>();
        Observable.fromIterable(rows)
                .compose(SchedulersCompact.<CheckInBean.RowsBean>applyIoSchedulers())
                .map(new Function<CheckInBean.RowsBean, List<CheckInBean.RowsBean>>() {
                    @Override
                    public List<CheckInBean.RowsBean> apply(@NonNull CheckInBean.RowsBean rowsBean) throws Exception {
                        markerUtil.addCheckInMarker(rowsBean);
                        list.add(rowsBean);
                        // 存在退场记录
                        if (!rowsBean.getOutTime().equals("")) {
                            // The copy keeps the id and carries the out time, out address and out
                            // coordinates, with the check-out flag set. The search click handler
                            // uses that flag to tell it apart from the check-in marker with the
                            // same id.
                            CheckInBean.RowsBean mCurrentBean = new CheckInBean.RowsBean();
                            mCurrentBean.setId(rowsBean.getId());
                            mCurrentBean.setAddress(rowsBean.getAddress());
                            mCurrentBean.setCheckTime(rowsBean.getCheckTime());
                            mCurrentBean.setOutLatitude(rowsBean.getOutLatitude());
                            mCurrentBean.setOutLongitude(rowsBean.getOutLongitude());
                            mCurrentBean.setCheckInType(rowsBean.getCheckInType());
                            mCurrentBean.setProjectName(rowsBean.getProjectName());
                            mCurrentBean.setCreateName(rowsBean.getCreateName());

                            mCurrentBean.setOutTime(rowsBean.getOutTime());
                            mCurrentBean.setOutAddress(rowsBean.getOutAddress());
                            mCurrentBean.setCheckOut(true);

                            markerUtil.addCheckOutMarker(mCurrentBean);
                            list.add(mCurrentBean);
                        }
                        return list;
                    }
                })
                .subscribe(new Consumer<List<CheckInBean.RowsBean>>() {
                    @Override
                    public void accept(@NonNull List<CheckInBean.RowsBean> rowsBeen) throws Exception {
                        // Each row sets the same list again, so the adapter ends up with all
                        // entries, copies included.
                        mCurrentCheckData = rowsBeen;
                        searchCheckAdapter.setNewData(mCurrentCheckData);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // On failure the dialog closes and only a toast is shown; the markers
                        // added so far stay on the map.
                        ToastUtil.showToast("打点失败");
                        getCheckInDialog.dismiss();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        getCheckInDialog.dismiss();
                        if (markerUtil.getLatLngList().size() == 0)
                            locationClient.startLocation();
                        else
                            zoomToAllPosition(100);

                        // 角色类型
                        markerUtil.toggleRoleVisible(1, scSg.isChecked());
                        markerUtil.toggleRoleVisible(3, scAj.isChecked());
                        markerUtil.toggleRoleVisible(2, scGk.isChecked());
                        // 签到类型
                        markerUtil.toggleCheckTypeVisible(1, scCheckIn.isChecked());
                        markerUtil.toggleCheckTypeVisible(2, scCheckOut.isChecked());
                        refreshSearchList();
                        refreshHeatMap();
                    }
                });
    }

    @Override
    public void getCheckInBeanFail(String msg) {
        // Setting firstCheckChecked lets the next tick of the check-in box retry the fetch.
        getCheckInDialog.dismiss();
        ToastUtil.showToast(msg);
        firstCheckChecked = true;
    }

    @Override
    public void getCheckInLoading() {
        // A new dialog is made for each request. Cancelling with back removes the presenter's
        // disposable tagged "data", the same tag the check-in requests use. Touching outside does
        // not cancel it.
        getCheckInDialog = new DialogUtil(new WeakReference<Context>(mContext))
                .setCancleable(true)
                .setCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ToastUtil.showToast("获取数据请求取消");
                        // 移除网络请求
                        mPresenter.removeDisposableByTag("data");
                        dialog.dismiss();
                    }
                })
                .setCanTouchOutsideCancel(false)
                .setMessage("正在获取签到数据");
        getCheckInDialog.show();
    }

    /**
     * 添加统计数据
     *
     * @param data 统计结果
     */
    @Override
    public void addStatics(List<StaticsBean.DataBean> data) {
        // An empty or missing result leaves the panel as it was. Only the first element is read.
        if (data == null || data.size() == 0)
            return;
        int sgCheckIn = data.get(0).getSgqd();
        int sgCheckOut = data.get(0).getSgqc();
        int gkCheckIn = data.get(0).getGkqd();
        int gkCheckOut = data.get(0).getGkqc();
        int ajCheckIn = data.get(0).getAjqd();
        int ajCheckOut = data.get(0).getAjqc();
        // The total counts check-ins only; check-outs appear only in the bars and the rate labels.
        int total = sgCheckIn + gkCheckIn + ajCheckIn;

        tvCheckInCount.setText(String.format("今日总签到数: %s", total));
        // Integer percentage: 7 out of 9 gives 700 / 9 = 77.
        pbSgCheckIn.setProgress(sgCheckOut == 0 ? 0 : sgCheckOut * 100 / sgCheckIn);
        pbGkCheckIn.setProgress(gkCheckOut == 0 ? 0 : gkCheckOut * 100 / gkCheckIn);
        pbAjCheckIn.setProgress(ajCheckOut == 0 ? 0 : ajCheckOut * 100 / ajCheckIn);

        // Written as check-outs over check-ins, for example "7/9".
        tvSgCheckInRate.setText(String.format("%s/%s", sgCheckOut, sgCheckIn));
        tvGkCheckInRate.setText(String.format("%s/%s", gkCheckOut, gkCheckIn));
        tvAjCheckInRate.setText(String.format("%s/%s", ajCheckOut, ajCheckIn));

        // Each slice is a role's share of the total. Counts of 9, 3 and 0 give a total of 12 and
        // slices of 75.0 and 25.0, with no third slice. A slice is added only for a nonzero count,
        // so the division always has total above 0.
        List<PieEntry> entries = new ArrayList<>();
        if (sgCheckIn != 0)
            entries.add(new PieEntry(sgCheckIn * 100.0f / total, "施工签到"));
        if (gkCheckIn != 0)
            entries.add(new PieEntry(gkCheckIn * 100.0f / total, "管控签到"));
        if (ajCheckIn != 0)
            entries.add(new PieEntry(ajCheckIn * 100.0f / total, "安监签到"));
        PieDataSet set = new PieDataSet(entries, null);
        int[] colors = {mContext.getResources().getColor(android.R.color.holo_blue_light),
                        mContext.getResources().getColor(android.R.color.holo_orange_light),
                        mContext.getResources().getColor(android.R.color.holo_red_light)};
        // 签到数为 0 的角色不占块, 各块按自己的角色取颜色和名称
        final List<String> roles = Arrays.asList("施工签到", "管控签到", "安监签到");
        // Continuing the example, the two slices get the blue and orange colors. If only the third
        // role had check-ins, its single slice at index 0 would still get red.
        int[] entryColors = new int[entries.size()];
        for (int i = 0; i < entries.size(); i++)
            entryColors[i] = colors[roles.indexOf(entries.get(i).getLabel())];
        set.setColors(entryColors);

        PieData pieData = new PieData(set);
        pieData.setValueTextSize(15);
        pieData.setValueTextColor(Color.WHITE);

        // The selected slice's label picks the centre text and its color, using the same role
        // order as the slice colors.
        pieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                Logger.d(h.getX());
                int index = roles.indexOf(((PieEntry) e).getLabel());
                switch (index) {
                    case 0:
                        pieChart.setCenterText("施工签到");
                        pieChart.setCenterTextColor(mContext.getResources().getColor(android.R.color.holo_blue_light));
                        break;
                    case 1:
                        pieChart.setCenterText("管控签到");
                        pieChart.setCenterTextColor(mContext.getResources().getColor(android.R.color.holo_orange_light));
                        break;
                    case 2:
                        pieChart.setCenterText("安监签到");
                        pieChart.setCenterTextColor(mContext.getResources().getColor(android.R.color.holo_red_light));
                        break;
                }
            }

            @Override
            public void onNothingSelected() {

            }
        });

        pieChart.setHoleRadius(58f);
        // The hole is dark gray with alpha 223, so the map shows faintly through it.
        pieChart.setHoleColor(Color.argb(223, 52, 52, 52));
        pieChart.setDrawEntryLabels(false);
        pieChart.setData(pieData);
        pieChart.invalidate();
        // With a total of 0 there are no slices, so the chart is hidden instead of drawn empty.
        pieChart.setVisibility(total == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void addStaticsFail(String msg) {
        // Only a toast; the statistics panel keeps its previous values.
        ToastUtil.showToast(msg);
    }

    /**
     * 项目数据加载提示
     */
    @Override
    public void getProjectLoading() {
        // Cancelling with back removes the presenter's disposable tagged "project". Unlike the
        // check-in dialog, this one does not set outside-touch behaviour.
        getProjectDialog = new DialogUtil(new WeakReference<Context>(mContext))
                .setCancleable(true)
                .setCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ToastUtil.showToast("取消获取项目数据");
                        // 移除网络请求
                        mPresenter.removeDisposableByTag("project");
                        dialog.dismiss();
                    }
                })
                .setMessage("正在获取项目数据");
        getProjectDialog.show();
    }

    @Override
    public void addProject(List<ProjectBean.DataBean> data) {
        // The full result, including rows with no coordinates, goes into the search adapter. It
        // shows until the refreshSearchList on completion replaces it with the visible markers.
        mCurrentProject = data;
        searchProjectAdapter.setNewData(mCurrentProject);
        Observable.fromIterable(data)
                .filter(new Predicate<ProjectBean.DataBean>() {
                    @Override
                    public boolean test(@NonNull ProjectBean.DataBean dataBean) throws Exception {
                        // Keeps only rows with non-empty latitude and longitude that are both
                        // below 180 as floats. For example, "31.2" and "121.5" pass, an empty
                        // latitude fails, and a longitude of "200" fails. Text that cannot be
                        // parsed sends the stream to the error handler.
                        return dataBean.getLatitude() != null &&
                                !dataBean.getLatitude().equals("") &&
                                dataBean.getLongitude() != null &&
                                !dataBean.getLongitude().equals("") &&
                                Float.parseFloat(dataBean.getLatitude()) < 180 &&
                                Float.parseFloat(dataBean.getLongitude()) < 180;
                    }
                })
                .compose(SchedulersCompact.<ProjectBean.DataBean>applyIoSchedulers())
                .doOnNext(new Consumer<ProjectBean.DataBean>() {
                    @Override
                    public void accept(@NonNull ProjectBean.DataBean dataBean) throws Exception {
                        markerUtil.addProjectMarker(dataBean);
                    }
                })
                .subscribe(new Consumer<ProjectBean.DataBean>() {
                    @Override
                    public void accept(@NonNull ProjectBean.DataBean dataBean) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastUtil.showToast(throwable.getMessage());
                        getProjectDialog.dismiss();
                        Logger.e(throwable.getMessage());
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // When the load completes, the dialog closes, the camera fits all points,
                        // and the three status switches are applied to the new project markers
                        // before the list and heat layer are refreshed.
                        getProjectDialog.dismiss();
                        zoomToAllPosition(100);
                        markerUtil.toggleProjectTypeVisible("0", scWeiKaiGong.isChecked());
                        markerUtil.toggleProjectTypeVisible("1", scKaiGongZhong.isChecked());
                        markerUtil.toggleProjectTypeVisible("2", scYiWanGong.isChecked());
                        refreshSearchList();
                        refreshHeatMap();
                    }
                });
    }

    @Override
    public void addProjectFail(String userMsg) {
        ToastUtil.showToast(userMsg);
        getProjectDialog.dismiss();
        // Sets firstCheckedProject so the next tick fetches again. Unticking cbProject runs
        // onCheckedChanged with false, which hides the project markers and shows the "not ticked"
        // message.
        firstCheckedProject = true;
        cbProject.setChecked(false);
    }

    @Override
    public void getPlanLoading() {
        // Cancelling with back removes the presenter's disposable tagged "plan".
        getPlanDialog = new DialogUtil(new WeakReference<Context>(mContext))
                .setCancleable(true)
                .setCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        ToastUtil.showToast("取消获取计划数据");
                        // 移除网络请求
                        mPresenter.removeDisposableByTag("plan");
                        dialog.dismiss();
                    }
                })
                .setMessage("正在获取计划数据");
        getPlanDialog.show();
    }

    @Override
    public void addPlan(List<TodayConstructionBean.DataBean> data) {
        // Works like addProject: the full list goes to search, and only rows with usable
        // coordinates get markers.
        mCurrentPlan = data;
        searchPlanAdapter.setNewData(mCurrentPlan);
        Observable.fromIterable(data)
                .filter(new Predicate<TodayConstructionBean.DataBean>() {
                    @Override
                    public boolean test(@NonNull TodayConstructionBean.DataBean dataBean) throws Exception {
                        return dataBean.getLatitude() != null &&
                                !dataBean.getLatitude().equals("") &&
                                dataBean.getLongitude() != null &&
                                !dataBean.getLongitude().equals("") &&
                                Float.parseFloat(dataBean.getLatitude()) < 180 &&
                                Float.parseFloat(dataBean.getLongitude()) < 180;
                    }
                })
                .compose(SchedulersCompact.<TodayConstructionBean.DataBean>applyIoSchedulers())
                .doOnNext(new Consumer<TodayConstructionBean.DataBean>() {
                    @Override
                    public void accept(@NonNull TodayConstructionBean.DataBean dataBean) throws Exception {
                        markerUtil.addPlanMarker(dataBean);
                    }
                })
                .subscribe(new Consumer<TodayConstructionBean.DataBean>() {
                    @Override
                    public void accept(@NonNull TodayConstructionBean.DataBean dataBean) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastUtil.showToast(throwable.getMessage());
                        Logger.e(throwable.getMessage());
                        getPlanDialog.dismiss();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        // When the load completes, the five risk switches are applied to the new
                        // plan markers before the list and heat layer are refreshed.
                        getPlanDialog.dismiss();
                        zoomToAllPosition(100);
                        markerUtil.togglePlanTypeVisible("1", scHigh.isChecked());
                        markerUtil.togglePlanTypeVisible("2", scMiddle.isChecked());
                        markerUtil.togglePlanTypeVisible("3", scLow.isChecked());
                        markerUtil.togglePlanTypeVisible("4", scAccept.isChecked());
                        markerUtil.togglePlanTypeVisible("5", scSuperHigh.isChecked());
                        refreshSearchList();
                        refreshHeatMap();
                    }
                });

    }

    @Override
    public void addPlanFail(String statusMsg) {
        ToastUtil.showToast(statusMsg);
        getPlanDialog.dismiss();
        // Sets firstCheckedPlan so the next tick fetches again. Unticking cbPlan hides the plan
        // markers through onCheckedChanged.
        firstCheckedPlan = true;
        cbPlan.setChecked(false);
    }
}
