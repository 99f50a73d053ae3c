/*
 * Connects the views of the checkout detail screen to fields of AjCheckoutDetailActivity and
 * routes clicks on four of them to the activity's onClick. The constructor looks up every view by
 * id in the given root and assigns each field. It attaches debouncing click listeners to the
 * relocate, create-inform, save and check-out views, and keeps those four views so unbind can
 * later detach their listeners. unbind clears every field and listener and may be called only once
 * per binding.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.aj_check_out;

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
import com.ixsator.dianjianbao.view.RatingBar;

public class AjCheckoutDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind; a null value means the bindings have
   * already been released.
   */
  private AjCheckoutDetailActivity target;

  /**
   * This field and the next three keep the views that received click listeners. unbind nulls the
   * activity's own fields before it removes the listeners, so it needs these separate references.
   */
  private View view2131755146;

  private View view2131755189;

  private View view2131755198;

  private View view2131755199;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  @UiThread
  public AjCheckoutDetailActivity_ViewBinding(AjCheckoutDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AjCheckoutDetailActivity_ViewBinding(final AjCheckoutDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view is not of the expected class. Layout ids and field types therefore have to change
    // together.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvCurrentDate = Utils.findRequiredViewAsType(source, R.id.tv_current_date, "field 'tvCurrentDate'", TextView.class);
    target.tvCurrentAddress = Utils.findRequiredViewAsType(source, R.id.tv_current_address, "field 'tvCurrentAddress'", TextView.class);
    // A clickable view is found once, cast into its field, stored for unbind, and then given a
    // listener. The same local variable is reused for each of the four.
    view = Utils.findRequiredView(source, R.id.tv_re_location, "field 'tvReLocation' and method 'onClick'");
    target.tvReLocation = Utils.castView(view, R.id.tv_re_location, "field 'tvReLocation'", TextView.class);
    view2131755146 = view;
    // The listener is debounced so a rapid repeated tap does not run onClick twice. All four
    // listeners call the same target.onClick, which must tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCurrent = Utils.findRequiredViewAsType(source, R.id.ll_current, "field 'llCurrent'", LinearLayout.class);
    target.tvCheckInDate = Utils.findRequiredViewAsType(source, R.id.tv_check_in_date, "field 'tvCheckInDate'", TextView.class);
    target.tvCheckInAddress = Utils.findRequiredViewAsType(source, R.id.tv_check_in_address, "field 'tvCheckInAddress'", TextView.class);
    target.tvProjectName = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tvProjectName'", TextView.class);
    target.tvMissionName = Utils.findRequiredViewAsType(source, R.id.tv_mission_name, "field 'tvMissionName'", TextView.class);
    target.tvWorkTicket = Utils.findRequiredViewAsType(source, R.id.tv_work_ticket, "field 'tvWorkTicket'", TextView.class);
    target.tvRiskLevel = Utils.findRequiredViewAsType(source, R.id.tv_risk_level, "field 'tvRiskLevel'", TextView.class);
    target.tvCreateName = Utils.findRequiredViewAsType(source, R.id.tv_create_name, "field 'tvCreateName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.etPeopleNum = Utils.findRequiredViewAsType(source, R.id.et_people_num, "field 'etPeopleNum'", EditText.class);
    target.etPeopleName = Utils.findRequiredViewAsType(source, R.id.et_people_name, "field 'etPeopleName'", EditText.class);
    target.rvOne = Utils.findRequiredViewAsType(source, R.id.rv_one, "field 'rvOne'", RecyclerView.class);
    target.rvTwo = Utils.findRequiredViewAsType(source, R.id.rv_two, "field 'rvTwo'", RecyclerView.class);
    target.rvThree = Utils.findRequiredViewAsType(source, R.id.rv_three, "field 'rvThree'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_create_inform, "field 'tvCreateInform' and method 'onClick'");
    target.tvCreateInform = Utils.castView(view, R.id.tv_create_inform, "field 'tvCreateInform'", TextView.class);
    view2131755189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etRemainQuestion = Utils.findRequiredViewAsType(source, R.id.et_remain_question, "field 'etRemainQuestion'", EditText.class);
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_record, "field 'rvRecord'", RecyclerView.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.ratingScore = Utils.findRequiredViewAsType(source, R.id.rating_score, "field 'ratingScore'", RatingBar.class);
    target.tvRating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tvRating'", TextView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progress_layout, "field 'progressLayout'", ProgressLayout.class);
    target.tvCheckOutDate = Utils.findRequiredViewAsType(source, R.id.tv_check_out_date, "field 'tvCheckOutDate'", TextView.class);
    target.tvCheckOutAddress = Utils.findRequiredViewAsType(source, R.id.tv_check_out_address, "field 'tvCheckOutAddress'", TextView.class);
    target.llCheckOut = Utils.findRequiredViewAsType(source, R.id.ll_check_out, "field 'llCheckOut'", LinearLayout.class);
    // Save and check-out follow the same find, cast, store and listen steps as the two clickable
    // views above.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    view2131755198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_check_out, "field 'tvCheckOut' and method 'onClick'");
    target.tvCheckOut = Utils.castView(view, R.id.tv_check_out, "field 'tvCheckOut'", TextView.class);
    view2131755199 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Releases the activity's views so the binding no longer keeps them reachable; callers must
   * invoke it at most once.
   */
  @Override
  @CallSuper
  public void unbind() {
    AjCheckoutDetailActivity target = this.target;
    // A second call finds target already null and throws, which catches double unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so a field added to one list must also be
    // added to the other.
    target.toolbar = null;
    target.tvCurrentDate = null;
    target.tvCurrentAddress = null;
    target.tvReLocation = null;
    target.llCurrent = null;
    target.tvCheckInDate = null;
    target.tvCheckInAddress = null;
    target.tvProjectName = null;
    target.tvMissionName = null;
    target.tvWorkTicket = null;
    target.tvRiskLevel = null;
    target.tvCreateName = null;
    target.tvCompany = null;
    target.etPeopleNum = null;
    target.etPeopleName = null;
    target.rvOne = null;
    target.rvTwo = null;
    target.rvThree = null;
    target.tvCreateInform = null;
    target.etRemainQuestion = null;
    target.rvRecord = null;
    target.rvImage = null;
    target.ratingScore = null;
    target.tvRating = null;
    target.progressLayout = null;
    target.tvCheckOutDate = null;
    target.tvCheckOutAddress = null;
    target.llCheckOut = null;
    target.tvSave = null;
    target.tvCheckOut = null;

    // The anonymous listeners capture target, so removing them breaks the link from the views back
    // to the activity.
    view2131755146.setOnClickListener(null);
    view2131755146 = null;
    view2131755189.setOnClickListener(null);
    view2131755189 = null;
    view2131755198.setOnClickListener(null);
    view2131755198 = null;
    view2131755199.setOnClickListener(null);
    view2131755199 = null;
  }
}
