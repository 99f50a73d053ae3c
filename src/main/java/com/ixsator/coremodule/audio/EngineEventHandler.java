/*
 * Fans out the Agora engine's callbacks to every registered AGEventHandler. WorkerThread passes
 * mRtcEventHandler to RtcEngine.create, and listeners join or leave through addEventHandler and
 * removeEventHandler. Engine errors are repackaged as onExtraCallback with EVENT_TYPE_ON_ERROR.
 */
package com.ixsator.coremodule.audio;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 把 Agora 引擎的回调分发给所有 AGEventHandler (回调在引擎的线程上)
 */
public class EngineEventHandler {

  //引擎出错, data[0] 为错误码
  public static final int EVENT_TYPE_ON_ERROR = 18;

  /**
   * A copy-on-write set lets listeners be added or removed from other threads while a callback is
   * iterating, and it ignores duplicate registrations.
   */
  private final Set<AGEventHandler> mEventHandlers = new CopyOnWriteArraySet<>();

  final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
      for (AGEventHandler handler : mEventHandlers) {
        handler.onJoinChannelSuccess(channel, uid, elapsed);
      }
    }

    @Override
    public void onLeaveChannel(RtcStats stats) {
      for (AGEventHandler handler : mEventHandlers) {
        handler.onLeaveSuccess(stats);
      }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
      for (AGEventHandler handler : mEventHandlers) {
        handler.onUserOffline(uid, reason);
      }
    }

    @Override
    public void onError(int err) {
      for (AGEventHandler handler : mEventHandlers) {
        // The error code is boxed as the only varargs element, so listeners read it as data[0].
        handler.onExtraCallback(EVENT_TYPE_ON_ERROR, err);
      }
    }
  };

  EngineEventHandler() {
  }

  public void addEventHandler(AGEventHandler handler) {
    mEventHandlers.add(handler);
  }

  public void removeEventHandler(AGEventHandler handler) {
    mEventHandlers.remove(handler);
  }
}
