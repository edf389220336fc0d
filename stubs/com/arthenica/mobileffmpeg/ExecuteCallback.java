/*
 * Stand-in for mobile-ffmpeg's ExecuteCallback (not served here): told a run's execution id and
 * return code (0 for success).
 */
package com.arthenica.mobileffmpeg;

public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
