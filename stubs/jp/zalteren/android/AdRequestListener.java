package jp.zalteren.android;

/** Stand-in for the ZalteRen SDK's listener. */
public interface AdRequestListener {
	void onReceiveAd(AdRequestNotifier notifier);

	void onTouchAd(AdRequestNotifier notifier);

	void onFailedToReceiveAd(AdRequestNotifier notifier);
}
