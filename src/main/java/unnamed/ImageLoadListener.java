/*
 * Callbacks an image loader uses to deliver a drawable with its URL and to report state and
 * progress per list position.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

public interface ImageLoadListener {

	public abstract void onLoaded(BitmapDrawable bitmapDrawable, String url);

	public abstract void onLoadState(int oldstate , int position);


	/***
	 *
	 * @param rate 多少
	 * @param position 第几个
     */
	public abstract void onProgress(int rate , int position);
	
}
