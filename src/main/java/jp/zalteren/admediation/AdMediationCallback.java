package jp.zalteren.admediation;

/**
 * 広告の画面イベントをアプリに知らせるコールバック
 */
public interface AdMediationCallback {

	/** 広告が画面を立ち上げた */
	void onPresentScreen();

	/** 広告の画面を閉じた */
	void onDismissScreen();

	/** 広告からアプリを離れる */
	void onLeaveApplication();
}
