/*
 * Listener contract for voice-channel events forwarded by EngineEventHandler; errors arrive
 * through onExtraCallback as a type code plus payload.
 */
package com.ixsator.coremodule.audio;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 语音频道事件的监听者, 通过 WorkerThread.eventHandler() 添加/移除
 */
public interface AGEventHandler {

  void onJoinChannelSuccess(String channel, int uid, int elapsed);

  void onUserOffline(int uid, int reason);

  void onLeaveSuccess(IRtcEngineEventHandler.RtcStats stats);

  void onExtraCallback(int type, Object... data);
}
