/*
 * Stand-in for mobile-ffmpeg's Statistics (not served here): a run's execution id and the time
 * (ms of the output) it has reached.
 */
package com.arthenica.mobileffmpeg;

public class Statistics {
    private final long executionId;
    private final int time;

    public Statistics(long executionId, int time) {
        this.executionId = executionId;
        this.time = time;
    }

    public long getExecutionId() {
        return executionId;
    }

    public int getTime() {
        return time;
    }
}
