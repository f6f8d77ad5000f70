/*
 * Serializable record of an app update: version name and code, download path, update type, APK
 * size and name, and a list of content lines.
 */
package com.android.jyzw.tenmin;

import java.io.Serializable;
import java.util.ArrayList;

public class Update implements Serializable{
    private static final long serialVersionUID = 1L;
    //APK版本名称
    public String versionName; 
    //APK版本号
    public String versionCode; 
    //APK的下载路径
    public String downloadUrl; 
    public String updateType; 
    public String apkSize;
    public String apkName;
    public ArrayList<String> content;
}
