package jp.zalteren.admediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.zalteren.admediation.adapters.AMoAdAdapter;
import jp.zalteren.admediation.adapters.AdMobAdapter;
import jp.zalteren.admediation.adapters.MedibaAdAdapter;
import mediba.ad.sdk.android.openx.MasAdView;
import standin.AdInventory;

@RunWith(RobolectricTestRunner.class)
public class AdMediationViewTest {

	private AdMediationView view;

	@Before
	public void setUp() {
		AdInventory.clear();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		view = new AdMediationView(activity);
		activity.setContentView(view);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Job 1: asked in order, a failure and an unset id roll over, past the last it stops. */
	@Test
	public void mediatesInOrderAndStopsAfterTheLast() {
		AdMobAdapter adMob = new AdMobAdapter();
		adMob.setAdUnitId("no-ad-unit");
		AMoAdAdapter amoad = new AMoAdAdapter();
		MedibaAdAdapter mediba = new MedibaAdAdapter();
		mediba.setAuid("mediba-auid");
		view.addAdapter(adMob);
		view.addAdapter(amoad);
		view.addAdapter(mediba);
		AdInventory.add("mediba-auid");

		view.start();
		idle();
		assertEquals(1, view.getChildCount());
		assertEquals("mediba-auid", ((MasAdView) view.getChildAt(0)).auid);

		// No network has an ad: nothing is shown and the mediation stops.
		adMob.setAdUnitId("no-ad-unit");
		mediba.setAuid("no-auid");
		view.start();
		idle();
		assertEquals(0, view.getChildCount());

		// Stopped: a late rollover asks nothing until the next start.
		mediba.setAuid("mediba-auid");
		view.rollover();
		idle();
		assertEquals(0, view.getChildCount());
		view.start();
		idle();
		assertTrue(view.getChildAt(0) instanceof MasAdView);
	}
}
