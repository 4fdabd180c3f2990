/*
 * Reads the device's build.prop from the system root directory into a Properties table once, then
 * answers lookups from that table.
 */
package com.lorvomex.insurance.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class SystemPropertyReader {
    //用于读取文件
    private final Properties properties = new Properties();

    private SystemPropertyReader() throws IOException {
        // try-with-resources closes the stream even if load fails; any IOException, such as an
        // unreadable file, reaches the caller of load().
        try (FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"))) {
            properties.load(in);
        }
    }

    public static SystemPropertyReader load() throws IOException {
        return new SystemPropertyReader();
    }

    /**
     * Returns defaultValue when the key is absent.
     */
    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }
}
