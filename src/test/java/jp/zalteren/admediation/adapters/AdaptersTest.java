/*
 * Tests each adapter against its SDK view. The tests check that ids and targeting reach the SDK,
 * that the ad view is shown, that a failure or empty ad rolls over to the next adapter and clears
 * the failing adapter's id, and that screen events reach the callback. mediate() builds a fresh
 * view on the same Activity for each scenario. AdInventory is cleared only before each test, so
 * ids added in a test serve all of its scenarios.
 */
package jp.zalteren.admediation.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import jp.co.cyberagent.AMoAdView;
import jp.zalteren.admediation.AdMediationCallback;
import jp.zalteren.admediation.AdMediationConstants;
import jp.zalteren.admediation.AdMediationTestSupport;
import jp.zalteren.admediation.AdMediationView;
import jp.zalteren.android.ZalterenView;
import jp.zalteren.android.utils.ZalterenUtils;
import mediba.ad.sdk.android.openx.MasAdListener;
import mediba.ad.sdk.android.openx.MasAdView;
import standin.AdInventory;

public class AdaptersTest extends AdMediationTestSupport {

	/**
	 * Builds an AMoAd adapter with its sid, used as the adapter a rollover should reach next.
	 */
	private static AMoAdAdapter amoad(String sid) {
		AMoAdAdapter amoad = new AMoAdAdapter();
		amoad.setSid(sid);
		return amoad;
	}

	/**
	 * Mediba counterpart of amoad(String).
	 */
	private static MedibaAdAdapter mediba(String auid) {
		MedibaAdAdapter mediba = new MedibaAdAdapter();
		mediba.setAuid(auid);
		return mediba;
	}

	/** The id and targeting reach the request, the AdView is shown once, a failure rolls over. */
	@Test
	public void adMob() {
		AdMobAdapter adMob = new AdMobAdapter();
		adMob.setAdUnitId("admob-unit");
		// Passed as a list but read back from the request as a set.
		adMob.setTestDevices(new ArrayList<String>(List.of("device")));
		Set<String> keywords = Set.of("games");
		adMob.setKeywords(keywords);
		Calendar birthday = Calendar.getInstance();
		adMob.setBirthday(birthday);
		adMob.setGender(AdMediationConstants.GENDER_MALE);
		Location location = new Location("gps");
		adMob.setLocation(location);
		AdInventory.add("admob-unit");
		AdMediationView view = mediate(adMob);
		AdView adView = (AdView) view.getChildAt(0);
		assertEquals("admob-unit", adView.adUnitId);
		AdRequest request = adView.request;
		assertEquals(Set.of("device"), request.testDevices);
		// assertSame requires the adapter to hand these exact keywords, birthday and location
		// objects to the request.
		assertSame(keywords, request.keywords);
		assertSame(birthday, request.birthday);
		// GENDER_MALE, 1, maps to AdRequest.Gender.MALE.
		assertEquals(AdRequest.Gender.MALE, request.gender);
		assertSame(location, request.location);
		// A second onReceiveAd after the view is shown must post nothing, so the main looper stays
		// idle and the AdView is not added twice.
		adView.adListener.onReceiveAd(adView);
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());

