package com.ixsator.dianjianbao.module;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.module.login.LoginActivity;
import com.ixsator.dianjianbao.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tests the splash screen's permission flow under Robolectric. With all permissions granted it
 * opens login, or main once a user is stored. A refused camera permission with a rationale shows
 * an explanation that either asks again or closes the app. A refusal without a rationale offers
 * the app's settings page. The helpers answer the system request by feeding a permission result
 * back to the activity, then idle the main looper so dialogs and navigation run.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The refusal tests grant every entry but the first, CAMERA, so only CAMERA is left for answer
     * to refuse or grant.
     */
    private static final String[] ASKED = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private final Application app = RuntimeEnvironment.getApplication();
    private SplashActivity splash;

    @Test
    public void grantedOpensLoginOrMainWhenUserStored() {
        shadowOf(app).grantPermissions(ASKED);
        // The first start finds no stored user and goes to login. TestServer.login then writes the
        // user into sp_login, so the second start goes to main.
        assertEquals(LoginActivity.class.getName(), start());
        TestServer.login("13800000001");
        assertEquals(MainActivity.class.getName(), start());
    }

    @Test
    public void refusedShowsExplanationThenAsksAgain() {
        shadowOf(app).grantPermissions(Arrays.copyOfRange(ASKED, 1, ASKED.length));
        // Flagging a rationale for CAMERA makes the refusal show the explanation dialog.
        // refusedForGoodOffersSettings leaves the flag unset, which leads to the settings offer
        // instead.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answer(PackageManager.PERMISSION_DENIED);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog title is read from appcompat's alertTitle view.
        assertEquals("请允许拍照权限", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());

        click(dialog, DialogInterface.BUTTON_POSITIVE);
        ShadowActivity.PermissionsRequest again = shadowOf(splash).getLastRequestedPermission();
        assertTrue(Arrays.asList(again.requestedPermissions).contains(Manifest.permission.CAMERA));
        answer(PackageManager.PERMISSION_GRANTED);
        // After the grant, the same 800 ms that start() waits gives the splash time to open the
        // next screen.
        shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void explanationCancelClosesApp() {
        shadowOf(app).grantPermissions(Arrays.copyOfRange(ASKED, 1, ASKED.length));
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answer(PackageManager.PERMISSION_DENIED);
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void refusedForGoodOffersSettings() {
        shadowOf(app).grantPermissions(Arrays.copyOfRange(ASKED, 1, ASKED.length));
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answer(PackageManager.PERMISSION_DENIED);
        click((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(splash).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
    }

    /** 启动闪屏, 等 800 ms, 返回它打开的界面. */
    private String start() {
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the main looper by 800 ms so the splash's delayed work runs; the assert then
        // requires it to have finished.
        shadowOf(app.getMainLooper()).idleFor(Duration.ofMillis(800));
        assertTrue(splash.isFinishing());
        return nextScreen();
    }

    private String nextScreen() {
        return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
    }

    /** 用户对系统权限框的回答 (对全部被问的权限), 经系统权限界面的结果送回. */
    private void answer(int result) {
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        Intent asked = null;
        // Drains every started intent and keeps the last permission-request one, because
        // receiveResult must be given the intent the activity started for that request.
        for (Intent i = shadowOf(splash).getNextStartedActivity(); i != null; i = shadowOf(splash).getNextStartedActivity()) {
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(i.getAction())) {
                asked = i;
            }
        }
        // One result per requested permission, all the same value, so the whole request is
        // answered alike.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        if (result == PackageManager.PERMISSION_GRANTED) {
            // Granting in the shadow app too keeps later permission checks in line with the
            // delivered result.
            shadowOf(app).grantPermissions(request.requestedPermissions);
        }
        // Delivered as the permission screen's result, with the name and result extras the
        // framework turns into onRequestPermissionsResult.
        shadowOf(splash).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        shadowOf(app.getMainLooper()).idle();
    }

    private void click(AlertDialog dialog, int button) {
        // performClick fires the button's listener; idling then runs whatever it posted.
        dialog.getButton(button).performClick();
        shadowOf(app.getMainLooper()).idle();
    }
}
