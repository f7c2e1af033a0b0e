package jp.zalteren.admediation.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.AdInventory;

/**
 * Runs the example under Robolectric and prints the SDK view that the mediation view shows.
 * -Dexample.ids=id,id... picks the ids that have an ad (default: Mediba's); not run by the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

	@Test
	public void run() {
		for(String id : System.getProperty("example.ids", ExampleActivity.MEDIBA_AUID).split(","))
			AdInventory.add(id.trim());
		ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		View shown = activity.adMediationView.getChildAt(0);
		// ZalteRen's ad view is shown inside its full-width parent.
		if(shown instanceof LinearLayout)
			shown = ((LinearLayout) shown).getChildAt(0);
		System.out.println("shown: " + (shown == null ? "nothing" : shown.getClass().getName()));
	}
}
