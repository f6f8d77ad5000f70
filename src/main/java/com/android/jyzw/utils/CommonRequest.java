/*
 * Process-wide singleton that runs app update checks and APK downloads through the task scheduler
 * and gets both results back in onResult. requestCheck posts MSG_CHECK to the internal handler,
 * which a second later queues a version-check task; a successful reply whose version has isForce 1
 * or 2 opens UpdateActivity. downloadApk either installs a file already on disk whose MD5 matches
 * or queues a download, and download callbacks update one progress notification and launch the
 * installer once the file's MD5 matches. The handler also runs a separate one-second countdown of
 * mRemainTime.
 */
package com.android.jyzw.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.com.pelvitia.AppInfo;
import cn.com.pelvitia.net.BaseTask;
import cn.com.pelvitia.net.DownloadTask;
import cn.com.pelvitia.net.ResStatus;
import cn.com.pelvitia.net.TaskData;
import cn.com.pelvitia.net.ThreadCallBack;
import cn.com.pelvitia.net.ThreadScheduler;
import cn.com.pelvitia.net.URLTask;
import cn.com.pelvitia.util.FilePathManager;
import cn.com.pelvitia.util.FileUtil;
import cn.com.pelvitia.util.LogUtil;

import com.android.jyzw.AppApplication;
import com.android.jyzw.R;
import com.android.jyzw.http.UrlConstant;
import com.android.jyzw.json.UpdateJson;
import com.android.jyzw.json.Version;
import com.android.jyzw.module.other.UpdateActivity;
import com.google.gson.Gson;

import java.io.File;

public class CommonRequest implements ThreadCallBack{
	private static String TAG = "CommonRequest";
    private static CommonRequest mInstance;



	//更新剩余时间
	private static final int Msg_Update_time = 1;
	//发起请求
	private static final int MSG_CHECK = 2;
	//统计时间长度
	public static int Time_Count = 60;
	//剩余时间
    public static int mRemainTime = Time_Count;
	//检查更新
	static final int TASK_CHECK = 10;
	static final int TASK_DOWNLOAD = 11;

    private CommonRequest(){
    	LogUtil.d(TAG, " CommonRequest ");
    }

    
    /**
     * Builds the instance on the first call; later calls return the same object, so the handler,
     * notification and expected download hash are shared by all callers.
     */
    public static CommonRequest getInstance(){
    	if(mInstance == null){
    		synchronized(CommonRequest.class){
    			if(mInstance == null){
    				mInstance = new CommonRequest();
    			}
    		}
    	}
    	return mInstance;
    }
    
    
    //倒计时
	public void startRemainTime(){
		// Resets to Time_Count and schedules the first tick; each tick lowers the count once a
		// second, so from 60 it reaches 0 about 60 seconds later.
		mRemainTime = Time_Count;
    	mHandler.sendEmptyMessageDelayed(Msg_Update_time, 1000);
    }
    
    //重置时间
    public void resetRemainTime(){
    	mRemainTime = Time_Count;
    	// Removing the pending tick ends the chain, since each tick only reschedules itself.
    	mHandler.removeMessages(Msg_Update_time);
    }
    

    
  //朝服务器请求检查更新
  	public void requestCheck(){
  		// The check runs on the handler after one second, and each call queues one more check.
  		this.mHandler.sendEmptyMessageDelayed(MSG_CHECK, 1000);
  	}
  	
  	
  	//朝服务器请求检查更新
  	private void beginRequestCheck(){
  		TaskData taskData = new TaskData();
		taskData.requestCode = TASK_CHECK;
		taskData.callBack = this;
		taskData.url = UrlConstant.CHECK_VERSION;
		// The query carries a fixed type of 0 plus the current version code and name, so code 12
		// and name 2.1 give "type=0&code=12&name=2.1".
		taskData.paramStr = "type=" + 0 + "&code=" + AppInfo.APP_VERSION_CODE
				+ "&name=" + AppInfo.APP_VERSION_NAME;
		taskData.resultType = Version.class;
		BaseTask task = new URLTask(taskData);
		ThreadScheduler.getInstance().addTask(task);
  	}
  	
  	//定义一个gson
  	Gson gson = new Gson();
  	
