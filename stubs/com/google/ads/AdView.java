package com.google.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import standin.AdInventory;

/**
 * Stand-in for the AdMob SDK's banner view. A load is answered from the shared AdInventory; the
 * kept listener lets a run raise the screen events.
 */
public class AdView extends FrameLayout implements Ad {
	public final String adUnitId;
	public AdListener adListener;
	public AdRequest request;
	public boolean stopped;
	public boolean destroyed;

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		this.request = request;
		AdInventory.load(adUnitId, () -> {
			if(adListener != null)
				adListener.onReceiveAd(this);
		}, () -> {
			if(adListener != null)
				adListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
		});
	}

	public void stopLoading() {
		stopped = true;
	}

	public void destroy() {
		destroyed = true;
	}
}
