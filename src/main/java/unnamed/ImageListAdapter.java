/*
 * getCount is the photo count plus one. Positions below items.size() are photo cells (view type 0)
 * and the last position is the add cell (type 1), so a recycled view never changes layout. Each
 * photo bind tags its image view with the file path and starts a ThumbnailTask, which passes its
 * result on only if that tag still matches. Layout and pre-draw listeners are attached when a cell
 * is inflated and read their data from the holder's tags.
 */
package unnamed;

import java.util.List;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytera.gjp.R;
import com.cytera.gjp.datainfo.entity.MediaDataEntity;

/**
 * Two-column photo grid of Activity_datainput: one cell per MediaDataEntity, then an "add photo"
 * cell that handles its own click (so the item listeners only ever see photo positions). Cells
 * of a row are given the same height; thumbnails are decoded off the UI thread.
 */
public class ImageListAdapter extends BaseAdapter {
	final Context context;
	final List items;
	final GridView gridView;
	final View.OnClickListener addListener;

	public ImageListAdapter(Context context, List items, GridView gridView, View.OnClickListener addListener) {
		this.context = context;
		this.items = items;
		this.gridView = gridView;
		this.addListener = addListener;
	}

	public int getCount() {
		return items.size() + 1;
	}

	public Object getItem(int position) {
		// The add position has no entity, so it returns null.
		return position < items.size() ? items.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position < items.size() ? 0 : 1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Together with isEnabled, this keeps the add cell from acting as a list item; its clicks
		// come only from the click listener attached to it below.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return position < items.size();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		GridItemHolder holder;
		// Only the position equal to items.size() is the add cell, e.g. with 3 photos, position 3.
		if (position == items.size()) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_media_add, parent, false);
				holder = new GridItemHolder();
				holder.adapter = this;
				holder.headerView = convertView.findViewById(R.id.media_add_plus);
				holder.headerView.setTag(convertView);
				holder.countView = convertView.findViewById(R.id.media_add_count);
				convertView.setTag(holder);
				// The click and global layout listeners are attached once, at inflation, because
				// they reach the current data through the holder.
				convertView.setOnClickListener(addListener);
				convertView.getViewTreeObserver().addOnGlobalLayoutListener(new ListHeightSyncListener(holder));
			} else {
				holder = (GridItemHolder) convertView.getTag();
			}
			// The count tag and text are refreshed on every bind because adding a photo changes
			// items.size() without inflating the cell again.
			holder.countView.setTag(items.size());
			((TextView) holder.countView).setText(context.getString(R.string.datainput_add, items.size()));
			return convertView;
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_media, parent, false);
			holder = new GridItemHolder();
			holder.adapter = this;
			holder.indexView = convertView.findViewById(R.id.media_index);
			holder.itemView = convertView.findViewById(R.id.media_frame);
			holder.itemView.setTag(convertView);
			holder.imageView = (ImageView) convertView.findViewById(R.id.media_image);
			holder.descView = (TextView) convertView.findViewById(R.id.media_desc);
			convertView.setTag(holder);
			// These listeners are registered once per inflated photo cell and find the position
			// and root view through the tags set here and below.
			holder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new GlobalLayoutSizeSync(holder));
			holder.itemView.getViewTreeObserver().addOnPreDrawListener(new ListPreDrawListener(holder));
		} else {
			holder = (GridItemHolder) convertView.getTag();
		}
		MediaDataEntity media = (MediaDataEntity) items.get(position);
		// The position tag is written again on each bind because recycled cells change position.
		holder.indexView.setTag(position);
		((TextView) holder.indexView).setText(String.valueOf(position + 1));
		holder.descView.setText(media.getDescription());
		// The path tag records which file this cell currently shows; ThumbnailTask compares
		// against it before delivering.
		holder.imageView.setTag(media.getFilePath());
		// Clearing the image first keeps a recycled cell from showing the previous photo while the
		// new thumbnail decodes.
		holder.imageView.setImageDrawable(null);
		new ThumbnailTask(holder.imageView).execute(media.getFilePath());
		return convertView;
	}

	/** Decodes a small thumbnail and hands it to ImageLoadCallback if the cell still shows that file. */
	final class ThumbnailTask extends AsyncTask<String, Void, BitmapDrawable> {
		final ImageView imageView;
		String path;

		ThumbnailTask(ImageView imageView) {
			this.imageView = imageView;
		}

		@Override
		protected BitmapDrawable doInBackground(String... params) {
			// The path is kept in a field so onPostExecute can compare it with the cell's current
			// tag.
			path = params[0];
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the image dimensions, without allocating pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			// The sample size keeps the longer side near 240 px: for a 4000x3000 photo, 4000/240 =
			// 16 by integer division, which gives about 250x187. Images whose longer side is under
			// 480 px decode at full size.
			options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / 240);
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			// A file that fails to decode gives null, which onPostExecute still passes on if the
			// tag matches.
			return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
		}

		@Override
		protected void onPostExecute(BitmapDrawable drawable) {
			// Runs on the UI thread and drops the result when the cell has been rebound to another
			// file in the meantime.
			if (path.equals(imageView.getTag())) {
				new ImageLoadCallback(ImageListAdapter.this, imageView).onLoaded(drawable, path);
			}
		}
	}
}
