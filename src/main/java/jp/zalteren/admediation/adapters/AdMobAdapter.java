/*
 * Loads an AdMob banner for the mediation view using the configured ad unit id and optional
 * targeting. getAd checks the unit id and the activity, builds a BANNER AdView with an
 * AdMobListener, and loads an AdRequest filled from the targeting fields. The listener sends
 * success to adReturned and failure to adFailed, and forwards screen events to the mediation
 * view's callback. adFailed and willDestroy both run init, which tears down the view and clears
 * every setting, so the adapter must be configured again before the next getAd.
 */
package jp.zalteren.admediation.adapters;

import android.app.Activity;
import android.location.Location;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Set;

import jp.zalteren.admediation.AdMediationConstants;
import jp.zalteren.admediation.AdMediationView;
import jp.zalteren.admediation.util.AdMediationUtil;

/**
 * アドモブアダプタ
 * 
 *
 */
public class AdMobAdapter extends AdMediationAdapter {

    /**
     * Created in getAd for each request and torn down by init.
     */
    private AdView adView = null;
    
    public String adUnitId = null;
    /**
     * -1 by default; only the female and male constants from AdMediationConstants set a gender on
     * the request.
     */
    public int gender = -1;
    public Location location = null;
    public Calendar birthday = null;
    public Set<String> keywords = null;
    public ArrayList<String> testDevices = null;

    /**
     * The class references throw NoClassDefFoundError when the AdMob SDK is missing; otherwise
     * every comparison is true.
     */
    public static boolean isEnableAdapter() throws NoClassDefFoundError, Exception {
          return (Ad.class != null) &&
                 (AdListener.class != null) &&
                 (AdRequest.class != null) &&
                 (AdSize.class != null) &&
       			 (AdView.class != null);
    }

    @Override
    public void willDestroy() {
        AdMediationUtil.log_start("AdMobAdapter:willDestroy()");

        super.willDestroy();

        init();
    }
    
    @Override
    protected void init() {
        AdMediationUtil.log_start("AdMobAdapter:init()");
        
        // The listener is removed first, then loading is stopped and the view destroyed, and only
        // then do the fields return to their defaults.
        if(adView != null)
        	adView.setAdListener(null);
        
        if(adView != null) {
        	adView.stopLoading();
        	adView.destroy();
        }
        // Clearing adUnitId here makes isExistAdNetwork return false until setAdUnitId is called
        // again.
        adView = null;
        adUnitId = null;
        gender = -1;
        location = null;
        birthday = null;
        keywords = null;
        testDevices = null;
    }

    @Override
    public boolean isExistAdNetwork() {
        AdMediationUtil.log_start("AdMobAdapter:isExistAdNetwork()");

        return !(adUnitId == null || "".equals(adUnitId));
    }
    
    @Override
    public void getAd() {
        // With no unit id the request fails at once, so the mediation view rolls over to the next
        // network.
        if(!isExistAdNetwork()) {
            adFailed(null);
        }
        else {
            isAddedSuperView = false;

            // AdView needs an Activity; if the weak reference is empty, the request counts as a
            // failure.
            Activity activity = activityReference.get();
            if(activity == null) {
                AdMediationUtil.log_error("activityReference.get() == null");
                adFailed(null);
            }
            else {
            	 adView = new AdView(activity, AdSize.BANNER, adUnitId);

            	 adView.setAdListener(new AdMobListener());

                 /* アドリクエスト発行 */
                 AdRequest request = new AdRequest();
                 
                 // Each optional field is added only when it is set; null fields are simply not
                 // applied to the request.
                 if (testDevices !=null) {
                     for (String testDevice : testDevices) {
                    	 request.addTestDevice(testDevice);
                     }
              	}
                 if(keywords != null) {
                	 request.setKeywords(keywords);	 
                 }
                 if(birthday != null) {
                	 request.setBirthday(birthday);
                 }
                 if(location != null) {
                	 request.setLocation(location);
                 }
                 // Any other gender value, such as the default -1, sets no gender.
                 if(gender == AdMediationConstants.GENDER_FEMALE) {
                	 request.setGender(AdRequest.Gender.FEMALE);
                 }
                 else if(gender == AdMediationConstants.GENDER_MALE) {
                	 request.setGender(AdRequest.Gender.MALE);	 
                 }

              	 // The result arrives later through AdMobListener, not as a return value.
              	 adView.loadAd(request);

            }
        }
    }

    /** 広告のリスナー */
    class AdMobListener implements AdListener {
        /** 広告の取得失敗 */
        public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error) {
            // The error code is not inspected; every failure resets the adapter and rolls over.
            adFailed(adView);
        }

        /** 広告の取得 */
        public void onReceiveAd(Ad ad) {
            adReturned(adView);
        }

        /** 広告画面を閉じた場合 */
        public void onDismissScreen(Ad ad) {
            // The three screen events only forward to the mediation view's callback, when one is
            // set; they do not change the adapter's state.
            AdMediationView adMediationView = adMediationViewReference.get();
            if(adMediationView == null)
                AdMediationUtil.log_error("adMediationViewReference.get() == null");
            else
            if(adMediationView.callback != null)
                adMediationView.callback.onDismissScreen();
		}

        /** 広告画面を立ち上げた場合 */
        public void onPresentScreen(Ad ad) {
            AdMediationView adMediationView = adMediationViewReference.get();
            if(adMediationView == null)
                AdMediationUtil.log_error("adMediationViewReference.get() == null");
            else
            if(adMediationView.callback != null)
                adMediationView.callback.onPresentScreen();
		}

        /** アプリを離れる際 */
        public void onLeaveApplication(Ad ad) {
            AdMediationView adMediationView = adMediationViewReference.get();
            if(adMediationView == null)
                AdMediationUtil.log_error("adMediationViewReference.get() == null");
            else
            if(adMediationView.callback != null)
                adMediationView.callback.onLeaveApplication();
        }
    }

	private void adFailed(AdView adView) {
        AdMediationUtil.log_start("AdMobAdapter:adFailed()");

        // init runs first, so the failed view is destroyed and the settings cleared before
        // rollover picks another network.
        init();

        AdMediationView adMediationView = adMediationViewReference.get();
        if(adMediationView == null) {
            AdMediationUtil.log_error("adMediationViewReference.get() == null");
        }
        else {
            adMediationView.rollover();
        }
	}
	
	private void adReturned(AdView adView) {
        AdMediationUtil.log_start("AdMobAdapter:adReturned()");

        // Because of this guard, only the first onReceiveAd after getAd posts the view to the
        // mediation view's handler; later receives on the same view are ignored here.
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

	
	
	public String getAdUnitId() {
		return adUnitId;
	}
	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}
	public int getGender() {
		return gender;
	}
	public void setGender(int gender) {
		this.gender = gender;
	}
	public Location getLocation() {
		return location;
	}
	public void setLocation(Location location) {
		this.location = location;
	}
	public Calendar getBirthday() {
		return birthday;
	}
	public void setBirthday(Calendar birthday) {
		this.birthday = birthday;
	}
	public Set<String> getKeywords() {
		return keywords;
	}
	public void setKeywords(Set<String> keywords) {
		this.keywords = keywords;
	}
	public ArrayList<String> getTestDevices() {
		return testDevices;
	}
	public void setTestDevices(ArrayList<String> testDevices) {
		this.testDevices = testDevices;
	}

}
