/*
 * Base for responses flagged by a result string; isSuccess is true only when result equals
 * "SUCCESS" exactly, and false when result is null.
 */
package com.android.jyzw.json;

import java.io.Serializable;

public class BaseJson implements Serializable{
	private final static long serialVersionUID=1L;
	public String result;
	public String errMsg;
	public String systemCode;
	
	public boolean isSuccess() {
		return (result != null && result.equals("SUCCESS"));
	}
}
