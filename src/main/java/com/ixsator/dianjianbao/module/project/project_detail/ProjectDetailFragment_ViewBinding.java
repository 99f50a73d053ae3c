/*
 * Binds ProjectDetailFragment's view fields to views looked up in a given root view, and sends
 * clicks on the project status text view to the fragment's onClick through a debouncing listener.
 * The constructor fills every field and wires that listener. unbind() then nulls the same fields
 * and detaches the listener. A binding is used once: after unbind() the target reference is
 * cleared, so a second unbind() throws.
 */
package com.ixsator.dianjianbao.module.project.project_detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;

public class ProjectDetailFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(); unbind() uses null as its marker that the
     * bindings are already cleared.
     */
    private ProjectDetailFragment target;

    /**
     * Kept separately so unbind() can still detach the click listener after it has nulled the
     * fragment's own tvProjectStatus field.
     */
    private View tvProjectStatusView;

    @UiThread
    public ProjectDetailFragment_ViewBinding(final ProjectDetailFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails when the id is absent or the view has another type; the
        // quoted text names the field in that failure message.
        target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
        target.tvProjectCompany = Utils.findRequiredViewAsType(source, R.id.tv_project_company, "field 'tvProjectCompany'", TextView.class);
        target.tvProjectManager = Utils.findRequiredViewAsType(source, R.id.tv_project_manager, "field 'tvProjectManager'", TextView.class);
        // Looked up once with findRequiredView and cast afterwards because the same view serves as
        // both a bound field and the click source.
        view = Utils.findRequiredView(source, R.id.tv_project_status, "field 'tvProjectStatus' and method 'onClick'");
        target.tvProjectStatus = Utils.castView(view, R.id.tv_project_status, "field 'tvProjectStatus'", TextView.class);
        tvProjectStatusView = view;
        // The debouncing listener filters rapid repeat clicks before anything reaches the
        // fragment.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Uses the final constructor parameter, not this.target. unbind() removes this
                // listener, so clicks stop reaching the fragment after unbinding.
                target.onClick(clickedView);
            }
        });
        target.tvProjectDuration = Utils.findRequiredViewAsType(source, R.id.tv_project_duration, "field 'tvProjectDuration'", TextView.class);
        target.tvProjectAddress = Utils.findRequiredViewAsType(source, R.id.tv_project_address, "field 'tvProjectAddress'", TextView.class);
        target.tvSgCheckInCout = Utils.findRequiredViewAsType(source, R.id.tv_sg_check_in_cout, "field 'tvSgCheckInCout'", TextView.class);
        target.tvGkCheckInCout = Utils.findRequiredViewAsType(source, R.id.tv_gk_check_in_cout, "field 'tvGkCheckInCout'", TextView.class);
        target.tvAjCheckInCout = Utils.findRequiredViewAsType(source, R.id.tv_aj_check_in_cout, "field 'tvAjCheckInCout'", TextView.class);
        target.tvAllProjectCount = Utils.findRequiredViewAsType(source, R.id.tv_all_project_count, "field 'tvAllProjectCount'", TextView.class);
        target.tvWwPersonCount = Utils.findRequiredViewAsType(source, R.id.tv_ww_person_count, "field 'tvWwPersonCount'", TextView.class);
        target.tvWorkCarCount = Utils.findRequiredViewAsType(source, R.id.tv_work_car_count, "field 'tvWorkCarCount'", TextView.class);
        target.tvToolCarCount = Utils.findRequiredViewAsType(source, R.id.tv_tool_car_count, "field 'tvToolCarCount'", TextView.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", ProgressLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProjectDetailFragment target = this.target;
        // Guards against a second unbind() call, because the fields below would already be null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvProjectName = null;
        target.tvProjectCompany = null;
        target.tvProjectManager = null;
        target.tvProjectStatus = null;
        target.tvProjectDuration = null;
        target.tvProjectAddress = null;
        target.tvSgCheckInCout = null;
        target.tvGkCheckInCout = null;
        target.tvAjCheckInCout = null;
        target.tvAllProjectCount = null;
        target.tvWwPersonCount = null;
        target.tvWorkCarCount = null;
        target.tvToolCarCount = null;
        target.progressLayout = null;

        // Detaching the listener drops the anonymous class, which holds a reference to the
        // fragment.
        tvProjectStatusView.setOnClickListener(null);
        tvProjectStatusView = null;
    }
}
