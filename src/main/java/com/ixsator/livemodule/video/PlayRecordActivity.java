/*
 * Plays back a recorded video whose history item arrives in the launching intent, with a seek bar,
 * play/pause, rotation and an info popup. `start()` packs the item under "bean". `onCreate` sets
 * the window flags, makes the player config and registers a call-state listener.
 * `initEventAndData` then parses the item and runs `initView`, `initInfoWindow` and `startPlay` in
 * that order. Player events drive the seek bar and time labels, while clicks and lifecycle
 * callbacks share the `mVideoPlay`/`mVideoPause` flags to decide between starting, pausing and
 * resuming.
 */
package com.ixsator.livemodule.video;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.mivaza.retrofitlib.utils.PopupWindowUtils;
import com.mivaza.retrofitlib.utils.TimeUtil;
import com.mivaza.retrofitlib.utils.UIUtils;
import com.google.gson.Gson;
import com.ixsator.coremodule.base.BaseActivity;
import com.ixsator.livemodule.R;
import com.ixsator.livemodule.R2;
import com.ixsator.livemodule.video.live_contact_project.ContentBean;
import com.ixsator.livemodule.video.live_history.HistoryListBean;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 回放视频
 */

public class PlayRecordActivity extends BaseActivity implements ITXLivePlayListener {

	@BindView(R2.id.tv_title_back)
	TextView tvTitleBack;
	@BindView(R2.id.ll_loading)
	LinearLayout llLoading;
	@BindView(R2.id.video_view)
	TXCloudVideoView mPlayerView;
	@BindView(R2.id.iv_play)
	ImageView ivPlay;
	@BindView(R2.id.seekbar)
	SeekBar mSeekBar;
	@BindView(R2.id.play_start)
	TextView mTextStart;
	@BindView(R2.id.tv_duration)
	TextView mTextDuration;
	@BindView(R2.id.iv_video_information)
	ImageView ivVideoInformation;
	/**
	 * Its contents string is JSON that `initEventAndData` parses into `mLiveBean`; both feed the
	 * title and the info popup.
	 */
	private HistoryListBean.DataBean mDataBean;
	private ContentBean mLiveBean;
	private PopupWindow infoWindow;
	private PopupWindowUtils popupWindowUtils;
	private TXLivePlayer mLivePlayer = null;
	private TXLivePlayConfig mPlayConfig;

	/**
	 * Time in ms of the last applied progress update or seek release; progress events arriving
	 * within 500 ms of it are dropped, so a stale event cannot snap the bar back just after a
	 * seek.
	 */
	private long mTrackingTouchTS = 0;
	/**
	 * True while the user drags the bar; progress events are ignored meanwhile so they do not
	 * fight the drag.
	 */
	private boolean mStartSeek = false;

	/**
	 * `mVideoPlay` is true from a successful start until end or disconnect; `mVideoPause` only has
	 * meaning while `mVideoPlay` is true.
	 */
	private boolean mVideoPlay;
	private boolean mVideoPause = false;


	/**
	 * The item travels as a Parcelable extra under "bean", the same key `initEventAndData` reads
	 * back.
	 */
	public static void start(Context context, HistoryListBean.DataBean dataBean) {
		Intent starter = new Intent(context, PlayRecordActivity.class);
		starter.putExtra("bean", dataBean);
		context.startActivity(starter);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// Keeps the display on and hides the status bar while the video plays.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		mPlayConfig = new TXLivePlayConfig();
		// Registered here and switched back to LISTEN_NONE in `onDestroy`.
		TelephonyManager tm = (TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE);
		tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_play_record;
	}

