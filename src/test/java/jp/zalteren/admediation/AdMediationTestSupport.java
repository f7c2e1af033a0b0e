package jp.zalteren.admediation;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.zalteren.admediation.adapters.AdMediationAdapter;
import standin.AdInventory;

/** An app's Activity, and a mediation view on it as an app sets one up. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdMediationTestSupport {

	protected Activity activity;

	@Before
	public void setUpActivity() {
		AdInventory.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Adds the adapters in order, starts, and lets the SDKs answer. */
	protected AdMediationView mediate(AdMediationAdapter... adapters) {
		AdMediationView view = new AdMediationView(activity);
		activity.setContentView(view);
		for(AdMediationAdapter adapter : adapters)
			view.addAdapter(adapter);
		view.start();
		idle();
		return view;
	}
}
