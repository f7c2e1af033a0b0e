package standin;

import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;

/**
 * Stand-in, not a vendor SDK: the one small inventory that the four ad SDK stand-ins share.
 * An id that a run adds here has an ad; any other id has none.
 */
public class AdInventory {

	private static final HashSet<String> ids = new HashSet<String>();

	public static void add(String id) {
		ids.add(id);
	}

	public static void clear() {
		ids.clear();
	}

	/** Answers a load on the main looper, after the caller returns: filled where the id has an ad. */
	public static void load(String id, Runnable filled, Runnable failed) {
		boolean has = ids.contains(id);
		new Handler(Looper.getMainLooper()).post(has ? filled : failed);
	}
}
