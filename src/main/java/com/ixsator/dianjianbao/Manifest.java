/*
 * Holds the push-message permission name as a string constant.
 */
package com.ixsator.dianjianbao;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.ixsator.dianjianbao.permission.JPUSH_MESSAGE";
  }
}
