// Stand-in for Tinker (not served): quiet close and recursive delete.
package com.tencent.tinker.loader.shareutil;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/**
 * Stand-in for Tinker's file helpers (not served): closeQuietly(Closeable) closes quietly,
 * deleteDir(File) deletes a directory with everything in it.
 */
public class SharePatchFileUtil {

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            // nothing more to do with a stream that can't be closed
        }
    }

    public static boolean deleteDir(File directory) {
        if (directory == null || !directory.exists()) return false;
        File[] children = directory.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) deleteDir(child);
                else child.delete();
            }
        }
        return directory.delete();
    }
}
