/*
 * Serializable record of a file's key, its name and a string-to-string description map.
 */
package cn.melberix.android.http.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class FileInfo implements Serializable {
    private String FileKey; //文件 key
    private String FileName; //文件名
    private Map<String,String> description ;

    public FileInfo(String FileKey, String FileName, Map<String, String> description) {
        this.FileName = FileName;
        this.FileKey = FileKey;
        // The map is copied, so later changes to the caller's map don't reach this object; a null
        // argument gives an empty map.
        this.description = new HashMap<>();
        if (description != null) {
            this.description.putAll(description);
        }
    }

    public Map<String, String> getDescription() {
        return description;
    }

    public String getFileKey() {
        return FileKey;
    }

    public String getFileName() {
        return FileName;
    }

    /**
     * Unlike the constructor, this stores the given map itself without copying, and a null stays
     * null.
     */
    public void setDescription(Map<String, String> description) {
        this.description = description;
    }

    public void setFileKey(String fileKey) {
        FileKey = fileKey;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }
}
