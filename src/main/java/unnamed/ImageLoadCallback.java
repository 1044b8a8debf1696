/*
 * Listener for an image load that shows the loaded bitmap in one ImageView. It shows a fixed
 * fallback drawable when the drawable or its bitmap is null, and its state and progress callbacks
 * do nothing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.widget.ImageView;

final class ImageLoadCallback implements ImageLoadListener {

	ImageLoadCallback(ImageListAdapter adapter, ImageView imageView) {
		this.adapter = adapter;
		this.imageView = imageView;
	}

	public void onLoadState(int oldstate, int position) {

	}

	public void onLoaded(BitmapDrawable bitmapImg, String imageUrl) {
		if (bitmapImg == null || bitmapImg.getBitmap() == null) {
			imageView.setImageResource(2130837615);
		} else {
			Bitmap bitmap = bitmapImg.getBitmap();
			int originalImageWidth = bitmap.getWidth();
			int originalImageHeight = bitmap.getHeight();
			// The size is only logged, at error level, and does not change how the image is shown.
			Log.e("originalImage bt size:", originalImageHeight + ":"
					+ originalImageWidth);

			imageView.setImageDrawable(bitmapImg);
		}
	}

	public void onProgress(int rate, int position) {

	}

	final ImageView imageView;
	final ImageListAdapter adapter;
}
