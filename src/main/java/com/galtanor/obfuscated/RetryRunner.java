/*
 * Runs an Attempt, a callback that may throw, with an attempt count and a run flag.
 */
package com.galtanor.obfuscated;

import java.util.concurrent.atomic.AtomicBoolean;

public interface RetryRunner {
	
	public interface Attempt {
		void execute() throws Exception;
	}
	
	void runWithRetry(Attempt attempt, int nrAttempts, final AtomicBoolean runCondition) throws Exception;

}
