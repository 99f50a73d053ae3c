/*
 * Binds views from a LiveActivity layout to the activity's fields, routes clicks on five of those
 * views to activity methods, and undoes it all on unbind. The constructor finds each view by id in
 * a source view, casts it to the field's type and assigns it to the target. Each clickable view is
 * also kept in a field here so unbind can detach its listener. Bind once with a constructor, then
 * call unbind at most once.
 */
package com.ixsator.livemodule.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsator.livemodule.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LiveActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private LiveActivity target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the next four fields serve
   * the same role for the other clickable views.
   */
  private View view2131689629;

  private View view2131689631;

  private View view2131689632;

  private View view2131689630;

  private View view2131689618;

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    // Uses the decor view so lookups search the whole window, which means the activity's content
    // must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;

    View view;
    target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", TXCloudVideoView.class);
    // One lookup serves both the field and the click handler, so the description names both.
    view = Utils.findRequiredView(source, R.id.iv_start, "field 'ivStart' and method 'ivStart'");
    target.ivStart = Utils.castView(view, R.id.iv_start, "field 'ivStart'", ImageView.class);
    view2131689629 = view;
    // The debouncing listener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivStart();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_open_flash, "field 'ivOpenFlash' and method 'ivOpenFlash'");
    target.ivOpenFlash = Utils.castView(view, R.id.iv_open_flash, "field 'ivOpenFlash'", ImageView.class);
    view2131689631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivOpenFlash();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_change_orientation, "field 'ivChangeOrientation' and method 'ivChangeOrientation'");
    target.ivChangeOrientation = Utils.castView(view, R.id.iv_change_orientation, "field 'ivChangeOrientation'", ImageView.class);
    view2131689632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivChangeOrientation();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toggle_camera, "field 'ivCamera' and method 'ivToggleCamera'");
    target.ivCamera = Utils.castView(view, R.id.iv_toggle_camera, "field 'ivCamera'", ImageView.class);
    view2131689630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ivToggleCamera();
      }
    });
    // tvTime gets no listener, so nothing is kept for it here and unbind only clears the activity
    // field.
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_title_back, "field 'tvTitleBack' and method 'finishActivity'");
    target.tvTitleBack = Utils.castView(view, R.id.tv_title_back, "field 'tvTitleBack'", TextView.class);
    view2131689618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveActivity target = this.target;
    // Calling unbind twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.ivStart = null;
    target.ivOpenFlash = null;
    target.ivChangeOrientation = null;
    target.ivCamera = null;
    target.tvTime = null;
    target.tvTitleBack = null;

    // Removing the listeners drops the anonymous classes, which capture target, so the views no
    // longer hold the activity.
    view2131689629.setOnClickListener(null);
    view2131689629 = null;
    view2131689631.setOnClickListener(null);
    view2131689631 = null;
    view2131689632.setOnClickListener(null);
    view2131689632 = null;
    view2131689630.setOnClickListener(null);
    view2131689630 = null;
    view2131689618.setOnClickListener(null);
    view2131689618 = null;
  }
}
