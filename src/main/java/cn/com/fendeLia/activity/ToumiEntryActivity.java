/*
 * Hosts a web page in a bridge web view and acts on JSON commands the page sends, chosen by their
 * "cmd" field. onCreate reads the launch extras, builds the layout in code (progress bar, optional
 * title bar, web view), applies web settings and loads the URL. A "take_pic" command opens a
 * bottom sheet. Picking an album image or taking a photo leads through onActivityResult to a crop
 * activity, and once the cropped file exists its image string is sent to the page. The page's "ok"
 * reply closes the sheet and deletes the temp files. Back either needs a second press within two
 * seconds, or finishes at once when the title bar is shown.
 */
package cn.com.fendeLia.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fendeLia.utils.Base64Utils;
import cn.com.fendeLia.utils.FileUtil;
import cn.com.fendeLia.utils.Utils2File;
import cn.com.fendeLia.utils.WebPageUtils;
import cn.com.brisara.BridgeHandler;
import cn.com.brisara.BridgeWebView;
import cn.com.brisara.BridgeWebViewClient;
import cn.com.brisara.CallBackFunction;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class ToumiEntryActivity extends Activity implements View.OnClickListener{
	static final String TAG = ToumiEntryActivity.class.getSimpleName();

	/**
	 * Root folder on external storage, computed once when the class loads; it ends with a
	 * separator so folder and file names can be appended directly.
	 */
	public static final String APP_DATA_PATH = Environment.getExternalStorageDirectory().getPath()+File.separator+"toumiRAH5Sdk"+File.separator;
	/**
	 * 入金页面url
	 */
	public static final String ENTRY_URL = "entry_url";

	/**
	 * Intent extra key for a boolean; init falls back to false when it is absent.
	 */
	public static final String SHOW_TITLE_BAR = "show_title_bar";

	/**
	 * 设置左文本
	 */
	public static final String TITLEBAR_LEFT = "titlebar_left";

	/**
	 * 设置中间文本
	 */
	public static final String TITLEBAR_MIDDLE = "titlebar_middle";

	/**
	 * Name of the cropped output file. It is static, so all instances share it, and each
	 * "take_pic" command replaces it with a timestamped name so every capture gets a fresh file.
	 */
	public static String mTempFace = "face_temp.jpg";

	/**
	 * Page loaded in onCreate; it comes only from the ENTRY_URL extra.
	 */
	private String url;

	/**
	 * 头像裁剪宽、高
	 */
	private int outputX = 856, outputY = 540;

	/**
	 * 头像宽高比
	 */
	private int aspectX = 214, aspectY = 135;

	// 动态载入的视图
	private LinearLayout linearLayout;

	// 图片缓存文件夹的地址
	private String mPath = APP_DATA_PATH + "imageCache/";

	/**
	 * Handed to FileUtil as the wallpaper file name, which the non-head branch of cutPhoto writes
	 * to.
	 */
	private String WALLPAPER = "wallpaper.jpg";

	/**
	 * 原始的fullscreen照片，即相机拍摄的全尺寸照片
	 */
	private String mRawFace = "face_raw.jpg";

	/**
	 * Created only when a "take_pic" command arrives; the camera, crop and camera-result paths
	 * dereference it, so they rely on that command having come first.
	 */
	private FileUtil fileUtil;

	/**
	 * Request codes for onActivityResult: album and camera results both lead into the crop step,
	 * and the crop result (2002) triggers the upload.
	 */
	public static final int ACTIVITY_ALBUM_REQUESTCODE = 2000;// 相册
	public static final int ACTIVITY_CAMERA_REQUESTCODE = 2001;// 拍照
	public static final int ACTIVITY_MODIFY_PHOTO_REQUESTCODE = 2002;// 修改头像

	// 拍照与相册选择按扭
	private TextView viewAlbum, viewCamera, viewCancel;

	/**
	 * The album/camera/cancel sheet; set back to null once dismissed so closePopupWindow can be
	 * called again without effect.
	 */
	PopupWindow popupWindow;

	/**
	 * Created in setMainView, so it stays null until onCreate has run that step.
	 */
	protected BridgeWebView mWebView = null;

	// 顶部进度条
	ProgressBar progressbar;

	/**
	 * Also decides how back() behaves: with the bar shown one press finishes, without it two
	 * presses are needed.
	 */
	private boolean showTitlebar = false;// 是否显示顶部栏
	/**
	 * init replaces these defaults with the launch extras whenever an intent exists;
	 * getStringExtra yields null for an absent key.
	 */
	private String left_titlebar = "返回";// 顶部栏左文本
	private String middle_titlebar = "入金";// 顶部栏中间文本

	/*
	 * 定义JS交互的回调的处理方法
	 */
	private BridgeHandler mDefaultBridgeHandler = new BridgeHandler() {

		@Override
		public void handler(String data, CallBackFunction function) {
			// setMainView installs this as the default handler, so page messages reach
			// handleMessageFromJS, which never calls the callback.
			handleMessageFromJS(data, function);
		}

	};

	/**
	 * Shared by the hardware back key and the page's "back" command.
	 */
	private void back() {
		if(!showTitlebar){
			exitBy2Click();
		}else{
			showTitlebar = false;
			finish();
		}
	}

	/**
	 * Dismisses the sheet only if it is showing, but always deletes the temp files. It is called
	 * by the Cancel button and after the page replies "ok" to an upload.
	 */
	final void closePopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		deleteData();
	}

	/**
	 * Launches the system crop activity. For head photos it asks for a 214:135 ratio scaled to
	 * 856x540 and writes to FileUtil's temp head-photo file; otherwise it writes to the wallpaper
	 * file. Every caller here passes true.
	 */
	private void cutPhoto(Uri uri, boolean isHeadPhoto) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 下面这个crop = true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("crop", "true");
		// aspectX , aspectY :宽高的比例
		if (isHeadPhoto) {
			intent.putExtra("aspectX", aspectX);
			intent.putExtra("aspectY", aspectY);

			intent.putExtra("outputX", outputX);
			intent.putExtra("outputY", outputY);

			intent.putExtra("scale", true);
			// With no bitmap returned in the result intent, onActivityResult checks for the output
			// file on disk instead.
			intent.putExtra("return-data", false);// 若为false则表示不返回数据

			// fileUtil must already exist, built by the "take_pic" handler.
			intent.putExtra("output", Uri.fromFile(fileUtil.getHeadPhotoFileTemp()));

			intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());

			intent.putExtra("noFaceDetection", true); // no face detection
		} else {
			intent.putExtra("scale", "true");
			intent.putExtra("output", Uri.fromFile(fileUtil.getWallPaperFile()));
		}

		// The crop result comes back under ACTIVITY_MODIFY_PHOTO_REQUESTCODE.
		startActivityForResult(intent, ACTIVITY_MODIFY_PHOTO_REQUESTCODE);

	}

	/**
	 * Removes the cropped file under the current mTempFace name and the raw camera file from the
	 * cache folder; a file that is not there is skipped.
	 */
	private void deleteData() {
		File headPhotoFileTemp = getHeadPhotoFileTemp(mTempFace);
		if (headPhotoFileTemp.exists()) {
			headPhotoFileTemp.delete();
		}

		File rawFace = getHeadPhotoFileTemp(mRawFace);
		if (rawFace.exists()) {
			rawFace.delete();
		}
	}

	private int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds instead of truncating: at density 3.0, 48 dp gives (int)(144 + 0.5) =
		// 144 px, and 0.4 dp gives (int)(1.2 + 0.5) = 1 instead of 1.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Time of the last back press that showed the toast; starting at 0 means the first press
	 * always falls outside the 2 s window.
	 */
	private long exitTime = 0;

	/**
	 * 两次点击返回退出
	 */
	private void exitBy2Click() {

		// A press at 10000 ms after one at 9000 ms is 1000 ms apart and finishes the activity; a
		// press at 12500 ms would instead show the toast again and restart the window.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(this, "再按一次退出投米RA", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
		}
	}

	// 初始化部分视图
	private void init() {
		// Must run before setMainView, which reads showTitlebar and the title texts.
		Intent intent = getIntent();
		if (intent != null) {
			url = intent.getStringExtra(ENTRY_URL);
			showTitlebar = intent.getBooleanExtra(SHOW_TITLE_BAR, false);
			left_titlebar = intent.getStringExtra(TITLEBAR_LEFT);
			middle_titlebar = intent.getStringExtra(TITLEBAR_MIDDLE);
		}
	}

	private int px2dip(Context context, float pxValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Inverse of dip2px: 144 px at density 3.0 gives (int)(48 + 0.5) = 48 dp.
		return (int) (pxValue / scale + 0.5f);
	}

	// 动态实例内容视图
	private void setMainView() {
		ViewGroup.LayoutParams layout_params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setLayoutParams(layout_params);
		linearLayout.setGravity(Gravity.TOP);

		// Add order fixes the vertical stack: progress bar on top, then the optional title bar,
		// then the web view.
		setProgressbar(linearLayout);

		if (showTitlebar)
			setTitleBar(linearLayout, left_titlebar, middle_titlebar);

		mWebView = new BridgeWebView(this);
		mWebView.setLayoutParams(layout_params);
		mWebView.setDefaultHandler(mDefaultBridgeHandler);
		mWebView.setWebViewClient(new BridgeWebViewClient(mWebView));
		// This is the inner WebChromeClient class below, not the platform one, so load progress
		// reaches the progress bar.
		mWebView.setWebChromeClient(new WebChromeClient());

		linearLayout.addView(mWebView);

	}

	/**
	 * Adds a 6-pixel-high horizontal bar, hidden until the page reports progress. The field it
	 * sets is also the anchor for showPopwindow, so this must run before any "take_pic" command.
	 */
	private void setProgressbar(View view) {
		if (view != null && view instanceof ViewGroup) {
			progressbar = new ProgressBar(ToumiEntryActivity.this, null,
					android.R.attr.progressBarStyleHorizontal);
			// 实例化一个水平进度条对象
			LinearLayout.LayoutParams mpb = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, 6);
			progressbar.setLayoutParams(mpb);

			progressbar.setVisibility(View.GONE);

			// 为进度条设置初始进度
			progressbar.setProgress(0);
			((ViewGroup) view).addView(progressbar);

		}
	}

	/**
	 * Click targets checked in onClick by identity.
	 */
	TextView leftText, middleText;

	/**
	 * 设置标题栏
	 * 
	 * @param view
	 *            需要动态添加标题栏的view
	 * @param left_text
	 *            标题栏左边文字
	 * @param middle_text
	 *            标题栏中间文字
	 */
	private void setTitleBar(View view, String left_text, String middle_text) {
		// Builds a 48 dp blue bar with two white 16 sp texts. The left text sits 20 dp in from the
		// edge, and the middle text sits 120 dp after the left text rather than at the true
		// centre.
		if (view != null && view instanceof ViewGroup) {
			LinearLayout titleBar = new LinearLayout(this);
			android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
					android.widget.LinearLayout.LayoutParams.MATCH_PARENT, dip2px(ToumiEntryActivity.this, 48));
			titleBar.setLayoutParams(params);
			titleBar.setOrientation(LinearLayout.HORIZONTAL);
			titleBar.setBackgroundColor(Color.rgb(0, 141, 254));// 0xFF008DFE

			android.widget.LinearLayout.LayoutParams left_params = new android.widget.LinearLayout.LayoutParams(
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
			left_params.gravity = Gravity.CENTER_VERTICAL;
			left_params.setMargins(dip2px(ToumiEntryActivity.this, 20), 0, 0, 0);
			leftText = new TextView(this);
			leftText.setText(left_text);
			leftText.setTextSize(16);
			leftText.setTextColor(Color.rgb(255, 255, 255));
			leftText.setLayoutParams(left_params);
			leftText.setOnClickListener(this);

			android.widget.LinearLayout.LayoutParams middle_params = new android.widget.LinearLayout.LayoutParams(
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
					android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
			middle_params.gravity = Gravity.CENTER;
			middle_params.setMargins(dip2px(ToumiEntryActivity.this, 120), 0, 0, 0);
			middleText = new TextView(this);
			middleText.setText(middle_text);
			middleText.setTextSize(16);
			middleText.setTextColor(Color.rgb(255, 255, 255));
			middleText.setLayoutParams(middle_params);
			middleText.setOnClickListener(this);
			titleBar.addView(leftText);
			titleBar.addView(middleText);

			((ViewGroup) view).addView(titleBar);
		}
	}

	// WebView设置
	@SuppressWarnings("deprecation")
	@SuppressLint("SetJavaScriptEnabled")
	private void setWebSettings() {
		// Requires setMainView to have created the view first.
		if (mWebView != null) {
			WebSettings webSettings = mWebView.getSettings();
			webSettings.setJavaScriptEnabled(true);
			// 是否支持缩放
			webSettings.setSupportZoom(false);
			/*打开 DOM 储存 API*/
            webSettings.setDomStorageEnabled(true);
            // 调试版开启WebView远程调试
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                    && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            	// Turned on only for debuggable builds on KitKat or newer; the call is static, so
            	// it applies to every web view in the process.
            	BridgeWebView.setWebContentsDebuggingEnabled(true);
            }

			// This later call is the one in effect, so zoom ends up enabled.
			webSettings.setSupportZoom(true); // 支持缩放
			webSettings.setBuiltInZoomControls(true); // 设置出现缩放工具
			webSettings.setUseWideViewPort(true); // 扩大比例的缩放
			webSettings.setLoadWithOverviewMode(true); // 自适应屏幕
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			// Each load ignores the HTTP cache and goes to the network.
			webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		}
	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public void onClick(View v) {
		// Buttons are compared by identity; showPopwindow recreates them each time, so these
		// fields always point at the current sheet.
		if (v == viewAlbum) {
			Intent intent = new Intent(Intent.ACTION_PICK, null);
			intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
			startActivityForResult(intent, ACTIVITY_ALBUM_REQUESTCODE);
		} else if (v == viewCamera) {
			if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
				Intent imageCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes the full-size image straight to the raw file, so the result
				// intent need not carry image data.
				imageCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(fileUtil.getHeadPhotoFileRaw()));
				imageCaptureIntent.putExtra("orientation", 0);

				startActivityForResult(imageCaptureIntent, ACTIVITY_CAMERA_REQUESTCODE);
			} else {
				Toast.makeText(this, "未发现您的摄像头，请确认您的设备存在摄像头再使用此功能", Toast.LENGTH_SHORT).show();
			}
		} else if (v == viewCancel) {
			closePopupWindow();
		} else if (v == leftText) {
			// The left title text steps back through web history first and closes the screen only
			// when there is no history left.
			if (mWebView.canGoBack()) {
				mWebView.goBack();
			} else
				finish();
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		init();// 数据初始化

		// Resizes the window when the keyboard opens, and keeps the keyboard hidden at start.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// requestWindowFeature must come before setContentView, which follows below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setMainView();

		setWebSettings();

		setContentView(linearLayout);

		mWebView.loadUrl(url);

	}

	/**
	 * Builds the sheet in code: three full-width buttons stacked vertically, shown at the bottom
	 * of the window over a translucent black background with alpha 0xB0.
	 */
	private void showPopwindow() {
		LinearLayout contentView = new LinearLayout(this);
		contentView.setLayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		contentView.setTop(10);
		contentView.setOrientation(LinearLayout.VERTICAL);
		viewAlbum = new Button(this);
		viewAlbum.setOnClickListener(this);
		viewAlbum.setLayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		viewAlbum.setText("相册");
		viewAlbum.setTop(100);
		viewAlbum.setBottom(10);
		viewAlbum.setLeft(200);
		viewAlbum.setRight(20);

		viewCamera = new Button(this);
		viewCamera.setLayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		viewCamera.setText("拍照");
		viewCamera.setTop(10);
		viewCamera.setOnClickListener(this);

		viewCancel = new Button(this);
		viewCancel.setLayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		viewCancel.setText("取消");
		viewCancel.setTop(10);
		viewCancel.setOnClickListener(this);

		contentView.addView(viewAlbum);
		contentView.addView(viewCamera);
		contentView.addView(viewCancel);

		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置好参数之后再show
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		popupWindow.update();

		ColorDrawable dw = new ColorDrawable(0xB0000000);
		popupWindow.setBackgroundDrawable(dw);
		// The progress bar serves only as the anchor that supplies a window token; Gravity.BOTTOM
		// places the sheet at the bottom of the window.
		popupWindow.showAtLocation(progressbar, Gravity.BOTTOM, 0, 0);
	}

	// 将照片发送给web端
	private void uploadImageToWeb(String path) {
		// Wraps the image string from Base64Utils under "img", then wraps that with "take_pic" and
		// the current time through WebPageUtils. Parsing the result as JSON before sending means
		// bad output ends in the catch instead of reaching the page.
		String imgContent = WebPageUtils.getJsonString("img", Base64Utils.getImageStr(path));
		String jsonStr = WebPageUtils.getJsonString("take_pic", Long.toString(System.currentTimeMillis()), imgContent);
		try {
			JSONObject json = new JSONObject(jsonStr);
			mWebView.send(json.toString(), new CallBackFunction() {

				@Override
				public void onCallBack(String data) {
					Log.w(TAG, "upload image, back data from js: " + data);
					// Only a reply whose cmd is "ok" closes the sheet and deletes the temp files;
					// empty or other replies leave them in place.
					if (!TextUtils.isEmpty(data)) {
						try {
							JSONObject json = new JSONObject(data);
							String cmd = json.getString("cmd");
							if (cmd.equals("ok")) {
								closePopupWindow();// 关闭相机 弹框
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				}
			});
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

	}

	/**
	 * Returns the cache folder, creating it if needed, or an empty prefix when external storage is
	 * removed.
	 */
	public String getHeadPhotoDir() {
		String dir;
		if (Environment.MEDIA_REMOVED.equals(Environment.getExternalStorageState())) {
			dir = "";
		} else {
			dir = mPath;
			Utils2File.mkdirs(dir);
		}
		return dir;
	}

	public File getHeadPhotoFileTemp(String name) {
		// Joins folder and name directly, since mPath already ends with "/".
		return new File(getHeadPhotoDir() + name);
	}

	/**
	 * Dispatches on "cmd": close, back, take_pic, addTitlebar, openAppStore and dial. Empty data
	 * and unknown commands are ignored. A missing "cmd" or a missing required field throws
	 * JSONException, which the catch below only logs.
	 */
	protected void handleMessageFromJS(String data, CallBackFunction callBack) {
		Log.w(TAG, "handleMessageFromJS data: " + data);
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject json = new JSONObject(data);
				if (json != null) {
					if (json.getString("cmd").equals("close")) {
						finish();
					}else if (json.getString("cmd").equals("back")) {
						back();
					}else if (json.getString("cmd").equals("take_pic")) {
						// A new timestamped name per capture keeps an earlier crop from being
						// reused; deleteData later removes the file under this same name.
						mTempFace = "toumisdk" + System.currentTimeMillis() + ".jpg";
						// The camera, crop and camera-result paths need this instance.
						fileUtil = new FileUtil(mPath, mTempFace, mRawFace, WALLPAPER);
						// 关闭键盘
						InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						View focusView = getCurrentFocus();
						if (focusView != null) {
							inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(),
									InputMethodManager.HIDE_NOT_ALWAYS);
						}
						showPopwindow();
					} // js 新开 投米RA activity
					else if (json.getString("cmd").equals("addTitlebar")) {
						// Opens another instance of this screen with the title bar shown, but only
						// when data.dwURL is non-empty; leftText falls back to the default back
						// text.
						Intent intent = new Intent(ToumiEntryActivity.this, ToumiEntryActivity.class);
						JSONObject titleBarData = json.getJSONObject("data");
						if (titleBarData != null) {
							String url = titleBarData.getString("dwURL");
							if (!TextUtils.isEmpty(url)) {
								intent.putExtra(ToumiEntryActivity.ENTRY_URL, url);
								intent.putExtra(ToumiEntryActivity.SHOW_TITLE_BAR, true);
								if (!TextUtils.isEmpty((titleBarData.optString("leftText")))) {
									intent.putExtra(ToumiEntryActivity.TITLEBAR_LEFT, titleBarData.getString("leftText"));
								} else {
									intent.putExtra(ToumiEntryActivity.TITLEBAR_LEFT, "返回");
								}
								// optString gives "" when middleText is absent.
								intent.putExtra(ToumiEntryActivity.TITLEBAR_MIDDLE, titleBarData.optString("middleText"));
								startActivity(intent);
							}
						}

					} // 跳转应用商店 下载投米RA app
					else if (json.getString("cmd").equals("openAppStore")) {
						try {
							// startActivity throws when no app handles the market URI, which the
							// catch turns into a toast.
							Uri uri = Uri.parse("market://details?id=com.example.investapp");
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
						} catch (Exception e) {
							Toast.makeText(ToumiEntryActivity.this, "未找到应用商店", Toast.LENGTH_SHORT).show();
						}
					} // 拨打客服电话
					else if (json.getString("cmd").equals("dial")) {
						JSONObject dialData = json.getJSONObject("data");
						if (dialData != null) {
							String dial_number = dialData.getString("dial_number");
							if (!TextUtils.isEmpty(dial_number)) {
								// ACTION_DIAL only fills in the dialer; the user still places the
								// call.
								Intent intent = new Intent(Intent.ACTION_DIAL);
								intent.setData(Uri.parse("tel:" + dial_number));
								startActivity(intent);
							}
						}
					}

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		Bitmap bitmap;

		switch (requestCode) {
		case ACTIVITY_ALBUM_REQUESTCODE:
			// A cancelled pick does nothing; a pick without a data URI shows a retry toast.
			if (resultCode == RESULT_OK) {
				if (null != intent.getData()) {
					cutPhoto(intent.getData(), true);
				} else {
					Toast.makeText(this, "图片无效，请重试", Toast.LENGTH_SHORT).show();
				}
			}
			break;

		case ACTIVITY_CAMERA_REQUESTCODE:
			if (resultCode == RESULT_OK) {

				BitmapFactory.Options options = new BitmapFactory.Options();

				// Decodes at half width and half height (a quarter of the pixels) to save memory,
				// so 4000x3000 becomes 2000x1500.
				options.inSampleSize = 2;

				bitmap = BitmapFactory.decodeFile(fileUtil.getHeadPhotoDir() + mRawFace,options);

				// The rotation is read from the raw file's metadata and applied to the bitmap,
				// which goes to FileUtil before the crop step opens the raw file.
				int degree = FileUtil.readPictureDegree(fileUtil.getHeadPhotoDir() + mRawFace);
				bitmap = FileUtil.rotaingImageView(degree, bitmap);

				fileUtil.saveCutBitmapForCache(bitmap);
				cutPhoto(Uri.fromFile(fileUtil.getHeadPhotoFileRaw()), true);

			}
			break;

		case ACTIVITY_MODIFY_PHOTO_REQUESTCODE:
			// resultCode is not checked; whether the cropped file exists decides if anything is
			// uploaded.
			File file = getHeadPhotoFileTemp(mTempFace);
			if (file.exists()) {
				uploadImageToWeb(file.toString());
			}

			break;

		default:
			break;
		}

	}

	// 根据页面加载进度更新顶部进度条
	class WebChromeClient extends android.webkit.WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// The bar is visible only while a load is in progress: it is hidden at 100 and shown
			// with the current value below that.
			if (newProgress == 100) {
				progressbar.setVisibility(View.GONE);
			} else {
				if (progressbar.getVisibility() == View.GONE) {
					progressbar.setVisibility(View.VISIBLE);
				}
				progressbar.setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}
	}

}
