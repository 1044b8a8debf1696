/*
 * Looks up goods by a scanned barcode off the UI thread and passes the result back to the
 * sales-detail activity. Progress dialog id 8620 is shown in onPreExecute and dismissed in
 * onPostExecute.
 */
package unnamed;

import android.os.AsyncTask;

import com.cytera.gjp.datainfo.entity.PtypeEntity;
import com.cytera.gjp.ui.taskinput.Activity_sellDetail;

import java.util.ArrayList;

public class BarcodeSearchTask extends AsyncTask {
    final Activity_sellDetail activity;
    private int rowIndex = 0;
    private String barcode = "";

    public BarcodeSearchTask(Activity_sellDetail activitySellDetail) {
        super();
        activity = activitySellDetail;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        barcode = ((String)params[0]);
        // params holds the barcode at index 0 and the row index at index 1. The row index is
        // parsed from its string form, so a non-numeric value throws NumberFormatException.
        rowIndex = Integer.valueOf("" + params[1]).intValue();
        return (new PtypeDao(activity.application)).GetPtypeEntityByBarcodeList(barcode, 0, 50,
                Activity_sellDetail.getWarehouse(activity).getKtypeid(), Activity_sellDetail.getWarehouse(activity).getKfullname());
    }

    @Override
    protected void onPostExecute(Object result) {
        activity.dismissMyDialog(8620);
        if(result != null) {
            ArrayList<PtypeEntity> ptypes = (ArrayList<PtypeEntity>)result;
            // With no match a message is shown, with exactly one match row rowIndex is filled
            // directly, and with several the barcode goes back to the activity to handle the
            // choice. A null result shows the same message as no match.
            int cnt = ptypes.size();
            if(cnt <= 0) {
                ToastUtil.showToastLong(activity, 0x7F070105);
            }
            else if(cnt == 1) {
                activity.chooseOneGoods(rowIndex, ptypes.get(0));
            }
            else {
                activity.scanBarcodeAddGoods(barcode);
            }
        }
        else {
            ToastUtil.showToastLong(activity, 0x7F070105);
        }
    }

    @Override
    protected void onPreExecute() {
        activity.showMyDialog(8620, this);
    }
}
