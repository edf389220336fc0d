/*
 * Stand-in for mobile-ffmpeg's FFmpeg (com.arthenica:mobile-ffmpeg), which is not served here, and
 * video re-encoding can't be had: executeAsync copies the command's input file ("-i" argument) to
 * its output file (the last argument), off the main thread, and reports the run's outcome on the
 * main thread: 0 when the copy succeeded, 1 when it failed. Like the API stand-in, it records
 * the commands it was given.
 */
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final AtomicLong EXECUTIONS = new AtomicLong(3000);
    public static final List<String> commands = new CopyOnWriteArrayList<>();

    public static long executeAsync(String command, ExecuteCallback callback) {
        long executionId = EXECUTIONS.incrementAndGet();
        commands.add(command);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int returnCode;
            try {
                List<String> arguments = parseArguments(command);
                String input = arguments.get(arguments.indexOf("-i") + 1);
                String output = arguments.get(arguments.size() - 1);
                Files.copy(Paths.get(input), Paths.get(output), StandardCopyOption.REPLACE_EXISTING);
                returnCode = 0;
            } catch (IOException | RuntimeException e) {
                returnCode = 1;
            }
            int code = returnCode;
            main.post(() -> callback.apply(executionId, code));
        }).start();
        return executionId;
    }

    /** Splits a command line at spaces, keeping single-quoted parts whole (without the quotes). */
    static List<String> parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean quoted = false, any = false;
        for (char c : command.toCharArray()) {
            if (c == '\'') {
                quoted = !quoted;
                any = true;
            } else if (c == ' ' && !quoted) {
                if (any) arguments.add(current.toString());
                current.setLength(0);
                any = false;
            } else {
                current.append(c);
                any = true;
            }
        }
        if (any) arguments.add(current.toString());
        return arguments;
    }
}
