package jp.zalteren.admediation;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import jp.zalteren.admediation.adapters.AdMediationAdapter;
import jp.zalteren.admediation.util.AdMediationUtil;

/**
 * 広告メディエーションビュー
 * Asks its adapters in the order they were added and shows the ad view of the first that fills.
 */
public class AdMediationView extends FrameLayout {

	/** The adapters post their ad views here. */
	public Handler handler = new Handler(Looper.getMainLooper());
	public AdMediationCallback callback = null;

	private final Activity activity;
	private final ArrayList<AdMediationAdapter> adapters = new ArrayList<AdMediationAdapter>();
	/** Index of the adapter asked now; -1 while stopped. */
	private int position = -1;

	public AdMediationView(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public void addAdapter(AdMediationAdapter adapter) {
		AdMediationUtil.log_start("AdMediationView:addAdapter()");

		adapter.setAdMediationViewReference(new WeakReference<AdMediationView>(this));
		adapter.setActivityReference(new WeakReference<Activity>(activity));
		adapters.add(adapter);
	}

	/** Asks the first adapter. */
	public void start() {
		AdMediationUtil.log_start("AdMediationView:start()");

		position = 0;
		getAd();
	}

	/** Asks the next adapter; past the last one the mediation stops and shows nothing. */
	public void rollover() {
		AdMediationUtil.log_start("AdMediationView:rollover()");

		// Stopped: nothing is asked until the next start.
		if(position < 0)
			return;
		position++;
		getAd();
	}

	public void stop() {
		AdMediationUtil.log_start("AdMediationView:stop()");

		position = -1;
	}

	/** For the app's onDestroy. */
	public void destroy() {
		AdMediationUtil.log_start("AdMediationView:destroy()");

		clear();
		for(AdMediationAdapter adapter : adapters) {
			adapter.willDestroy();
		}
	}

	/** Stops, and drops the ad views shown or still posted. */
	private void clear() {
		stop();
		handler.removeCallbacksAndMessages(null);
		removeAllViews();
	}

	private void getAd() {
		// Past the last adapter no network has an ad: nothing is shown.
		if(position >= adapters.size()) {
			clear();
		}
		else {
			adapters.get(position).getAd();
		}
	}

	/**
	 * Makes the given ad view the one the mediation view shows, in place of the one before.
	 */
	public static class ViewAdRunnable implements Runnable {

		private final AdMediationView adMediationView;
		private final View adView;

		public ViewAdRunnable(AdMediationView adMediationView, View adView) {
			this.adMediationView = adMediationView;
			this.adView = adView;
		}

		public void run() {
			AdMediationUtil.log_start("AdMediationView.ViewAdRunnable:run()");

			adMediationView.removeAllViews();
			adMediationView.addView(adView);
		}
	}
}
