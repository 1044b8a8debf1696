/*
 * Opens the shared search panel in single-goods name search mode when the view is clicked. It
 * passes the test activity's activity, context and single-goods edit field through that class's
 * static accessors. The panel instance is taken from the application object.
 */
package unnamed;

import android.view.View;

import com.cytera.gjp.android.conf.MyApplication;
import com.cytera.gjp.common.MyConst.SEARCH_TYPE;
import com.cytera.gjp.ui.panelTools.testActivity;

public final class GoodsSingleSearchClickListener implements View.OnClickListener {
    final testActivity activity;

    public GoodsSingleSearchClickListener(testActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SearchPanel.getInstance(((MyApplication)activity.getApplication())).showPanel(
                testActivity.getActivity(activity), testActivity.getContext(activity), SEARCH_TYPE.SEARCH_GOODS_SINGLE_NAME,
                testActivity.getSingleGoodsEdit(activity));
    }
}
