/*
 * DialogFragment that shows a title and a message taken from its arguments. newInstance stores
 * both in a Bundle, so the text survives the fragment being recreated. The single button has no
 * listener, so pressing it only dismisses the dialog.
 */
package com.ixsator.dianjianbao.view;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * 系统公告对话框
 */
public class SystemDialog extends DialogFragment {

    private static final String TITLE = "title";
    private static final String CONTENT = "content";

    public static SystemDialog newInstance(String title, String content) {
        SystemDialog dialog = new SystemDialog();
        Bundle args = new Bundle();
        args.putString(TITLE, title);
        args.putString(CONTENT, content);
        dialog.setArguments(args);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getArguments() is non-null only when the dialog was created through newInstance.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(TITLE))
                .setMessage(getArguments().getString(CONTENT))
                .setPositiveButton("知道了", null)
                .create();
    }
}
