/*
 * Helpers for network calls: appending client identification parameters to a URL, producing
 * uppercase hex MD5 digests of strings or bytes, and AES-encrypting or decrypting strings through
 * a shared AES helper. The MD5 path goes from string to UTF-8 bytes, then to the digest, then to
 * hex. A failure at any step is printed and yields null instead of throwing. The AES helpers
 * return their input unchanged when it is null, empty, or the operation fails.
 */
package com.android.jyzw.http;

import android.util.Log;

import cn.com.pelvitia.AppInfo;
import cn.com.pelvitia.DeviceInfo;
import cn.com.pelvitia.util.AES;
import cn.com.pelvitia.util.LogUtil;

import com.android.jyzw.AppApplication;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class HttpTools {

	/**
	 * 渠道
	 */
	static String[] MARKET = { "default" };

	/**
	 * 同步变量
	 */
	static Lock mLock = new ReentrantLock();

	public static String TAG = "HttpTools";

	/**
	 * 拼装Url
	 * 
	 * @param url
	 */
	public static String getUrl(String url) {
		StringBuilder sb = new StringBuilder();
		// This choice only picks the joining character: '&' when a query already exists, '?'
		// otherwise.
		if (url.contains("?")) {
			sb.append(url).append("&");
		} else {
			sb.append(url).append("?");
		}
		sb.append("&versionNum=").append(AppInfo.APP_VERSION_NAME)
				.append("&client=android").append("&market=")
				.append(MARKET[0]).append("&udid=")
				.append(DeviceInfo.getDeviceId(AppApplication.mCon))
				.append("&mac=")
				.append(DeviceInfo.getMacAddress(AppApplication.mCon));
		return sb.toString();
	}

	/**
	 * 
	 * 返回md5加密后字符串
	 * 
	 * @param String
	 * @return String MD5
	 */
	public static String getMD5ofStr(String plainText) {
		String in = null;
		try {
			// A null string gives null bytes, and the digest update then throws; the catch below
			// turns that into a null result.
			byte[] bytes = string2Bytes(plainText);
			in = getMD5ofStr(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return in;
	}

	/**
	 * @param str
	 */
	private static byte[] string2Bytes(String str) {
		byte[] hex = null;
		if (str != null) {
			try {
				hex = str.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return hex;
	}

	/**
	 * 
	 * 返回32位加密字符串 md5
	 * 
	 */
	public static String getMD5ofStr(byte[] str) {
		String md5local = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(str);
			byte[] b = md.digest();
			md5local = bytes2HexString(b);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return md5local;
	}

	/**
	 * 将字节数组转化成字符串
	 * 
	 * @param bytes
	 */
	private static String bytes2HexString(byte[] bytes) {
		String hs = null;
		// Null or empty input yields null, not an empty string.
		if (bytes != null) {
			int size = bytes.length;
			if (size > 0) {
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < size; i++) {
					// Masking with 0xFF makes a byte of -1 give "ff" instead of a sign-extended
					// "ffffffff". A single digit gets a leading zero, so each byte takes two
					// characters and MD5's 16 bytes become 32.
					String tmp = Integer.toHexString(bytes[i] & 0XFF);
					if (tmp.length() == 1) {
						sb.append("0" + tmp);
					} else {
						sb.append(tmp);
					}
				}
				hs = sb.toString().toUpperCase();
			}
		}
		return hs;
	}

	/**
	 * 将字符串加密
	 * 
	 * @param tmpStr
	 */
	public static String AddAES(String tmpStr) {
		// Null or empty input is returned as it is, without encrypting.
		if (tmpStr != null && !"".equals(tmpStr)) {
			AES mAes = AES.getAES();
			try {
				byte[] mBytes = tmpStr.getBytes("UTF8");
				tmpStr = mAes.encrypt(mBytes);
				LogUtil.i("aesEnd", tmpStr);
			} catch (Exception e) {
				// On failure the plaintext comes back, because tmpStr is only replaced once
				// encrypt returns.
				LogUtil.e(TAG, "" + e);
			}
		}
		return tmpStr;
	}

	/**
	 * 将字符串解密
	 * 
	 * @param tmpStr
	 */
	public static String decryptAES(String tmpStr) {
		if (tmpStr != null && !"".equals(tmpStr)) {
			AES mAes = AES.getAES();
			try {
				// If decrypt throws, the still-encrypted input is returned unchanged.
				tmpStr = mAes.decrypt(tmpStr);
			} catch (Exception e) {
				Log.e(TAG, "" + e);
			}
		}
		return tmpStr;
	}

}
