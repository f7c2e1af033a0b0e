/*
 * Common base for the ad-network adapters. It holds weak references to the mediation view and the
 * activity, and a flag telling whether an ad view has been posted. Each network supplies its own
 * getAd, init and isExistAdNetwork.
 */
package jp.zalteren.admediation.adapters;

import android.app.Activity;

import java.lang.ref.WeakReference;

import jp.zalteren.admediation.AdMediationView;
import jp.zalteren.admediation.util.AdMediationUtil;

/**
 * アドカトリーアダプタ共通スーパークラス
 * 
 *
 */
abstract public class AdMediationAdapter {

	/**
	 * Weak, so the adapter does not keep the view alive; get() may return null, and the subclasses
	 * check for it.
	 */
	public WeakReference<AdMediationView> adMediationViewReference;
	public boolean isAddedSuperView = false;
	public WeakReference<Activity> activityReference;

	
	
    /**
     * Static, so subclasses hide it rather than override it; called on this class, it gives false.
     */
    public static boolean isEnableAdapter() throws NoClassDefFoundError, Exception {
          return false;
    }


	abstract public void getAd();

	public void willDestroy() {
	    AdMediationUtil.log_start("AdMediationAdapter will destroy()");
	}

	abstract protected void init();
	
	abstract public boolean isExistAdNetwork();

	public WeakReference<AdMediationView> getAdMediationViewReference() {
		return adMediationViewReference;
	}
	public void setAdMediationViewReference(
			WeakReference<AdMediationView> adMediationViewReference) {
		this.adMediationViewReference = adMediationViewReference;
	}
	public WeakReference<Activity> getActivityReference() {
		return activityReference;
	}
	public void setActivityReference(
			WeakReference<Activity> activityReference) {
		this.activityReference = activityReference;
	}

}
