package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import java.math.BigDecimal;

/**
 * Greyed icons and number text.
 */
public class BitmapUtil {

	/**
	 * A grey copy of the bitmap (saturation 0); null gives null.
	 */
	public static Bitmap getGreyBitmap(Bitmap source) {
		if (source == null) {
			return null;
		}
		Bitmap grey = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
				Bitmap.Config.ARGB_8888);
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(grey).drawBitmap(source, 0, 0, paint);
		return grey;
	}

	/**
	 * Plain decimal with at most 4 places, trailing zeros dropped (2.5, 3, 0.1235).
	 */
	public static String getStringFormatFromDouble(double value) {
		BigDecimal number = new BigDecimal(Double.toString(value))
				.setScale(4, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
		return number.signum() == 0 ? "0" : number.toPlainString();
	}
}
