/*
 * Connects PlayRecordActivity's layout views to its fields and sends clicks on four views to
 * activity methods, and unbind reverses both. Views that only display state, such as the loading
 * layout, seek bar and time labels, are looked up and cast without a listener. The rotation button
 * is bound only for its click and gets no field on the activity. The four private view fields keep
 * the clickable views so unbind can clear their listeners after nulling the eight activity fields.
 */
package com.ixsator.livemodule.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixsator.livemodule.R;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class PlayRecordActivity_ViewBinding implements Unbinder {
	private PlayRecordActivity target;

	/**
	 * Holds the four views that have click listeners; unbind needs them because the iv_rotation
	 * view is stored nowhere else.
	 */
	private View view2131689618;
	private View view2131689621;
	private View view2131689619;
	private View view2131689625;

	@UiThread
	public PlayRecordActivity_ViewBinding(PlayRecordActivity target) {
		// Uses the decor view as the root, so binding must happen after the content view is set,
		// or every required lookup throws.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public PlayRecordActivity_ViewBinding(final PlayRecordActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.tv_title_back, "field 'tvTitleBack' and method 'finishPlay'");
		target.tvTitleBack = Utils.castView(view, R.id.tv_title_back, "field 'tvTitleBack'", TextView.class);
		view2131689618 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.finishPlay();
			}
		});
		// findRequiredViewAsType does the lookup and the cast in one step, and throws if the view
		// is missing or is not a LinearLayout.
		target.llLoading = Utils.findRequiredViewAsType(source, R.id.ll_loading, "field 'llLoading'", LinearLayout.class);
		target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'mPlayerView'", TXCloudVideoView.class);
		view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onPlayClick'");
		target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
		view2131689621 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onPlayClick();
			}
		});
		target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", SeekBar.class);
		target.mTextStart = Utils.findRequiredViewAsType(source, R.id.play_start, "field 'mTextStart'", TextView.class);
		target.mTextDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTextDuration'", TextView.class);
		view = Utils.findRequiredView(source, R.id.iv_video_information, "field 'ivVideoInformation' and method 'showInfo'");
		target.ivVideoInformation = Utils.castView(view, R.id.iv_video_information, "field 'ivVideoInformation'", ImageView.class);
		view2131689619 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.showInfo();
			}
		});
		// This lookup has no field, only a handler, so the description names just the method. This
		// private reference is the only handle unbind has on the view.
		view = Utils.findRequiredView(source, R.id.iv_rotation, "method 'rotation'");
		view2131689625 = view;
		// A debounced listener ignores a repeat click that arrives before the previous one is
		// handled, so rotation is not triggered twice by a fast double tap.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.rotation();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		PlayRecordActivity target = this.target;
		// Calling unbind twice throws here, before any field is touched.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvTitleBack = null;
		target.llLoading = null;
		target.mPlayerView = null;
		target.ivPlay = null;
		target.mSeekBar = null;
		target.mTextStart = null;
		target.mTextDuration = null;
		target.ivVideoInformation = null;

		// Detaching each listener breaks the reference it holds to target, so views that outlive
		// this binding do not keep the activity alive.
		view2131689618.setOnClickListener(null);
		view2131689618 = null;
		view2131689621.setOnClickListener(null);
		view2131689621 = null;
		view2131689619.setOnClickListener(null);
		view2131689619 = null;
		view2131689625.setOnClickListener(null);
		view2131689625 = null;
	}
}
