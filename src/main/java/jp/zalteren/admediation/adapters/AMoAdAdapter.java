/*
 * Fetches a banner from the AMoAd SDK for the mediation view and reports the result back to it.
 * getAd builds a new AMoAdView from the mediation view's context, attaches an AMoAdCallback and
 * requests an ad. A received ad goes to adReturned, which posts the view once. An empty ad or an
 * error goes to adFailed, which resets the adapter and asks the mediation view to roll over. The
 * sid must be set before getAd, because init clears it and a missing sid fails at once.
 */
package jp.zalteren.admediation.adapters;

import android.view.ViewGroup;

import jp.zalteren.admediation.AdMediationView;
import jp.zalteren.admediation.util.AdMediationUtil;
import jp.co.cyberagent.AMoAdView;
import jp.co.cyberagent.AdCallback;

/**
 * AMoAdアダプタ
 * 
 *
 */
public class AMoAdAdapter extends AdMediationAdapter  {

	private AMoAdView adView;
	public int interval;
	public String sid;

    /**
     * Naming the SDK classes throws NoClassDefFoundError when the AMoAd library is absent; when
     * they load, both comparisons are true.
     */
    public static boolean isEnableAdapter() throws NoClassDefFoundError, Exception {
          return (AMoAdView.class != null) &&
                 (AdCallback.class != null);
    }

	@Override
	public void willDestroy() {
		AdMediationUtil.log_start("AMoAdAdapter:willDestroy()");
		super.willDestroy();

		init();
	}

	@Override
	protected void init() {
		AdMediationUtil.log_start("AMoAdAdapter:init()");

		// The callback is detached before the view is dropped, so the old view no longer points at
		// this adapter's callback.
		if(adView != null)
			adView.setCallback(null);
		adView = null;
		interval = 0;
		sid = null;
	}

	@Override
	public boolean isExistAdNetwork() {
		AdMediationUtil.log_start("AMoAdAdapter:isExistAdNetwork()");
		return !(sid == null || "".equals(sid));
	}

	@Override
	public void getAd() {
		AdMediationUtil.log_start("AMoAdAdapter:getAd()");
		
		if(!isExistAdNetwork()){
			// With no sid the request fails straight away, which resets the adapter and triggers
			// rollover.
			adFailed(null);
		}
		else {
			isAddedSuperView = false;

			AdMediationView adMediationView = adMediationViewReference.get();
			// If the mediation view is gone, nothing is requested and no rollover happens; only an
			// error is logged.
			if(adMediationView == null) {
				AdMediationUtil.log_error("adMediationViewReference.get() == null");
			}
			else {
				adView = new AMoAdView(adMediationView.getContext());
				adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				adView.setCallback(new AMoAdCallback());
				adView.setContentSizeIdentifier(0);
				adView.setSid(sid);
				adView.requestFreshAd();
				AdMediationUtil.log_end("AMoAdAdapter:getAd()");
			}
		}
	}



	class AMoAdCallback implements AdCallback{
		/*
		 * 正常にAMoAdから広告を取得.
		 */
		public void didReceiveAd() {
			AdMediationUtil.log_start("AMoAdAdapter:didReceiveAd()");
			adReturned(adView);
		}
		
		/*
		 * AMoAdから空の広告を取得.
		 */
		public void didReceiveEmptyAd() {
			AdMediationUtil.log_start("AMoAdAdapter:didReceiveEmptyAd()");
			adFailed(adView);
		}

		/*
		 * AMoAdから広告取得失敗
		 */
		public void didFailToReceiveAdWithError() {
			AdMediationUtil.log_start("AMoAdAdapter:didFailToReceiveAdWithError()");
			adFailed(adView);
		}
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	private void adFailed(AMoAdView adView) {
		AdMediationUtil.log_start("AMoAdAdapter:adFailed()");

		init();
		
		AdMediationView adMediationView = adMediationViewReference.get();
		if(adMediationView == null) {
			AdMediationUtil.log_error("adMediationViewReference.get() == null");
		}
		else {
			adMediationView.rollover();
		}
	}
	
	private void adReturned(ViewGroup adView) {
		AdMediationUtil.log_start("AMoAdAdapter:adReturned()");

		// Only the first successful callback after getAd posts the view, because getAd clears this
		// flag for each new request.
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
}
