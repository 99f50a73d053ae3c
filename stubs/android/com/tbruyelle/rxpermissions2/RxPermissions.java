// Stand-in for RxPermissions2 (not served on Maven Central): called members only.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

/**
 * Asks Android for runtime permissions when the returned Observable is subscribed to (on the
 * main thread). Permissions already granted answer at once; the others are asked with
 * {@code requestPermissions} through a headless support Fragment added to the activity, which
 * gets the activity's {@code onRequestPermissionsResult}.
 */
public class RxPermissions {

    private static final String FRAGMENT_TAG = "com.tbruyelle.rxpermissions2.RxPermissions";

    private final FragmentActivity activity;

    /** {@code activity} must be a support FragmentActivity (AppCompatActivity is one). */
    public RxPermissions(Activity activity) {
        if (!(activity instanceof FragmentActivity)) {
            throw new IllegalArgumentException("RxPermissions needs a support FragmentActivity");
        }
        this.activity = (FragmentActivity) activity;
    }

    /** Emits once: true when every permission is granted. */
    public Observable<Boolean> request(String... permissions) {
        return requestEach(permissions)
                .toList()
                .map(new Function<List<Permission>, Boolean>() {
                    @Override
                    public Boolean apply(List<Permission> answers) {
                        for (Permission answer : answers) {
                            if (!answer.granted) {
                                return false;
                            }
                        }
                        return true;
                    }
                })
                .toObservable();
    }

    /** Emits one {@link Permission} per asked permission, in the asked order, then completes. */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(final ObservableEmitter<Permission> emitter) {
                // With no permissions this emits nothing and completes, so request gives true;
                // RxPermissions throws IllegalArgumentException for an empty request instead.
                final Permission[] answers = new Permission[permissions.length];
                List<String> toAsk = new ArrayList<>();
                for (int i = 0; i < permissions.length; i++) {
                    if (ContextCompat.checkSelfPermission(activity, permissions[i])
                            == PackageManager.PERMISSION_GRANTED) {
                        answers[i] = new Permission(permissions[i], true, false);
                    } else {
                        toAsk.add(permissions[i]);
                    }
                }
                if (toAsk.isEmpty()) {
                    emit(answers, emitter);
                    return;
                }
                // Each subscription asks Android separately; RxPermissions instead reuses a
                // request already pending for the same permission, so the system is asked only
                // once.
                requestFragment().ask(toAsk.toArray(new String[0]), new RequestFragment.Callback() {
                    @Override
                    public void onResult(String[] asked, int[] grantResults) {
                        for (int i = 0; i < permissions.length; i++) {
                            if (answers[i] == null) {
                                boolean granted = isGranted(permissions[i], asked, grantResults);
                                answers[i] = new Permission(permissions[i], granted, !granted
                                        && ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]));
                            }
                        }
                        emit(answers, emitter);
                    }
                });
            }
        });
    }

    private static void emit(Permission[] answers, ObservableEmitter<Permission> emitter) {
        for (Permission answer : answers) {
            emitter.onNext(answer);
        }
        emitter.onComplete();
    }

    private static boolean isGranted(String permission, String[] asked, int[] grantResults) {
        for (int i = 0; i < asked.length && i < grantResults.length; i++) {
            if (permission.equals(asked[i])) {
                return grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
        }
        return false;
    }

    private RequestFragment requestFragment() {
        FragmentManager manager = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(FRAGMENT_TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
        }
        return fragment;
    }

    /** Headless fragment: asks Android and hands the answer back to the waiting request. */
    public static class RequestFragment extends Fragment {

        interface Callback {
            void onResult(String[] permissions, int[] grantResults);
        }

        private final SparseArray<Callback> pending = new SparseArray<>();
        private int nextRequestCode = 1;

        void ask(String[] permissions, Callback callback) {
            int requestCode = nextRequestCode;
            nextRequestCode = nextRequestCode % 0xff + 1;
            pending.put(requestCode, callback);
            requestPermissions(permissions, requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            Callback callback = pending.get(requestCode);
            if (callback != null) {
                pending.remove(requestCode);
                callback.onResult(permissions, grantResults);
            }
        }
    }
}
