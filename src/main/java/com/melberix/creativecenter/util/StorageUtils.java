/*
 * Returns the free bytes on the data partition as available blocks times block size.
 */
package com.melberix.creativecenter.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {

    //获得数据分区剩余容量，即可用大小
    public static long getAvailableStorage(){
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        //获得一个扇区的大小
        long blockSize = stat.getBlockSizeLong();
        //获得可用扇区的数量
        long totalBlocks = stat.getAvailableBlocksLong();
        //获得可用容量
        return totalBlocks * blockSize;
    }
}
