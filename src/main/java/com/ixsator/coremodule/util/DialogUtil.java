/*
 * Wraps an Android ProgressDialog built from a weakly referenced context, with setters that return
 * this so calls can be chained before show and dismiss.
 */
package com.ixsator.coremodule.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

/**
 * 加载提示框，有默认的属性设置
 */
public class DialogUtil {

  private ProgressDialog progressDialog;
  private boolean cancelOutside = false;

  public DialogUtil(WeakReference<Context> contextWeakReference) {
    // The weak reference is read only once, here, so the dialog is built from whatever context it
    // held at construction.
    progressDialog = new ProgressDialog(contextWeakReference.get());
  }

  public void show() {
    if (progressDialog != null) {
      progressDialog.show();
    }
  }

  public void dismiss() {
    if (progressDialog != null) {
      progressDialog.dismiss();
    }

  }

  /**
   * Setters apply directly to the wrapped dialog and return this, e.g. new
   * DialogUtil(ref).setMessage(m).setCancleable(false).show().
   */
  public DialogUtil setCancleable(boolean cancleable) {
    progressDialog.setCancelable(cancleable);

    return this;
  }

  public DialogUtil setCanTouchOutsideCancel(boolean cancel) {
    cancelOutside = cancel;
    progressDialog.setCanceledOnTouchOutside(cancelOutside);

    return this;
  }

  public DialogUtil setCancelListener(DialogInterface.OnCancelListener cancelListener) {
    progressDialog.setOnCancelListener(cancelListener);

    return this;
  }

  public DialogUtil setTitle(String title) {
    progressDialog.setTitle(title);
    return this;
  }


  public DialogUtil setMessage(String message) {
    progressDialog.setMessage(message);
    return this;
  }

}
