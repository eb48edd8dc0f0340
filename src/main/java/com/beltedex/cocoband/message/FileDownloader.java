/*
 * Downloads a URL through the shared ApiClient's downloadFile service and writes the response body
 * to a local file. download subscribes on the io scheduler and also observes there, so
 * saveStream's blocking copy runs off the main thread. Errors are only logged under the tag "TAG".
 * saveStream can also be called directly with any input stream and file path.
 */
package com.beltedex.cocoband.message;

import android.os.Environment;

import com.avos.avoscloud.okhttp.OkHttpClient;
import com.beltedex.net.ApiClient;
import com.beltedex.util.DebugLog;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.ResponseBody;

public class FileDownloader {

    private static Map<String, ArrayList<Object>> requestCache = new HashMap<String, ArrayList<Object>>();
    private static Set<String> pendingUrls = new HashSet<String>();

    private static OkHttpClient httpClient = new OkHttpClient();
    /**
     * 下载文件并保存到指定路径
     * @param url
     * @param fileName
     */
    public static void download(String url,String fileName){
        DebugLog.logTagged("TAG",url);
        ApiClient.getInstance().apiService.downloadFile(url)
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.io())
                        .subscribe(new Consumer<ResponseBody>() {
                            @Override
                            public void accept(ResponseBody response) {
                                saveStream(response.byteStream(),fileName);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                // A failed request is not retried and never reaches saveStream, so
                                // no file is written.
                                DebugLog.logTagged("TAG","throwable >>>> " +throwable.getMessage());
                            }
                        });
    }

    /**
     * Copies the stream into the file named by fileName in 1024-byte chunks until read returns -1,
     * overwriting any existing file. On an IOException the partial file is deleted and the failure
     * is swallowed, so callers get no signal; both streams are closed in finally whatever happens.
     */
    public static void saveStream(InputStream inputStream,String fileName){
        String path = Environment.getExternalStorageDirectory().getPath();
        File file = new File(fileName);
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int len ;
            int size = inputStream.available();
            byte[] buf =  new byte[1024];
            while ((len = inputStream.read(buf)) != -1){
                os.write(buf,0,len);
            }
        } catch (IOException e) {

            // The exists check covers failures that happen before FileOutputStream created the
            // file.
            if (file.exists()){
                file.delete();
            }

        }finally {
            try {
                if (inputStream != null){
                    inputStream.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

    }

}
