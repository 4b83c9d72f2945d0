/*
 * Writes timestamped lines to log.txt in the plugin's data folder: loadLogger builds an instance
 * on that file and stores it on Main, and info appends one line per call.
 */
package com.elretec.pixelextras.log;

import com.elretec.pixelextras.Main;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

public class Logger {
    /**
     * 日志文件
     */
    private final File file;

    private Logger(File file) {
        this.file = file;
    }

    public static void loadLogger() {
        Main.getInstance().setLogger(new Logger(new File(Main.getInstance().getDataFolder(), "log.txt")));
    }

    public void info(String message) {
        // The timestamp uses the JVM's default time zone and a new formatter on every call.
        String line = "[" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "] " + message;
        try {
            // CREATE with APPEND makes the file on the first write and adds to its end after that;
            // Files.write puts a line separator after the line.
            Files.write(this.file.toPath(), Collections.singletonList(line), StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            // A failed write, for example when the data folder does not exist, is only printed;
            // the message is dropped and the caller is not told.
            e.printStackTrace();
        }
    }
}
