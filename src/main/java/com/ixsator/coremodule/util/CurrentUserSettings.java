/*
 * Holds the current voice room name; reset is empty, so the constructor's call leaves mChannelName
 * null.
 */
package com.ixsator.coremodule.util;

public class CurrentUserSettings {



  /**
   * 当前所在语音房间
   */
  public String mChannelName;

  public CurrentUserSettings() {
    reset();
  }

  public void reset() {
  }
}
