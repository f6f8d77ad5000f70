/*
 * Holds one page of article results with paging totals and its list.
 */
package com.android.jyzw.bean;

import cn.com.pelvitia.bean.AppResData;

import java.util.ArrayList;

public class ArticlePage implements AppResData {
    public int total;
    public int pageNum;
    public int pageSize;
    public  ArrayList<Article> list;
}
