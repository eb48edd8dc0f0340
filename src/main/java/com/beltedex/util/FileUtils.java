/*
 * Copies one file's bytes to another path through a single shared instance, and reports failure as
 * false instead of throwing.
 */
package com.beltedex.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File copies.
 */
public class FileUtils {

    private static FileUtils instance;

    public static synchronized FileUtils getInstance() {
        if (instance == null) {
            instance = new FileUtils();
        }
        return instance;
    }

    /**
     * Copies a file to another path, replacing what is there; false when it can't.
     */
    public boolean copyFile(String from, String to) {
        // Both streams close on every path; the target is truncated when opened, so after an error
        // it may hold only the bytes written so far.
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the file, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
