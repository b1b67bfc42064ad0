package app.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class DisplayUtils {

	/**
	 * Multiplies x by y and rounds the result (half up for non-negative products).
	 */
	public static int roundProduct(final float x, final float y) {
		float cache;
		// Example: 1.3f × 1.5f = 1.95, plus 0.5 gives 2.45, and the cast gives 2. Negative
		// products truncate toward zero.
		cache = x * y + 0.5f;
		return (int) cache;
	}

	/**
	 * 
	 * Function：dp转px
	 */
	  public static int dpToPx (float dp , Resources resources) {
		  DisplayMetrics dm = resources.getDisplayMetrics();
		  // The cast truncates. At density 1.5, 10 dp gives 15 px and 10.5 dp also gives 15.
		  return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, dm);
    }
}
