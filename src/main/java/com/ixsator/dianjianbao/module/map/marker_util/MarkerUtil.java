/*
 * Puts check-in, check-out, project and daily plan markers on an AMap map, keeps each marker in a
 * per-category list, and attaches the source bean to it with setObject. Click handling, the custom
 * info windows and every visibility toggle read that bean back by casting the marker's object. The
 * constructor registers this instance as the map's marker-click, info-window, info-window-click
 * and map-click handler, so all map callbacks land here. Boolean filter flags set through the
 * setters are read only when the toggle methods run. The hide/show methods use the currentVisible
 * lists as a snapshot of what was visible when a category was hidden.
 */
package com.ixsator.dianjianbao.module.map.marker_util;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.mivaza.retrofitlib.utils.SPUtils;
import com.mivaza.retrofitlib.utils.UIUtils;
import com.ixsator.coremodule.util.ToastUtil;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.aj_check_out.AjCheckoutDetailActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.gk_check_out.GkCheckoutDetailActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.CheckOutDetailActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.TodayConstructionActivity;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.TodayConstructionBean;
import com.ixsator.dianjianbao.module.map.bean.CheckInBean;
import com.ixsator.dianjianbao.module.project.ProjectBean;
import com.ixsator.dianjianbao.module.project.project_detail.ProjectDetailActivity;
import com.ixsator.dianjianbao.utils.StringUtil;
import com.ixsator.dianjianbao.utils.ThirdPartMapNaviUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One instance serves as all four AMap callbacks, so an info window built here and the click state
 * in mCurrentMarker stay tied to the same map.
 */
