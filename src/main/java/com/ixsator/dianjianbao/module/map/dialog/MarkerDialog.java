/*
 * Shows a map marker's check-in or check-out record in a titleless dialog. Each of the three
 * factories stores one argument under its own key, and onCreate reads all three back. When a check
 * record is present, onCreateDialog inflates the check-detail layout and setCheckData fills it.
 * The caller can attach a marker through setMarker, and that marker's info window is shown again
 * when the dialog is dismissed.
 */
package com.ixsator.dianjianbao.module.map.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.module.home.app_function_module.today_construction.TodayConstructionBean;
import com.ixsator.dianjianbao.module.map.bean.CheckInBean;
import com.ixsator.dianjianbao.utils.StringUtil;

public class MarkerDialog extends DialogFragment {

    /**
     * Filled from the arguments in onCreate, so this field is null unless the instance came from
     * the factory that stores this key.
     */
    private CheckInBean.RowsBean checkBean;
    private TodayConstructionBean.DataBean planBean;
    private String projectId;
    /**
     * Set from outside through setMarker and not stored in the arguments.
     */
    private Marker marker;


    /**
     * Arguments survive fragment recreation, so the record is stored as a Parcelable under
     * "checkBean" instead of a field, to be read back in onCreate.
     */
    public static MarkerDialog newInstance(CheckInBean.RowsBean checkInBean) {
        Bundle args = new Bundle();
        args.putParcelable("checkBean", checkInBean);
        MarkerDialog dialog = new MarkerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Stores the plan record as a Parcelable under "planBean".
     */
    public static MarkerDialog newInstance(TodayConstructionBean.DataBean planBean) {
        Bundle args = new Bundle();
        args.putParcelable("planBean", planBean);
        MarkerDialog dialog = new MarkerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Stores the id as a plain string under "projectId".
     */
    public static MarkerDialog newInstance(String projectId) {
        Bundle args = new Bundle();
        args.putString("projectId", projectId);
        MarkerDialog dialog = new MarkerDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A key absent from the arguments yields null, so only the field matching the factory used
        // ends up non-null.
        checkBean = getArguments().getParcelable("checkBean");
        planBean = getArguments().getParcelable("planBean");
        projectId = getArguments().getString("projectId");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (checkBean != null) {
            // setCheckData looks up views in this layout, so it has to be set first or
            // findViewById would return null.
            dialog.setContentView(R.layout.layou_marker_check_detail);
            setCheckData(dialog);
        }
        if (planBean != null) {

        }
        // Touches outside do not close the dialog, so it closes through the close button or back.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // 未设标记或被系统重建后没有标记
        if (marker != null)
            marker.showInfoWindow();
    }

    /**
     * Each label and value is chosen by isCheckOut. For example, a check-out record shows the
     * check-out title with getOutTime and getOutAddress, while any other record shows the check-in
     * labels with getCheckTime and getAddress. The work ticket and risk level codes are turned
     * into display text by StringUtil.
     */
    private void setCheckData(Dialog dialog) {
        dialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing the fragment's own dialog also reaches the fragment's onDismiss,
                // which re-shows the marker's info window.
                dialog.dismiss();
            }
        });
        ((TextView) dialog.findViewById(R.id.tv_check_type)).setText(String.format("%s", checkBean.isCheckOut() ? "签出详情" : "签到详情"));
        ((TextView) dialog.findViewById(R.id.tv_check_time_type)).setText(String.format("%s", checkBean.isCheckOut() ? "签出时间" : "签到时间"));
        ((TextView) dialog.findViewById(R.id.tv_check_time)).setText(checkBean.isCheckOut() ? checkBean.getOutTime() : checkBean.getCheckTime());
        ((TextView) dialog.findViewById(R.id.tv_check_address_type)).setText(String.format("%s", checkBean.isCheckOut() ? "签出地点" : "签到地点"));
        ((TextView) dialog.findViewById(R.id.tv_check_address)).setText(checkBean.isCheckOut() ? checkBean.getOutAddress() : checkBean.getAddress());
        ((TextView) dialog.findViewById(R.id.tv_project_name)).setText(checkBean.getProjectName());
        ((TextView) dialog.findViewById(R.id.tv_task_name)).setText(checkBean.getTaskName());
        ((TextView) dialog.findViewById(R.id.tv_work_ticket)).setText(StringUtil.getWorkTicketType(checkBean.getWorkTicketType()));
        ((TextView) dialog.findViewById(R.id.tv_risk_level)).setText(StringUtil.getRiskLevel(checkBean.getRiskLevel()));
        ((TextView) dialog.findViewById(R.id.tv_check_in_name)).setText(checkBean.getCreateName());
        ((TextView) dialog.findViewById(R.id.tv_people_num)).setText(checkBean.getPersonNum());
        ((TextView) dialog.findViewById(R.id.tv_work_type)).setText(checkBean.getType());
        ((TextView) dialog.findViewById(R.id.tv_work_car_count)).setText(checkBean.getWorkCar());
        ((TextView) dialog.findViewById(R.id.tv_tool_car_count)).setText(checkBean.getToolCar());
        ((TextView) dialog.findViewById(R.id.tv_safe)).setText(checkBean.getSecurity());
    }

    /**
     * Call this before the dialog is dismissed, because onDismiss only acts on a marker that is
     * already set.
     */
    public void setMarker(Marker marker) {
        this.marker = marker;
    }
}
