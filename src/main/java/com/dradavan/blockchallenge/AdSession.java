/*
 * Tracks one ad slot; tryBegin either declines or resets the slot and returns a new generation,
 * which load callbacks must pass to isCurrent before storing a result.
 */
package com.dradavan.blockchallenge;

// AdSession tracks one cached ad together with its request identity, the
// in-flight request and an invalidation generation for stale callbacks.
public final class AdSession {
	public Object ad;
	public String adUnit;
	public boolean active;
	public long loadedTime;
	public String requestKey;
	public long lastRequestTime;
	public long generation;

	public boolean isCurrent(long requestGeneration) {
		return this.active && requestGeneration == this.generation;
	}

	public void reset() {
		this.generation += 1L;
		this.ad = null;
		this.active = false;
		this.adUnit = null;
		this.requestKey = null;
	}

	public boolean matches(String adUnit, String requestKey, long now) {
		return adUnit.equals(this.adUnit)
				&& requestKey.equals(this.requestKey)
				&& this.ad != null
				&& now - this.loadedTime < 3000000L;
	}

	public long tryBegin(String adUnit, String requestKey, long now) {
		if (this.matches(adUnit, requestKey, now)) {
			// Returning 0 cannot clash with a started request, because generation starts at 0 and
			// reset increments it before it is returned.
			return 0L;
		}
		// An identical request still in flight for under 30000 is not repeated; once older, reset
		// bumps the generation so the late callback fails isCurrent.
		if (adUnit.equals(this.adUnit)
				&& requestKey.equals(this.requestKey)
				&& this.active
				&& now - this.lastRequestTime < 30000L) {
			return 0L;
		}

		this.reset();
		this.adUnit = adUnit;
		this.requestKey = requestKey;
		this.lastRequestTime = now;
		this.active = true;
		return this.generation;
	}
}
