/*
 * Downloads an update APK with the system DownloadManager into the app's external Downloads folder
 * under one fixed file name. getInstance lazily creates a single shared instance. downloadApk
 * first deletes any earlier copy of that file and then enqueues the request, returning without
 * waiting for the download.
 */
package com.beltedex.cocoband.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.beltedex.watchassistant.R;

import java.io.File;

public class ApkDownloader {
	private static ApkDownloader instance;
	
	public static ApkDownloader getInstance() {
		if (instance == null)
			instance = new ApkDownloader();
		
		return instance;
	}
	
	private ApkDownloader() {
	}
    

    public void downloadApk(Context context, String url) {
    	deleteOldApk(context);
    	
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(context.getString(R.string.app_name));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setVisibleInDownloadsUi(true);               
        // Same file name that deleteOldApk removes before each new download.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "iMCO.apk");
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }
    
    private void deleteOldApk(Context context) {
    	File apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
    			"/iMCO.apk");
    	if (apk.exists())
    		apk.delete();
    }
}
