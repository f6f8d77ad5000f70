/*
 * Base response carrying only a header; subclasses add a content field.
 */
package com.android.jyzw.json;

public class HeadJson {
	public Header header;
}