public class MarkerUtil implements
        AMap.OnMarkerClickListener,
        AMap.InfoWindowAdapter,
        AMap.OnMapClickListener,
        AMap.OnInfoWindowClickListener {


    /**
     * 所有点位经纬度集合
     */
    private ArrayList<LatLng> latLngList;

    /**
     * 签到点集合
     */
    private ArrayList<Marker> checkInList;

    /**
     * 签退点集合
     */
    private ArrayList<Marker> checkOutList;

    /**
     * 项目点集合
     */
    private ArrayList<Marker> projectList;

    /**
     * 当日计划点集合
     */
    private ArrayList<Marker> planList;


    /**
     * 当前可见的签到点
     */
    private ArrayList<Marker> currentVisibleCheckList;

    /**
     * 当前可见的项目点
     */
    private ArrayList<Marker> currentVisibleProjectList;

    /**
     * 当前可见的当日计划点
     */
    private ArrayList<Marker> currentVisiblePlanList;

    private MarkerOptions markerOptions;

    private String type;

    /**
     * Shared map that every add method draws on; clearMarker calls its clear, which removes all of
     * its overlays at once.
     */
    private AMap aMap;

    /**
     * Used to decode icon bitmaps, inflate info-window layouts and start the detail activities,
     * which is why an Activity is required rather than a plain Context.
     */
    private Activity context;


    /**
     * All filter flags start true, so every sub-type shows until a setter turns one off;
     * toggleCheckTypeVisible maps checkInType 1, 2 and 3 to SgChecked, GkChecked and AjChecked.
     */
    private boolean SgChecked = true;
    private boolean AjChecked = true;
    private boolean GkChecked = true;
    /**
     * These two flags are read only by toggleRoleVisible, where a false value forces matching
     * check-in or check-out markers hidden whatever visible was passed.
     */
    private boolean CheckInChecked = true;
    private boolean CheckOutChecked = true;

    /**
     * Read once at construction from the sp_login preferences, with an empty string when the key
     * is absent.
     */
    private String realName;

    /**
     * Notified with true when a bean-carrying marker is selected while none was current, and with
     * false when a map click closes the open info window.
     */
    private OnMarkerStatusListener onMarkerStatusListener;

    /**
     * Last marker clicked; onMarkerClick sets it and only onMapClick resets it to null.
     */
    private Marker mCurrentMarker;


    public MarkerUtil(AMap aMap, Activity context) {
        this.aMap = aMap;
        this.context = context;
        latLngList = new ArrayList<>();
        checkInList = new ArrayList<>();
        checkOutList = new ArrayList<>();
        projectList = new ArrayList<>();
        planList = new ArrayList<>();

        currentVisibleCheckList = new ArrayList<>();
        currentVisibleProjectList = new ArrayList<>();
        currentVisiblePlanList = new ArrayList<>();

        // Setting these listeners replaces any the map already had, so only the most recently
        // constructed instance receives the map's callbacks.
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setOnMapClickListener(this);

        initLayout();

        realName = SPUtils.getInstance(context, "sp_login").getString("real_name", "");

    }


    private void initLayout() {


    }

    /**
     * 添加签到点标记
     */

    public void addCheckInMarker(CheckInBean.RowsBean rowsBean) {

        Random random = new Random();
        String index = random.nextInt(99) + "";
        if (Integer.parseInt(index) < 10) {
            index = "0" + index;
        }
        // Coordinates arrive as strings and pass through float before LatLng widens them to
        // double, so precision is that of float (about 2e-6 degrees near 31°); a non-numeric
        // string throws NumberFormatException and stops the add.
        LatLng latLng = new LatLng(Float.parseFloat(rowsBean.getLatitude()),
                Float.parseFloat(rowsBean.getLongitude()));
        // Every added point is recorded here whatever its category, and hiding a marker later does
        // not remove its entry.
        latLngList.add(latLng);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.draggable(false);
        // Address and check time are joined with no separator; the info window does not use this
        // title, because getInfoWindow builds its own view.
        markerOptions.title(rowsBean.getAddress() + rowsBean.getCheckTime());

        // checkInType 1, 2 and 3 pick the three check-in icons; any other value leaves the icon
        // unset.
        switch (rowsBean.getCheckInType()) {
            case 1:
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_map_shigongqiandao)));
                break;
            case 2:
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_map_guankongqiandao)));
                break;
            case 3:
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_map_anjianqiandao)));
                break;
        }


        Marker marker = aMap.addMarker(markerOptions);
        // The bean must be attached before the marker is clicked or toggled, since those paths
        // cast getObject back to CheckInBean.RowsBean.
        marker.setObject(rowsBean);
        checkInList.add(marker);
    }

    public void addCheckOutMarker(CheckInBean.RowsBean rowsBean) {
        Random random = new Random();
        String index = random.nextInt(99) + "";
        String lat = rowsBean.getOutLatitude()
                .substring(0, rowsBean.getOutLatitude().length() - 2) + index;
        String lon = rowsBean.getOutLongitude()
                .substring(0, rowsBean.getOutLongitude().length() - 2) + index;

        // Uses the bean's out coordinates, address and time, so one RowsBean can back both a
        // check-in marker and a check-out marker at different positions.
        LatLng latLng = new LatLng(Float.parseFloat(rowsBean.getOutLatitude()),
                Float.parseFloat(rowsBean.getOutLongitude()));
        latLngList.add(latLng);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.draggable(false);
        markerOptions.title(rowsBean.getOutAddress() + rowsBean.getOutTime());

        // Icons are chosen by the same checkInType values as in addCheckInMarker, but from the
        // check-out icon set.
        switch (rowsBean.getCheckInType()) {
            case 1:
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_map_shigongqianchu)));
                break;
            case 2:
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_map_guankongqianchu)));
                break;
            case 3:
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_map_anjianqianchu)));
                break;
        }

        Marker marker = aMap.addMarker(markerOptions);
        marker.setObject(rowsBean);
        // Kept apart from checkInList so toggleCheckTypeVisible can treat type 1 as check-in and
        // type 2 as check-out.
        checkOutList.add(marker);
    }

    /**
     * 添加项目点标记
     *
     * @param dataBean
     */
    public void addProjectMarker(ProjectBean.DataBean dataBean) {
        LatLng latLng = new LatLng(Float.parseFloat(dataBean.getLatitude()), Float.parseFloat(dataBean.getLongitude()));
        latLngList.add(latLng);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.draggable(false);

        // The title holds the project id as text; the info window reads the bean instead of this
        // title.
        markerOptions.title(String.valueOf(dataBean.getId()));


        // Status strings "0", "1" and "2" select the three project icons; other values leave the
        // icon unset, and a null status throws NullPointerException from the string switch.
        switch (dataBean.getStatus()) {
            case "0":
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_map_prj_weikaigong)));
                break;
            case "1":
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_map_prj_kaigongzhong)));
                break;
            case "2":
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_map_prj_yiwancheng)));
                break;
        }
        Marker marker = aMap.addMarker(markerOptions);
        marker.setObject(dataBean);
        projectList.add(marker);
    }


    public void addPlanMarker(TodayConstructionBean.DataBean dataBean) {
        LatLng latLng = new LatLng(Float.parseFloat(dataBean.getLatitude()), Float.parseFloat(dataBean.getLongitude()));
        latLngList.add(latLng);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.draggable(false);
        markerOptions.title(String.valueOf(dataBean.getId()));

        // Risk levels "1" to "5" each select their own plan icon, and togglePlanTypeVisible
        // matches markers on the same string.
        switch (dataBean.getRiskLevel()) {
            case "1":
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_plan_1)));
                break;
            case "2":
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_plan_2)));
                break;
            case "3":
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_plan_3)));
                break;
            case "4":
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_plan_4)));
                break;
            case "5":
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_plan_5)));
                break;
        }
        Marker marker = aMap.addMarker(markerOptions);

        marker.setObject(dataBean);
        planList.add(marker);
    }


    /**
     * Empties every list and the snapshot lists together with the map, so later toggles and
     * getters never touch markers the map has removed.
     */
    public void clearMarker() {
        latLngList.clear();
        checkInList.clear();
        checkOutList.clear();
        projectList.clear();
        planList.clear();
        currentVisibleCheckList.clear();
        currentVisibleProjectList.clear();
        currentVisiblePlanList.clear();
        aMap.clear();
    }

    /**
     * Hiding first records which check-in and check-out markers are visible, then hides them all;
     * showing restores only those recorded and empties the snapshot. Example: with 3 check-in
     * markers and 1 already hidden by a type toggle, hide records 2, and show brings back those 2
     * while the third stays hidden.
     */
    public void changedCheckMarker(boolean visible) {
        if (visible) {
            for (int i = 0; i < currentVisibleCheckList.size(); i++) {
                currentVisibleCheckList.get(i).setVisible(true);
            }
            currentVisibleCheckList.clear();
        } else {
            // A second hide without a show finds nothing visible, so it adds nothing and the first
            // snapshot survives.
            for (int i = 0; i < checkInList.size(); i++) {
                if (checkInList.get(i).isVisible()) {
                    currentVisibleCheckList.add(checkInList.get(i));
                }
                checkInList.get(i).setVisible(false);
            }
            for (int i = 0; i < checkOutList.size(); i++) {
                if (checkOutList.get(i).isVisible()) {
                    currentVisibleCheckList.add(checkOutList.get(i));
                }
                checkOutList.get(i).setVisible(false);
            }
        }

    }

    /**
     * Same snapshot-and-restore scheme as changedCheckMarker, applied to project markers only.
     */
    public void changedProjectMarker(boolean visible) {
        if (visible) {
            for (int i = 0; i < currentVisibleProjectList.size(); i++) {
                currentVisibleProjectList.get(i).setVisible(true);
            }
            currentVisibleProjectList.clear();
        } else {
            for (int i = 0; i < projectList.size(); i++) {
                if (projectList.get(i).isVisible()) {
                    currentVisibleProjectList.add(projectList.get(i));
                }
                projectList.get(i).setVisible(false);
            }
        }
    }

    /**
     * 当日计划
     *
     * @param visible
     */
    public void changedPlanMarker(boolean visible) {
        // Same snapshot-and-restore scheme, applied to plan markers; a show with an empty snapshot
        // does nothing.
        if (visible) {
            for (int i = 0; i < currentVisiblePlanList.size(); i++) {
                currentVisiblePlanList.get(i).setVisible(true);
            }
            currentVisiblePlanList.clear();
        } else {
            for (int i = 0; i < planList.size(); i++) {
                if (planList.get(i).isVisible()) {
                    currentVisiblePlanList.add(planList.get(i));
                }
                planList.get(i).setVisible(false);
            }
        }
    }

    /**
     * Applies visible to every check-in and check-out marker whose checkInType equals type, then
     * forces a marker hidden when its side's flag is off. Example: type 2, visible true and
     * CheckOutChecked false show type-2 check-in markers and hide type-2 check-out markers. With
     * no scheduler, both chains run synchronously on the calling thread.
     */
    public void toggleRoleVisible(int type, boolean visible) {
        Observable.fromIterable(checkInList)
                .filter(new Predicate<Marker>() {
                    @Override
                    public boolean test(@NonNull Marker marker) throws Exception {
                        CheckInBean.RowsBean bean = (CheckInBean.RowsBean) marker.getObject();
                        if (bean.getCheckInType() == type) {
                            return true;
                        }
                        return false;
                    }
                })
                .doOnNext(new Consumer<Marker>() {
                    @Override
                    public void accept(@NonNull Marker marker) throws Exception {
                        marker.setVisible(visible);
                        // The flag check runs after setVisible, so a switched-off check-in side
                        // always wins over the visible argument.
                        if (!CheckInChecked) {
                            marker.setVisible(false);
                        }
                    }
                })
                .subscribe();
        // Only this second chain has an error consumer, which reports a failure's message as a
        // toast.
        Observable.fromIterable(checkOutList)
                .filter(new Predicate<Marker>() {
                    @Override
                    public boolean test(@NonNull Marker marker) throws Exception {
                        CheckInBean.RowsBean bean = (CheckInBean.RowsBean) marker.getObject();
                        if (bean.getCheckInType() == type) {
                            return true;
                        }
                        return false;
                    }
                })
                .doOnNext(new Consumer<Marker>() {
                    @Override
                    public void accept(@NonNull Marker marker) throws Exception {
                        marker.setVisible(visible);
                        if (!CheckOutChecked) {
                            marker.setVisible(false);
                        }
                    }
                })
                .subscribe(new Consumer<Marker>() {
                    @Override
                    public void accept(@NonNull Marker marker) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });

    }

    /**
     * Type 1 walks checkInList and type 2 walks checkOutList. Any other type makes the mapper
     * return null, which RxJava reports as an error, so the toast shows and no marker changes.
     */
    public void toggleCheckTypeVisible(int type, boolean visible) {
        Observable.just(type).flatMap(new Function() {
            @Override
            public ObservableSource apply(@NonNull Object o) throws Exception {
                if ((int) o == 1) {
                    return Observable.fromIterable(checkInList);
                } else if ((int) o == 2) {
                    return Observable.fromIterable(checkOutList);
                }
                return null;
            }
        })
                .doOnNext(new Consumer<Marker>() {
                    @Override
                    public void accept(@NonNull Marker marker) throws Exception {
                        // When showing, each marker's visibility follows the flag for its own
                        // checkInType rather than the visible argument. Example: type 1 with
                        // GkChecked false shows check-in markers of types 1 and 3 and hides type
                        // 2. Types outside 1 to 3 are left as they are.
                        if (visible) {
                            CheckInBean.RowsBean bean = (CheckInBean.RowsBean) marker.getObject();
                            switch (bean.getCheckInType()) {
                                case 1:
                                    marker.setVisible(SgChecked);
                                    break;
                                case 2:
                                    marker.setVisible(GkChecked);
                                    break;
                                case 3:
                                    marker.setVisible(AjChecked);
                                    break;
                            }
                        } else {
                            marker.setVisible(false);
                        }

                    }

                })
                .subscribe(new Consumer<Marker>() {
                    @Override
                    public void accept(@NonNull Marker marker) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        ToastUtil.showToast(throwable.getMessage());
                    }
                });


    }

    /**
     * Sets visible on project markers whose status string equals type exactly, without reading any
     * filter flag or the project snapshot list.
     */
    public void toggleProjectTypeVisible(String type, boolean visible) {
        Observable.fromIterable(projectList)
                .filter(new Predicate<Marker>() {
                    @Override
                    public boolean test(@NonNull Marker marker) throws Exception {
                        ProjectBean.DataBean bean = (ProjectBean.DataBean) marker.getObject();
                        if (bean.getStatus().equals(type)) {
                            return true;
                        }
                        return false;
                    }
                })
                .doOnNext(new Consumer<Marker>() {
                    @Override
                    public void accept(@NonNull Marker marker) throws Exception {
                        marker.setVisible(visible);
                    }
                })
                .subscribe();

    }

    /**
     * Sets visible on plan markers whose risk level string equals riskLevel; like the project
     * toggle, it ignores the plan snapshot list.
     */
    public void togglePlanTypeVisible(String riskLevel, boolean visible) {
        Observable.fromIterable(planList)
                .filter(new Predicate<Marker>() {
                    @Override
                    public boolean test(@NonNull Marker marker) throws Exception {
                        TodayConstructionBean.DataBean dataBean = (TodayConstructionBean.DataBean) marker.getObject();
                        if (dataBean.getRiskLevel().equals(riskLevel)) {
                            return true;
                        }
                        return false;
                    }
                })
                .doOnNext(new Consumer<Marker>() {
                    @Override
                    public void accept(@NonNull Marker marker) throws Exception {
                        marker.setVisible(visible);
                    }
                })
                .subscribe();
    }


    /**
     * InfoWindow的Click监听
     *
     * @param marker
     */

    @Override
    public void onInfoWindowClick(Marker marker) {
    }

    /**
     * Marker的Click监听方式，显示InfoWindow窗口
     *
     * @param marker
     * @return
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only a marker with a bean, clicked while no marker is current, is raised to the top and
        // reported as opened. Clicking marker B while A is still current skips the notification
        // but still makes B current.
        if (marker.getObject() != null && mCurrentMarker == null) {
            marker.setToTop();
            if (onMarkerStatusListener != null) {
                onMarkerStatusListener.statusChanged(true);
            }
        }
        mCurrentMarker = marker;
        // Returning false keeps the map's default click handling, which is what opens the info
        // window built by getInfoWindow.
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A current marker without a bean is dropped without notifying the listener, since opening
        // it was never reported.
        if (mCurrentMarker != null && mCurrentMarker.getObject() == null) {
            mCurrentMarker.hideInfoWindow();
            mCurrentMarker = null;
        }
        // Closing a shown window is reported as false; if the current marker's window is not
        // showing, mCurrentMarker stays set and the next marker click will not notify.
        if (mCurrentMarker != null && mCurrentMarker.isInfoWindowShown()) {
            mCurrentMarker.hideInfoWindow();
            if (onMarkerStatusListener != null) {
                onMarkerStatusListener.statusChanged(false);
            }
            mCurrentMarker = null;
        }
    }


    /**
     * 自定义InfoWindow
     *
     * @param marker
     * @return
     */
    @Override
    public View getInfoWindow(Marker marker) {
        LinearLayout infoContent;
        View view = null;

        // A fixed 300dp-wide container with a transparent background, so only the inflated
        // layout's own drawing appears.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UIUtils.dp2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        infoContent = new LinearLayout(context);
        infoContent.setLayoutParams(layoutParams);

        infoContent.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));

        if (marker.getObject() instanceof CheckInBean.RowsBean) {
            // With attachToRoot true, inflate returns the container itself, so the view returned
            // is the 300dp wrapper and findViewById searches the inflated layout inside it.
            view = LayoutInflater.from(context).inflate(R.layout.layout_custom_check_makner, infoContent, true);
            createCheckInContent(marker, view);
        } else if (marker.getObject() instanceof ProjectBean.DataBean) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_custom_project_makner, infoContent, true);
            createProjectContent(marker, view);
        } else if (marker.getObject() instanceof TodayConstructionBean.DataBean) {
            view = LayoutInflater.from(context).inflate(R.layout.layout_custom_plan_makner, infoContent, true);
            createPlanContent(marker, view);
        }


        // Markers whose object is none of the three bean types get null here, which leaves the map
        // to its default handling.
        return view;
    }

    @Override
    public View getInfoContents(Marker marker) {


        // Consulted only when getInfoWindow returns null, and returns null as well.
        return null;
    }

    private void createCheckInContent(Marker marker, View view) {
        // The view is rebuilt each time the window opens, so the click handlers below capture this
        // marker's bean and position.
        final CheckInBean.RowsBean bean = (CheckInBean.RowsBean) marker.getObject();
        TextView tvName = view.findViewById(R.id.tv_user_name);
        TextView tvCheckInTime = view.findViewById(R.id.tv_check_in_time);
        TextView tvCheckInLocation = view.findViewById(R.id.tv_address);
        TextView tvProjectName = view.findViewById(R.id.tv_project_name);

        FrameLayout btnNavigation = view.findViewById(R.id.fl_navigation);
        btnNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Navigation targets the marker's own position, labelled with the out address or
                // the check-in address according to the bean's isCheckOut flag.
                ThirdPartMapNaviUtils.startAMapMarker(context,
                        bean.isCheckOut() ? bean.getOutAddress() : bean.getAddress(),
                        marker.getPosition());
            }
        });
        FrameLayout btnDetail = view.findViewById(R.id.fl_detail);
        btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail screen is chosen by checkInType and given the bean id; other types
                // open nothing.
                switch (bean.getCheckInType()) {
                    case 1:
                        CheckOutDetailActivity.start(context, bean.getId(), true);
                        break;
                    case 2:
                        GkCheckoutDetailActivity.start(context, bean.getId(), true);
                        break;
                    case 3:
                        AjCheckoutDetailActivity.start(context, bean.getId(), true);
                        break;
                }
            }
        });
        tvName.setText(bean.getCreateName());
        // The text follows the bean's isCheckOut flag, not the list that holds the marker, so both
        // markers of one bean show the same labels.
        if (bean.isCheckOut()) {
            tvCheckInTime.setText(String.format("%s: %s", "签出时间", bean.getOutTime()));
            tvCheckInLocation.setText(String.format("%s: %s", "签出地点", bean.getOutAddress()));
        } else {
            tvCheckInTime.setText(String.format("%s: %s", "签到时间", bean.getCheckTime()));
            tvCheckInLocation.setText(String.format("%s: %s", "签到地点", bean.getAddress()));
        }
        tvProjectName.setText(String.format("%s: %s", bean.isCheckOut() ? "签出项目" : "签到项目", bean.getProjectName()));

    }

    private void createProjectContent(Marker marker, View view) {
        TextView tvProjectName = view.findViewById(R.id.tv_project_name);
        TextView tvProjectId = view.findViewById(R.id.tv_project_id);
        final ProjectBean.DataBean data = (ProjectBean.DataBean) marker.getObject();
        tvProjectName.setText(String.format("项目名称: %s", data.getName()));
        tvProjectId.setText(String.format("项目编号: %s", data.getId()));


        view.findViewById(R.id.fl_detail).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The project id is passed as a string, the same form addProjectMarker uses for
                // the marker title.
                ProjectDetailActivity.start(context, String.valueOf(data.getId()));
            }

        });

        FrameLayout btnNavigation = view.findViewById(R.id.fl_navigation);
        btnNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThirdPartMapNaviUtils.startAMapMarker(context, data.getAddress(), marker.getPosition());
            }
        });

    }

    private void createPlanContent(Marker marker, View view) {
        TextView tvProjectName = view.findViewById(R.id.tv_project_name);
        TextView tvPlanName = view.findViewById(R.id.tv_plan_name);
        TextView tvCharger = view.findViewById(R.id.tv_charger);
        TextView tvRiskLevel = view.findViewById(R.id.tv_risk_level);
        final TodayConstructionBean.DataBean data = (TodayConstructionBean.DataBean) marker.getObject();
        tvProjectName.setText(String.format("项目名称: %s", data.getPrjName()));
        tvPlanName.setText(String.format("任务名称: %s", data.getTaskName()));
        tvCharger.setText(String.format("工作负责人: %s", data.getWorkCharge()));
        // The raw risk level is converted to display text by StringUtil.getRiskLevel before it is
        // shown.
        tvRiskLevel.setText(String.format("风险等级: %s", StringUtil.getRiskLevel(data.getRiskLevel())));
        view.findViewById(R.id.fl_detail)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the daily construction screen with no id, so the plan's own record
                        // is not passed along.
                        TodayConstructionActivity.start(context);
                    }
                });

        FrameLayout btnNavigation = view.findViewById(R.id.fl_navigation);
        btnNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThirdPartMapNaviUtils.startAMapMarker(context, data.getAddress(), marker.getPosition());
            }
        });


    }

    /**
     * Returns the live internal list, which includes hidden markers' coordinates, so changes made
     * by callers affect this object.
     */
    public List<LatLng> getLatLngList() {
        return latLngList;
    }

    /**
     * 地图上显示的Marker的坐标集合
     *
     * @return
     */
    public List<LatLng> getVisibleMarkerLatLng() {
        // Asks the map for the markers in its current screen area and keeps those that are
        // visible, so markers added to the map elsewhere are counted too.
        List<LatLng> latLngs = new ArrayList<>();
        for (int i = 0; i < aMap.getMapScreenMarkers().size(); i++) {
            if (aMap.getMapScreenMarkers().get(i).isVisible()) {
                latLngs.add(aMap.getMapScreenMarkers().get(i).getPosition());
            }
        }
        return latLngs;
    }

    /**
     * Returns the live internal list rather than a copy.
     */
    public List<Marker> getPlanList() {
        return planList;
    }

    /**
     * The setters only store flags; marker visibility changes on the next call to a toggle method.
     */
    public void setSgChecked(boolean checked) {
        SgChecked = checked;
    }

    public void setAjChecked(boolean checked) {
        AjChecked = checked;
    }

    public void setGkChecked(boolean checked) {
        GkChecked = checked;
    }


    public void setCheckInChecked(boolean checked) {
        CheckInChecked = checked;
    }

    public void setCheckOutChecked(boolean checked) {
        CheckOutChecked = checked;
    }

    public void setOnMarkerStatusListener(OnMarkerStatusListener listener) {
        onMarkerStatusListener = listener;
    }

    /**
     * Receives true when a marker window is opened through onMarkerClick and false when onMapClick
     * closes it.
     */
    public interface OnMarkerStatusListener {
        void statusChanged(boolean status);
    }

    public List<Marker> getCheckInList() {
        return checkInList;
    }

    /**
     * Builds a new list with check-in markers first and check-out markers after; the Marker
     * objects themselves are shared with the internal lists.
     */
    public List<Marker> getAllCheckList() {
        List<Marker> allCheckMarkerList = new ArrayList<>();
        allCheckMarkerList.addAll(checkInList);
        allCheckMarkerList.addAll(checkOutList);
        return allCheckMarkerList;
    }

    public List<Marker> getProjectList() {
        return projectList;
    }
}
