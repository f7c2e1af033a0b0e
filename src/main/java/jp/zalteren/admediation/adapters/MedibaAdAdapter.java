/*
 * Shows a Mediba banner inside the mediation view, identified by the auid. When no auid is set,
 * getAd rolls over at once. Otherwise it creates a transparent MasAdView on the current activity,
 * registers a MedibaAdListener and starts it. The listener posts the view on the first received
 * ad, and resets and rolls over on an initial or refresh failure. It also maps browser and video
 * open and close events to the mediation view's present and dismiss callbacks.
 */
package jp.zalteren.admediation.adapters;

import android.app.Activity;
import android.graphics.Color;

import jp.zalteren.admediation.AdMediationView;
import jp.zalteren.admediation.util.AdMediationUtil;

import mediba.ad.sdk.android.openx.MasAdListener;
import mediba.ad.sdk.android.openx.MasAdView;

/**
 * Medibaアダプタ
 *
 */
public class MedibaAdAdapter extends AdMediationAdapter{

	private MasAdView adView = null;
	/**
	 * A new listener is made for each getAd; init does not clear this field, only the view's link
	 * to it.
	 */
	private MedibaAdListener adListner = null;
	public String auid = null;

	/**
	 * Referencing the Mediba classes throws NoClassDefFoundError when the SDK is absent; otherwise
	 * both checks are true.
	 */
	public static boolean isEnableAdapter() throws NoClassDefFoundError, Exception {
		return (MasAdListener.class != null) &&
			(MasAdView.class != null);
	}

	@Override
	public void willDestroy() {
		AdMediationUtil.log_start("MedibaAdAdapter:willDestroy()");

		super.willDestroy();

		init();
	}

	@Override
	protected void init() {
		AdMediationUtil.log_start("MedibaAdAdapter:init()");

		// The listener is detached, then the view is stopped and destroyed; auid is cleared too,
		// so the adapter must be given a new one.
		if(adView != null)
			adView.setAdListener(null);

		if(adView != null) {
			adView.stop();
			adView.destroy();
		}
		adView = null;

		auid = null;
	}


	@Override
	public void getAd() {
		AdMediationUtil.log_start("MedibaAdAdapter:getAd()");

		// With a missing auid the adapter resets and rolls over directly, returning early in both
		// branches.
		if(!isExistAdNetwork()) {
			init();

			AdMediationView adMediationView = adMediationViewReference.get();
			if(adMediationView == null) {
				AdMediationUtil.log_error("adMediationViewReference.get() == null");
				return;
			}

			adMediationView.rollover();
			return;
		}

		isAddedSuperView = false;
		
		adListner = new MedibaAdListener();
		AdMediationView adMediationView = adMediationViewReference.get();
		// If either weak reference is empty, only an error is logged: no view is made and no
		// rollover happens.
		if(adMediationView == null) {
			AdMediationUtil.log_error("adMediationViewReference.get() == null");
		}
		else {
			Activity activity = activityReference.get();
			if(activity == null) {
				AdMediationUtil.log_error("activityReference.get() == null");
			}
			else {
				adView = new MasAdView(activity);

				// Medibaから指定されたAUIDを設定
				adView.setAuid(auid);
				// AdListenerを登録
				adView.setAdListener(adListner);
				// 背景は透過に設定
				adView.setBackgroundColor(Color.TRANSPARENT);
				// 広告の表示開始
				adView.start();
			}
		}
	}


	@Override
	public boolean isExistAdNetwork() {
		AdMediationUtil.log_start("MedibaAdAdapter:isExistAdNetwork()");
		return !(auid == null || "".equals(auid));
	}


	public String getAuid() {
		return auid;
	}

	public void setAuid(String auid) {
		this.auid = auid;
	}

	private class MedibaAdListener extends MasAdListener {

