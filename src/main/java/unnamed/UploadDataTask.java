/*
 * Handles the server's reply to an upload. doInBackground parses the reply JSON into the shared
 * ResultHolder. Unless the holder reports message type 1, it walks the returned per-record result
 * codes and updates each local record's upload flag through the DAO for its kind. It logs failures
 * and ends with a summary. On the main thread, onPostExecute shows success or the holder's
 * message, deletes uploaded records older than a day count taken from the activity's clear
 * settings, refreshes the counts, and broadcasts two refresh intents.
 */
package unnamed;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cytera.gjp.datainfo.entity.DlyNdxOrderEntity;
import com.cytera.gjp.datainfo.entity.DlyndxEntity;
import com.cytera.gjp.datainfo.entity.StockCheckEntity;
import com.cytera.gjp.ui.taskprogress.Activity_TaskProgress;

import java.util.List;

/**
 * A raw AsyncTask: parameters arrive as Object, and the Boolean result reaches onPostExecute as
 * Object.
 */
public class UploadDataTask extends AsyncTask {


        /**
         * The activity whose application, log and count views both threads of this task use.
         */
        final Activity_TaskProgress progress;

        public UploadDataTask(Activity_TaskProgress activity) {
            progress = activity;
        }

        @Override
        protected Boolean doInBackground(Object... params) {

            // params[0] must be the reply and must not be null, since toString is called on it.
            String replyJson = params[0].toString();
            // Parsing stores its outcome in the ResultHolder singleton, which the next lines read
            // back, so this call must come first.
            JsonInfoHandler
                    .getInstance()
                    .handleJsonInfoData(replyJson, 3);
            ResultHolder rh = ResultHolder.getInstance();
            // Message type 1 returns false, so onPostExecute shows the holder's content string
            // instead of the success text.
            if (rh.getMessageType() != 1) {
                // Unchecked cast: the holder's tag must hold a List of ErrorCodes for this path.
                List<ErrorCodes> items = (List<ErrorCodes>) rh.getTag();
                // A null list returns false, the same outcome as message type 1.
                if (items == null) {// 如果未查询到数据就返回
                    return false;
                }
                System.out.println(items.size());
                OrderQuery odao = new OrderQuery(progress.application);//订单
                DataQuery ddao = new DataQuery(progress.application);//过账单
	            StockDao sdao = new StockDao(progress.application); //盘点单
				CheckInRepository cdao = new CheckInRepository(progress.application);
	            OperaterLocationDao mdao = new OperaterLocationDao(progress.application);

	            SurveyDataDao surveyDao = new SurveyDataDao(progress.application);

                // tipsum counts only order, bill and stock results. tipSuccess, tipNoPOST and
                // tipPOST split those results by outcome, and a 2-4 or 4-4 code adds to both
                // tipSuccess and tipNoPOST. For example, codes 1-0, 2-4 and 6-0 give tipItems 3,
                // tipsum 2, tipSuccess 2, tipNoPOST 1 and tipPOST 0.
                int tipSuccess = 0, tipPOST = 0, tipNoPOST = 0;
                int tipsum = 0;
                // tipItems counts every entry, including codes that match no branch and are
                // skipped.
                int tipItems = items.size();
                for (int i = 0; i < items.size(); i++) {
                    ErrorCodes e = items.get(i);
                    // Codes are compared ignoring case. The prefix picks the DAO: 1 orders, 2 and
                    // 4 bills, 3 stock checks, 6 check-ins, 7 locations, 8 surveys. The suffix
                    // picks the outcome, which is written as upload flag 1, 2 or 3.
                    if (e.getResult().equalsIgnoreCase("1-0")) {//订单上传成功
                        odao.UpdateIsUpLoad(e.getVchcodeInLocal(), 1, null);
                        tipsum++;//总数
                        tipSuccess++;//成功数
                    } else if (e.getResult().equalsIgnoreCase("1-1")) {//订单保存失败
                        odao.UpdateIsUpLoad(e.getVchcodeInLocal(), 2, e.getErrorCode());
                        tipPOST++;//失败数
                        tipsum++;//总数
                        Activity_TaskProgress.newLogLine(progress);
                        // The order is read back after its flag is set, so that its number can go
                        // into the log line.
                        DlyNdxOrderEntity entity = odao.getDlyNdxOrder(progress.application, e.getVchcodeInLocal());
                        Activity_TaskProgress.appendLog(progress, "订单:" + entity.getNumber() + "上传到服务器后，保存失败！错误信息：" + ErrorCodes.getErrorCodeDesc(e.getErrorCode()));
                    } else if (e.getResult().equalsIgnoreCase("2-0") || e.getResult().equalsIgnoreCase("4-0")) {//成功
                        tipsum++;
                        tipSuccess++;
                        // Bill results read the entity first because UpdateIsUpLoad takes it as an
                        // argument.
                        DlyndxEntity entity = ddao.getDlyndx(progress.application, e.getVchcodeInLocal());
                        ddao.UpdateIsUpLoad(e.getVchcodeInLocal(), 1, null, entity);//类型1带表成功！
                    } else if (e.getResult().equalsIgnoreCase("2-1") || e.getResult().equalsIgnoreCase("4-1")) {//存草稿成功，过账失败
                        tipsum++;
                        tipNoPOST++;
                        Activity_TaskProgress.newLogLine(progress);
                        DlyndxEntity entity = ddao.getDlyndx(progress.application, e.getVchcodeInLocal());
                        Activity_TaskProgress.appendLog(progress, "单据:" + entity.getNumber() + "上传到服务器后，存草稿成功，过账失败！错误信息：" + ErrorCodes.getErrorCodeDesc(e.getErrorCode()));
                        // 2-1 and 4-1 set flag 2, the same flag as 2-4 and 4-4. The 2-2, 4-2, 2-5
                        // and 4-5 codes set flag 3.
                        ddao.UpdateIsUpLoad(e.getVchcodeInLocal(), 2, e.getErrorCode(), entity);
                    } else if (e.getResult().equalsIgnoreCase("2-2") || e.getResult().equalsIgnoreCase("4-2")) {//存草稿失败，过账失败
                        tipsum++;
                        tipPOST++;
                        DlyndxEntity entity = ddao.getDlyndx(progress.application, e.getVchcodeInLocal());
                        ddao.UpdateIsUpLoad(e.getVchcodeInLocal(), 3, e.getErrorCode(), entity);//改为3
                        Activity_TaskProgress.newLogLine(progress);
                        Activity_TaskProgress.appendLog(progress, "单据：" + entity.getNumber() + "上传到服务器后，存草稿失败，过账失败！错误信息：" + ErrorCodes.getErrorCodeDesc(e.getErrorCode()));
                    } else if (e.getResult().equalsIgnoreCase("2-4")
                            || e.getResult().equalsIgnoreCase("4-4")) {//存草稿成功，没有过账
                        tipsum++;
                        DlyndxEntity entity = ddao.getDlyndx(progress.application, e.getVchcodeInLocal());
                        ddao.UpdateIsUpLoad(e.getVchcodeInLocal(), 2, e.getErrorCode(), entity);//改为2
                        Activity_TaskProgress.newLogLine(progress);
                        tipNoPOST++;
                        tipSuccess++;
                        Activity_TaskProgress.appendLog(progress, "单据:" + entity.getNumber() + "上传到服务器后，存草稿成功！没有过账!");
                    } else if (e.getResult().equalsIgnoreCase("2-5")
                            || e.getResult().equalsIgnoreCase("4-5")) {
                        tipsum++;
                        DlyndxEntity entity = ddao.getDlyndx(progress.application, e.getVchcodeInLocal());
                        ddao.UpdateIsUpLoad(e.getVchcodeInLocal(), 3, e.getErrorCode(), entity);//改为3
                        tipPOST++;
                        Activity_TaskProgress.newLogLine(progress);
                        Activity_TaskProgress.appendLog(progress, "单据:" + entity.getNumber() + "上传到服务器后，存草稿失败！错误信息:" + ErrorCodes.getErrorCodeDesc(e.getErrorCode()));
                    } else if (e.getResult().equalsIgnoreCase("3-0")) {//盘点单上传成功
                        tipsum++;
                        sdao.UpdateIsUpLoad(e.getVchcodeInLocal(), 1, null);//改为1
                        tipSuccess++;
                    } else if (e.getResult().equalsIgnoreCase("3-1")) {//盘点单上传服务器后，存草稿失败！
                        tipsum++;
                        sdao.UpdateIsUpLoad(e.getVchcodeInLocal(), 2, e.getErrorCode());//改为2
                        tipPOST++;
                        Activity_TaskProgress.newLogLine(progress);
                        // The stock-check log line identifies the record by its date, not a
                        // number.
                        StockCheckEntity sce = sdao.getStockCheck(e.getVchcodeInLocal());
                        Activity_TaskProgress.appendLog(progress, "盘点单：" + sce.getDate() + "上传到服务器后，存草稿失败！错误信息:" + ErrorCodes.getErrorCodeDesc(e.getErrorCode()));
                    } else if (e.getResult().equalsIgnoreCase("6-0")) { //签到成功
	                    // Check-in, location and survey results handle only their success codes
	                    // and are not included in any tally.
	                    cdao.UpdateIsUpLoad(e.getVchcodeInLocal(), 1, null);//改为1
                    } else if (e.getResult().equalsIgnoreCase("7-0")) {//位置上传
                        mdao.UpdateIsUpLoad(e.getVchcodeInLocal(), 1, null);//改为1
                    } else if (e.getResult().equalsIgnoreCase("8-0")) {
                        surveyDao.UpdateIsUpLoad(e.getVchcodeInLocal(), 1, null);//改为1
                    }
                }
                // The summary line is appended after the loop, whatever mix of codes came back.
                Activity_TaskProgress.newLogLine(progress);
                Activity_TaskProgress.appendLog(progress, "总共上传" + tipItems + "条数据，包含" + tipsum + "张单据，" +
                        "其中：成功" + tipSuccess + "张，" +
                        "未过账的单据" + tipNoPOST + "张，" +
                        "失败" + tipPOST + "张");

                return true;
            } else {
                return false;
            }

        }

