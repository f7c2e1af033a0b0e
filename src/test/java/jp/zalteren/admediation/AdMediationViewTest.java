/*
 * Drives an AdMediationView through the real adapters, with AdInventory deciding which ids get an
 * ad. The tests check the order of asking, the stop after the last adapter, and that destroy
 * reaches every adapter. Each load is answered on the main looper, so every start or rollover is
 * followed by idle() before the children are read.
 */
package jp.zalteren.admediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.ads.AdView;

import org.junit.Test;

import jp.co.cyberagent.AMoAdView;
import jp.zalteren.admediation.adapters.AMoAdAdapter;
import jp.zalteren.admediation.adapters.AdMobAdapter;
import jp.zalteren.admediation.adapters.MedibaAdAdapter;
import jp.zalteren.admediation.adapters.ZalteRenAdapter;
import jp.zalteren.android.ZalterenView;
import mediba.ad.sdk.android.openx.MasAdView;
import standin.AdInventory;

public class AdMediationViewTest extends AdMediationTestSupport {

	/** Asked in order, a failure and an unset id roll over, past the last it stops. */
	@Test
	public void mediatesInOrderAndStopsAfterTheLast() {
		// AdMob has no inventory and fails, and AMoAd has no sid, so both roll over and Mediba is
		// the first to fill.
		AdMobAdapter adMob = new AdMobAdapter();
		adMob.setAdUnitId("no-ad-unit");
		MedibaAdAdapter mediba = new MedibaAdAdapter();
		mediba.setAuid("mediba-auid");
		AdInventory.add("mediba-auid");
		AdMediationView view = mediate(adMob, new AMoAdAdapter(), mediba);
		assertEquals(1, view.getChildCount());
		// Exactly one child remains, because each shown view replaces the one before.
		assertEquals("mediba-auid", ((MasAdView) view.getChildAt(0)).auid);

		// No network has an ad: nothing is shown and the mediation stops.
		adMob.setAdUnitId("no-ad-unit");
		// With no id in inventory, the last failure passes the end of the list, which clears the
		// view and sets position to -1.
		mediba.setAuid("no-auid");
		view.start();
		idle();
		assertEquals(0, view.getChildCount());

		// Stopped: a late rollover asks nothing until the next start.
		mediba.setAuid("mediba-auid");
		// rollover() returns at once while position is -1, so Mediba is not asked even though it
		// now has an ad.
		view.rollover();
		idle();
		assertEquals(0, view.getChildCount());
		// A fresh start resets position to 0 and walks the list again, reaching Mediba.
		view.start();
		idle();
		assertTrue(view.getChildAt(0) instanceof MasAdView);
	}

	/** The teardown reaches every adapter, each holding a live SDK view. */
	@Test
	public void destroyTearsEveryAdapterDown() {
		AdMobAdapter adMob = new AdMobAdapter();
		adMob.setAdUnitId("admob-unit");
		AMoAdAdapter amoad = new AMoAdAdapter();
		amoad.setSid("amoad-sid");
		MedibaAdAdapter mediba = new MedibaAdAdapter();
		mediba.setAuid("mediba-auid");
		ZalteRenAdapter zalteRen = new ZalteRenAdapter();
		zalteRen.setPublisherId("zalteren-publisher");
		for(String id : new String[] {"admob-unit", "amoad-sid", "mediba-auid", "zalteren-publisher"})
			AdInventory.add(id);
		AdMediationView view = mediate(adMob, amoad, mediba, zalteRen);
		// Each rollover moves to the next adapter, whose view replaces the one before. The earlier
		// SDK views are kept here so they can be checked after destroy.
		AdView adView = (AdView) view.getChildAt(0);
		view.rollover();
		idle();
		AMoAdView amoadView = (AMoAdView) view.getChildAt(0);
		view.rollover();
		idle();
		MasAdView masAdView = (MasAdView) view.getChildAt(0);
		view.rollover();
		idle();
		// ZalteRen's view is shown inside a parent layout, so it is the first child of the shown
		// child.
		ZalterenView zalterenView = (ZalterenView) ((ViewGroup) view.getChildAt(0)).getChildAt(0);

		// Checks that willDestroy detached listeners, stopped and destroyed the SDK views, and
		// cleared each adapter's id, including adapters no longer shown.
		view.destroy();
		assertNull(adView.adListener);
		assertTrue(adView.stopped && adView.destroyed);
		assertNull(amoadView.callback);
		assertNull(masAdView.adListener);
		assertFalse(masAdView.started);
		assertTrue(masAdView.destroyed);
		assertTrue(zalterenView.listeners.isEmpty());
		assertNull(adMob.adUnitId);
		assertNull(amoad.sid);
		assertNull(mediba.auid);
		assertNull(zalteRen.publisherId);
		// clear() removed the ZalteRen parent.
		assertEquals(0, view.getChildCount());
	}
}
