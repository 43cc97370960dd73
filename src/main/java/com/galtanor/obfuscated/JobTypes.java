/*
 * Groups the job status values and the blocking or non-blocking execution mode enums.
 */
package com.galtanor.obfuscated;

public abstract class JobTypes {

    public enum JobStatus {
        NOT_QUEUED,
        QUEUED,
        PROCESSING,
        TIMEOUT,
        DONE,
        FAILED
    }

    public enum ExecutionMode {
        BLOCKING,
        NON_BLOCKING
    }

}
