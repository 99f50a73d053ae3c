/*
 * Robolectric tests of the person tab inside MainActivity, run against TestServer with a fixed
 * account logged in. setUp builds the activity, switches the bottom bar to tab index 3 and idles
 * the main looper so the fragment tagged personFragment has a view, which every test then uses.
 * Clicks go through click(), which idles the looper after each one. Avatar picks go through
 * pickAvatar(), which answers the picker intent with a freshly written JPEG. Avatar results are
 * checked both in the sp_login preferences and in the server's store.
 */
package com.ixsator.dianjianbao.module.person;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ixsator.coremodule.net.OkHttpManager;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.module.main.MainActivity;
import com.ixsator.dianjianbao.module.person.feed_back.FeedbackActivity;
import com.ixsator.dianjianbao.module.person.message.MessageActivity;
import com.ixsator.dianjianbao.module.person.setting.SettingActivity;
import com.ixsator.livemodule.video.live_list.LiveListActivity;
import com.mivaza.retrofitlib.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest {

    /**
     * Kept so tearDown can destroy the activity; main and person are shared with the helper
     * methods.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View person;

    @Before
    public void setUp() {
        // Login happens before the activity is built; the first test expects this account's user
        // and company names on screen.
        TestServer.login("13800000001");
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_bar)).selectTab(3);
        // Fragment transactions from the tab switch run only once the main looper idles; without
        // this, findFragmentByTag would return null and getView would throw.
        shadowOf(main.getMainLooper()).idle();
        person = main.getSupportFragmentManager().findFragmentByTag("personFragment").getView();
    }

    @After
    public void tearDown() {
        // Destroys the activity after each test so the next setUp starts fresh.
        controller.destroy();
    }

    @Test
    public void showsUserAndOpensRows() {
        assertEquals("张建国", ((TextView) person.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("江城电力建设工程有限公司", ((TextView) person.findViewById(R.id.tv_company_name)).getText().toString());
        ShadowActivity shadow = shadowOf(main);
        // rows and screens are parallel arrays: clicking rows[i] must start screens[i], e.g. the
        // edit-info row is expected to open LiveListActivity.
        int[] rows = {R.id.rl_edit_info, R.id.tv_message, R.id.tv_feed_back, R.id.tv_setting};
        Class<?>[] screens = {LiveListActivity.class, MessageActivity.class, FeedbackActivity.class, SettingActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(person.findViewById(rows[i]));
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // activity started by its own click.
            assertEquals(screens[i].getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void avatarFromGalleryIsUploadedAndStored() throws Exception {
        // BUTTON_NEGATIVE is the gallery choice, since pickAvatar asserts that it leads to an
        // ACTION_PICK intent.
        String avatar = pickAvatar(DialogInterface.BUTTON_NEGATIVE);
        // The upload completes asynchronously, so the test polls with idleUntil until the stored
        // avatar is non-empty rather than checking at once.
        TestServer.idleUntil(() -> !sp().getString("user_avatar", "").isEmpty());
        String stored = sp().getString("user_avatar", "");
        // The stored value must be a URL under the server's files/ path; the value itself is the
        // failure message.
        assertTrue(stored, stored.startsWith(TestServer.get().baseUrl() + "files/"));
        // User 101 is the id the tests expect for this phone; its avatar column must equal the URL
        // kept in preferences.
        Map<String, Object> user = TestServer.get().store().find("users", "userid", "101");
        assertEquals(stored, user.get("avatar"));
        // The upload must also be recorded in the files table under the same URL; the local path
        // only serves as the failure message.
        assertTrue(avatar, TestServer.get().store().find("files", "fileUrl", stored) != null);
    }

    @Test
    public void cameraAsksForCapture() {
        click(person.findViewById(R.id.iv_user_avatar));
        // BUTTON_POSITIVE is the camera choice; the result intent must be an image-capture action
        // with request code 0xa1.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        // The for-result variant is used because it also carries the request code.
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        assertEquals(0xa1, started.requestCode);
    }

    @Test
    public void failuresAreToasted() throws Exception {
        // 服务端没有这个用户: 更新失败
        String before = sp().getString("user_avatar", "");
        // Overwriting user_id with 999 points the update at a user the store lacks; the upload
        // still succeeds, so only the update toast appears.
        sp().putString("user_id", "999").apply();
        pickAvatar(DialogInterface.BUTTON_NEGATIVE);
        TestServer.idleUntil(() -> "头像更新失败,请重新上传".equals(ShadowToast.getTextOfLatestToast()));
        // A failed update must leave the cached avatar unchanged, so it is compared with the value
        // read before the pick.
        assertEquals(before, sp().getString("user_avatar", ""));

        // 上传失败
        System.setProperty(OkHttpManager.SERVER_PROPERTY, "http://127.0.0.1:1/");
        // After the property is set, requests go to port 1 on localhost, which is expected to
        // refuse connections, so the upload itself fails.
        try {
            pickAvatar(DialogInterface.BUTTON_NEGATIVE);
            TestServer.idleUntil(() -> "上传文件失败,请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Runs in finally so it happens even when the wait above fails.
            TestServer.get();
        }
    }

    /** 点头像, 选图库, 选中一张 JPEG. */
    private String pickAvatar(int button) throws Exception {
        // button picks the dialog choice; callers must pass the gallery one, because ACTION_PICK
        // is asserted below.
        click(person.findViewById(R.id.iv_user_avatar));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button));
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        // The file goes in the app's cache dir so the app can read it through a file Uri.
        File photo = File.createTempFile("avatar", ".jpg", RuntimeEnvironment.getApplication().getCacheDir());
        // A real 64x48 RGB JPEG is written, so anything that decodes the pick gets valid image
        // data.
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Feeds the pick back to the activity as if the gallery had returned this file with
        // RESULT_OK.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The path is returned only for use in assertion messages.
        return photo.getPath();
    }

    private void click(View view) {
        view.performClick();
        // Idling after each click lets dialogs, started activities and toasts appear before the
        // next assertion.
        shadowOf(main.getMainLooper()).idle();
    }

    private SPUtils sp() {
        // All login state used here lives in the sp_login preference file.
        return SPUtils.getInstance(main, "sp_login");
    }
}