		/** 
		 * 広告の取得成功
		 */
		public void onReceiveAd() {
			AdMediationUtil.log_start("MedibaAdAdapter:onReceiveAd");
			
			adReturned(adView);
		}

		/** 
		 * 広告の取得失敗
		 */
		public void onFailedToReceiveAd() {
			// Delegates to the inner adFailed, which calls the outer init and then rollover.
			AdMediationUtil.log_start("MedibaAdAdapter:onFailedToReceiveAd");
			
			adFailed(adView);



		}

		/**
		 * A successful refresh only logs; the posted view stays as it is.
		 */
		public void onReceiveRefreshedAd(){
			AdMediationUtil.log_start("MedibaAdAdapter:onReceiveRefreshedAd");
		}

		/** 広告リフレッシュ時の失敗 */
		public void onFailedToReceiveRefreshedAd(){
			AdMediationUtil.log_start("MedibaAdAdapter:onFailedToReceiveRefreshedAd");
			
			adFailed(adView);
		}

		private void adFailed(MasAdView adView) {
			AdMediationUtil.log_start("MedibaAdAdapter:adFailed()");

			init();

			AdMediationView adMediationView = adMediationViewReference.get();
			if(adMediationView == null) {
				AdMediationUtil.log_error("adMediationViewReference.get() == null");
			}
			else {
				adMediationView.rollover();
			}
		}

		private void adReturned(MasAdView adView) {
			AdMediationUtil.log_start("MedibaAdAdapter:adReturned()");
			// Only the first onReceiveAd after getAd posts the view, because getAd resets this
			// flag.
			if(!isAddedSuperView) {

				AdMediationView adMediationView = adMediationViewReference.get();
				if(adMediationView == null) {
					AdMediationUtil.log_error("adMediationViewReference.get() == null");
				}
				else {
					adMediationView.handler.post(new AdMediationView.ViewAdRunnable(adMediationView, adView));
					isAddedSuperView = true;
				}
			}
		}

		/** 
		 * 広告からの反応をListenerに通知
		 */
		public void onInternalBrowserClose() {
			AdMediationUtil.log_start("MedibaAdAdapter:onInternalBrowserClose");
			
			// Closing the internal browser and ending a video both map to onDismissScreen; opening
			// the browser and starting a video map to onPresentScreen. Each event is skipped when
			// the mediation view is gone or has no callback.
			AdMediationView adMediationView = adMediationViewReference.get();
			if(adMediationView == null)
				AdMediationUtil.log_error("adMediationViewReference.get() == null");
			else
				if(adMediationView.callback != null)
				adMediationView.callback.onDismissScreen();
		}
		
		public void onInternalBrowserOpen() {
			AdMediationUtil.log_start("MedibaAdAdapter:onInternalBrowserOpen");

			AdMediationView adMediationView = adMediationViewReference.get();
			if(adMediationView == null)
				AdMediationUtil.log_error("adMediationViewReference.get() == null");
			else
				if(adMediationView.callback != null)
				adMediationView.callback.onPresentScreen();
		}
		
		/** 広告からの反応をListenerに通知
		 */
		public void onVideoPlayerEnd() {
			AdMediationUtil.log_start("MedibaAdAdapter:onVideoPlayerEnd");
			
			AdMediationView adMediationView = adMediationViewReference.get();
			if(adMediationView == null)
				AdMediationUtil.log_error("adMediationViewReference.get() == null");
			else
				if(adMediationView.callback != null)
				adMediationView.callback.onDismissScreen();
		}
		
		/** 広告からの反応をListenerに通知
		 */
		public void onVideoPlayerStart() {
			AdMediationUtil.log_start("MedibaAdAdapter:onVideoPlayerStart");
			
			AdMediationView adMediationView = adMediationViewReference.get();
			if(adMediationView == null)
				AdMediationUtil.log_error("adMediationViewReference.get() == null");
			else
				if(adMediationView.callback != null)
				adMediationView.callback.onPresentScreen();
		}
	}
}
