/*
 * Holds a user's profile, account figures and session token as one response data object; userName
 * starts empty, while the other strings start null.
 */
package com.android.jyzw.bean;

import cn.com.pelvitia.bean.AppResData;

public class User implements AppResData{


	public String id;
	public String uid;
	public String pic;
	public String xingzuo;
	public String detail;
	public int income;
	public int vipSurplus;
	public int order;
	public long totalAmount;
	public long chatAmount;
	public long endTime;
	public int balance;
	public String phone;
	public String  name;
	public String token;

	public String userName = "";
}
