/*
 * Gives two background jobs that report back on the main thread through callbacks. One copies a
 * chosen audio item from its content URI into a record folder under the given files directory. The
 * other lists device audio from the media store, newest first, keeping only recognised MP3 and AAC
 * entries with a positive size. Work runs on the RxJava io scheduler. Any thrown error becomes
 * false for a save or an empty list for a load.
 */
package com.melberix.creativecenter.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.media.MediaFormat;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.melberix.nctcontest.privacy.PrivacyProxyResolver;

import com.melberix.creativecenter.bean.MediaUploadInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AudioStore {


    /**
     * Any exception thrown inside subscribe, not only IOException, reaches the error consumer and
     * reports false.
     */
    @SuppressLint("CheckResult")
    public static void saveAudioAsync(MediaUploadInfo file, String filesDir, Context context, SaveCallback callback) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                boolean saved = saveRecordFile(file, filesDir, context);
                emitter.onNext(saved);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean saved) throws Exception {
                        if (callback != null) {
                            callback.onSaved(saved);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onSaved(false);
                        }
                    }
                });
    }

    /**
     * Copies in 1 KB chunks. The target is filesDir/record/<sessionId>.<name>; for example,
     * session 7 and name "song.mp3" give filesDir/record/7.song.mp3. An existing file at that path
     * is overwritten. Returns false when the resolver yields no stream.
     */
    private static boolean saveRecordFile(MediaUploadInfo file, String filesDir, Context context) {
        InputStream inputStream = null;
        FileOutputStream fOutputStream = null;
        try {
            inputStream = context.getContentResolver().openInputStream(file.uri);
            if (inputStream == null) {
                return false;
            }
            File saveRecordFile = new File(filesDir + "/record/" + file.sessionId + "." + file.name);
            if (!saveRecordFile.getParentFile().exists()) {
                saveRecordFile.getParentFile().mkdirs();
            }
            fOutputStream = new FileOutputStream(saveRecordFile);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                fOutputStream.write(buffer, 0, length);
            }
            fOutputStream.close();
            inputStream.close();
        } catch (IOException e) {
            // Any I/O failure reports false; streams opened before the failure are closed below.
            return false;
        } finally {
            closeQuietly(fOutputStream);
            closeQuietly(inputStream);
        }
        return true;
    }

    /**
     * Swallows close errors so that cleanup in finally cannot replace the method's own result.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignore) {
        }
    }
    @SuppressLint("CheckResult")
    public static void loadAudioList(Context context, ListCallback callback) {
        Observable.create(new ObservableOnSubscribe<List<MediaUploadInfo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MediaUploadInfo>> emitter) throws Exception {
                // The cursor is closed in the finally block even if reading a row throws.
                Cursor cursor = queryAudio(context.getContentResolver());
                //判空处理
                if (cursor != null) {
                    try {
                        emitter.onNext(readAudioItems(cursor));
                    } finally {
                        cursor.close();
                    }
                } else {
                    // The error consumer below reports it to the callback as an empty list.
                    emitter.onError(new IllegalArgumentException("cursor is null"));
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MediaUploadInfo>>() {
                    @Override
                    public void accept(List<MediaUploadInfo> audioList) throws Exception {
                        if (callback != null) {
                            callback.onLoaded(audioList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (callback != null) {
                            callback.onLoaded(new ArrayList<MediaUploadInfo>());
                        }
                    }
                });
    }

    /**
     * Asks the media store for name, date added, id, size and MIME type of every external audio
     * item, with no filter, sorted by DATE_ADDED descending.
     */
    private static Cursor queryAudio(ContentResolver resolver) {
        return PrivacyProxyResolver.Proxy.query(
                resolver,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{
                        MediaStore.Audio.Media.DISPLAY_NAME,   // 显示的名字
                        MediaStore.Audio.Media.DATE_ADDED,   // 日期
                        MediaStore.Audio.Media._ID, // ID
                        MediaStore.Audio.Media.SIZE,// 文件大小
                        MediaStore.Audio.Media.MIME_TYPE// 文件格式

                }, null, null, MediaStore.Audio.Media.DATE_ADDED + " DESC");
    }

    /**
     * Builds content URIs from each row id and filters rows by type. An MP3 row needs both MIME
     * audio/mpeg and a name ending in "mp3". An AAC row needs either MIME audio/aac or a name
     * ending in "aac". Both checks are case-sensitive, so "SONG.MP3" is skipped. An empty or null
     * name becomes "". The two conditions cannot both hold for one row, so no row is added twice.
     */
    private static List<MediaUploadInfo> readAudioItems(Cursor cursor){
        List<MediaUploadInfo> items = new ArrayList<>();
        while(cursor.moveToNext()) {
            long id;
            String name;
            long size;
            String mime;
            Uri audioUri;

            try {
                id = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID));
                size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                mime = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.MIME_TYPE));
                name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                if (TextUtils.isEmpty(name)) {
                    name = "";
                }
                audioUri = ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id);
                if (MediaFormat.MIMETYPE_AUDIO_MPEG.equals(mime) && name.endsWith("mp3")) {
                    if (size > 0) {
                        items.add(new MediaUploadInfo(name, "mp3", audioUri, size));
                    }
                }
                if ("audio/aac".equals(mime) || name.endsWith("aac")) {
                    if (size > 0) {
                        items.add(new MediaUploadInfo(name, "aac", audioUri, size));
                    }
                }
            } catch (IllegalArgumentException ignore) {

            }
        }
        cursor.close();

        return items;
    }

    public interface SaveCallback {
        void onSaved(boolean success);
    }

    public interface ListCallback {
        void onLoaded(List<MediaUploadInfo> audioList);
    }

}
