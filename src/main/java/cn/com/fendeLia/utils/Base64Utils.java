/*
 * Reads a whole file and returns its bytes Base64-encoded through Base64Encoder.
 */
package cn.com.fendeLia.utils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Base64Utils {
	
	public static String getImageStr(String imgFile) {
		byte[] data = null;
		try (InputStream in = new FileInputStream(imgFile)) {
			// The buffer is sized by available() and filled by one read.
			data = new byte[in.available()];
			in.read(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return Base64Encoder.encode(data);
	}

}
