/*
 * Public static strings give one place for a file name and the key names used with it; they are
 * non-final, so any reassignment is seen by every reader.
 */
package cn.com.pelvitia.util;

public class PrefeKey {

	public static String Prefe_File="app_file";
	public static String Key_Phone="phone";
	public static String Key_Userid="userid";
	public static String Key_Username="username";
	public static String Key_Token="token";
	public static String Key_UUID="uuid";
	public static String Key_RecommendID="recommend_id";
	public static String DATABASE_CODE = "database_code";
}
