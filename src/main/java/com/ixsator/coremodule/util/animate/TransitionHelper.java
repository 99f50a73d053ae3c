/*
 * Collects the window's status bar background (optional) and navigation bar background as
 * shared-element pairs keyed by their transition names, for use in activity transitions.
 */
package com.ixsator.coremodule.util.animate;

import android.app.Activity;
import android.support.v4.util.Pair;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 转场共享元素: 状态栏和导航栏 (存在时)
 */
public class TransitionHelper {

    @SuppressWarnings("unchecked")
    public static Pair<View, String>[] createSafeTransitionParticipants(Activity activity, boolean includeStatusBar) {
        View decor = activity.getWindow().getDecorView();
        List<Pair<View, String>> participants = new ArrayList<>();
        if (includeStatusBar) {
            addIfPresent(participants, decor.findViewById(android.R.id.statusBarBackground));
        }
        addIfPresent(participants, decor.findViewById(android.R.id.navigationBarBackground));
        return participants.toArray(new Pair[0]);
    }

    private static void addIfPresent(List<Pair<View, String>> participants, View view) {
        // Views missing from the decor or lacking a transition name are skipped, so the array may
        // be empty but never holds nulls.
        if (view != null && view.getTransitionName() != null) {
            participants.add(new Pair<>(view, view.getTransitionName()));
        }
    }
}
