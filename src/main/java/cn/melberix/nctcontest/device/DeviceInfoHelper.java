/*
 * Collects a snapshot of the device and the signed-in session into a UserInfoBean: which of
 * microphone, camera and storage are usable, CPU core count, the current time, network type, RAM,
 * storage and app heap usage, three flags from a stored inspection result, and the user's id.
 * buildUserInfoBean is the only public method; it calls each private helper once and copies the
 * text each returns into the bean. The only shared state is the static date formatter.
 */
package cn.melberix.nctcontest.device;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import cn.melberix.nctcontest.R;
import cn.melberix.nctcontest.account.AccountSession;
import cn.melberix.nctcontest.module.mine.model.UserInfoBean;
import cn.melberix.nctcontest.utils.FileSizeFormatter;
import cn.melberix.nctcontest.utils.NetworkUtils;
import cn.melberix.nctcontest.utils.SpUtils;

import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DeviceInfoHelper {

    /**
     * Configured once in the static block so every formatted time is wall-clock time in the
     * Asia/Shanghai zone, whatever the device's default zone is.
     */
    public static SimpleDateFormat dateFormat;

    static {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    /**
     * Treats the microphone as usable when a recorder accepts the MIC source; any exception,
     * including a missing permission, reports false. The recorder is released before returning.
     */
    private static boolean isAudioRecordAvailable() {
        MediaRecorder mediaRecorder = null;
        try {
            // 尝试创建 MediaRecorder 实例并设置音频源
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (mediaRecorder != null) {
                mediaRecorder.release();
            }
        }
    }

    /**
     * Reports the app's Java heap as the memory the runtime has currently reserved over the most
     * it may grow to, both formatted by FileSizeFormatter.
     */
    private static String getJavaMemoryUsage() {

        float totalMemory = Runtime.getRuntime().totalMemory();
        float maxMemory = Runtime.getRuntime().maxMemory();

        return FileSizeFormatter.formatSize((long) totalMemory) + " / " + FileSizeFormatter.formatSize((long) maxMemory);
    }

    /**
     * Reports system-wide RAM in use as total minus what ActivityManager reports available, over
     * the total; with 8 GiB total and 3 GiB available, the used side is 5 GiB.
     */
    private static String getRamUsage(Activity activity) {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        long availableMemory = memoryInfo.availMem;
        long totalMemory = memoryInfo.totalMem;
        return FileSizeFormatter.formatSize(totalMemory - availableMemory) + " / " + FileSizeFormatter.formatSize(totalMemory);
    }

    /**
     * Lists usable capabilities in a fixed order: microphone by probing a recorder, camera by its
     * granted permission, and storage if either the read or the write external-storage permission
     * is granted.
     */
    private static String getPermissionsDescription(FragmentActivity activity) {
        StringBuilder stringBuilder = new StringBuilder();
        RxPermissions rxPermissions = new RxPermissions(activity);
        if (isAudioRecordAvailable()) {
            stringBuilder.append(activity.getString(R.string.device_microphone));
            stringBuilder.append("、");
        }
        if (rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            stringBuilder.append(activity.getString(R.string.device_camera));
            stringBuilder.append("、");
        }

        if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) || rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            stringBuilder.append(activity.getString(R.string.device_storage));
            stringBuilder.append("、");
        }

        // The separator is one char, so removing the last char drops only the trailing one:
        // "mic、camera、" becomes "mic、camera". If nothing was found, the result is an empty string.
        if (stringBuilder.length() > 0) {
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }

        return stringBuilder.toString();
    }

    /**
     * Measures the external storage root when it is mounted, otherwise the data directory. Used
     * space is total minus the blocks available to apps, each count multiplied by the block size;
     * 1,000,000 blocks of 4096 bytes gives 4,096,000,000 bytes in total.
     */
    private static String getStorageUsage(Activity activity) {
        String totalSpaceFormatted;
        String availableSpaceFormatted;
        String usedSpaceFormatted;

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // External storage is available
            File externalStorageDir = Environment.getExternalStorageDirectory();
            StatFs externalStorageStats = new StatFs(externalStorageDir.getPath());
            long blockSize = externalStorageStats.getBlockSizeLong();
            long totalBlocks = externalStorageStats.getBlockCountLong();
            long availableBlocks = externalStorageStats.getAvailableBlocksLong();

            long totalSpaceBytes = totalBlocks * blockSize;
            long availableSpaceBytes = availableBlocks * blockSize;
            long usedSpaceBytes = totalSpaceBytes - availableSpaceBytes;

            totalSpaceFormatted = FileSizeFormatter.formatSize(totalSpaceBytes);
            availableSpaceFormatted = FileSizeFormatter.formatSize(availableSpaceBytes);
            usedSpaceFormatted = FileSizeFormatter.formatSize(usedSpaceBytes);

        } else {
            // External storage is not available, use internal storage
            File internalStorageDir = Environment.getDataDirectory();
            StatFs internalStorageStats = new StatFs(internalStorageDir.getPath());
            long blockSize = internalStorageStats.getBlockSizeLong();
            long totalBlocks = internalStorageStats.getBlockCountLong();
            long availableBlocks = internalStorageStats.getAvailableBlocksLong();

            long totalSpaceBytes = totalBlocks * blockSize;
            long availableSpaceBytes = availableBlocks * blockSize;
            long usedSpaceBytes = totalSpaceBytes - availableSpaceBytes;

            totalSpaceFormatted = FileSizeFormatter.formatSize(totalSpaceBytes);
            availableSpaceFormatted = FileSizeFormatter.formatSize(availableSpaceBytes);
            usedSpaceFormatted = FileSizeFormatter.formatSize(usedSpaceBytes);
        }

        return usedSpaceFormatted + " / " + totalSpaceFormatted;
    }

    /**
     * Builds a new bean on each call. A FragmentActivity is required because RxPermissions is
     * created from it. An empty permission list is replaced by a placeholder text.
     */
    public static UserInfoBean buildUserInfoBean(FragmentActivity activity) {
        UserInfoBean userInfoBean = new UserInfoBean();
        String authorizedPermissions = getPermissionsDescription(activity);
        userInfoBean.setAuthorizedPermissions(
                TextUtils.isEmpty(authorizedPermissions) ? "无" : authorizedPermissions);

        // 获取CPU核心数量
        int cpuCount = Runtime.getRuntime().availableProcessors();
        userInfoBean.setCpuCounts(cpuCount);
        String currentTime = dateFormat.format(new Date());
        userInfoBean.setCurrentTime(currentTime);
        userInfoBean.setNetType(NetworkUtils.getNetType(activity));

        // 获取运行内存和存储信息
        String runningMemory = getRamUsage(activity) ;
        String storageMemory = getStorageUsage(activity);
        userInfoBean.setMemoryUseInfo(runningMemory);
        userInfoBean.setStorageUseInfo(storageMemory);
        userInfoBean.setAppMemoryUseInfo(getJavaMemoryUsage());

        // The stored result is a bit set, read as 0 when absent, so every check then shows its
        // negative text. Bit 0x01 is network, 0x02 is camera and 0x04 is voice; a stored 5 (binary
        // 101) gives the positive network and voice texts and the negative camera text.
        int deviceInspectionResult = SpUtils.getDefault()
                .getInt("device_inspection_result", 0);
        userInfoBean.setNetworkStatus((deviceInspectionResult & 0x01) != 0 ?
                "优秀" : "较差，建议更换网络");
        userInfoBean.setCameraStatus((deviceInspectionResult & 0x02) != 0 ?
                "看得到" : "看不到");
        userInfoBean.setVoiceStatus((deviceInspectionResult & 0x04) != 0 ?
                "听得到" : "听不到");

        userInfoBean.userId = String.valueOf(AccountSession.instance.getUserInfo().getUserId());
        return userInfoBean;
    }
}
