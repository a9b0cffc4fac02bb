/*
 * Serializable holder for one work's numeric id, name, preview, work URL and version strings.
 */
package cn.melberix.nctcontest.module.nemo.bean;

import java.io.Serializable;

public class MiaoCode implements Serializable {
    public long work_id;
    public String bcm_version;
    public String app_version;
    public String name;
    public String preview;
    public String work_url;
}
