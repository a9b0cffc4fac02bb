/*
 * Upgrade result with public fields: an overall boolean, plus a map from string keys to per-work
 * WorkVO entries.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.HashMap;

public class BcmUpgradeVO implements Serializable {
    /**
     * 总体升级结果
     */
    public boolean total_upgrade_status;
    /**
     * 各个作品升级结果
     */
    public HashMap<String, WorkVO> works;

    /**
     * Per-work status is an int, unlike the boolean overall result, and no values for it are
     * defined here.
     */
    public static class WorkVO implements Serializable {
        public int uuid;
        /**
         * 升级后的新文件名
         */
        public String new_file_name;
        /**
         * 旧文件名
         */
        public String old_file_name;
        /**
         * 作品转换结果
         */
        public int upgrade_status;
    }
}
