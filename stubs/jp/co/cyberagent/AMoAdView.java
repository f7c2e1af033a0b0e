package jp.co.cyberagent;

import android.content.Context;
import android.widget.FrameLayout;

import standin.AdInventory;

/**
 * Stand-in for the AMoAd SDK's ad view. A request is answered from the shared AdInventory: an ad
 * where the sid is in it, else an empty ad; the kept callback lets a run raise an error.
 */
public class AMoAdView extends FrameLayout {
	public AdCallback callback;
	public int contentSizeIdentifier;
	public String sid;

	public AMoAdView(Context context) {
		super(context);
	}

	public void setCallback(AdCallback callback) {
		this.callback = callback;
	}

	public void setContentSizeIdentifier(int contentSizeIdentifier) {
		this.contentSizeIdentifier = contentSizeIdentifier;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void requestFreshAd() {
		AdInventory.load(sid, () -> {
			if(callback != null)
				callback.didReceiveAd();
		}, () -> {
			if(callback != null)
				callback.didReceiveEmptyAd();
		});
	}
}
