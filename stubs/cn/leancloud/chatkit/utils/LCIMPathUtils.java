// Stand-in for ChatKit (not served): where a photo taken for a chat is written.
package cn.leancloud.chatkit.utils;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for ChatKit's path helper (not served): where a photo taken for a chat is written.
 */
public class LCIMPathUtils {

    /**
     * A new file path named by the current time in the app's picture folder.
     */
    public static String getPicturePathByCurrentTime(Context context) {
        File dir = new File(context.getFilesDir(), "picture");
        dir.mkdirs();
        return new File(dir, System.currentTimeMillis() + ".jpg").getAbsolutePath();
    }
}
