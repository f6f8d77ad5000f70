/*
 * Label-list response: inherited header plus content wrapping the label list.
 */
package com.android.jyzw.json;

import com.android.jyzw.bean.Label;

import java.util.ArrayList;

public class LabelListJson extends HeadJson{
	public Content content;
	
	public class Content{
		public ArrayList<Label> list;
	}

}
