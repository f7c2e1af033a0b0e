/*
 * Shows a Zalteren ad inside the mediation view, wrapped in a full-width LinearLayout sized by
 * ZalterenUtils. getAd builds the wrapper and the ZalterenView once, registers an
 * AdRequestListener and posts the wrapper straight away; request results then come through that
 * listener. When notAllowFailed is set, a failed request counts as received; otherwise it resets
 * the adapter and rolls the mediation view over. Without a publisher id, the mediation view is
 * stopped rather than rolled over.
 */
package jp.zalteren.admediation.adapters;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import jp.zalteren.admediation.AdMediationView;
import jp.zalteren.admediation.util.AdMediationUtil;
import jp.zalteren.android.AdRequestListener;
import jp.zalteren.android.AdRequestNotifier;
import jp.zalteren.android.ZalterenView;
import jp.zalteren.android.utils.ZalterenUtils;

/**
 * アドランティスアダプタ
 * 
 *
 */
public class ZalteRenAdapter extends AdMediationAdapter {

    private ZalterenView adView = null;
    private AdRequestListener adRequestListener = null;
    
    public String publisherId = null;
    /**
     * When true, a failed request is handled as if an ad had been received, so a failure never
     * leads to a rollover from this adapter.
     */
    public boolean notAllowFailed = false;

    /**
     * The wrapper that is posted to the mediation view in place of adView itself.
     */
    private LinearLayout zalteRenParentView = null;
    private ViewGroup.LayoutParams zalteRenParentViewLayoutParams = null;

    /**
     * These class references throw NoClassDefFoundError when the Zalteren SDK is missing;
     * otherwise all four checks are true.
     */
    public static boolean isEnableAdapter() throws NoClassDefFoundError, Exception {
          return (AdRequestListener.class != null) &&
                 (AdRequestNotifier.class != null) &&
                 (ZalterenView.class != null) &&
       			 (ZalterenUtils.class != null);
    }

    @Override
    public void willDestroy() {
        AdMediationUtil.log_start("ZalteRenAdapter:willDestroy()");

        super.willDestroy();

        init();
    }
    
    @Override
    protected void init() {
        AdMediationUtil.log_start("ZalteRenAdapter:init()");
        
        // The listener is removed only when both it and the view exist; after that, the view
        // reference is simply cleared.
        if(adRequestListener != null && adView != null) {
        	adView.removeRequestListener(adRequestListener);
        }
        adRequestListener = null;

        adView = null;

        zalteRenParentView = null;
        zalteRenParentViewLayoutParams = null;

        publisherId = null;
    }

    @Override
    public boolean isExistAdNetwork() {
        AdMediationUtil.log_start("ZalteRenAdapter:isExistAdNetwork()");

        return !(publisherId == null || "".equals(publisherId));
    }
    
