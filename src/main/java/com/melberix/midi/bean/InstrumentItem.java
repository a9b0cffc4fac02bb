/*
 * One selectable instrument: the name, icon and animation asset for its list row, plus an
 * InstrumentInfo built from the program and msb given to the constructor.
 */
package com.melberix.midi.bean;

/**
 * 乐器实体类
 */
public class InstrumentItem {
    private int nameResId; //名称资源id
    private int backgroundResId; //背景资源id
    private int iconResId; //图标资源id
    private String animationFile; //动画文件
    /**
     * backgroundResId and flags are stored but have no getters.
     */
    private int flags;
    private InstrumentInfo instrumentInfo; //音色信息

    /**
     * Argument order differs from field order: background, name, flags, program, msb, animation
     * file, icon.
     */
    public InstrumentItem(int backgroundResId, int nameResId, int flags, int program, int msb, String animationFile, int iconResId) {
        this.backgroundResId = backgroundResId;
        this.iconResId = iconResId;
        this.animationFile = animationFile;
        this.nameResId = nameResId;
        this.flags = flags;
        // Each item owns its own InstrumentInfo.
        instrumentInfo = new InstrumentInfo(program, msb);
    }

    public String getAnimationFile() {
        return animationFile;
    }

    public InstrumentInfo getInstrumentInfo() {
        return instrumentInfo;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getIconResId() {
        return iconResId;
    }
}
