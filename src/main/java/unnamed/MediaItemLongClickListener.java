/*
 * When an item in the media list is long-pressed, opens dialog id -3 for that item if it is
 * non-null and its upload flag is 0. The position goes into the bundle under 'position', and
 * returning true marks the press as consumed.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytera.gjp.datainfo.entity.MediaDataEntity;
import com.cytera.gjp.ui.taskinput.Activity_datainput;

public final class MediaItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final Activity_datainput activity;

    public MediaItemLongClickListener(Activity_datainput activityDatainput) {
        activity = activityDatainput;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        MediaDataEntity mediaDataEntity = (MediaDataEntity) Activity_datainput.getMediaList(activity).get(position);
        if(mediaDataEntity != null && mediaDataEntity.getIsUpload() == 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("position", position);
            activity.showDialog(-3, bundle);
            return true;
        }
        // For example, an item whose upload flag is 1 shows nothing and reports the long press as
        // not handled.
        return false;
    }
}
