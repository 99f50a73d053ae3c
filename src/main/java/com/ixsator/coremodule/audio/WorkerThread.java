/*
 * Background HandlerThread that owns the lazily created RtcEngine and runs channel joins and
 * leaves as tasks posted to its own looper, recording the current channel and uid in EngineConfig.
 * The thread must be started before joinChannel or leaveChannel, because post builds its Handler
 * from getLooper.
 */
package com.ixsator.coremodule.audio;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.ixsator.coremodule.R;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;

/**
 * 语音通话的工作线程: 持有 Agora 引擎, 加入/离开频道在此线程上执行
 */
public class WorkerThread extends HandlerThread {

  private final Context mContext;
  private final EngineConfig mEngineConfig = new EngineConfig();
  private final EngineEventHandler mEngineEventHandler = new EngineEventHandler();
  private RtcEngine mRtcEngine;
  private Handler mWorkerHandler;

  public WorkerThread(Context context) {
    super("WorkerThread");
    mContext = context.getApplicationContext();
  }

  public EngineEventHandler eventHandler() {
    return mEngineEventHandler;
  }

  /**
   * Created on first use with the communication channel profile and wired to mEngineEventHandler,
   * so callbacks reach listeners whether they were added before or after creation.
   */
  public synchronized RtcEngine getRtcEngine() {
    if (mRtcEngine == null) {
      mRtcEngine = RtcEngine.create(mContext, mContext.getString(R.string.private_app_id),
          mEngineEventHandler.mRtcEventHandler);
      mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
    }
    return mRtcEngine;
  }

  public void joinChannel(final String channel, final int uid) {
    post(new Runnable() {
      @Override
      public void run() {
        getRtcEngine().joinChannel(null, channel, "", uid);
        mEngineConfig.mChannel = channel;
        mEngineConfig.mUid = uid;
      }
    });
  }

  public void leaveChannel(final String channel) {
    post(new Runnable() {
      @Override
      public void run() {
        // Leaves only when the requested channel equals the one recorded by the last join, so a
        // leave for any other channel, or a null one, is ignored.
        if (channel != null && channel.equals(mEngineConfig.mChannel)) {
          getRtcEngine().leaveChannel();
          mEngineConfig.reset();
        }
      }
    });
  }

  private synchronized void post(Runnable runnable) {
    if (mWorkerHandler == null) {
      mWorkerHandler = new Handler(getLooper());
    }
    mWorkerHandler.post(runnable);
  }
}
