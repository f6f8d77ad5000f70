/*
 * Update response: inherited header with a Version as its content.
 */
package com.android.jyzw.json;

public class UpdateJson extends HeadJson{
	public Version content;
	
}
