/*
 * Derives the app's API endpoints from the base path held in Constants, each joined once at class
 * load.
 */
package com.android.jyzw.http;

import com.android.jyzw.utils.Constants;

public class UrlConstant {

	public static final String BASE_URL = Constants.BASE_PATH + "/app/";

	public static String File_Base_Url = Constants.BASE_PATH + "/download/";

	public static String DOWNLOAD_URL = File_Base_Url;

	/**
	 * Ends with the query key, so callers append the id directly; id 5 gives "...articleId=5".
	 */
	public static String Article_Url = BASE_URL + "article/article?articleId=";

	public static String Label_List = BASE_URL + "common/labelList";

	public static String CHECK_VERSION = BASE_URL + "common/checkVersion";

	public static String Article_List = BASE_URL + "article/articleList";
	public static String Article_Search_List = BASE_URL + "article/articleSearchList";

	/**
	 * Uses the same endpoint as Label_List.
	 */
	public static String Recommend_Label_List = BASE_URL + "common/labelList";
	public static String Recommend_Article_List = BASE_URL + "article/articleList";
}
