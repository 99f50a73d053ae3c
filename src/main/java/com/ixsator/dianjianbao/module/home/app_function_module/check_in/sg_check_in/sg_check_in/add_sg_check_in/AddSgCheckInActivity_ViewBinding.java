/*
 * Connects an AddSgCheckInActivity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's fields, and attaches click listeners that all forward to the
 * activity's single onClick method. The five clicked views are also kept in this class so that
 * unbind can detach their listeners later. Binding happens once, after the layout is in place, and
 * unbind may then be called only once, because a second call throws.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.add_sg_check_in;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsator.dianjianbao.R;

public class AddSgCheckInActivity_ViewBinding implements Unbinder {
  private AddSgCheckInActivity target;

  /**
   * Kept only so unbind can remove the click listener set on the relocation view; the four fields
   * below do the same for the other clickable views.
   */
  private View view2131755146;

  private View view2131755147;

  private View view2131755163;

  private View view2131755166;

  private View view2131755156;

  @UiThread
  public AddSgCheckInActivity_ViewBinding(AddSgCheckInActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole window
    // content, and the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSgCheckInActivity_ViewBinding(final AddSgCheckInActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not of the stated type; the quoted
    // string names the field in that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvMissionName = Utils.findRequiredViewAsType(source, R.id.tv_mission_name, "field 'tvMissionName'", TextView.class);
    target.tvWorkTicket = Utils.findRequiredViewAsType(source, R.id.tv_work_ticket, "field 'tvWorkTicket'", TextView.class);
    target.tvRiskLevel = Utils.findRequiredViewAsType(source, R.id.tv_risk_level, "field 'tvRiskLevel'", TextView.class);
    target.tvCreateName = Utils.findRequiredViewAsType(source, R.id.tv_create_name, "field 'tvCreateName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvWwCompany = Utils.findRequiredViewAsType(source, R.id.tv_ww_company, "field 'tvWwCompany'", TextView.class);
    target.tvWorkType = Utils.findRequiredViewAsType(source, R.id.tv_work_type, "field 'tvWorkType'", TextView.class);
    target.etCompanyPeople = Utils.findRequiredViewAsType(source, R.id.et_company_people, "field 'etCompanyPeople'", EditText.class);
    target.etToolCar = Utils.findRequiredViewAsType(source, R.id.et_tool_car, "field 'etToolCar'", EditText.class);
    target.etWorkCar = Utils.findRequiredViewAsType(source, R.id.et_work_car, "field 'etWorkCar'", EditText.class);
    target.etSecurity = Utils.findRequiredViewAsType(source, R.id.et_security_people, "field 'etSecurity'", EditText.class);
    target.etWwCompanyPeople = Utils.findRequiredViewAsType(source, R.id.et_ww_company_people, "field 'etWwCompanyPeople'", EditText.class);
    target.tvCheckInDate = Utils.findRequiredViewAsType(source, R.id.tv_check_in_date, "field 'tvCheckInDate'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_check_in_address, "field 'tvAddress'", TextView.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", RecyclerView.class);
    // This view is both stored in a field and made clickable, so it is found with a plain lookup
    // and then cast separately.
    view = Utils.findRequiredView(source, R.id.tv_re_location, "field 'tvRelocation' and method 'onClick'");
    target.tvRelocation = Utils.castView(view, R.id.tv_re_location, "field 'tvRelocation'", TextView.class);
    view2131755146 = view;
    // Every listener forwards to the same target.onClick, so the activity must tell the five
    // sources apart by the clicked view's id; the debouncing listener drops a click that follows
    // too closely after one it has already passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The project-name row, the two row layouts below and the check-in view are click-only: the
    // activity has no field for them, so only this class holds them.
    view = Utils.findRequiredView(source, R.id.ll_project_name, "method 'onClick'");
    view2131755147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ww_company, "method 'onClick'");
    view2131755163 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_work_type, "method 'onClick'");
    view2131755166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_in, "method 'onClick'");
    view2131755156 = view;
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
    AddSgCheckInActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of touching the fields of an
    // already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvProjectName = null;
    target.tvMissionName = null;
    target.tvWorkTicket = null;
    target.tvRiskLevel = null;
    target.tvCreateName = null;
    target.tvCompany = null;
    target.tvWwCompany = null;
    target.tvWorkType = null;
    target.etCompanyPeople = null;
    target.etToolCar = null;
    target.etWorkCar = null;
    target.etSecurity = null;
    target.etWwCompanyPeople = null;
    target.tvCheckInDate = null;
    target.tvAddress = null;
    target.rvPhoto = null;
    target.tvRelocation = null;

    // Listeners are detached so these views no longer hold anonymous listeners that reference the
    // activity.
    view2131755146.setOnClickListener(null);
    view2131755146 = null;
    view2131755147.setOnClickListener(null);
    view2131755147 = null;
    view2131755163.setOnClickListener(null);
    view2131755163 = null;
    view2131755166.setOnClickListener(null);
    view2131755166 = null;
    view2131755156.setOnClickListener(null);
    view2131755156 = null;
  }
}