		// In this scenario the unit has no ad, so AdMob fails and the next adapter, AMoAd, is
		// shown.
		adMob.setAdUnitId("no-ad-unit");
		adMob.setGender(AdMediationConstants.GENDER_FEMALE);
		AdInventory.add("amoad-sid");
		view = mediate(adMob, amoad("amoad-sid"));
		assertTrue(view.getChildAt(0) instanceof AMoAdView);
		// After a failure the adapter clears its unit id and resets gender to -1, the unset value.
		assertNull(adMob.adUnitId);
		assertEquals(-1, adMob.gender);
	}

	/** An empty ad rolls over, the sid reaches the shown view, an error rolls over. */
	@Test
	public void amoad() {
		// no-sid is not in AdInventory, so AMoAd answers with an empty ad, which rolls over to the
		// second AMoAd adapter.
		AMoAdAdapter empty = amoad("no-sid");
		AMoAdAdapter amoad = amoad("amoad-sid");
		AdInventory.add("amoad-sid");
		AdInventory.add("mediba-auid");
		AdMediationView view = mediate(empty, amoad, mediba("mediba-auid"));
		assertNull(empty.sid);
		AMoAdView amoadView = (AMoAdView) view.getChildAt(0);
		assertEquals("amoad-sid", amoadView.sid);

		// An error raised on the shown view detaches its callback, clears the sid and rolls over
		// to Mediba; idle() runs Mediba's posted load.
		amoadView.callback.didFailToReceiveAdWithError();
		idle();
		assertNull(amoadView.callback);
		assertNull(amoad.sid);
		assertTrue(view.getChildAt(0) instanceof MasAdView);
	}

	/** A failure rolls over; a refreshed ad changes nothing; a failed refresh tears down. */
	@Test
	public void mediba() {
		// The first adapter fails and rolls over to the second Mediba adapter, which fills, so
		// AMoAd is never asked.
		MedibaAdAdapter failing = mediba("no-auid");
		MedibaAdAdapter mediba = mediba("mediba-auid");
		AdInventory.add("mediba-auid");
		AdInventory.add("amoad-sid");
		AdMediationView view = mediate(failing, mediba, amoad("amoad-sid"));
		assertNull(failing.auid);
		MasAdView masAdView = (MasAdView) view.getChildAt(0);
		assertEquals("mediba-auid", masAdView.auid);
		// The view loads only from its start(), so the adapter must call it; the adapter also
		// gives the view a transparent background.
		assertTrue(masAdView.started);
		assertEquals(Color.TRANSPARENT, ((ColorDrawable) masAdView.getBackground()).getColor());

		// Receive and refresh events on the shown view must post nothing and leave the same view
		// in place.
		MasAdListener listener = masAdView.adListener;
		listener.onReceiveAd();
		listener.onReceiveRefreshedAd();
		assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
		assertSame(masAdView, view.getChildAt(0));

		// A failed refresh detaches the listener, stops and destroys the view, clears the auid and
		// rolls over to AMoAd.
		listener.onFailedToReceiveRefreshedAd();
		idle();
		assertNull(masAdView.adListener);
		assertFalse(masAdView.started);
		assertTrue(masAdView.destroyed);
		assertNull(mediba.auid);
		assertTrue(view.getChildAt(0) instanceof AMoAdView);
	}

	/** The parent is shown at once; a failure rolls over unless not allowed; no id stops. */
	@Test
	public void zalteRen() {
		// The publisher id has no inventory, so this adapter fails, but with
		// setNotAllowFailed(true) it does not roll over and AMoAd is never shown.
		ZalteRenAdapter kept = new ZalteRenAdapter();
		kept.setPublisherId("zalteren-publisher");
		kept.setNotAllowFailed(true);
		AdInventory.add("amoad-sid");
		AdMediationView view = mediate(kept, amoad("amoad-sid"));
		// The parent is shown before any answer, full width and as tall as ZalterenUtils gives for
		// this Activity.
		LinearLayout parent = (LinearLayout) view.getChildAt(0);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, parent.getLayoutParams().width);
		assertEquals(ZalterenUtils.adHeightPixels(activity), parent.getLayoutParams().height);
		assertEquals("zalteren-publisher", ((ZalterenView) parent.getChildAt(0)).publisherId);

		// Without the flag, the same failure rolls over to AMoAd and clears the publisher id.
		ZalteRenAdapter failing = new ZalteRenAdapter();
		failing.setPublisherId("zalteren-publisher");
		view = mediate(failing, amoad("amoad-sid"));
		assertTrue(view.getChildAt(0) instanceof AMoAdView);
		assertNull(failing.publisherId);

		// With no publisher id set, the adapter stops the mediation instead of rolling over, so
		// nothing is shown.
		view = mediate(new ZalteRenAdapter(), amoad("amoad-sid"));
		assertEquals(0, view.getChildCount());
	}

	/** AdMob's and Mediba's screen events reach the callback; with none set nothing fails. */
	@Test
	public void screenEventsReachTheCallback() {
		List<String> events = new ArrayList<String>();
		AdMediationCallback callback = new AdMediationCallback() {
			public void onPresentScreen() {
				events.add("present");
			}

			public void onDismissScreen() {
				events.add("dismiss");
			}

			public void onLeaveApplication() {
				events.add("leave");
			}
		};
		AdMobAdapter adMob = new AdMobAdapter();
		adMob.setAdUnitId("admob-unit");
		AdInventory.add("admob-unit");
		AdInventory.add("mediba-auid");
		AdMediationView adMobView = mediate(adMob);
		AdView adView = (AdView) adMobView.getChildAt(0);
		AdMediationView medibaView = mediate(mediba("mediba-auid"));
		MasAdListener listener = ((MasAdView) medibaView.getChildAt(0)).adListener;

		// No callback is set yet, so these events must be dropped without failing.
		adView.adListener.onPresentScreen(adView);
		listener.onInternalBrowserClose();
		assertTrue(events.isEmpty());

		// One callback serves both views, and events arrive in call order.
		adMobView.callback = callback;
		medibaView.callback = callback;
		adView.adListener.onPresentScreen(adView);
		adView.adListener.onDismissScreen(adView);
		adView.adListener.onLeaveApplication(adView);
		listener.onInternalBrowserOpen();
		listener.onInternalBrowserClose();
		listener.onVideoPlayerStart();
		listener.onVideoPlayerEnd();
		// AdMob gives present, dismiss and leave; Mediba's browser pair and video pair each map to
		// present then dismiss.
		assertEquals(List.of("present", "dismiss", "leave", "present", "dismiss", "present", "dismiss"), events);
	}

	/** Each adapter finds its SDK on the class path. */
	@Test
	public void sdksArePresent() throws Exception {
		// These pass only with each SDK's classes on the test class path.
		assertTrue(AdMobAdapter.isEnableAdapter());
		assertTrue(AMoAdAdapter.isEnableAdapter());
		assertTrue(MedibaAdAdapter.isEnableAdapter());
		assertTrue(ZalteRenAdapter.isEnableAdapter());
	}
}
