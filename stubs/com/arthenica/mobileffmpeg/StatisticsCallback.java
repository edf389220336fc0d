/*
 * Stand-in for mobile-ffmpeg's StatisticsCallback (not served here): told a run's progress.
 */
package com.arthenica.mobileffmpeg;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}
