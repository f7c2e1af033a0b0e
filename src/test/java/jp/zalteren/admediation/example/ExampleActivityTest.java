/*
 * Runs ExampleActivity with only its AdMob unit in AdInventory and checks that the AdMob view is
 * shown with the female targeting the example sets, and that destroying the Activity destroys that
 * view.
 */
package jp.zalteren.admediation.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import jp.zalteren.admediation.AdMediationTestSupport;
import standin.AdInventory;

public class ExampleActivityTest extends AdMediationTestSupport {

	/** The example's first network with an ad is shown, and its onDestroy tears it down. */
	@Test
	public void showsTheFirstNetworkWithAnAd() {
		AdInventory.add(ExampleActivity.ADMOB_AD_UNIT_ID);
		ActivityController<ExampleActivity> controller = Robolectric.buildActivity(ExampleActivity.class).setup();
		idle();
		AdView adView = (AdView) controller.get().adMediationView.getChildAt(0);
		assertEquals(AdRequest.Gender.FEMALE, adView.request.gender);

		// Runs onDestroy, which reaches the AdMob adapter's teardown.
		controller.destroy();
		assertTrue(adView.destroyed);
	}
}
