/*
 * Drives the sync screen: it shows how many records wait for upload and how many are saved, when
 * base data was last downloaded, a progress bar, a message line and an upload log. startDownload
 * marks the download button's tag with the running UpdateDownloadTask, and the upload button
 * starts UploadSendTask and keeps it in uploadTask. Neither kind starts while the tag is set or
 * uploadTask is non-null. The static helpers let outside tasks reach the private views and
 * counters. Most of them touch views directly, so callers must be on the UI thread; setStatusText,
 * newLogLine and appendLog post through runOnUiThread instead.
 */
package com.cytera.gjp.ui.taskprogress;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.ui.base.BaseActivity;

import unnamed.BaseDataUpdateTask;
import unnamed.DateUtil;
import unnamed.OperateSettingsDao;
import unnamed.ResultHolder;
import unnamed.SyncDataHelper;
import unnamed.UpdateDownloadTask;
import unnamed.UploadDataTask;
import unnamed.WebServiceApi;

/**
 * Sync screen: downloads base data (UpdateDownloadTask, then BaseDataUpdateTask) and uploads the
 * stored records (then UploadDataTask). Opened with a forced update pending, it starts the
 * download at once.
 */
public class Activity_TaskProgress extends BaseActivity {

    private TextView statusView, messageView, logView, resultView, pendingCountView, savedCountView;
    private ProgressBar progressBar;
    private View downloadButton, uploadButton;
    private CheckBox autoClearBox, exitClearBox;
    private EditText clearDaysInput;
    /**
     * Stored and returned only through setDataUpdateTask and getDataUpdateTask; nothing in this
     * class reads it otherwise.
     */
    private BaseDataUpdateTask dataUpdateTask;
    /**
     * Non-null while an upload runs, which blocks a new download or upload; onPostExecute sets it
     * back to null.
     */
    private AsyncTask uploadTask;
    /**
     * Filled from SyncDataHelper in setData; setNeedUpCount and setAllSaveCount overwrite them
     * without redrawing, so setTextViewData must run afterwards to show the new values.
     */
    private int needUpCount, allSaveCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taskprogress);
        // The views must exist before setData, because setData writes the counts and may call
        // startDownload, which reads downloadButton.
        initView();
        setData();
    }

    @Override
    public void initView() {
        statusView = (TextView) findViewById(R.id.syncStatusText);
        messageView = (TextView) findViewById(R.id.syncMessageText);
        logView = (TextView) findViewById(R.id.uploadLogText);
        resultView = (TextView) findViewById(R.id.uploadResultText);
        pendingCountView = (TextView) findViewById(R.id.pendingCountText);
        savedCountView = (TextView) findViewById(R.id.savedCountText);
        progressBar = (ProgressBar) findViewById(R.id.syncProgressBar);
        autoClearBox = (CheckBox) findViewById(R.id.autoClearBox);
        exitClearBox = (CheckBox) findViewById(R.id.exitClearBox);
        clearDaysInput = (EditText) findViewById(R.id.clearDaysInput);
        downloadButton = findViewById(R.id.downloadButton);
        uploadButton = findViewById(R.id.uploadButton);
        downloadButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        findViewById(R.id.syncBackButton).setOnClickListener(this);
    }

    @Override
    public void setData() {
        SyncDataHelper helper = new SyncDataHelper(application);
        needUpCount = helper.getNeedUpCount();
        allSaveCount = helper.getAllSaveCount();
        setTextViewData();
        // setTextViewData has already run, so the status line keeps showing the old date even
        // after it is cleared here.
        if (application.config.getIsForceUp()) {
            application.config.setSystemUpdateDate("");
            startDownload();
        }
    }

    @Override
    public void exit() {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.downloadButton:
                startDownload();
                break;
            case R.id.uploadButton:
                // Refused while a download is marked on the button's tag or an earlier upload is
                // still held in uploadTask; repeated taps then do nothing.
                if (downloadButton.getTag() == null && uploadTask == null) {
                    uploadTask = new UploadSendTask().execute();
                }
                break;
            case R.id.syncBackButton:
                exit();
                break;
        }
    }

    private void startDownload() {
        if (downloadButton.getTag() == null && uploadTask == null) {
            UpdateDownloadTask task = new UpdateDownloadTask(this);
            // The tag is set before execute, so a second tap, or the upload button, sees the
            // download as running at once.
            downloadButton.setTag(task);
            task.execute();
        }
    }

    /** Joins the records waiting for upload, sends them and hands the reply to UploadDataTask. */
    private class UploadSendTask extends AsyncTask {
        @Override
        protected void onPreExecute() {
            resultView.setText("");
        }

        @Override
        protected Object doInBackground(Object... params) {
            SyncDataHelper h = new SyncDataHelper(application);
            // The six groups of pending records are joined in this fixed order into one string;
            // its byte length (not character length) is sent as the size.
            String data = h.getStringNeedUpDlyndx() + h.getStringNeedUpDlyNdxOrder()
                    + h.getStringNeedUpStockCheck() + h.getStringNeedUpMobileCheckIn()
                    + h.getStringNeedUpOperaterLocation() + h.getStringNeedUpBtypeLocation();
            Object[][] settings = (Object[][]) new OperateSettingsDao(application).selectOperateSettingsEntity();
            // Auto pass is true only when the first column of the first settings row reads "1";
            // null or empty settings give false.
            boolean autoPass = settings != null && settings.length > 0 && "1".equals(String.valueOf(settings[0][0]));
            ResultHolder holder = ResultHolder.getInstance();
            // The holder is preset to type 1 with the failure text; if the upload call leaves it
            // unchanged, onPostExecute shows that failure.
            holder.setMessageType(1);
            holder.setTag(null);
            holder.setContent(getString(R.string.upload_failed));
            // The file name is "upload", a 14-digit yyyyMMddHHmmss stamp, then ".txt".
            new WebServiceApi(application).upload4AndroidEntity(autoPass, application,
                    "upload" + new DateUtil().getDate("yyyyMMddHHmmss") + ".txt", 0,
                    data.getBytes().length, data);
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Cleared first, so the buttons work again whatever the outcome.
            uploadTask = null;
            ResultHolder holder = ResultHolder.getInstance();
            if (holder.getMessageType() == 1) {
                showResult(Activity_TaskProgress.this, holder.getContentString(application), 100);
            } else {
                // Any type other than 1 is treated as a reply to process; the tag was reset to
                // null before the upload, so here it must have been set or toString throws.
                new UploadDataTask(Activity_TaskProgress.this).execute(holder.getTag().toString());
            }
        }
    }

    public void setTextViewData() {
        pendingCountView.setText(String.valueOf(needUpCount));
        savedCountView.setText(String.valueOf(allSaveCount));
        // The label reads "last base data download was at:", followed by the stored date, which is
        // empty right after a forced update.
        statusView.setText("最近一次下载基础数据是在：" + application.config.getSystemUpdateDate());
    }

    private static void runOnUi(Activity_TaskProgress a, Runnable r) {
        a.runOnUiThread(r);
    }

    /**
     * Runs on the caller's thread, unlike setStatusText.
     */
    public static void resetProgress(Activity_TaskProgress a) {
        a.progressBar.setProgress(0);
        a.messageView.setText("");
    }

    public static void setStatusText(final Activity_TaskProgress a, final int resId) {
        runOnUi(a, new Runnable() {
            public void run() {
                a.messageView.setText(resId);
            }
        });
    }

    public static void checkVersion(Activity_TaskProgress a) {
        new WebServiceApi(a.application).GetWSVersion(a);
    }

    public static View getDownloadButton(Activity_TaskProgress a) {
        return a.downloadButton;
    }

    public static void setStatusAndProgress(Activity_TaskProgress a, String text, int progress) {
        a.messageView.setText(text);
        a.progressBar.setProgress(progress);
    }

    public static void setStatusResAndProgress(Activity_TaskProgress a, int resId, int progress) {
        setStatusAndProgress(a, a.getString(resId), progress);
    }

    public static void setDataUpdateTask(Activity_TaskProgress a, BaseDataUpdateTask task) {
        a.dataUpdateTask = task;
    }

    public static BaseDataUpdateTask getDataUpdateTask(Activity_TaskProgress a) {
        return a.dataUpdateTask;
    }

    public static void setProgressValue(Activity_TaskProgress a, int value) {
        a.progressBar.setProgress(value);
    }

    /**
     * Same effect as setProgressValue.
     */
    public static void setProgress(Activity_TaskProgress a, int value) {
        a.progressBar.setProgress(value);
    }

    public static void showProgressBar(Activity_TaskProgress a) {
        a.progressBar.setVisibility(View.VISIBLE);
        a.progressBar.setProgress(0);
    }

    public static void showMessage(Activity_TaskProgress a, int resId) {
        a.messageView.setText(resId);
    }

    public static void showMessage(Activity_TaskProgress a, int resId, int progress) {
        setStatusResAndProgress(a, resId, progress);
    }

    public static void showMessage(Activity_TaskProgress a, String text, int progress) {
        setStatusAndProgress(a, text, progress);
    }

    public static TextView getStatusView(Activity_TaskProgress a) {
        return a.statusView;
    }

    /** Starts a new line in the upload log. */
    public static void newLogLine(final Activity_TaskProgress a) {
        runOnUi(a, new Runnable() {
            public void run() {
                // A newline is added only when the log already has text, so the first line has no
                // leading blank line.
                if (a.logView.length() > 0) {
                    a.logView.append("\n");
                }
            }
        });
    }

    public static void appendLog(Activity_TaskProgress a, int resId) {
        appendLog(a, a.getString(resId));
    }

    public static void appendLog(final Activity_TaskProgress a, final String text) {
        runOnUi(a, new Runnable() {
            public void run() {
                a.logView.append(text);
            }
        });
    }

    public static void showResult(Activity_TaskProgress a, int resId, int progress) {
        showResult(a, a.getString(resId), progress);
    }

    public static void showResult(Activity_TaskProgress a, String text, int progress) {
        a.resultView.setText(text);
        a.progressBar.setProgress(progress);
    }

    public static CheckBox getAutoClearBox(Activity_TaskProgress a) {
        return a.autoClearBox;
    }

    public static CheckBox getExitClearBox(Activity_TaskProgress a) {
        return a.exitClearBox;
    }

    public static EditText getClearDaysInput(Activity_TaskProgress a) {
        return a.clearDaysInput;
    }

    public static void setNeedUpCount(Activity_TaskProgress a, int count) {
        a.needUpCount = count;
    }

    public static void setAllSaveCount(Activity_TaskProgress a, int count) {
        a.allSaveCount = count;
    }
}
