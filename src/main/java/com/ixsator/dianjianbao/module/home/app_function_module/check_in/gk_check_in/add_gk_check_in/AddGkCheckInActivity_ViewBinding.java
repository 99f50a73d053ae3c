/*
 * Connects an AddGkCheckInActivity to its layout by finding each required view under a root view
 * and assigning it to the matching activity field. Three of those views (the project name row, the
 * check-in button and the relocate button) also get click listeners that forward to the activity's
 * single onClick. A reference to each clickable view is kept so that unbind can detach its
 * listener. unbind then clears the activity's view fields and can run only once per binding.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.gk_check_in.add_gk_check_in;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsator.coremodule.view.ProgressLayout;
import com.ixsator.dianjianbao.R;

public class AddGkCheckInActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is how a second unbind call is detected.
   */
  private AddGkCheckInActivity target;

  /**
   * Kept only so unbind can remove the click listener from the project name row.
   */
  private View view975;

  private View view1417;

  private View view1339;

  @UiThread
  public AddGkCheckInActivity_ViewBinding(AddGkCheckInActivity target) {
    // Uses the window's decor view as the search root, so every id is looked up across the whole
    // activity window. The activity's content must already be set, or the required-view lookups
    // throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddGkCheckInActivity_ViewBinding(final AddGkCheckInActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvCheckInDate = Utils.findRequiredViewAsType(source, R.id.tv_check_in_date, "field 'tvCheckInDate'", TextView.class);
    target.tvCheckInAddress = Utils.findRequiredViewAsType(source, R.id.tv_check_in_address, "field 'tvCheckInAddress'", TextView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    // The view is looked up once and used twice: it is cast into the field and it also receives
    // the listener, so both refer to the same instance.
    view = Utils.findRequiredView(source, R.id.ll_project_name, "field 'llProjectName' and method 'onClick'");
    target.llProjectName = Utils.castView(view, R.id.ll_project_name, "field 'llProjectName'", LinearLayout.class);
    view975 = view;
    // A debouncing listener ignores a burst of repeated taps, so a quick double tap does not reach
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views call the same target.onClick, so the activity must tell them
        // apart by view id.
        target.onClick(p0);
      }
    });
    target.tvMissionName = Utils.findRequiredViewAsType(source, R.id.tv_mission_name, "field 'tvMissionName'", TextView.class);
    target.tvWorkTicket = Utils.findRequiredViewAsType(source, R.id.tv_work_ticket, "field 'tvWorkTicket'", TextView.class);
    target.tvRiskLevel = Utils.findRequiredViewAsType(source, R.id.tv_risk_level, "field 'tvRiskLevel'", TextView.class);
    target.tvCreateName = Utils.findRequiredViewAsType(source, R.id.tv_create_name, "field 'tvCreateName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.etPeopleName = Utils.findRequiredViewAsType(source, R.id.et_people_name, "field 'etPeopleName'", EditText.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_check_in, "field 'tvCheckIn' and method 'onClick'");
    target.tvCheckIn = Utils.castView(view, R.id.tv_check_in, "field 'tvCheckIn'", TextView.class);
    view1417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", ProgressLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_re_location, "field 'tvRelocation' and method 'onClick'");
    target.tvRelocation = Utils.castView(view, R.id.tv_re_location, "field 'tvRelocation'", TextView.class);
    view1339 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddGkCheckInActivity target = this.target;
    // A second unbind on the same binding fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked as cleared before any fields are nulled.
    this.target = null;

    // Nulling the fields stops the activity from holding on to its views after unbinding.
    target.toolbar = null;
    target.tvCheckInDate = null;
    target.tvCheckInAddress = null;
    target.tvProjectName = null;
    target.llProjectName = null;
    target.tvMissionName = null;
    target.tvWorkTicket = null;
    target.tvRiskLevel = null;
    target.tvCreateName = null;
    target.tvCompany = null;
    target.etPeopleName = null;
    target.rvPhoto = null;
    target.tvCheckIn = null;
    target.progressLayout = null;
    target.tvRelocation = null;

    // The listeners hold the activity, so removing them drops those references from the views.
    view975.setOnClickListener(null);
    view975 = null;
    view1417.setOnClickListener(null);
    view1417 = null;
    view1339.setOnClickListener(null);
    view1339 = null;
  }
}
