package jp.zalteren.android;

/** Stand-in for the ZalteRen SDK's notifier: what tells the request listeners. */
public interface AdRequestNotifier {
	void addRequestListener(AdRequestListener listener);

	void removeRequestListener(AdRequestListener listener);
}
