/*
 * Drives the data update screen. The task checks the server version, asks the web service for an
 * update file, downloads it and reports progress. doInBackground reads each step's outcome from
 * the ResultHolder singleton and maps it to a result code. handleResult turns that code into a
 * status message, and on 0 chains into a BaseDataUpdateTask given the downloaded file.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Environment;

import com.cytera.gjp.ui.taskprogress.Activity_TaskProgress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * 检查版本并下载更新数据文件
 */
public class UpdateDownloadTask extends AsyncTask {
	/**
	 * Set only on the download path in doInBackground, and read by handleResult when the result is
	 * 0.
	 */
	String savePath;
	final Activity_TaskProgress activity;

	public UpdateDownloadTask(Activity_TaskProgress activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
        Activity_TaskProgress.resetProgress(this.activity);
		Activity_TaskProgress.setStatusText(this.activity, 2131165733);
	}

	@Override
	protected Integer doInBackground(Object... params) {
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		Activity_TaskProgress.setStatusText(this.activity, 2131165739);
        Activity_TaskProgress.checkVersion(this.activity);

		try {
			Thread.sleep(500L);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		// checkVersion leaves its outcome in ResultHolder. Message type 1 returns -1; otherwise
		// the tag holds the server's version, and when StringUtil.compareVersion returns true for
		// the stored and reported versions the task stops with -2.
		ResultHolder holder = ResultHolder.getInstance();
		//检查版本
		if (holder.getMessageType() == 1) {
			return -1;
		}else {
			// 比较当前客户端与服务器版本
			String serverVersion = holder.getTag() == null?"":holder.getTag().toString();
			if(StringUtil.compareVersion(activity.application.config.getServerVersion(), serverVersion)){

                return -2;
			}
		}
		
		// 检查成功，获取更新数据
		holder = ResultHolder.getInstance();
        if(holder.getTag() != null && (!holder.getTag().toString().equals(activity.application.config.getServerVersion()))){
        	activity.application.config.setServerVersion(holder.getTag().toString());
			// 更新本地配置
			new ConfigLoader(activity.application).writeXml(0);
        }
		//强制更新时清空数据表
		if (activity.application.config.getIsForceUp()) {
			// Data tables are cleaned before fetching when the force-update flag is set.
			new SyncDataHelper(activity.application).cleanTable();
		}
        
		String lastUpdateDate = StringUtil.toTrim(activity.application.config.getSystemUpdateDate());
		if(!lastUpdateDate.equals("")){
			DateUtil dateUtil = new DateUtil();
			// Reformats the stored time from the minute pattern to the seconds pattern passed to
			// getUpDateFile; a blank time stays blank.
			lastUpdateDate = dateUtil.fmtDate(lastUpdateDate, "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss");
		}
		WebServiceApi api = new WebServiceApi(this.activity.application);
		api.getUpDateFile(activity, activity.application.session.getActionContextEntity(), lastUpdateDate, "");
		holder = ResultHolder.getInstance();
		if(holder.getMessageType() == 1){
			return -1;
		}else{
			// The tag is a String array: element 0 says true or false for whether update data
			// exists, element 1 is the file URL. Codes: 4 no tag, 3 no mounted storage, 5 download
			// failure, 1 nothing to update, 0 otherwise.
			String[] tag = (String[])holder.getTag();
			int result = 0;
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			Activity_TaskProgress.setStatusText(this.activity, 2131165734);
			if(tag == null) result = 4;
			else if(tag[0].equals("true") ){//有更新资料
				String coFileUrl = tag[1];
				if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
					result = 3;
				}else{
					String path = activity.application.config.getImageCollectionDirectory();
					DateUtil dateUtil = new DateUtil();
					String sTime = dateUtil.getDate("yyyyMMdd");
					// The file name carries the date as yyyyMMdd, so a second run on the same day
					// overwrites it.
					savePath= path+"fmcgupdata"+sTime+".txt";
					File coFile = new File(savePath);
					System.out.println("-------------"+coFileUrl);
					URL url = null;
					try {
						
						url = new URL(coFileUrl);
						HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
						httpUrlConnection.setConnectTimeout(60000);
						InputStream in = httpUrlConnection.getInputStream();
						
						int size = httpUrlConnection.getContentLength();
						FileOutputStream fos = new FileOutputStream(coFile);
						byte[] tempbuffer;
						// The buffer matches the content length when it is known and under 204800
						// bytes; an unknown length of -1 takes the full 204800.
						if (size<204800 && size > 0) {
							tempbuffer = new byte[size];
						}else {
							tempbuffer = new byte[204800];
						}
						httpUrlConnection.connect();
						if (httpUrlConnection.getResponseCode() <400 ) {
							int readSize = -1;
							int totalSize = 0;
							while (true) {
								if (in == null) {
									result = 5;
									break;
								}
								readSize = in.read(tempbuffer);
								if (readSize <= 0) {
									result = 0;
									break;
								}
								totalSize+=readSize;
								fos.write(tempbuffer, 0, readSize);
								// The long multiply avoids int overflow: 30,000,000 bytes times
								// 100 is past the int range, while 51,200 of 204,800 gives 25. No
								// progress is published when the length is unknown.
								if (size > 0) publishProgress(Integer.valueOf((int) (totalSize*100L/size)));
							}
						}else{
							result = 5;
						}
						httpUrlConnection.disconnect();
						fos.close();
						in.close();
					} catch (MalformedURLException e) {
						ErrorLogger.e("------------", e);
						result = 5;
					} catch (IOException e) {
						ErrorLogger.e("------------", e);
						result = 5;
					}
				}
			}else if(tag[0].equals("false")){//无更新资料
				result = 1;
			}else{
				result = 0;
			}
			return result;
			
		}
	}
	

