package com.adobe.coldfusion.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.stream.Collectors;

/**
 * Drains a process's output stream on its own thread so the process never blocks on a full pipe.
 * After the thread is joined, getResult holds the lines joined by "\n", with no trailing newline.
 */
public class StreamGobbler implements Runnable {
    private final InputStream inputStream;
    private String result = "";

    public StreamGobbler(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    @Override
    public void run() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream))) {
            result = reader.lines().collect(Collectors.joining("\n"));
        } catch (Exception e) {
            // output that can't be read is left empty
        }
    }

    public String getResult() {
        return result;
    }
}
