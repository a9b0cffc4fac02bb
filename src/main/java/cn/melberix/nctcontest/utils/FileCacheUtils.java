package cn.melberix.nctcontest.utils;

import android.content.Context;
import android.util.Log;

import com.melberix.toolssdk.manager.WebLocalResourceManager;
import com.melberix.toolssdk.manager.WebLocalType;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class FileCacheUtils {

    /**
     * Returned by formatSize for a size of exactly zero.
     */
    public static String ZERO_SIZE_TEXT = "0.00MB";

    public interface CacheCleanCallback{
        void onCleanStart();

        void onCleanFinish();
    }


    /**
     * Each top-level entry from getCacheFiles is deleted in turn. onCleanStart and onCleanFinish
     * are called on the caller's thread before and after the deletes.
     */
    public static void clearCache(Context context, CacheCleanCallback callback,String...noClearPaths){
        if (callback != null){
            callback.onCleanStart();
        }
        List<File> files = getCacheFiles(context);
        for (File f : files) {
            deleteFileOrDirectory(f.getAbsolutePath());
        }
        if (callback != null) {
            callback.onCleanFinish();
        }
    }


    /**
     * 清除缓存
     * @param context
     */
    public static void clearCacheWithCallback(Context context, CacheCleanCallback callback){
        clearCache(context,callback,AppDirectories.getBaseDir());
    }

    /**
     * 根据文件路径删除文件名
     *
     * @param sPath 要删除的文件路径
     * @return 删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String sPath) {
        File file = new File(sPath);
        // 路径为文件且不为空则进行删除
        if (file.isFile() && file.exists()) {
            // The result is returned so that deleteDirectory can stop at the first failure.
            boolean isDelete = file.delete();
            Log.d("FileCacheUtils", "删除结果：" + "deleteFile: " + isDelete + " | " + file.getAbsolutePath());
            return isDelete;
        }
        return false;
    }

    /**
     * 删除目录（文件夹）以及目录下的文件
     *
     * @param sPath 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String sPath) {
        // 如果sPath不以文件分隔符结尾，自动添加文件分隔符
        if (!sPath.endsWith(File.separator)) {
            // A separator is added, so "a/b" and "a/b/" refer to the same directory.
            sPath = sPath + File.separator;
        }
        File dirFile = new File(sPath);
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        boolean isDeleted = true;
        // 删除文件夹下的所有文件(包括子目录)
        File[] files = dirFile.listFiles();
        // The loop stops at the first child that fails to delete. The directory itself is then
        // kept and false is returned.
        for (int i = 0; i < files.length; i++) {
            // 删除子文件
            if (files[i].isFile()) {
                isDeleted = deleteFile(files[i].getAbsolutePath());
                if (!isDeleted) {
                    break;
                }
            }
            // 删除子目录
            else {
                isDeleted = deleteDirectory(files[i].getAbsolutePath());
                if (!isDeleted) {
                    break;
                }
            }
        }

        if (!isDeleted) {
            return false;
        }
        // 删除当前目录
        return dirFile.delete();
    }

    /**
     * 根据路径删除指定的目录或文件，无论存在与否
     *
     * @param sPath 要删除的目录或文件
     * @return 删除成功返回 true，否则返回 false。
     */
    public static boolean deleteFileOrDirectory(String sPath) {
        // 判断目录或文件是否存在
        File file = new File(sPath);
        // A path that does not exist returns false and deletes nothing.
        if (!file.exists()) {
            return false;
        } else {
            // 判断是否为文件
            if (file.isFile()) {
                return deleteFile(sPath);
            } else {
                return deleteDirectory(sPath);
            }
        }
    }

    /**
     * 获取app缓存文件生|存路径
     *
     * @param context
     * @return
     */
    public static List<File> getCacheFiles(Context context) {
        // The local web index path for ROKI is excluded, so its files survive a cache clean.
        return getCacheFilesExcluding(context, Collections.singletonList(WebLocalResourceManager.INSTANCE.getIndexPath(context, WebLocalType.ROKI)));
    }

    public static List<File> getCacheFilesExcluding(Context context,List<String> excludeList) {
        File cacheDir = context.getCacheDir();
        if (excludeList != null && !excludeList.isEmpty()) {
            File[] cacheFiles = cacheDir.listFiles((dir, name) -> {
                Log.d("FileCacheUtils", "accept: " + "separator" + dir.getAbsolutePath() + File.separator + name);
                for (String path : excludeList) {
                    // A child is excluded when an excluded path contains the child's full path.
                    // This also protects parent directories of an excluded path; for example,
                    // "cache/web" is kept when "cache/web/index.html" is excluded.
                    if (path.contains(dir.getAbsolutePath() + File.separator + name)) {
                        return false;
                    }
                }
                return true;
            });
            List<File> cacheFileLists = new ArrayList<>();
            if (cacheFiles != null && cacheFiles.length != 0) {
                for (int i = 0; i < cacheFiles.length; i++) {
                    File cf = cacheFiles[i];
                    Log.d("FileCacheUtils", "getAppCachePathList: " + cf.getAbsolutePath());
                }
                // Returns the filtered children of the cache directory, not the directory itself.
                return Arrays.asList(cacheFiles);
            }
            // When no children remain after filtering, the whole cache directory is returned
            // instead.
            cacheFileLists.add(cacheDir);
            return cacheFileLists;
        }

        return Collections.singletonList(cacheDir);
    }

    public static String getCacheSizeText(Context context) {
        try {
            File dataDir = new File(context.getCacheDir().getAbsolutePath());
            long externalFilesSize = 0;
            // Totals the sizes of exactly the entries that clearCache would delete.
            for (File cacheFile : getCacheFiles(context)) {
                externalFilesSize += getFileSize(cacheFile);
            }
            Log.d("FileCacheUtils", ": externalFilesSize: " + FileCacheUtils.formatSize(externalFilesSize) + " | " + dataDir.getAbsolutePath());
            return FileCacheUtils.formatSize(externalFilesSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty string means that computing the size failed.
        return "";
    }

    /**
     * 获取文件夹大小
     *
     * @param f
     * @return
     * @throws Exception
     */
    public static long getFileSize(File f) throws Exception {
        long size = 0;
        try {
            if (f.isFile()) {
                return f.length();
            }
            File flist[] = f.listFiles();
            // An empty directory, or a path that cannot be listed, counts as 0.
            if (flist == null || flist.length == 0) {
                return 0;
            }
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFileSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 格式化数量
     *
     * @param size
     * @return
     */
    public static String formatSize(double size) {
        // Zero returns "0.00MB" at once, so it never reaches the division steps.
        if (size == 0){
            return ZERO_SIZE_TEXT;
        }

        // Uses 1024 at each step. For example, 1572864 bytes is 1536 KB, which is 1.5 MB and
        // prints as "1.50MB".
        double kiloByte = size / 1024;
        double megaByte = kiloByte / 1024;
        double gigaByte = megaByte / 1024;

        // 如果G不满足，就取M回去
        if (gigaByte < 1) {
            // Double.toString is used so that BigDecimal rounds the decimal value that is printed,
            // not the exact binary value of the double.
            BigDecimal megaByteValue = new BigDecimal(Double.toString(megaByte));

            // 保留两位有效数字
            return megaByteValue.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        // 如果T不满足，就取G回去
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal gigaByteValue = new BigDecimal(Double.toString(gigaByte));
            return gigaByteValue.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }

        // The TB branch builds the BigDecimal straight from the double, without going through
        // Double.toString.
        BigDecimal teraByteValue = new BigDecimal(teraBytes);

        return teraByteValue.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }
}
