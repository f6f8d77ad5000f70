/*
 * Holds two ranking lists returned together: ranked articles and ranked users.
 */
package com.android.jyzw.bean;

import cn.com.pelvitia.bean.AppResData;

import java.util.ArrayList;

public class RankingPage implements AppResData {
	public ArrayList<Article> contentRankingList;
	public ArrayList<User> userRankingList;
}
