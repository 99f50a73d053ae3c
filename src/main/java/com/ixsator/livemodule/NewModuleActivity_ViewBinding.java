/*
 * Fills NewModuleActivity's three button fields by finding btn_video, btn_audio and btn_watch in a
 * source view, and clears them again on unbind. The one-argument constructor searches the activity
 * window's decor view. A second unbind finds target already null and throws, so unbind may run
 * only once.
 */
package com.ixsator.livemodule;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class NewModuleActivity_ViewBinding implements Unbinder {
  private NewModuleActivity target;

  @UiThread
  public NewModuleActivity_ViewBinding(NewModuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewModuleActivity_ViewBinding(NewModuleActivity target, View source) {
    this.target = target;

    // A required lookup throws when the id is absent or the view is not a Button, so a wrong
    // layout fails here rather than later at setOnClickListener.
    target.btnVideo = Utils.findRequiredViewAsType(source, R.id.btn_video, "field 'btnVideo'", Button.class);
    target.btnAudio = Utils.findRequiredViewAsType(source, R.id.btn_audio, "field 'btnAudio'", Button.class);
    target.btnWatch = Utils.findRequiredViewAsType(source, R.id.btn_watch, "field 'btnWatch'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewModuleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes any repeated unbind hit the
    // IllegalStateException above.
    this.target = null;

    target.btnVideo = null;
    target.btnAudio = null;
    target.btnWatch = null;
  }
}
