/*
 * Imports a downloaded base-data file on a background thread and shows its progress on the
 * task-progress screen. doInBackground gives the file to a DataUpdater along with this task, so
 * the updater can report through setCount. setCount builds a status text and publishes it, and
 * onProgressUpdate files each report under a per-category count or adds it to a running total.
 * onPostExecute saves the returned timestamp to config, shows a summary and broadcasts two refresh
 * intents.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;

import com.cytera.gjp.R;
import com.cytera.gjp.ui.taskprogress.Activity_TaskProgress;

import java.util.HashMap;

public class BaseDataUpdateTask extends AsyncTask {

    final Activity_TaskProgress activity;
    /**
     * Bar percentage, raised by 3 per report and held below 100.
     */
    int progress;
    /**
     * Sum of the counts from reports whose tag is not one of the six system tags.
     */
    int otherCount;
    String[] fieldNames;
    /**
     * Maps a field title to its count text for system-tag reports; created in onPreExecute and
     * cleared once the summary is shown.
     */
    HashMap messages;

    public BaseDataUpdateTask(Activity_TaskProgress activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        messages = new HashMap();
        Activity_TaskProgress.showProgressBar(activity);
        Activity_TaskProgress.showMessage(activity,
                R.string.bdu_data_not_exist);
    }

    /**
     * A true, false or null status selects the success, failed or no-status string, and the field
     * name is formatted into it. A blank field name gives "", which setCount takes as "do not
     * report".
     */
    private String formatStatus(Boolean status, String filedName) {
        String result = "";

        if (status != null) {
            if (status)
                result = activity.getResources().getString(R.string.bdu_success);
            if (!status)
                result = activity.getResources().getString(R.string.bdu_failed);
        } else {
            result = activity.getResources().getString(R.string.bdu_status_none);
        }

        if (!StringUtil.toTrim(filedName).equals("")) {
            result = String.format(result, filedName);
        } else {
            result = "";
        }
        return result;
    }

    @Override
    protected Object doInBackground(Object... params) {
        fieldNames = activity.getResources().getStringArray(R.array.fieldTitle);

        long start = System.currentTimeMillis();
        // params[0] is the path of the file to import; the file is deleted once importFile
        // returns.
        String fileName = params[0].toString();
        String[] keys = activity.getResources().getStringArray(R.array.fieldTitle);
        DataUpdater dataUpdater = new DataUpdater(activity.application, fileName, this, keys);
        dataUpdater.importFile();
        FileHelper fileHelper = new FileHelper();
        fileHelper.deleteFile(fileName);
        ErrorLogger.d((System.currentTimeMillis() - start) + "-------updatetime--------");
        // onPostExecute reads this as a yyyyMMddHHmmss timestamp; null skips the config update and
        // the summary.
        return dataUpdater.result;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        // values follow the layout built in setCount: [0] count, [2] status text, [3] status, [4]
        // field name, [5] tag.
        String tag = StringUtil.toTrim((String) values[5]);
        if (tag.equals(CommonConstants.C_SYS_Version) ||
                tag.equals(CommonConstants.C_SYS_System) ||
                tag.equals(CommonConstants.C_SYS_Menu) ||
                tag.equals(CommonConstants.C_SYS_TerminalMenu) ||
                tag.equals(CommonConstants.C_SYS_TaskPattern) ||
                tag.equals(CommonConstants.C_SYS_User)) {
            // A repeated field name overwrites the earlier count, so only the last report for a
            // name reaches the summary.
            messages.put(values[4].toString(), values[0].toString());
        } else {
            // A count that is not an integer makes parseInt throw NumberFormatException.
            if (values[0] != null)
                otherCount += Integer.parseInt(values[0].toString());
        }
        // Reaches 99 after 33 reports; the 34th gives 102, which is reset to 95, so the bar then
        // moves between 95 and 98.
        progress += 3;
        if (progress >= 100)
            progress = 95;
        Activity_TaskProgress.setProgress(activity, progress);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (result != null) {
            DateUtil dateUtil = new DateUtil();
            String resultDate = result.toString();
            if (!StringUtil.toTrim(resultDate).equals("")) {
                // A blank result is kept as is; otherwise the same reformatted value is both
                // displayed and saved.
                resultDate = dateUtil.fmtDate(resultDate, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm");
            }
            Activity_TaskProgress.getStatusView(activity).setText(
                    "最近一次下载基础数据是在：" + resultDate);
            activity.application.config.setSystemUpdateDate(resultDate);
            activity.application.config.setudateOwerID(activity.application.session.getEtypeId());
            activity.application.config.setIsForceUp(false);

            ConfigLoader writer = new ConfigLoader(activity.application);
            writer.writeXml(0);


            StringBuilder builder = new StringBuilder();
            // With no system-tag reports, the "not updated" message appears even if otherCount is
            // non-zero.
            if (messages == null || messages.size() == 0) {
                Activity_TaskProgress.showMessage(activity,
                        R.string.bdu_data_not_update, 100);
            } else {
                String value = null;
                // Walks fieldNames rather than the map, so lines follow the resource array's order
                // and names with no report are skipped.
                for (int i = 0; i < fieldNames.length; i++) {
                    value = (String) messages.get(fieldNames[i]);
                    if (value != null) {
                        builder.append(fieldNames[i]);
                        builder.append(":");
                        builder.append(value + "\n");
                    }
                }
                builder.append("其他");
                builder.append(":");
                builder.append(otherCount + "\n");
                messages.clear();
                Activity_TaskProgress.showMessage(activity, builder.toString(), 100);
                builder.setLength(0);
            }

            activity.sendBroadcast(new Intent(BroadcastHelper.taskInputAction));
            activity.sendBroadcast(new Intent(BroadcastHelper.taskSearchAction));

        }
        // Runs for every result, null included.
        Activity_TaskProgress.getDownloadButton(activity).setTag(null);
    }

    /**
     * args holds [count, passed through, field name, Boolean status, tag], and they are reordered
     * for onProgressUpdate; a blank field name drops the report.
     */
    public void setCount(Object[] args) {
        String message = formatStatus((Boolean) args[3], (String) args[2]);

        if (!message.equals("")) {
            publishProgress(args[0], args[1], message, args[3], args[2], args[4]);
        }
    }
}
