/*
 * Version details carried as UpdateJson content; being Serializable, it can be put into an Intent
 * extra.
 */
package com.android.jyzw.json;

import java.io.Serializable;

public class Version implements Serializable{
	private static final long serialVersionUID = 1L;
	public int code;
	public String name;
	public String content;
	public String appUrl;
	public int isForce;
	public String md5;
}
