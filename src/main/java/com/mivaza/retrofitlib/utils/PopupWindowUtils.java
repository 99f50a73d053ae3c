/*
 * Builds a PopupWindow through chained calls and toggles popups between shown and hidden.
 * createLayout must run first, since setAnimate, setTouchOutSideCancel and build all use the
 * window it creates, and build returns that window. The toggle methods work on any PopupWindow
 * passed in, dismissing it if it is showing and otherwise showing it below or at a position
 * relative to a target view.
 */
package com.mivaza.retrofitlib.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public class PopupWindowUtils {
  private PopupWindow window;

  /**
   * Defaults to true and is applied in createLayout, so a later setTouchOutSideCancel call
   * overrides it.
   */
  private boolean mTouchOutSide = true;


  public PopupWindowUtils createLayout(final View content, int width, int height) {
    window = new PopupWindow(content, width, height);
    content.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View view, MotionEvent motionEvent) {
        if (content.equals("")) {
          if (window.isShowing()) {
            window.dismiss();
            window = null;
          }
        }
        return false;
      }
    });
    window.setBackgroundDrawable(new ColorDrawable(0));
    window.setFocusable(true);
    window.setOutsideTouchable(mTouchOutSide);
    return this;
  }

  public PopupWindowUtils setAnimate(int animationStyle) {
    window.setAnimationStyle(animationStyle);
    return this;
  }

  public PopupWindowUtils setTouchOutSideCancel(boolean touchOutSideCancel) {
    mTouchOutSide = touchOutSideCancel;
    window.setOutsideTouchable(mTouchOutSide);
    return this;
  }

  public PopupWindow build() {
    return window;
  }

  /**
   * The listener's onShow runs before the window appears, while onDismiss runs after it is
   * dismissed.
   */
  public void ToggleWindowDropDown(PopupWindow popupWindow, View targetView, onWindowStatusChanged statusChanged) {
    if (popupWindow.isShowing()) {
      popupWindow.dismiss();
      statusChanged.onDismiss();
    } else {
      statusChanged.onShow();
      popupWindow.showAsDropDown(targetView, 0, 0);
    }
  }

  public void ToggleWindowDropDown(PopupWindow popupWindow, View targetView) {
    if (popupWindow.isShowing()) {
      popupWindow.dismiss();
    } else {
      popupWindow.showAsDropDown(targetView, 0, 0);
    }
  }

  /**
   * Gravity and the x and y offsets go unchanged to showAtLocation, with targetView as the anchor.
   */
  public void ToggleWindowAtLocation(PopupWindow popupWindow, View targetView, int gravity, int x, int y) {
    if (popupWindow.isShowing()) {
      popupWindow.dismiss();
    } else {
      popupWindow.showAtLocation(targetView, gravity, x, y);
    }
  }

  public interface onWindowStatusChanged {
    /**
     * 展示popup window
     */
    void onShow();

    /**
     * popup window消失
     */
    void onDismiss();
  }
}
