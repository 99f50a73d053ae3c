/*
 * run follows the chain of screens using settle, then draws the last screen's decor view into a
 * bitmap and walks its view tree with printTexts.
 */
package com.ixsator.dianjianbao;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsator.dianjianbao.module.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 启动器: 像手机一样启动应用. 启动后台替身并设好 dianjianbao.server, 授予闪屏要的权限, 启动 SplashActivity,
 * 跟随它打开的界面, 把到达的界面存成 target/launcher.png 并打印界面上的文字.
 * 运行: mvn -B test -Dtest=Launcher (不属于测试套件: 名字不是 *Test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void run() throws Exception {
        // TestServer.get starts the shared server and sets the server property before any screen
        // makes a request.
        System.out.println("后台替身: " + TestServer.get().baseUrl());
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next;
        while ((next = settle(screen)) != null) {
            // The started Intent names its target by class name. The class is resolved and built
            // with that same Intent, so the new screen receives its extras.
            Class<? extends Activity> target = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(target, next).setup().get();
        }

        View decor = screen.getWindow().getDecorView();
        // Native graphics mode makes draw produce real pixels; the bitmap takes the decor's
        // laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/launcher.png");
        try (OutputStream out = new FileOutputStream(png)) {
            // Fails the run if PNG encoding fails. The quality value 100 is ignored because PNG is
            // lossless.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("到达的界面: " + screen.getClass().getName() + ", 截图: " + png.getAbsolutePath());
        printTexts(decor);
    }

    /** 让界面运行 (计时器、请求) 2 秒, 返回它打开的下一个界面; 没有时 null. */
    private static Intent settle(Activity screen) throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            // Advancing the paused main looper by 200 ms runs posted timers, and the real 200 ms
            // sleep lets background request threads answer. Ten rounds make the 2 seconds.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(200);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Intents without a component are skipped, so only explicit screens are followed.
            if (next != null && next.getComponent() != null) {
                return next;
            }
        }
        return null;
    }

    private static void printTexts(View view) {
        // A hidden view and its whole subtree are skipped; isShown is also false under a hidden
        // ancestor.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Non-empty text prints indented; an empty EditText prints its hint in brackets
            // instead.
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            } else if (view instanceof EditText && text.getHint() != null) {
                System.out.println("  [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
