/*
 * Stand-in for mobile-ffmpeg's Config (not served here): keeps the statistics callback. The
 * stand-in's runs copy a file at once, so they report no progress to it.
 */
package com.arthenica.mobileffmpeg;

public class Config {
    private static StatisticsCallback statisticsCallback;

    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }
}
