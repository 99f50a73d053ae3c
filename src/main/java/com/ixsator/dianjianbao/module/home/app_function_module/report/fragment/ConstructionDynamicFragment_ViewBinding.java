/*
 * Binds fifteen widgets of a ConstructionDynamicFragment from its root view and later releases
 * them: ten TextViews, two plain Views, a RecyclerView, a SwipeRefreshLayout and a ProgressLayout.
 * The constructor finds each view by resource id and assigns it directly to the matching fragment
 * field; unbind nulls the same fields. The constructor must run before unbind, and unbind may run
 * only once.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.report.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;

public class ConstructionDynamicFragment_ViewBinding implements Unbinder {
    /**
     * Non-null between construction and unbind; unbind uses null here to detect a repeated call.
     */
    private ConstructionDynamicFragment target;

    @UiThread
    public ConstructionDynamicFragment_ViewBinding(ConstructionDynamicFragment target, View source) {
        this.target = target;

        // Each required lookup stops binding with an error if its id is missing from source or has
        // the wrong type, so the layout must contain every id listed below.
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", ProgressLayout.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
        target.personNum = Utils.findRequiredViewAsType(source, R.id.person_num, "field 'personNum'", TextView.class);
        // findRequiredView takes no type argument, so the field gets a plain View and only the
        // id's presence is checked.
        target.viewPersonNum = Utils.findRequiredView(source, R.id.view_person_num, "field 'viewPersonNum'");
        target.currentCompany = Utils.findRequiredViewAsType(source, R.id.current_company, "field 'currentCompany'", TextView.class);
        target.carNum = Utils.findRequiredViewAsType(source, R.id.car_num, "field 'carNum'", TextView.class);
        target.viewCarNum = Utils.findRequiredView(source, R.id.view_car_num, "field 'viewCarNum'");
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.tvCheckInNum = Utils.findRequiredViewAsType(source, R.id.tv_check_in_num, "field 'tvCheckInNum'", TextView.class);
        target.tvCheckOutNum = Utils.findRequiredViewAsType(source, R.id.tv_check_out_num, "field 'tvCheckOutNum'", TextView.class);
        // The id and the field name differ; the lookup only needs the view found under this id to
        // be a TextView or a subclass of it.
        target.tvCompanyPeople = Utils.findRequiredViewAsType(source, R.id.et_company_people, "field 'tvCompanyPeople'", TextView.class);
        target.tvWwCompanyPeople = Utils.findRequiredViewAsType(source, R.id.tv_ww_company_people, "field 'tvWwCompanyPeople'", TextView.class);
        target.tvToolCar = Utils.findRequiredViewAsType(source, R.id.et_tool_car, "field 'tvToolCar'", TextView.class);
        target.tvWorkCar = Utils.findRequiredViewAsType(source, R.id.et_work_car, "field 'tvWorkCar'", TextView.class);
        // Here too the id, not the field name, is what must exist in the layout.
        target.rvDynamic = Utils.findRequiredViewAsType(source, R.id.rv_construction_dynamic, "field 'rvDynamic'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ConstructionDynamicFragment target = this.target;
        // Reading into a local first keeps the check and clearing on one value; calling unbind
        // twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clears exactly the fields the constructor set; a field added to one list must be added
        // to the other, or it will keep its view after unbinding.
        target.progressLayout = null;
        target.swipe = null;
        target.personNum = null;
        target.viewPersonNum = null;
        target.currentCompany = null;
        target.carNum = null;
        target.viewCarNum = null;
        target.tvCompanyName = null;
        target.tvCheckInNum = null;
        target.tvCheckOutNum = null;
        target.tvCompanyPeople = null;
        target.tvWwCompanyPeople = null;
        target.tvToolCar = null;
        target.tvWorkCar = null;
        target.rvDynamic = null;
    }
}
