/*
 * When an item in the media list is tapped, opens dialog id -2 for that item. This happens only
 * when the item is non-null and its upload flag is 0. The tapped position goes into the bundle
 * under 'position'.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cytera.gjp.datainfo.entity.MediaDataEntity;
import com.cytera.gjp.ui.taskinput.Activity_datainput;

public final class MediaItemClickListener implements AdapterView.OnItemClickListener {
    final Activity_datainput activity;

    public MediaItemClickListener(Activity_datainput activityDatainput) {
        activity = activityDatainput;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        MediaDataEntity mediaDataEntity = (MediaDataEntity) Activity_datainput.getMediaList(activity).get(position);
        if(mediaDataEntity != null && mediaDataEntity.getIsUpload() == 0) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("position", position);
            activity.showDialog(-2, bundle);
        }
    }
}
