package jp.co.cyberagent;

/** Stand-in for the AMoAd SDK's callback. */
public interface AdCallback {
	void didReceiveAd();

	void didReceiveEmptyAd();

	void didFailToReceiveAdWithError();
}
