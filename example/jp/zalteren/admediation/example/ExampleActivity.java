/*
 * Sets up a screen whose only content is one AdMediationView, registers an adapter for each ad
 * network whose SDK loads, with its ids and, for AdMob, targeting, then starts the mediation. The
 * order of the addAdapter calls is the order in which the networks are asked, and onDestroy hands
 * teardown to the view.
 */
package jp.zalteren.admediation.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import jp.zalteren.admediation.AdMediationCallback;
import jp.zalteren.admediation.AdMediationConstants;
import jp.zalteren.admediation.AdMediationView;
import jp.zalteren.admediation.adapters.AMoAdAdapter;
import jp.zalteren.admediation.adapters.AdMobAdapter;
import jp.zalteren.admediation.adapters.MedibaAdAdapter;
import jp.zalteren.admediation.adapters.ZalteRenAdapter;

/**
 * An app's screen with a banner: AdMob first, then AMoAd, Mediba and ZalteRen last.
 */
public class ExampleActivity extends Activity {

	/**
	 * Read by ExampleActivityTest and ExampleLauncher, which put them in AdInventory to give that
	 * network an ad.
	 */
	public static final String ADMOB_AD_UNIT_ID = "example-admob-unit";
	public static final String AMOAD_SID = "example-amoad-sid";
	public static final String MEDIBA_AUID = "example-mediba-auid";
	public static final String ZALTEREN_PUBLISHER_ID = "example-zalteren-publisher";

	/**
	 * Read by ExampleLauncher and ExampleActivityTest to find the shown ad view; null until
	 * onCreate.
	 */
	public AdMediationView adMediationView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		adMediationView = new AdMediationView(this);
		setContentView(adMediationView);

		// Only the networks whose SDK is on the class path are added.
		try {
			// The check sits inside the try because loading an adapter whose SDK is missing throws
			// NoClassDefFoundError, an Error that catching Exception alone would miss.
			if(AdMobAdapter.isEnableAdapter()) {
				AdMobAdapter adMob = new AdMobAdapter();
				adMob.setAdUnitId(ADMOB_AD_UNIT_ID);
				// Arrives in the AdMob request as AdRequest.Gender.FEMALE, as ExampleActivityTest
				// checks.
				adMob.setGender(AdMediationConstants.GENDER_FEMALE);
				adMob.setKeywords(new HashSet<String>(Arrays.asList("games", "puzzle")));
				adMob.setTestDevices(new ArrayList<String>(Arrays.asList("example-device")));
				adMediationView.addAdapter(adMob);
			}
		} catch(NoClassDefFoundError | Exception e) {
			// A missing SDK only skips that network, and the next blocks still run.
			Log.w("Example", "no AdMob SDK");
		}
		try {
			if(AMoAdAdapter.isEnableAdapter()) {
				AMoAdAdapter amoad = new AMoAdAdapter();
				amoad.setSid(AMOAD_SID);
				adMediationView.addAdapter(amoad);
			}
		} catch(NoClassDefFoundError | Exception e) {
			Log.w("Example", "no AMoAd SDK");
		}
		try {
			if(MedibaAdAdapter.isEnableAdapter()) {
				MedibaAdAdapter mediba = new MedibaAdAdapter();
				mediba.setAuid(MEDIBA_AUID);
				adMediationView.addAdapter(mediba);
			}
		} catch(NoClassDefFoundError | Exception e) {
			Log.w("Example", "no Mediba SDK");
		}
		try {
			if(ZalteRenAdapter.isEnableAdapter()) {
				ZalteRenAdapter zalteRen = new ZalteRenAdapter();
				zalteRen.setPublisherId(ZALTEREN_PUBLISHER_ID);
				adMediationView.addAdapter(zalteRen);
			}
		} catch(NoClassDefFoundError | Exception e) {
			Log.w("Example", "no ZalteRen SDK");
		}

		// Only logs; in AdaptersTest, AdMob's and Mediba's screen events reach this callback.
		adMediationView.callback = new AdMediationCallback() {
			public void onPresentScreen() {
				Log.i("Example", "ad screen presented");
			}

			public void onDismissScreen() {
				Log.i("Example", "ad screen dismissed");
			}

			public void onLeaveApplication() {
				Log.i("Example", "left the app for an ad");
			}
		};
		// Asks the first adapter added; with none added, the mediation stops at once and shows
		// nothing.
		adMediationView.start();
	}

	@Override
	protected void onDestroy() {
		// Drops the shown and posted ad views and calls willDestroy on every adapter.
		adMediationView.destroy();
		super.onDestroy();
	}
}
