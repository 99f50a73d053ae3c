/*
 * Holds a user id and a channel name; reset clears only the channel.
 */
package com.ixsator.coremodule.audio;

public class EngineConfig {

  public int mUid;

  public String mChannel;

  EngineConfig() {
  }

  public void reset() {
    mChannel = null;
  }
}
