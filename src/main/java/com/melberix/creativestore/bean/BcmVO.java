/*
 * Project description bean covering stage size, scenes, toolbox, block counts, procedures,
 * variables, split options, actors, styles, audio and broadcasts. copy() rebuilds the object by a
 * round trip through GsonHelper, and toStringWithIgnore offers a second output beside toString.
 * Procedures and split options are created on first read, so only those two getters never return
 * null. isLandscape and isMicroBit derive their flags from the stage size and the toolbox device
 * list.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;
import java.util.List;

import app.nemo.util.GsonHelper;

public class BcmVO extends BaseJsonBean implements Serializable {
    /**
     * 舞台尺寸
     */
    private StageSize stage_size;
    private String app_version;
    /**
     * 项目名称
     */
    private String project_name;
    private ScenesVO scenes; // 场景

    /**
     * 使用的积木分类
     */
    private ToolboxV0 toolbox;
    /**
     * 积木数量
     */
    private BlockCount block_count;
    /**
     * 自定义积木
     */
    private ProceduresVO procedures;
    /**
     * 变量
     */
    private VariablesVO variable;
    /**
     * 分屏 state
     */
    private SplitOptionsVO split_options;
    /**
     * 角色
     */
    private ActorsVO actors;
    /**
     * 背景
     */
    private StylesVO styles;

    /**
     * 背景音乐
     */
    private SoundsVO audios;
    /**
     * 广播
     */
    private BroadcastsVO broadcast;


    /**
     * The string from toJson2 is parsed by fromJson into a new BcmVO, so the result holds exactly
     * what that write and read carry over.
     */
    public BcmVO copy() {
        return GsonHelper.getInstance().fromJson(GsonHelper.getInstance().toJson2(this), BcmVO.class);
    }

    public ActorsVO getActors() {
        return actors;
    }

    public String getApp_version() {
        return app_version;
    }

    public SoundsVO getAudios() {
        return audios;
    }

    public BlockCount getBlock_count() {
        return block_count;
    }

    public BroadcastsVO getBroadcast() {
        return broadcast;
    }

    /**
     * Creates an empty ProceduresVO when the field is null, including after setProcedures(null),
     * so callers can use the result without a null check.
     */
    public ProceduresVO getProcedures() {
        if (procedures == null) {
            procedures = new ProceduresVO();
        }
        return procedures;
    }

    public String getProject_name() {
        return project_name;
    }

    public ScenesVO getScenes() {
        return scenes;
    }

    /**
     * Same lazy creation as getProcedures, here for SplitOptionsVO.
     */
    public SplitOptionsVO getSplit_options() {
        if (split_options == null) {
            split_options = new SplitOptionsVO();
        }
        return split_options;
    }

    /**
     * getStageSize and getStage_size return the same field; setStage_size is its only setter.
     */
    public StageSize getStageSize() {
        return stage_size;
    }

    public StageSize getStage_size() {
        return stage_size;
    }

    public StylesVO getStyles() {
        return styles;
    }

    public ToolboxV0 getToolbox() {
        return toolbox;
    }

    public VariablesVO getVariable() {
        return variable;
    }

    /**
     * 是否是横向的舞台
     *
     * @return true 为横向
     */
    public boolean isLandscape() {
        // Returns false when no stage size is set, and a square stage is not landscape: 1280x720
        // gives true, while 720x1280 and 720x720 give false.
        return getStageSize() != null && getStageSize().getWidth() > getStageSize().getHeight();
    }

    /**
     * A missing toolbox or device list gives false instead of an error.
     */
    public boolean isMicroBit() {
        ToolboxV0 toolbox = getToolbox();
        if (toolbox == null) {
            return false;
        }
        List<String> device = toolbox.getDevice();
        if (device == null) {
            return false;
        }
        for (String s : device) {
            // The match is exact and case-sensitive, so an entry spelled MicroBit would not count.
            if (s.equals("microbit")) {
                return true;
            }
        }
        return false;
    }

    public void setActors(ActorsVO actors) {
        this.actors = actors;
    }

    public void setApp_version(String app_version) {
        this.app_version = app_version;
    }

    public void setAudios(SoundsVO audios) {
        this.audios = audios;
    }

    public void setBlock_count(BlockCount block_count) {
        this.block_count = block_count;
    }

    public void setBroadcast(BroadcastsVO broadcast) {
        this.broadcast = broadcast;
    }

    public void setProcedures(ProceduresVO procedures) {
        this.procedures = procedures;
    }

    public void setProject_name(String project_name) {
        this.project_name = project_name;
    }

    public void setScenes(ScenesVO scenes) {
        this.scenes = scenes;
    }

    public void setSplit_options(SplitOptionsVO split_options) {
        this.split_options = split_options;
    }

    public void setStage_size(StageSize stage_size) {
        this.stage_size = stage_size;
    }

    public void setStyles(StylesVO styles) {
        this.styles = styles;
    }

    public void setToolbox(ToolboxV0 toolbox) {
        this.toolbox = toolbox;
    }

    public void setVariable(VariablesVO variable) {
        this.variable = variable;
    }

    /**
     * Serializes through GsonHelper's toJsonWithOption with the flag set to true, as an
     * alternative to the toJson2 output of toString.
     */
    public String toStringWithIgnore() {
        return GsonHelper.getInstance().toJsonWithOption(this, true);
    }
}