	protected void handleResult(Integer result) {
		if (result == null) return;
		// Every code except 0 clears the download button's tag. -1 and unlisted codes show the
		// message left in ResultHolder, and 1 and 2 share the no-update text.
		switch (result) {
		case -2://pc端版本过低
            Activity_TaskProgress.getDownloadButton(this.activity).setTag(null);
			String requiredVersion = StringUtil.toTrim(activity.application.config.getServerVersion());
			if (requiredVersion.length() > 0) {
				Activity_TaskProgress.setStatusAndProgress(this.activity, "失败:为了保证软件的正确运行，pc端程序版本至少为" + requiredVersion + ",请升级pc端，或者去官网下载安装最新的程序!", 100);
			}else{
				Activity_TaskProgress.setStatusAndProgress(this.activity, "失败:为了保证软件的正确运行，请升级pc端程序！", 100);
			}
			
			break;
		case -1: //发生异常
		default:
            Activity_TaskProgress.getDownloadButton(this.activity).setTag(null);
			Activity_TaskProgress.setStatusAndProgress(this.activity, "失败:" + ResultHolder.getInstance().getContentString(this.activity.application), 100);
			break;
		case 0: //下载成功
			Activity_TaskProgress.setStatusResAndProgress(this.activity, 2131165735, 100);
			try {
				Thread.sleep(1000L);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}
			// Success hands savePath to a new BaseDataUpdateTask, which is also stored on the
			// activity.
			Activity_TaskProgress.setDataUpdateTask(this.activity,new BaseDataUpdateTask(activity));
			BaseDataUpdateTask dataUpdateTask = Activity_TaskProgress.getDataUpdateTask(this.activity);
			dataUpdateTask.execute(savePath);
		break;
		case 1://没有更新资料
		case 2:
            Activity_TaskProgress.getDownloadButton(this.activity).setTag(null);
			Activity_TaskProgress.setStatusResAndProgress(this.activity, 2131165736, 100);
		break;
		case 3://没有SDCARD发生异常
            Activity_TaskProgress.getDownloadButton(this.activity).setTag(null);
			Activity_TaskProgress.setStatusResAndProgress(this.activity, 2131165737, 100);
		break;
		case 4: //获取升级文件URL出错（无资料）
		case 5://下载文件失败
            Activity_TaskProgress.getDownloadButton(this.activity).setTag(null);
			Activity_TaskProgress.setStatusResAndProgress(this.activity, 2131165738, 100);
		break;
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		handleResult((Integer) result);
	}

	/**
	 * 更新下载进度
	 */
	@Override
	protected void onProgressUpdate(Object... values) {
		super.onProgressUpdate(values);
		Activity_TaskProgress.setProgressValue(this.activity, ((Integer) values[0]).intValue());
	}
	
}
