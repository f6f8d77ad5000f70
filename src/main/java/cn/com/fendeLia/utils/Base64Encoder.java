package cn.com.fendeLia.utils;

import android.util.Base64;

public class Base64Encoder {

	/**
	 * Standard Base64 on one line (no wrapping); null data gives "".
	 */
	public static String encode(byte[] data) {
		if (data == null) {
			return "";
		}
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

}
