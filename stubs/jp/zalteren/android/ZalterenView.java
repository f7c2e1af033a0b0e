package jp.zalteren.android;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;

import standin.AdInventory;

/**
 * Stand-in for the ZalteRen SDK's ad view. Setting the publisher id loads from the shared
 * AdInventory and tells the listeners added by then.
 */
public class ZalterenView extends FrameLayout implements AdRequestNotifier {
	public String publisherId;
	public final ArrayList<AdRequestListener> listeners = new ArrayList<AdRequestListener>();

	public ZalterenView(Context context) {
		super(context);
	}

	public void setPublisherID(String publisherId) {
		this.publisherId = publisherId;
		AdInventory.load(publisherId, () -> {
			for(AdRequestListener listener : new ArrayList<AdRequestListener>(listeners))
				listener.onReceiveAd(this);
		}, () -> {
			for(AdRequestListener listener : new ArrayList<AdRequestListener>(listeners))
				listener.onFailedToReceiveAd(this);
		});
	}

	public void addRequestListener(AdRequestListener listener) {
		listeners.add(listener);
	}

	public void removeRequestListener(AdRequestListener listener) {
		listeners.remove(listener);
	}
}
