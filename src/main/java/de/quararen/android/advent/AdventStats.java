/*
 * Declares the counters kept about door openings, resets and a time-travel flag.
 */
package de.quararen.android.advent;

public interface AdventStats {
	boolean timeTraveler();

	int timesOpenedSuccessfully();

	int timesReset();

	int timesOpenedTooEarly();
}
