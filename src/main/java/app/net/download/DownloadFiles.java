/*
 * Helpers for downloads. deleteFile removes a path if it exists. writeStream copies a stream to a
 * file while reporting percentage progress through an RxJava emitter, and ends with either
 * onComplete or onError.
 */
package app.net.download;

import io.reactivex.ObservableEmitter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;

public class DownloadFiles {

    /**
     * 删除路径文件
     */
    public static boolean deleteFile(String norPath){
        File file = new File(norPath);
        if (file.exists()) {
            return file.delete();
        }else{
            return true;
        }
    }

    /**
     * 文件下载  带进度回调
     * @param input 文件流
     * @param path  文件保存路径
     * @param emitter   RxJava 发射器
     */
    public static void writeStream(InputStream input, long contentLength, String path, ObservableEmitter<Integer> emitter){
        byte[] buff = new byte[2048];
        int _bypes;
        long bytesWritten = 0;
        FileOutputStream fos = null;

        try {
            File file = new File(path);
            File dir = file.getParentFile();

            // A path with no parent makes dir null, and the resulting exception is caught below
            // and sent to onError.
            if (!dir.exists() && !dir.mkdirs()) {
                emitter.onError(new FileNotFoundException("目标文件所处的文件夹不存在!"));
                return;
            }

            fos = new FileOutputStream(file);
            while ((_bypes = input.read(buff)) != -1) {
                bytesWritten += _bypes;
                fos.write(buff, 0, _bypes);
                // Progress is capped at 95 until the stream ends. For example, with contentLength
                // 1000, after 980 bytes it computes 98 but emits 95; 100 is sent only after flush.
                int progress = (int) (bytesWritten * 100.0f / contentLength);
                if (progress > 95) {
                    emitter.onNext(95);
                } else {
                    emitter.onNext(progress);
                }
            }
            fos.flush();
            emitter.onNext(100);
            emitter.onComplete();
        } catch (Exception e) {
            emitter.onError(e);
            e.printStackTrace();
        } finally {
           // Both streams are closed whether or not the copy succeeded, and a failure while
           // closing is only printed.
           try{
               if (input != null) {
                   input.close();
               }
               if (fos != null) {
                   fos.close();
               }
           }catch (Exception e){
               e.printStackTrace();
           }
        }
    }

}