	@Override
	protected void initEventAndData() {
		// Any failure, such as a missing extra, malformed JSON or a null parsed bean, shows a
		// toast and finishes; the return stops the setup below from running on missing data.
		try {
			mDataBean = getIntent().getParcelableExtra("bean");
			mLiveBean = new Gson().fromJson(mDataBean.getContents(), ContentBean.class);
			tvTitleBack.setText(mLiveBean.getPrjName());
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "视频信息有误", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// Order matters: `initView` creates the player that `startPlay` uses, and `initInfoWindow`
		// needs both beans parsed above.
		initView();
		initInfoWindow();
		startPlay();
	}

	private void initInfoWindow() {
		// The popup text is filled once from the two beans; `"%s"` turns a null field into the
		// text "null" rather than throwing.
		View videoContent = LayoutInflater.from(mContext).inflate(R.layout.layout_video_info, null);
		TextView tvPrjName = (TextView) videoContent.findViewById(R.id.tv_prj_name);
		TextView tvPrjId = (TextView) videoContent.findViewById(R.id.tv_prj_id);
		TextView tvCreateName = (TextView) videoContent.findViewById(R.id.tv_create_name);
		TextView tvTime = (TextView) videoContent.findViewById(R.id.tv_create_time);
		TextView tvAddress = (TextView) videoContent.findViewById(R.id.tv_create_address);
		tvPrjName.setText(String.format("%s", mLiveBean.getPrjName()));
		tvPrjId.setText(String.format("%s", mLiveBean.getPrjNo()));
		tvCreateName.setText(String.format("%s", mDataBean.getCreate_name()));
		tvTime.setText(String.format("%s", TimeUtil.dateYMD(mDataBean.getCreate_date())));
		tvAddress.setText(String.format("%s", mLiveBean.getAddress()));
		// Width is 250 dp converted to pixels, height wraps the content, and touching outside
		// closes the popup.
		popupWindowUtils = new PopupWindowUtils()
				.createLayout(videoContent, UIUtils.dp2px(mContext, 250), WindowManager.LayoutParams.WRAP_CONTENT)
				.setTouchOutSideCancel(true);
		infoWindow = popupWindowUtils.build();
	}

	private void initView() {
		// The player is created only once and reused on later starts.
		if (mLivePlayer == null) {
			mLivePlayer = new TXLivePlayer(this);
		}
		mLivePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);
		mLivePlayer.setConfig(mPlayConfig);
		mPlayerView.disableLog(true);
		mVideoPlay = false;

		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean bFromUser) {
				// Shows the bar value as minutes and seconds, e.g. 125 → "02:05"; minutes are not
				// wrapped, so 3725 → "62:05".
				mTextStart.setText(String.format("%02d:%02d", progress / 60, progress % 60));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				mStartSeek = true;
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				if (mLivePlayer != null) {
					mLivePlayer.seek(seekBar.getProgress());
				}
				mTrackingTouchTS = System.currentTimeMillis();
				mStartSeek = false;
			}
		});
	}

	private void startLoadingAnimation() {
		if (llLoading != null) {
			llLoading.setVisibility(View.VISIBLE);
		}
	}

	private void stopLoadingAnimation() {
		if (llLoading != null) {
			llLoading.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true only when the SDK's `startPlay` returns 0; the pause icon is shown up front and
	 * reverted to the play icon on failure.
	 */
	private boolean startPlay() {
		boolean bPlaying = false;
		startLoadingAnimation();
		ivPlay.setImageResource(R.drawable.ic_pause_white_30dp);

		// View and listener are attached on every start because `stopPlay` clears the listener.
		mLivePlayer.setPlayerView(mPlayerView);
		mLivePlayer.setPlayListener(this);

		int result = mLivePlayer.startPlay(mDataBean.getAliyun_file_url(), TXLivePlayer.PLAY_TYPE_VOD_FLV);
		if (result != 0) {
			ivPlay.setImageResource(R.drawable.ic_play_arrow_white_30dp);
		} else {
			bPlaying = true;
		}
		return bPlaying;
	}

	private void stopPlay() {
		ivPlay.setImageResource(R.drawable.ic_play_arrow_white_30dp);
		stopLoadingAnimation();
		if (mLivePlayer != null) {
			// The listener is removed first so no more events reach `onPlayEvent` during or after
			// the stop.
			mLivePlayer.setPlayListener(null);
			mLivePlayer.stopPlay(true);
		}
	}

	@Override
	public void onPlayEvent(int event, Bundle param) {
		if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
			mVideoPlay = true;
			stopLoadingAnimation();
		} else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
			if (mStartSeek) {
				return;
			}
			// While the user is not dragging, the event bundle supplies the current position and
			// total length as ints.
			int progress = param.getInt("EVT_PLAY_PROGRESS");
			int duration = param.getInt("EVT_PLAY_DURATION");

			long curTS = System.currentTimeMillis();
			// 500ms 更新一次进度条
			if (Math.abs(curTS - mTrackingTouchTS) < 500) {
				return;
			}
			mTrackingTouchTS = curTS;

			if (mSeekBar != null) {
				mSeekBar.setProgress(progress);
			}
			if (mTextStart != null) {
				mTextStart.setText(String.format("%02d:%02d", progress / 60, progress % 60));
			}
			if (mTextDuration != null) {
				mTextDuration.setText(String.format("%02d:%02d", duration / 60, duration % 60));
			}

			if (mSeekBar != null) {
				// The bar maximum follows the reported duration on every applied event.
				mSeekBar.setMax(duration);
			}
			// Returning here skips the error toast at the end.
			return;
		} else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT || event == TXLiveConstants.PLAY_EVT_PLAY_END) {
			// End or disconnect clears both flags, so the next play click goes through `startPlay`
			// again from the start.
			stopPlay();
			mVideoPlay = false;
			mVideoPause = false;
			if (mTextStart != null) {
				mTextStart.setText("00:00");
			}
			if (mSeekBar != null) {
				mSeekBar.setProgress(0);
			}
		} else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
			startLoadingAnimation();
		}

		// Negative event codes are errors; their description is shown as a toast, including codes
		// handled by the branches above.
		if (event < 0) {
			Toast.makeText(getApplicationContext(), param.getString("EVT_DESCRIPTION"), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onNetStatus(Bundle status) {

	}

	@OnClick(R2.id.tv_title_back)
	public void finishPlay() {
		onBackPressed();
	}

	@OnClick(R2.id.iv_video_information)
	public void showInfo() {
		// Opens or closes the popup anchored to the info icon.
		popupWindowUtils.ToggleWindowDropDown(infoWindow, ivVideoInformation);
	}

	@OnClick(R2.id.iv_rotation)
	public void rotation() {
		// Any requested orientation other than landscape, including the initial one, switches to
		// landscape.
		if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	@OnClick(R2.id.iv_play)
	public void onPlayClick() {
		// 开始/暂停
		if (mVideoPlay) {
			if (mVideoPause) {
				mLivePlayer.resume();
				ivPlay.setImageResource(R.drawable.ic_pause_white_30dp);
			} else {
				mLivePlayer.pause();
				ivPlay.setImageResource(R.drawable.ic_play_arrow_white_30dp);
			}
			mVideoPause = !mVideoPause;
		} else {
			if (startPlay()) {
				mVideoPlay = !mVideoPlay;
			}
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Pauses without touching `mVideoPause`, so `onResume` resumes only if the user had not
		// paused.
		if (mLivePlayer != null)
			mLivePlayer.pause();
		if (mPlayerView != null)
			mPlayerView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mVideoPlay && !mVideoPause && mLivePlayer != null) {
			mLivePlayer.resume();
		}
		if (mPlayerView != null)
			mPlayerView.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		((TelephonyManager) getApplicationContext().getSystemService(Service.TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_NONE);

		// References are nulled after release; the null checks in the lifecycle methods and the
		// call listener depend on this.
		if (mLivePlayer != null) {
			mLivePlayer.stopPlay(true);
			mLivePlayer = null;
		}
		if (mPlayerView != null) {
			mPlayerView.onDestroy();
			mPlayerView = null;
		}

		mPlayConfig = null;
	}

	/**
	 * Mutes during ringing or an active call and unmutes when the line is idle; the null checks
	 * cover callbacks that arrive after `onDestroy`.
	 */
	final PhoneStateListener listener = new PhoneStateListener() {
		@Override
		public void onCallStateChanged(int state, String incomingNumber) {
			super.onCallStateChanged(state, incomingNumber);
			switch (state) {
				case TelephonyManager.CALL_STATE_IDLE://无状态
					if (mLivePlayer != null) {
						mLivePlayer.setMute(false);
					}
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK://摘机（拨打或通话）
					if (mLivePlayer != null) {
						mLivePlayer.setMute(true);
					}
					break;
				case TelephonyManager.CALL_STATE_RINGING://响铃
					if (mLivePlayer != null) {
						mLivePlayer.setMute(true);
					}
					break;
				default:
					break;
			}
		}
	};
}
