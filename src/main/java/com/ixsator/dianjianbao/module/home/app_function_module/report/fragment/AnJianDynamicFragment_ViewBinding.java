/*
 * Binds the widgets of an AnJianDynamicFragment and later releases them. The constructor looks up
 * each view by resource id in source and writes it straight into the fragment's fields. unbind
 * then nulls those same fields, so the constructor must run first and unbind only once.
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

public class AnJianDynamicFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value here is what marks the bindings as
     * already cleared.
     */
    private AnJianDynamicFragment target;

    @UiThread
    public AnJianDynamicFragment_ViewBinding(AnJianDynamicFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent from source or the view is not of the
        // requested type; the quoted field name is used only in that error message.
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.tvAnjianNum = Utils.findRequiredViewAsType(source, R.id.tv_anjian_num, "field 'tvAnjianNum'", TextView.class);
        target.tvConstructionNum = Utils.findRequiredViewAsType(source, R.id.tv_construction_num, "field 'tvConstructionNum'", TextView.class);
        target.tvAnjianPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_anjian_people_num, "field 'tvAnjianPeopleNum'", TextView.class);
        target.tvAnjianRate = Utils.findRequiredViewAsType(source, R.id.tv_anjian_rate, "field 'tvAnjianRate'", TextView.class);
        target.rvControlDynamic = Utils.findRequiredViewAsType(source, R.id.rv_control_dynamic, "field 'rvControlDynamic'", RecyclerView.class);
        target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", ProgressLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AnJianDynamicFragment target = this.target;
        // The field is copied to a local before the check, so the check and the clearing act on
        // the same value; a second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping each reference means the fragment no longer holds views from a layout that has
        // been torn down.
        target.tvCompanyName = null;
        target.tvAnjianNum = null;
        target.tvConstructionNum = null;
        target.tvAnjianPeopleNum = null;
        target.tvAnjianRate = null;
        target.rvControlDynamic = null;
        target.swipe = null;
        target.progressLayout = null;
    }
}
