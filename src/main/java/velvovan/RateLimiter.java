package velvovan;

import java.util.ArrayList;
import java.util.List;

public class RateLimiter {
	public List<RateLimitEntry> entries;

	public RateLimiter() {
		entries = new ArrayList<RateLimitEntry>();
	}

	public boolean isLimited(Object key) {
		// Without a key object, the caller is named here: the overload below would see this method.
		return isLimited(key != null ? key : new Throwable().getStackTrace()[1].getMethodName(), 500);
	}

	/**
	 * intervalMillis is passed to isRateLimited; the one-argument form passes 500.
	 */
	public boolean isLimited(Object key, int intervalMillis) {
		String keyName;
		if (key == null) {
			// Without a key object, the calling method's name is used as the key
			keyName = new Throwable().getStackTrace()[1].getMethodName();
		} else {
			// Keys are compared by toString, so objects with the same string share one entry.
			keyName = key.toString();
		}
		// Entries are never removed, so the list grows by one per distinct key.
		for (RateLimitEntry entry : entries) {
			if (entry.getKey().equals(keyName)) {
				return entry.isRateLimited(intervalMillis);
			}
		}
		RateLimitEntry newEntry = new RateLimitEntry(keyName);
		entries.add(newEntry);
		return newEntry.isRateLimited(intervalMillis);
	}
}
