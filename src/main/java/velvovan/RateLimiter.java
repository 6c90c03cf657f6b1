package velvovan;

import java.util.ArrayList;
import java.util.List;

public class RateLimiter {
	public List<RateLimiter2> timers;

	public RateLimiter() {
		timers = new ArrayList<RateLimiter2>();
	}

	public boolean allowCall(Object obj) {
		// Without a key object, the caller is named here: the overload below would see this method.
		return allowCall(obj != null ? obj : new Throwable().getStackTrace()[1].getMethodName(), 500);
	}

	/**
	 * cacheKey is passed to isRateLimited; the one-argument form passes 500.
	 */
	public boolean allowCall(Object obj, int cacheKey) {
		String methodName;
		if (obj == null) {
			// Without a key object, the calling method's name is used as the key
			methodName = new Throwable().getStackTrace()[1].getMethodName();
		} else {
			// Keys are compared by toString, so objects with the same string share one limiter.
			methodName = obj.toString();
		}
		// Entries are never removed, so the list grows by one per distinct key.
		for (RateLimiter2 rate : timers) {
			if (rate.getKey().equals(methodName)) {
				return rate.isRateLimited(cacheKey);
			}
		}
		RateLimiter2 newRate = new RateLimiter2(methodName);
		timers.add(newRate);
		return newRate.isRateLimited(cacheKey);
	}
}
