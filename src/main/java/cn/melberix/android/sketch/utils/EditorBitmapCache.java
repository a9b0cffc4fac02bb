/*
 * A process-wide LRU cache of bitmaps keyed by string. LruCache counts each entry as 1 unless
 * sizeOf is overridden, so it holds at most three bitmaps and evicts the least recently used one.
 */
package cn.melberix.android.sketch.utils;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

/**
 * 使用简单的 LruCache 缓存位图数据（最多 3 项）。
 * 取位图的时候需注意是否已被移除，比如空值判断。
 */
public final class EditorBitmapCache extends LruCache<String, Bitmap> {

    private EditorBitmapCache(int maxSize) {
        super(maxSize);
    }

    private static EditorBitmapCache instance;

    /**
     * The instance is created on the first call, and the lock is taken only while instance is
     * still null.
     */
    public static EditorBitmapCache getInstance() {
        if (instance == null) {
            synchronized (EditorBitmapCache.class) {
                if (instance == null) {
                    instance = new EditorBitmapCache(3);
                }
            }
        }
        return instance;
    }

}
