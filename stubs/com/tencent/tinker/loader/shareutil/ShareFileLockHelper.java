// Stand-in for Tinker (not served): an exclusive lock on a file.
package com.tencent.tinker.loader.shareutil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileLock;

/**
 * Stand-in for Tinker's file lock (not served): getFileLock(File) takes an exclusive lock on the
 * file, waiting for it, and close() releases it.
 */
public class ShareFileLockHelper implements Closeable {

    private final FileOutputStream stream;
    private final FileLock lock;

    private ShareFileLockHelper(File file) throws IOException {
        stream = new FileOutputStream(file);
        // One try only; Tinker retries the lock a few times.
        lock = stream.getChannel().lock();
    }

    public static ShareFileLockHelper getFileLock(File file) throws IOException {
        return new ShareFileLockHelper(file);
    }

    @Override
    public void close() throws IOException {
        try {
            lock.release();
        } finally {
            stream.close();
        }
    }
}
