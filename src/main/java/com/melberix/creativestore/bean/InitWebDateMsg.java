/*
 * Collects the values used to initialize the web view for one work. These are user fields copied
 * from an ItemInfo, block-visibility switches from a ProjectConfig, an is_pad flag read from the
 * ErrorReporter singleton, and optional layout data. The full constructor also sets stage
 * position, sidebar width, device list and toolbox mode, while the short one leaves those at their
 * defaults. StagePositionBean nests stage rectangles first by orientation, then by fullscreen or
 * normal mode.
 */
package com.melberix.creativestore.bean;

import androidx.annotation.NonNull;

import audio.ErrorReporter;

import java.io.Serializable;
import java.util.List;

public class InitWebDateMsg extends BaseJsonBean implements Serializable {

    public String work_id;

    public String nickname;

    public String user_token;

    public String user_id;

    public int user_level;

    public String avatar_url;

    /**
     * 当前bcm的版本
     */
    public String bcm_version;

    /**
     * 是否允许被隐藏
     */
    public boolean enable_hide;

    /**
     * 透明积木是否可见
     */
    public String translucent_block_visible;

    /**
     * 是否登陆
     */
    public boolean is_login;

    /**
     * 右键菜单是否可设置积木可见性
     */
    public boolean context_menu_with_set_block_visibility;

    private int sidebar_width;

    private boolean is_pad;

    private StagePositionBean stage_position;

    private String hardware_mode;

    private List<String> devices;

    private String toolbox_mode;

    public int webview_height;

    /**
     * Target fields come from itemInfo members with different names: nickname from code,
     * user_token from label, user_id from kind, user_level from state, avatar_url from path,
     * bcm_version from extra and is_login from enabled. A null itemInfo throws on the first read.
     */
    public InitWebDateMsg(String work_id, StagePositionBean stage_position, @NonNull ProjectConfig config, ItemInfo itemInfo, int sidebarWidth, String toolbox_mode, List<String> devices) {
      this.stage_position = stage_position;
      this.work_id = work_id;
      this.nickname = itemInfo.code;
      this.user_token = itemInfo.label;
      this.user_id = itemInfo.kind;
      this.user_level = itemInfo.state;
      // is_pad comes from shared state, not from the arguments, so it reflects whatever the
      // ErrorReporter singleton holds when this object is built.
      this.is_pad = ErrorReporter.getInstance().pad;
      this.avatar_url = itemInfo.path;
      this.bcm_version = itemInfo.extra;
      this.enable_hide = config.enableHide;
      this.translucent_block_visible = config.translucentBlockVisible;
      this.is_login = itemInfo.enabled;
      this.context_menu_with_set_block_visibility = config.contextMenuWithSetBlockVisibility;
      this.sidebar_width = sidebarWidth;
      this.devices = devices;
      this.toolbox_mode = toolbox_mode;
    }

    /**
     * Sets the same user and config fields as the full constructor but leaves sidebar_width at 0
     * and stage_position, devices and toolbox_mode null.
     */
    public InitWebDateMsg(String work_id , @NonNull ProjectConfig config, ItemInfo itemInfo) {
        this.work_id = work_id;
        this.nickname = itemInfo.code;
        this.user_token = itemInfo.label;
      this.is_pad = ErrorReporter.getInstance().pad;
        this.user_id = itemInfo.kind;
        this.user_level = itemInfo.state;
        this.avatar_url = itemInfo.path;
        this.bcm_version = itemInfo.extra;
        this.enable_hide = config.enableHide;
        this.translucent_block_visible = config.translucentBlockVisible;
        this.is_login = itemInfo.enabled;
        this.context_menu_with_set_block_visibility = config.contextMenuWithSetBlockVisibility;
    }

  /**
   * Keeps separate landscape and portrait StageLocationBean entries; each is null until set.
   */
  public static class StagePositionBean extends BaseJsonBean implements Serializable{


    private StageLocationBean landscape;
    private StageLocationBean portrait;

    public StageLocationBean getLandscape() {
      return landscape;
    }

    public StageLocationBean getPortrait() {
      return portrait;
    }

    public void setLandscape(
        StageLocationBean landscape) {
      this.landscape = landscape;
    }

    public void setPortrait(
        StageLocationBean portrait) {
      this.portrait = portrait;
    }



    /**
     * Keeps one stage rectangle for fullscreen mode and one for normal mode.
     */
    public static class StageLocationBean extends BaseJsonBean implements Serializable {
      private NormalBean fullscreen;

      private NormalBean normal;

      public NormalBean getFullscreen() {
        return fullscreen;
      }

      public NormalBean getNormal() {
        return normal;
      }

      public void setFullscreen(
          NormalBean fullscreen) {
        this.fullscreen = fullscreen;
      }

      public void setNormal(
          NormalBean normal) {
        this.normal = normal;
      }


      /**
       * A rectangle given as int edges plus width, height and ratio. The setters store values as
       * given, without checking that right minus left equals width. Because ratio is an int, a
       * fractional value such as 1.6 cannot be held.
       */
      public static class NormalBean extends BaseJsonBean implements Serializable{
        private int bottom;
        private int height;
        private int left;
        private int ratio;
        private int right;
        private int top;
        private int width;

        public int getBottom() {
          return bottom;
        }

        public int getHeight() {
          return height;
        }

        public int getLeft() {
          return left;
        }

        public int getRatio() {
          return ratio;
        }

        public int getRight() {
          return right;
        }

        public int getTop() {
          return top;
        }

        public int getWidth() {
          return width;
        }

        public void setBottom(int bottom) {
          this.bottom = bottom;
        }

        public void setHeight(int height) {
          this.height = height;
        }

        public void setLeft(int left) {
          this.left = left;
        }

        public void setRatio(int ratio) {
          this.ratio = ratio;
        }

        public void setRight(int right) {
          this.right = right;
        }

        public void setTop(int top) {
          this.top = top;
        }

        public void setWidth(int width) {
          this.width = width;
        }


      }
    }
  }
}
