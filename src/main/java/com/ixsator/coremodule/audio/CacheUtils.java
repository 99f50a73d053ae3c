package com.ixsator.coremodule.audio;

public class CacheUtils {
  public static void claerCache(){
  }
}
