/*
 * Response header; the screens here treat status 1 as success.
 */
package com.android.jyzw.json;

public class Header {
	public int status;
	public String message;
}
