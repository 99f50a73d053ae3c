/*
 * Connects PlayLiveActivity's layout views to its fields and sends clicks on four of them to
 * activity methods, then undoes that link on request. The constructor finds each view by id under
 * a root view, casts it to the field's type and stores it on the target. For each clickable view
 * it also keeps a private reference, so unbind can detach the listener later. unbind may run only
 * once: it nulls the target's fields and then clears each listener.
 */
package com.ixsator.livemodule.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsator.livemodule.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class PlayLiveActivity_ViewBinding implements Unbinder {
	private PlayLiveActivity target;

	/**
	 * These fields hold the clickable views only so unbind can remove their listeners; playerView
	 * gets no listener, so it has no entry here.
	 */
	private View view2131689618;
	private View view2131689625;
	private View view2131689633;
	private View view2131689619;

	@UiThread
	public PlayLiveActivity_ViewBinding(PlayLiveActivity target) {
		// Searches from the window's decor view, so the activity's content view must already be
		// set, or the required lookups below throw.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PlayLiveActivity_ViewBinding(final PlayLiveActivity target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws with this description in its message when the id is missing
		// under source, so a layout without the view fails at bind time instead of leaving a null
		// field.
		view = Utils.findRequiredView(source, R.id.tv_title_back, "field 'tvTitleBack' and method 'finishActivity'");
		target.tvTitleBack = Utils.castView(view, R.id.tv_title_back, "field 'tvTitleBack'", TextView.class);
		view2131689618 = view;
		// A debouncing listener drops a click that arrives before the previous one has been
		// handled, so a quick double tap does not call finishActivity twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.finishActivity();
			}
		});
		target.playerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'playerView'", TXCloudVideoView.class);
		view = Utils.findRequiredView(source, R.id.iv_rotation, "field 'ivSwitchOrientation' and method 'ivRotation'");
		target.ivSwitchOrientation = Utils.castView(view, R.id.iv_rotation, "field 'ivSwitchOrientation'", ImageView.class);
		view2131689625 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.ivRotation();
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_live_audio, "field 'ivLiveAudio' and method 'ivLiveAudio'");
		target.ivLiveAudio = Utils.castView(view, R.id.iv_live_audio, "field 'ivLiveAudio'", ImageView.class);
		view2131689633 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.ivLiveAudio();
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_video_information, "field 'ivVideoInformation' and method 'showInfo'");
		target.ivVideoInformation = Utils.castView(view, R.id.iv_video_information, "field 'ivVideoInformation'", ImageView.class);
		view2131689619 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.showInfo();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		PlayLiveActivity target = this.target;
		// A second call fails here before touching anything, because the first call already set
		// target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTitleBack = null;
		target.playerView = null;
		target.ivSwitchOrientation = null;
		target.ivLiveAudio = null;
		target.ivVideoInformation = null;

		// Clearing the listeners matters because each anonymous listener captures target, and the
		// views could otherwise keep the activity reachable.
		view2131689618.setOnClickListener(null);
		view2131689618 = null;
		view2131689625.setOnClickListener(null);
		view2131689625 = null;
		view2131689633.setOnClickListener(null);
		view2131689633 = null;
		view2131689619.setOnClickListener(null);
		view2131689619 = null;
	}
}
