/*
 * Binds seven views from a HomeFragment layout to the fragment's fields and clears them again. The
 * constructor looks up each view by id in the given source view and casts it to the field's type,
 * failing if a view is missing. unbind may then be called once, after which every bound field is
 * null.
 */
package com.ixsator.dianjianbao.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixsator.dianjianbao.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null marks the bindings as already cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup names the field in its message, so a missing or wrongly typed view reports which
    // field failed.
    target.rvSignInType = Utils.findRequiredViewAsType(source, R.id.rv_sign_in_type, "field 'rvSignInType'", RecyclerView.class);
    target.rvAppFunction = Utils.findRequiredViewAsType(source, R.id.rv_app_function, "field 'rvAppFunction'", RecyclerView.class);
    target.tvAllProjectCount = Utils.findRequiredViewAsType(source, R.id.tv_all_project_count, "field 'tvAllProjectCount'", TextView.class);
    target.tvConstructionCount = Utils.findRequiredViewAsType(source, R.id.tv_ww_person_count, "field 'tvConstructionCount'", TextView.class);
    target.tvCompleteProjectCount = Utils.findRequiredViewAsType(source, R.id.tv_complete_project_count, "field 'tvCompleteProjectCount'", TextView.class);
    target.tvProjectConstructionRate = Utils.findRequiredViewAsType(source, R.id.tv_project_construction_rate, "field 'tvProjectConstructionRate'", TextView.class);
    target.tvProjectCompleteRate = Utils.findRequiredViewAsType(source, R.id.tv_project_complete_rate, "field 'tvProjectCompleteRate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call throws instead of silently repeating, because the target reference was
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSignInType = null;
    target.rvAppFunction = null;
    target.tvAllProjectCount = null;
    target.tvConstructionCount = null;
    target.tvCompleteProjectCount = null;
    target.tvProjectConstructionRate = null;
    target.tvProjectCompleteRate = null;
  }
}
