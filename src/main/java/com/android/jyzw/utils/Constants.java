/*
 * Shared constants: two expiry lengths of two hours in milliseconds (7,200,000) and the server
 * base path.
 */
package com.android.jyzw.utils;

/**
 * 常量
 * 
 */
public class Constants {

  // 过期时间，默认为2小时
  public static int Expire_Time = 2 * 60 * 60 * 1000;
  public static final int EXPIRE = 2 * 60 * 60 * 1000;

  //服务器路径
  public static String BASE_PATH = "http://app.county-portal.example";
}