    @Override
    public void getAd() {
        AdMediationUtil.log_start("ZalteRenAdapter:getAd()");

        // Unlike the other adapters, a missing publisher id stops the mediation view instead of
        // rolling over.
        if(!isExistAdNetwork()) {
			init();
			
			AdMediationView adMediationView = adMediationViewReference.get();
			if(adMediationView == null) {
				AdMediationUtil.log_error("adMediationViewReference.get() == null");
			}
			else {
				adMediationView.stop();
			}
        }
        else {
	        // A repeat getAd while adView is still set does nothing.
	        if (adView == null) {
	            isAddedSuperView = false;

	            AdMediationView adMediationView = adMediationViewReference.get();
	            if(adMediationView == null) {
	                AdMediationUtil.log_error("adMediationViewReference.get() == null");
	            }
	            else {
	            	// The ad is wrapped in a LinearLayout that fills the width and is as tall as
	            	// ZalterenUtils.adHeightPixels reports for this context.
	            	zalteRenParentView = new LinearLayout(adMediationView.getContext());
	            	zalteRenParentViewLayoutParams = new ViewGroup.LayoutParams(
	            			ViewGroup.LayoutParams.FILL_PARENT, 
	            			ZalterenUtils.adHeightPixels(adMediationView.getContext()));
	            	zalteRenParentView.setLayoutParams(zalteRenParentViewLayoutParams);
	            	
	            	AdMediationUtil.log("zalteRenParentViewLayoutParams = " + zalteRenParentViewLayoutParams.toString());
	            	AdMediationUtil.log("zalteRenParentViewLayoutParams.width = " + zalteRenParentViewLayoutParams.width);
	            	AdMediationUtil.log("zalteRenParentViewLayoutParams.height = " + zalteRenParentViewLayoutParams.height);

	            	adView = new ZalterenView(adMediationView.getContext());
	            	// adView shares the wrapper's LayoutParams object, so both get the same full
	            	// width and computed height.
	            	adView.setLayoutParams(zalteRenParentViewLayoutParams);

	                adView.setPublisherID(publisherId);
	                
	                adRequestListener = new AdRequestListener()
	                {
						public void onReceiveAd(AdRequestNotifier notifier)
						{
		        	    	
		        	    	AdMediationUtil.log("onReceiveAd notifier = " + notifier);
		        	    	
				    		// Because getAd posts the wrapper and sets this flag before any result
				    		// arrives, onReceiveAd normally only logs here; it posts the wrapper
				    		// only if the flag has been cleared in the meantime.
				    		if(isAddedSuperView) {
				    			AdMediationUtil.log("isAddedSuperView = true");
				    		}
				    		else {
				    			AdMediationUtil.log("isAddedSuperView = false");
				    			
				    			AdMediationView adMediationView = adMediationViewReference.get();
					    		if(adMediationView == null) {
					    			AdMediationUtil.log("adMediationView = null");
					    		}
					    		else {
					    			AdMediationUtil.log("adMediationView != null");
					    			AdMediationUtil.log("zalteRenParentView = " + zalteRenParentView.toString());
					    			adMediationView.handler.post(
					    					new AdMediationView.ViewAdRunnable(adMediationView, zalteRenParentView));
					    			isAddedSuperView = true;
					    		}
				    		}
						}
						public void onTouchAd(AdRequestNotifier notifier) {}
						public void onFailedToReceiveAd(AdRequestNotifier notifier)
						{
 
		        	    	AdMediationUtil.log("onFailedToReceiveAd notifier = " + notifier);

		                    // With notAllowFailed set, the failure is routed to onReceiveAd, so no
		                    // reset or rollover happens.
		                    if(notAllowFailed) {
		                    	onReceiveAd(notifier);

		                    }
		                    else {
		    	                // init removes this listener and clears publisherId before
		    	                // rollover, so the adapter must be configured again.
		    	                init();
		    	                
		    	                AdMediationView adMediationView = adMediationViewReference.get();
		    	                if(adMediationView == null) {
		    	                    AdMediationUtil.log_error("adMediationViewReference.get() == null");
		    	                }
		    	                else {
		    	                    adMediationView.rollover();
		    	                }	                    	
		                    }        	    			
						}
	                };
	                
	                adView.addRequestListener(adRequestListener);
	                
	                zalteRenParentView.addView(adView);
	                
	                // The wrapper is shown at once, before any ad has arrived; setting the flag
	                // stops onReceiveAd from posting it a second time.
	                adMediationView.handler.post(new AdMediationView.ViewAdRunnable(adMediationView, zalteRenParentView));
	                isAddedSuperView = true;
	            }
	        }
        }
   }

 	public String getPublisherId() {
		return publisherId;
	}
	public void setPublisherId(String publisherId) {
		this.publisherId = publisherId;
	}

	public boolean isNotAllowFailed() {
		return notAllowFailed;
	}
	public void setNotAllowFailed(boolean notAllowFailed) {
		this.notAllowFailed = notAllowFailed;
	}
}
