/*
 * Static helpers that look up the input method service from the given context on each call and
 * hide, show or toggle the soft keyboard for a view.
 */
package com.mivaza.retrofitlib.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyBoardUtil {


  /**
   * 隐藏键盘
   */
  public static void hideKeyBoard(View editText, Context context) {
    String service = Context.INPUT_METHOD_SERVICE;
    InputMethodManager imm = (InputMethodManager) context.getSystemService(service);
    // Hiding goes by the view's window token, so any view attached to the same window can be
    // passed.
    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
  }


  /**
   * 显示键盘
   */
  public static void showKeyBoard(View view, Context context) {
    String service = Context.INPUT_METHOD_SERVICE;
    InputMethodManager imm = (InputMethodManager) context.getSystemService(service);
    imm.showSoftInput(view, 0);
  }

  /**
   * 切换键盘显示状态
   */
  public static void toggleSoftInputFromWindow(View view, Context context) {
    String service = Context.INPUT_METHOD_SERVICE;
    InputMethodManager imm = (InputMethodManager) context.getSystemService(service);
    // HIDE_NOT_ALWAYS lets a keyboard the user opened explicitly stay up when the toggle would
    // hide it.
    imm.toggleSoftInputFromWindow(view.getWindowToken(), 0, InputMethodManager.HIDE_NOT_ALWAYS);
  }


}