        /**
         * Called only from onPostExecute on the main thread. The result is unboxed here;
         * doInBackground returns only true or false.
         */
        protected void finishUpload(Boolean result) {
            super.onPostExecute(result);
            Activity_TaskProgress.newLogLine(progress);
            //处理错误信息
            if (result) {
                // Success shows a fixed string resource; failure shows the text the ResultHolder
                // builds from the parsed reply.
                Activity_TaskProgress.showResult(progress, 2131165747, 100);
            } else {
                ResultHolder rh = ResultHolder.getInstance();
                Activity_TaskProgress.showResult(progress, rh.getContentString(progress.application),
                        100);
            }
            // startday stays 0 unless auto-clear is checked and exit-clear is unchecked. In that
            // case it is read from the input, where an empty field keeps 0 and non-numeric text
            // makes Integer.valueOf throw. With both boxes checked, no branch runs and 0 is kept.
            // For example, auto on, exit off and input "7" give 7.
            int startday = 0;
            if (Activity_TaskProgress.getAutoClearBox(progress).isChecked() && !Activity_TaskProgress.getExitClearBox(progress).isChecked()) {//自动清除开启 退出清除关闭
                String str = Activity_TaskProgress.getClearDaysInput(progress).getText().toString();
                if (!TextUtils.isEmpty(str)) {
                    startday = Integer.valueOf(str);
                }

            } else if (!Activity_TaskProgress.getAutoClearBox(progress).isChecked() && Activity_TaskProgress.getExitClearBox(progress).isChecked()) {//自动清除关闭 退出清除开启
                // Both of these branches set the value 0 that startday already holds.
                startday = 0;
            } else if (!Activity_TaskProgress.getAutoClearBox(progress).isChecked() && !Activity_TaskProgress.getExitClearBox(progress).isChecked()) {//自动清除关闭 退出禁清除关闭
                startday = 0;
            }
            Activity_TaskProgress.newLogLine(progress);
            Activity_TaskProgress.appendLog(progress, "清除" + startday + "日以前上传成功的单据数据");

            // Deletion runs whether or not the upload succeeded. It covers only orders, bills and
            // stock checks, and passes the same day count to each.
            OrderQuery odb = new OrderQuery(progress.application); //清除上传成功的订单
            odb.DeleteUpLoad(startday);
            DataQuery ddb = new DataQuery(progress.application); //清除上传成功的过账单
            ddb.DeleteUpLoad(startday);
            StockDao sdb = new StockDao(progress.application);//清除上传成功的盘点单
            sdb.DeleteUpLoad(startday);

            // The counts are recomputed after the deletions so that the displayed numbers reflect
            // the records that remain.
            SyncDataHelper syd = new SyncDataHelper(progress.application);
            Activity_TaskProgress.setNeedUpCount(progress, syd.getNeedUpCount());
            Activity_TaskProgress.setAllSaveCount(progress, syd.getAllSaveCount());
            progress.setTextViewData();
            //发送广播消息
            progress.sendBroadcast(new Intent(BroadcastHelper.taskInputAction));
            progress.sendBroadcast(new Intent(BroadcastHelper.taskSearchAction));
        }

        @Override
        protected void onPostExecute(Object res) {
            finishUpload((Boolean) res);
        }


        @Override
        protected void onPreExecute() {
            // The same string resource is appended twice, each time on its own new log line.
            Activity_TaskProgress.newLogLine(progress);
            Activity_TaskProgress.appendLog(progress, 2131165746);

            Activity_TaskProgress.newLogLine(progress);
            Activity_TaskProgress.appendLog(progress, 2131165746);
            super.onPreExecute();
        }

        /**
         * Only passes through; no code shown here calls publishProgress.
         */
        @Override
        protected void onProgressUpdate(Object... values) {
            super.onProgressUpdate(values);
        }

    }
