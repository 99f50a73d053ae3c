/*
 * Robolectric tests for SuiShouPaiActivity exercise its "newest" and "mine" list pages against
 * TestServer and its Store. They cover list content, the photo viewer, like and unlike, comments
 * entered in a popup, deleting one's own post, and a refused first page. The @Before method logs
 * in, builds the activity and waits until the newest list holds at least three posts, so each test
 * starts from loaded data. row() lays out a tall list so holders exist, and indexOf() finds a post
 * by id in the adapter data. Assertions check both the UI and the store tables.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsator.dianjianbao.OtherServer;
import com.ixsator.dianjianbao.R;
import com.ixsator.dianjianbao.TestServer;
import com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.adapter.SuiShouPaiAdapter;
import com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.bean.SuiShouPaiBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Envelope;
import backend.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuiShouPaiActivityTest {

    /**
     * Built again before every test by open().
     */
    private SuiShouPaiActivity activity;
    /**
     * The newest page's list, reached through the activity's newest field.
     */
    private RecyclerView newRv;
    private Store store;

    @Before
    public void open() throws Exception {
        store = TestServer.get().store();
        TestServer.login("13800000001");
        activity = Robolectric.buildActivity(SuiShouPaiActivity.class).setup().get();
        newRv = activity.newest.getView().findViewById(R.id.rv_sui_shou_pai);
        // A lower bound, so extra posts in the store do not stall the wait.
        TestServer.idleUntil(() -> adapter(newRv).getData().size() >= 3);
    }

    private static SuiShouPaiAdapter adapter(RecyclerView rv) {
        return (SuiShouPaiAdapter) rv.getAdapter();
    }

    private static View row(RecyclerView rv, int position) {
        // A very tall viewport lets every row bind; rows outside it would have no holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns -1 when the id is not in the adapter data; tests use this to assert that a post is
     * gone.
     */
    private static int indexOf(RecyclerView rv, String id) {
        List<SuiShouPaiBean.DataBean> data = adapter(rv).getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /** "最新": 公司的随手拍, 新的在前 (匿名, 点赞人, 评论); 点第二张照片打开大图的第二张. */
    @Test
    public void newListShowsCompanyPostsAndOpensPhoto() throws Exception {
        View first = row(newRv, 0);
        assertEquals("张建国", text(first, R.id.tv_user_name));
        assertEquals("变电站围栏有破损, 已通知施工队修补", text(first, R.id.tv_content));
        assertEquals("安全经验分享", text(first, R.id.tv_share_type));
        assertEquals("李卫东", text(first, R.id.tv_favorite_person));
        // Delete stays hidden on the newest page even for the logged-in user's own post; it
        // becomes visible on the mine page in the delete test.
        assertEquals(View.GONE, first.findViewById(R.id.iv_delete).getVisibility());
        RecyclerView comments = first.findViewById(R.id.rv_comment);
        assertEquals("收到, 明天复查", text(comments.getChildAt(0), R.id.tv_comment));
        // Anonymous posts show a placeholder in place of the author.
        assertEquals("匿名", text(row(newRv, 1), R.id.tv_user_name));
        // Seed post 8004 is not in this list.
        assertEquals(-1, indexOf(newRv, "8004"));

        RecyclerView images = first.findViewById(R.id.rv_image);
        // Clicking the second image passes all of the post's image URLs; ShowImageActivity, built
        // from the same intent, shows 2/2.
        images.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), intent.getComponent().getClassName());
        String[] urls = intent.getStringArrayExtra("images");
        assertEquals(2, urls.length);
        assertTrue(urls[1].endsWith("/files/ssp-8001-2.jpg"));
        ShowImageActivity show = Robolectric.buildActivity(ShowImageActivity.class, intent).setup().get();
        assertEquals("2/2", ((TextView) show.findViewById(R.id.tv_index)).getText().toString());
    }

    /** 第一页被服务器拒绝: 提示, 错误页留着 (请求结束后不切回内容). */
    @Test
    public void refusedFirstPageStaysOnError() throws Throwable {
        // Every list request gets a failure envelope while the block runs.
        OtherServer.with("api/suiShouPai/list.do", req -> Envelope.fail("查询随手拍失败"), () -> {
            SuiShouPaiActivity other = Robolectric.buildActivity(SuiShouPaiActivity.class).setup().get();
            // After the refused request ends, the progress layout must stay on its error view and
            // not switch back to content.
            OtherServer.assertStaysOnError(other.newest.getView().findViewById(R.id.progress_layout));
            assertEquals("查询随手拍失败", ShadowToast.getTextOfLatestToast());
        });
    }

    /** 点赞再取消: 点赞人文字和状态跟着变, 服务器记下/删掉这次点赞. */
    @Test
    public void likeThenUnlike() throws Exception {
        // The bean is held directly; the waits poll its is_like field, which flips once the server
        // confirms.
        final SuiShouPaiBean.DataBean post = adapter(newRv).getData().get(0);
        row(newRv, 0).findViewById(R.id.iv_favorite).performClick();
        TestServer.idleUntil(() -> post.getIs_like() == 1);
        assertEquals("李卫东,张建国", text(row(newRv, 0), R.id.tv_favorite_person));
        // The seed has one like, by 102. The new like by 101 makes two, and its name is appended
        // after the existing one.
        assertEquals(2, store.where("suiShouPaiLikes", "mainId", "8001").size());

        row(newRv, 0).findViewById(R.id.iv_favorite).performClick();
        TestServer.idleUntil(() -> post.getIs_like() == 0);
        assertEquals("李卫东", text(row(newRv, 0), R.id.tv_favorite_person));
        // Unlike removes only the current user's row; the like by 102 stays.
        assertEquals("102", store.where("suiShouPaiLikes", "mainId", "8001").get(0).get("createBy"));
        assertEquals(1, store.where("suiShouPaiLikes", "mainId", "8001").size());
    }

    /** 评论: 弹出输入框, 发送后评论加在该条下面并存到服务器; 空评论被服务器拒绝并提示. */
    @Test
    public void commentIsAddedUnderThePost() throws Exception {
        // Looked up by id, because its position depends on list ordering.
        int position = indexOf(newRv, "8002");
        final SuiShouPaiBean.DataBean post = adapter(newRv).getData().get(position);
        // Counted beforehand, so the wait and the new comment's index are relative to the existing
        // comments.
        final int before = post.getComments().size();
        row(newRv, position).findViewById(R.id.iv_comment).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_comment)).setText("请尽快补齐盖板");
        popup.getContentView().findViewById(R.id.btn_confirm).performClick();
        TestServer.idleUntil(() -> post.getComments().size() == before + 1);
        // The popup closes after a successful send.
        assertFalse(popup.isShowing());
        RecyclerView comments = row(newRv, position).findViewById(R.id.rv_comment);
        // The new comment is appended after the existing ones, at index before.
        assertEquals("请尽快补齐盖板", text(comments.getChildAt(before), R.id.tv_comment));
        assertEquals("张建国", text(comments.getChildAt(before), R.id.tv_comment_name));
        List<Map<String, Object>> stored = store.where("suiShouPaiComments", "mainId", "8002");
        assertEquals("请尽快补齐盖板", stored.get(stored.size() - 1).get("content"));

        row(newRv, position).findViewById(R.id.iv_comment).performClick();
        // A second popup is confirmed with empty text. The server refuses it, and its message
        // appears after the toast's prefix.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_confirm).performClick();
        TestServer.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("添加评论失败: 评论内容不能为空", ShadowToast.getTextOfLatestToast());
        // The refused comment leaves the post's comments unchanged.
        assertEquals(before + 1, post.getComments().size());
    }

    /** "我的": 只有自己的, 可删除 (先确认); 删除后服务器没有了, "最新" 也刷新掉它. */
    @Test
    public void deleteOwnPostAfterConfirm() throws Exception {
        // A fresh post by the logged-in user in company A01, without photos, inserted straight
        // into the store.
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("sysComCode", "A01");
        post.put("createBy", "101");
        post.put("create_name", "张建国");
        post.put("anonymity", "0");
        post.put("avatar", "");
        post.put("remark", "临时照片");
        post.put("type", "5");
        post.put("create_date", 1400000000000L);
        post.put("address", "");
        post.put("urls", new ArrayList<>());
        final String id = Store.str(store.insert("suiShouPai", post).get("id"));
        // The insert bypasses the UI, so the newest list is reloaded by hand.
        activity.newest.refreshList();
        TestServer.idleUntil(() -> indexOf(newRv, id) >= 0);

        ((ViewPager) activity.findViewById(R.id.vp_sui_shou_pai)).setCurrentItem(1);
        SuiShouPaiFragment mine = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Both pages are SuiShouPaiFragment; only the flag argument tells them apart.
            if (f instanceof SuiShouPaiFragment && "my".equals(f.getArguments().getString("flag"))) {
                mine = (SuiShouPaiFragment) f;
            }
        }
        final RecyclerView myRv = mine.getView().findViewById(R.id.rv_sui_shou_pai);
        TestServer.idleUntil(() -> indexOf(myRv, id) >= 0);
        // Every post on the mine page belongs to the logged-in user.
        for (SuiShouPaiBean.DataBean b : adapter(myRv).getData()) {
            assertEquals("张建国", b.getCreate_name());
        }
        View delete = row(myRv, indexOf(myRv, id)).findViewById(R.id.iv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The post is still stored while the confirmation dialog is open.
        assertEquals(1, store.where("suiShouPai", "id", id).size());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Confirming removes the post from both lists; the wait covers the mine list update and
        // the newest list's refresh.
        TestServer.idleUntil(() -> indexOf(myRv, id) < 0 && indexOf(newRv, id) < 0);
        assertNull(store.find("suiShouPai", "id", id));
        // Other posts remain in the newest list after its refresh.
        assertTrue(indexOf(newRv, "8001") >= 0);
    }
}
