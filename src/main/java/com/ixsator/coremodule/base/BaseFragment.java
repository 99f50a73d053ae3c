/*
 * Base for MVP fragments that adds a layout hook and scene-transition navigation. Subclasses
 * supply their layout through getLayout, which getLayoutId hands to BaseMVPFragment, and may
 * override the empty initEventAndData. The transition methods build shared-element pairs from the
 * given activity, wrap them in scene-transition options and start the next activity with that
 * options bundle.
 */
package com.ixsator.coremodule.base;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.view.View;

import com.mivaza.retrofitlib.base.BaseMVPFragment;
import com.mivaza.retrofitlib.base.ICorePresenter;
import com.ixsator.coremodule.util.animate.TransitionHelper;

import java.lang.ref.WeakReference;

public abstract class BaseFragment<T extends ICorePresenter> extends BaseMVPFragment<T> {

  /**
   * Forwards to getLayout, so subclasses only supply the layout resource id through the abstract
   * hook.
   */
  @Override
  protected int getLayoutId() {
    return getLayout();
  }

  /**
   * Left empty so subclasses with no setup do not need to override it.
   */
  @Override
  protected void initEventAndData() {

  }

  protected abstract int getLayout();


  /**
   * 活动转场动画
   */
  protected void transitionToActivity(WeakReference<Activity> weakReference, Class target) {
    // The activity is read from the weak reference at every step, and the same activity both
    // supplies the shared elements and starts the target.
    Pair<View, String>[] pairs = TransitionHelper.createSafeTransitionParticipants(weakReference.get(), true);
    ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(weakReference.get(), pairs);
    Intent intent = new Intent(weakReference.get(), target);
    weakReference.get().startActivity(intent, transitionActivityOptions.toBundle());
  }

  /**
   * Same flow as the class-based overload, but starts an intent the caller built, so its extras
   * and flags are kept.
   */
  protected void transitionToActivity(WeakReference<Activity> weakReference, Intent intent) {
    Pair<View, String>[] pairs = TransitionHelper.createSafeTransitionParticipants(weakReference.get(), true);
    ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(weakReference.get(), pairs);
    weakReference.get().startActivity(intent,transitionActivityOptions.toBundle());
  }


  private void startActivity(WeakReference<Activity> weakReference, Class target, Pair<View, String>[] pairs) {
    Intent intent = new Intent(weakReference.get(), target);
    ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(weakReference.get(), pairs);
    weakReference.get().startActivity(intent, transitionActivityOptions.toBundle());
  }

}
