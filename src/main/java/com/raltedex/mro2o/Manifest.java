package com.raltedex.mro2o;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Permission names carry the application ID as their prefix.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.raltedex.youxi.buyer.permission.JPUSH_MESSAGE";
  }
}
