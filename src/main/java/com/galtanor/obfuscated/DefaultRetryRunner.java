/*
 * Runs an attempt repeatedly until it completes without an exception. Between failures it backs
 * off exponentially, and after nrAttempts failures it gives up and rethrows the last exception.
 */
package com.galtanor.obfuscated;

import java.util.concurrent.atomic.AtomicBoolean;

public class DefaultRetryRunner implements RetryRunner {

	@Override
	public void runWithRetry(Attempt attempt, int nrAttempts,
			final AtomicBoolean runCondition) throws Exception {
        int currentRetry = 0;
		// The flag is checked before each try, so a false flag at the start runs nothing, and
		// clearing it during a back-off returns normally without another attempt.
		while (runCondition.get()) {
            try
            {                
            	attempt.execute();
            	
                // no exception thrown: success
                return;
            }
            catch (final Exception ex)
            {
                currentRetry++;
                Profiler.logWarning(String.format(
                        "Unknown error during withRetry. totalRetries: %d, currentRetry: %d.",
                        nrAttempts, currentRetry));
                Profiler.logWarning("Exception: " + ex.toString());

                // With nrAttempts of 1 or less, the first failure is rethrown at once.
                if (currentRetry >= nrAttempts)
                {
                    Profiler.logError("Total retries exceeded, "
                            + "stopping retry loop. Rethrowing exception.");
                    throw ex;
                }
                else
                {
                    // exponential backoff
                    final double backoffFactor = Math.pow(2, currentRetry);
                    // Waits 500 ms times 2 to the power of the retry count: 1000 ms after the
                    // first failure, 2000 ms after the second, 4000 ms after the third.
                    final long backoffMs = (long) (500 * backoffFactor);
                    try
                    {
                        Thread.sleep(backoffMs);
                    }
                    catch (final InterruptedException e)
                    {
                        // break out on sleep interruption
                        return;
                    }
                }
            }
        }
		
	}

}
