/*
 * Article-list response: inherited header plus content holding the page count and article rows.
 */
package com.android.jyzw.json;

import com.android.jyzw.bean.Article;

import java.util.ArrayList;

public class ArticleListJson extends HeadJson{
	public Content content;
	
	public class Content{
		public int pageCount;
		public ArrayList<Article> rows;
	}

}
