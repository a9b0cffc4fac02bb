/*
 * Does the HTTP work of the update client. download streams an APK into a file, resuming from the
 * file's current length with a Range header. It reports integer progress as empty messages on the
 * caller's Handler. postJson sends a JSON POST and returns the response text, or an empty string
 * on any failure.
 */
package cn.melberix.android.update.core;

import android.os.Handler;

import cn.melberix.android.update.util.AppUtil;
import cn.melberix.android.update.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class Downloader {
    /**
     * Volatile because cancel() is called from a different thread than the download loop that
     * reads it.
     */
    private volatile boolean running = true;

    public void cancel() {
        this.running = false;
    }

    /**
     * Message "what" values sent to handler are a percent from 0 to 100 while bytes arrive, 100
     * when the server answers 416, and 900002 on any other status or exception.
     */
    public void download(String downloadUrl, String apkPath, Handler handler) {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL fileUrl = new URL(downloadUrl);
            File apkFilePath = new File(apkPath);
            LogUtils.debug("filePath:" + apkFilePath.getAbsolutePath());
            conn = (HttpURLConnection) fileUrl.openConnection();
            long downloadSize = 0;
            // An existing file is treated as a partial download. Its length becomes the starting
            // count and the value of the "bytes=N-" range.
            if (apkFilePath.exists()) {
                downloadSize = apkFilePath.length();
                conn.setRequestProperty("Range", "bytes=" + apkFilePath.length() + "-");
            }
            int ResponseCode = conn.getResponseCode();
            LogUtils.debug("responseCode:ResponseCode: " + ResponseCode);
            if (ResponseCode == HttpURLConnection.HTTP_OK || ResponseCode == HttpURLConnection.HTTP_PARTIAL) {
                // A plain 200 means the server ignored the range, so counting restarts at zero.
                if (ResponseCode == HttpURLConnection.HTTP_OK) {
                    downloadSize = 0;
                }
                is = conn.getInputStream();
                // Appends only on 206; on 200 the file is truncated and rewritten from the start.
                fos = new FileOutputStream(apkFilePath, ResponseCode == HttpURLConnection.HTTP_PARTIAL);
                // Total is the bytes already on disk plus what this response carries. Example: 512
                // bytes on disk and a Content-Length of 1536 give a total of 2048.
                long totalSize = downloadSize + conn.getContentLength();
                byte[] buffer = new byte[1024];
                int len = is.read(buffer);
                // Clearing running stops the loop after the current write and leaves the partial
                // file in place, so the next call resumes from it.
                while (len != -1 && running) {
                    fos.write(buffer, 0, len);
                    downloadSize += len;
                    len = is.read(buffer);
                    int progress;
                    if (downloadSize == totalSize) {
                        progress = 100;
                    } else {
                        // Continuing the example, after one 1024-byte read the count is 1536 and
                        // progress is (int)(100 × 1536 / 2048) = 75.
                        progress = (int) (100 * ((float) downloadSize) / totalSize);
                    }
                    handler.sendEmptyMessage(progress);
                    LogUtils.debug("percent:" + progress + "down:" + downloadSize + "total:" + totalSize);
                }
            } else if (ResponseCode == 416) {
                // 请求范围无效，文件已完整下载
                handler.sendEmptyMessage(100);
            } else {
                // Any status other than 200, 206 or 416 is reported with the same code as an
                // exception.
                handler.sendEmptyMessage(900002);
            }
        } catch (Exception e) {
            handler.sendEmptyMessage(900002);
        } finally {
            closeQuietly(fos);
            closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Returns "" on any failure, so callers can only test emptiness and never see the status code.
     */
    public String postJson(String url, String json) {
        String body = "";
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            URL getUrl = new URL(url);
            connection = (HttpURLConnection) getUrl.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            // Allows 5 s to connect and 3 s for each read.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(3000);
            connection.setRequestProperty("X-MelbeRix-Mobile-Requested", AppUtil.getMobileRequestedHeader());
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-type", "application/json");
            connection.connect();
            PrintWriter printWriter = new PrintWriter(connection.getOutputStream());
            printWriter.write(json);
            printWriter.flush();
            printWriter.close();
            // Only a 200 response is read, and its body is decoded as UTF-8. Any other code
            // throws, and the catch below turns that into an empty result.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = new BufferedInputStream(connection.getInputStream());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] bytes = new byte[1024];
                int len = -1;
                while ((len = in.read(bytes)) != -1) {
                    out.write(bytes, 0, len);
                    out.flush();
                }

                body = out.toString("UTF-8");
                connection.disconnect();

                out.close();
                in.close();
            } else {
                throw new RuntimeException("HTTP POST Request Failed with Error code : " + connection.getResponseCode());
            }
        } catch (Exception e) {
            LogUtils.debugWithThrowable("error", e);
            e.printStackTrace();
            body = "";
        } finally {
            closeQuietly(in);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return body;
    }

    /**
     * Close errors are swallowed so cleanup in finally cannot hide the outcome of the request.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