  	NotificationManager nm;
  	Notification notification;
  	private String mDownloadMd5;
  	/**
	 * downloadApk:下载更新.
	 */
	public void downloadApk(Version update, Context context) {
		// The file name comes from the version code, so code 12 gives "android_12.apk" and another
		// download of the same version writes to the same path.
		String filepath = FilePathManager.getFilePath() + "android_" + update.code + ".apk";
		File file = new File(filepath);
		
		// Joining "" with md5 turns a null md5 into "null", which no file hash matches, so a
		// missing hash always leads to a new download.
		if (file != null && file.exists() 
				&& (""+update.md5).equals(FileUtil.getMd5ByFile(file))){
			LogUtil.i(TAG,"-----------downloadApk-----have download path="+filepath);
			Intent i = new Intent();
	        i.setAction(android.content.Intent.ACTION_VIEW);
	        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        i.setDataAndType(Uri.fromFile(new File(filepath)),"application/vnd.android.package-archive");
	        // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK.
	        AppApplication.mCon.startActivity(i);
		} else {
			TaskData data = new TaskData();
			data.url = update.appUrl;
			data.filePath = filepath;
			data.requestCode = TASK_DOWNLOAD;
			data.callBack = this;
			// The expected hash is kept on the singleton for the completion check in onResult; a
			// later downloadApk call replaces it.
			mDownloadMd5 = "" + update.md5;
			BaseTask task = new DownloadTask(data);
			// A false result from addTask shows the have_download message instead of
			// begin_download.
			boolean addSuccess = ThreadScheduler.getInstance().addTask(task);
			if (addSuccess) {
				Toast.makeText(context, context.getResources().getString(R.string.begin_download), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(context, context.getResources().getString(R.string.have_download), Toast.LENGTH_SHORT).show();
			}
		}
	}

    
    
    /**
     * The no-argument Handler binds to the looper of the thread that first creates the singleton,
     * so getInstance must first run on a thread with a looper.
     */
    Handler mHandler = new Handler(){
    	@SuppressWarnings("deprecation")
		@Override
    	public void handleMessage(Message msg) {
    		switch (msg.what) {
    		case Msg_Update_time:
    			// At zero the tick stops rescheduling and mRemainTime stays 0.
    			if (mRemainTime > 0){
    				mRemainTime --;
    				mHandler.sendEmptyMessageDelayed(Msg_Update_time, 1000);
    			}
    			break;
    		case MSG_CHECK:
    			beginRequestCheck();
    			break;
    		}
    	}
    };
    
    
    
    //请求数据完毕
	@Override
	public void onResult(TaskData taskData) {
		//更新版本
		if(taskData.requestCode == TASK_CHECK){
			// Failed checks are dropped without telling the user.
			if(null == taskData || taskData.retStatus != ResStatus.Success){
				return;
			}

			UpdateJson json = gson.fromJson(taskData.resultData,
					UpdateJson.class);
			if (null == json) {
				return;
			}
			// Replies without content or with a header status other than 1 are ignored.
			if(null == json.content || json.header.status != 1){
				return;
			}

			if (json != null){
				Version version = json.content;
			    // Only isForce values 1 and 2 open the update screen; any other value does
			    // nothing.
			    if (version.isForce == 1 || version.isForce ==2){
					Intent intent = new Intent(
							AppApplication.mCon,
							UpdateActivity.class);
					intent.putExtra("version", version);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					AppApplication.mCon.startActivity(intent);
			    }
			}
		//下载软件
		} else if (taskData.requestCode == TASK_DOWNLOAD){
			// Download callbacks act on status 3 (finished), 2 (progress) and 5 (failure); other
			// statuses are only logged.
			LogUtil.d(TAG, "status="+taskData.status + ";progress="+taskData.progress);
			// The notification is built on the first download callback and then reused, so each
			// later callback replaces the same Id_Update entry.
			if (nm == null) {
				nm = (NotificationManager) AppApplication.mCon.getSystemService(Context.NOTIFICATION_SERVICE);
				notification = new Notification(R.drawable.ic_launcher,
						AppApplication.mCon.getString(R.string.app_name) + AppApplication.mCon.getString(R.string.downloading), System.currentTimeMillis());
				notification.contentView = new RemoteViews(AppApplication.mCon.getPackageName(),
						R.layout.download_notification_layout);
				notification.contentView.setProgressBar(R.id.progress, 100, 0, false);
				notification.contentView.setTextViewText(R.id.rate, "0%");
				notification.contentIntent = null;
			}
			
			// On completion, a missing expected hash or a mismatch deletes the file and shows the
			// failure text instead of installing.
			if (taskData.status == 3){
				File apk = new File(taskData.filePath);
				if (mDownloadMd5 == null || !mDownloadMd5.equals(FileUtil.getMd5ByFile(apk))) {
					apk.delete();
					notification.contentView.setTextViewText(R.id.rate,AppApplication.mCon.getString(R.string.download_fail));
					notification.contentIntent = null;
					nm.notify(NoticeHelper.Id_Update, notification);
					return;
				}
				Intent i = new Intent();
		        i.setAction(android.content.Intent.ACTION_VIEW);
		        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        i.setDataAndType(Uri.fromFile(new File(taskData.filePath)),"application/vnd.android.package-archive");
		        notification.contentView.setTextViewText(R.id.rate, "100%  "+AppApplication.mCon.getString(R.string.install_click));
		        notification.contentView.setProgressBar(R.id.progress, 100, 100, false);
		        // Tapping the notification opens the installer, which is also started at once
		        // below.
		        PendingIntent contentIntent = PendingIntent.getActivity(AppApplication.mCon, 0, i,
						0);
				notification.contentIntent = contentIntent;
		        nm.notify(NoticeHelper.Id_Update, notification);
		        AppApplication.mCon.startActivity(i);
			} else if (taskData.status == 2){
				// Progress is a percent matching the bar's maximum of 100, so 45 shows "45%" and a
				// bar at 45.
				notification.contentView.setTextViewText(R.id.rate, taskData.progress+"%");
				notification.contentView.setProgressBar(R.id.progress, 100, taskData.progress, false);
				notification.contentIntent = null;
		        nm.notify(NoticeHelper.Id_Update, notification);
			} else if (taskData.status == 5){
				notification.contentView.setTextViewText(R.id.rate,AppApplication.mCon.getString(R.string.download_fail));
				notification.contentIntent = null;
		        nm.notify(NoticeHelper.Id_Update, notification);
			}
		} 
	}
}
