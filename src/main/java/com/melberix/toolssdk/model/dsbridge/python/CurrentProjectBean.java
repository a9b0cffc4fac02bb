/*
 * Mutable data holder for a project: its language type, work id, name, update time and a list of
 * ContentDTO entries, each describing one file with its id, type, open flag, pid, name, update
 * time, source string and work id. Nothing here validates or links the values, so callers fill and
 * read every field through the plain getters and setters.
 */
package com.melberix.toolssdk.model.dsbridge.python;

import java.util.List;

public class CurrentProjectBean {

    private int language_type;

    private int work_id;

    private String work_name;

    /**
     * Boxed Double, so it stays null until set, while the int fields default to 0; unboxing an
     * unset value into a double would throw a NullPointerException.
     */
    private Double update_time;

    /**
     * Null until setContent is called; the getter hands back the same list reference the setter
     * stored, so changes made through either side are shared.
     */
    private List<ContentDTO> content;

    public List<ContentDTO> getContent() {
        return content;
    }

    public int getLanguage_type() {
        return language_type;
    }

    public Double getUpdate_time() {
        return update_time;
    }

    public int getWork_id() {
        return work_id;
    }

    public String getWork_name() {
        return work_name;
    }

    public void setContent(List<ContentDTO> content) {
        this.content = content;
    }

    public void setLanguage_type(int language_type) {
        this.language_type = language_type;
    }

    public void setUpdate_time(Double update_time) {
        this.update_time = update_time;
    }

    public void setWork_id(int work_id) {
        this.work_id = work_id;
    }

    public void setWork_name(String work_name) {
        this.work_name = work_name;
    }

    /**
     * One entry of the content list; its own work_id is stored separately, and nothing checks that
     * it equals the outer bean's work_id.
     */
    public static class ContentDTO {

        private int file_id;

        private int file_type;

        private boolean open;

        private int pid;

        private String file_name;

        /**
         * Also boxed, so an entry with no update time reads back as null rather than 0.
         */
        private Double update_time;

        private String source;

        private int work_id;

        public int getFile_id() {
            return file_id;
        }

        public String getFile_name() {
            return file_name;
        }

        public int getFile_type() {
            return file_type;
        }

        public int getPid() {
            return pid;
        }

        public String getSource() {
            return source;
        }

        public Double getUpdate_time() {
            return update_time;
        }

        public int getWork_id() {
            return work_id;
        }

        /**
         * The boolean getter uses the is-prefix, so it is isOpen rather than getOpen, matching
         * setOpen.
         */
        public boolean isOpen() {
            return open;
        }

        public void setFile_id(int file_id) {
            this.file_id = file_id;
        }

        public void setFile_name(String file_name) {
            this.file_name = file_name;
        }

        public void setFile_type(int file_type) {
            this.file_type = file_type;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public void setPid(int pid) {
            this.pid = pid;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public void setUpdate_time(Double update_time) {
            this.update_time = update_time;
        }

        public void setWork_id(int work_id) {
            this.work_id = work_id;
        }
    }

}
