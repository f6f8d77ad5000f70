package cn.com.fendeLia.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtil {

	// 图片缓存文件夹，以分隔符结尾
	private final String path;
	private final String tempName, rawName, wallpaperName;

	public FileUtil(String path, String tempName, String rawName, String wallpaperName) {
		this.path = path;
		this.tempName = tempName;
		this.rawName = rawName;
		this.wallpaperName = wallpaperName;
	}

	/**
	 * Folder path ending with a separator; the folder is created if missing.
	 */
	public String getHeadPhotoDir() {
		Utils2File.mkdirs(path);
		return path;
	}

	public File getHeadPhotoFileTemp() {
		return new File(getHeadPhotoDir() + tempName);
	}

	public File getHeadPhotoFileRaw() {
		return new File(getHeadPhotoDir() + rawName);
	}

	public File getWallPaperFile() {
		return new File(getHeadPhotoDir() + wallpaperName);
	}

	/**
	 * Writes the bitmap as JPEG to the raw file.
	 */
	public void saveCutBitmapForCache(Bitmap bitmap) {
		try {
			FileOutputStream out = new FileOutputStream(getHeadPhotoFileRaw());
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Rotation from the EXIF orientation tag: 0, 90, 180 or 270; 0 on error.
	 */
	public static int readPictureDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * Rotated copy of the bitmap; the input itself when degree is 0 or bitmap is null.
	 */
	public static Bitmap rotaingImageView(int degree, Bitmap bitmap) {
		if (bitmap == null || degree % 360 == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
}
