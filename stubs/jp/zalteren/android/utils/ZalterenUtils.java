package jp.zalteren.android.utils;

import android.content.Context;

/** Stand-in for the ZalteRen SDK's utilities. */
public class ZalterenUtils {

	/** The banner's height, 50dp, in pixels. */
	public static int adHeightPixels(Context context) {
		return Math.round(50 * context.getResources().getDisplayMetrics().density);
	}
}
