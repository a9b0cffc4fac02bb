/*
 * Resolves a content or file Uri to a filesystem path and builds file paths in the app's pictures
 * folder. For document Uris, getPathFromUri branches on the provider authority. Storage documents
 * are rebuilt from their "type:path" id. Download and media documents become MediaStore or
 * downloads content Uris, and getDataColumn reads their "_data" column. Plain content Uris are
 * queried the same way, file Uris give their own path, and anything else yields null.
 */
package cn.melberix.nctcontest.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import java.io.File;

import cn.melberix.nctcontest.privacy.PrivacyProxyResolver;

public final class UriPathUtils {

    /**
     * 根据 Uri 获取真正的路径
     */
    @SuppressLint("NewApi")
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String path = null;
        if (DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // The document id has the form "type:relative/path"; for example,
                // "primary:DCIM/a.jpg" maps to the external storage directory plus "/DCIM/a.jpg".
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];

                if ("primary".equals(type)) {
                    path = Environment.getExternalStorageDirectory().getAbsolutePath().concat("/").concat(split[1]);
                } else {
                    // Storage volumes other than the primary one are assumed to be mounted under
                    // /storage/ with the volume id as the folder name.
                    path = "/storage/".concat(type).concat("/").concat(split[1]);
                }

            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                String id = DocumentsContract.getDocumentId(uri);
                // A "raw:" id already carries the file path, so the prefix is removed and the rest
                // is returned without a query.
                if (id.startsWith("raw:")) {
                    return id.replaceFirst("raw:", "");
                }
                // Any other download id must be numeric; Long.parseLong throws
                // NumberFormatException otherwise, and this method does not catch it.
                Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
                path = getDataColumn(context.getApplicationContext(), contentUri);

            } else if ("com.android.providers.media.documents".equals(authority)) {

                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];

                Uri contentUri = null;
                if ("image".equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    // Media types other than image, video or audio return null, because path has
                    // not been set yet.
                    return path;
                }

                Uri itemUri = ContentUris.withAppendedId(contentUri, Long.parseLong(split[1]));
                path = getDataColumn(context.getApplicationContext(), itemUri);

            } else {
                path = null;
            }
        } else {
            String scheme = uri.getScheme();
            if ("content".equals(scheme)) {
                path = getDataColumn(context.getApplicationContext(), uri);
            } else if ("file".equals(scheme)) {
                path = uri.getPath();
            }
        }

        return path;
    }

    /**
     * 根据 uri 创建图片文件路径
     */
    public static String buildPicturesFilePath(Context context, Uri uri) {
        String path = "";
        if (uri != null) {
            String uriStr = uri.toString();
            File picturesDir = context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // The substring keeps the leading "/" of the Uri's last segment, so it joins directly
            // onto the pictures directory path.
            String target = picturesDir.getAbsolutePath() + uriStr.substring(uriStr.lastIndexOf("/"));
            path = target;
        }
        return path;
    }

    /**
     * 从数据库中查询最终实际数据
     */
    public static String getDataColumn(Context context, Uri uri) {
        Cursor cursor = null;
        final String column = "_data";
        final String[] projection = {column};

        try {
            // The projection asks only for the "_data" column. The query is made through
            // PrivacyProxyResolver.Proxy instead of calling the ContentResolver directly.
            cursor = PrivacyProxyResolver.Proxy.query(context.getApplicationContext().getContentResolver(), uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws if the provider lacks "_data"; the catch below
                // turns that into a null result.
                int index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

}
