package com.lanbenex.spvp.update;

/**
 * The periods the Updater asks about every tick, each in milliseconds.
 */
public enum UpdateType {

	MIN_01(60000L);

	private final long period;
	long last = System.currentTimeMillis();

	UpdateType(long period) {
		this.period = period;
	}

	/**
	 * True once each time the period has passed since it was last true.
	 */
	public boolean Elapsed() {
		long now = System.currentTimeMillis();
		if (now - last < period) {
			return false;
		}
		last = now;
		return true;
	}

}
