package mediba.ad.sdk.android.openx;

import android.app.Activity;
import android.widget.FrameLayout;

import standin.AdInventory;

/**
 * Stand-in for the Mediba SDK's ad view. start() loads from the shared AdInventory; the kept
 * listener lets a run raise refreshes, browser and video events.
 */
public class MasAdView extends FrameLayout {
	public String auid;
	public MasAdListener adListener;
	public boolean started;
	public boolean destroyed;

	public MasAdView(Activity activity) {
		super(activity);
	}

	public void setAuid(String auid) {
		this.auid = auid;
	}

	public void setAdListener(MasAdListener adListener) {
		this.adListener = adListener;
	}

	public void start() {
		started = true;
		AdInventory.load(auid, () -> {
			if(adListener != null)
				adListener.onReceiveAd();
		}, () -> {
			if(adListener != null)
				adListener.onFailedToReceiveAd();
		});
	}

	public void stop() {
		started = false;
	}

	public void destroy() {
		destroyed = true;
	}
}
