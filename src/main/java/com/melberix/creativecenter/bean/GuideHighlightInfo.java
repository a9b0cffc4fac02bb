/*
 * Plain JSON bean that describes one highlight step of a guide. It holds whether a click is
 * needed, source and target block names, padding, corner radius, a region type, a guide type and
 * four edge coordinates. Most fields have getters and setters. The guide type has only a getter,
 * so outside JSON handling it is set only through the builder constructor.
 */
package com.melberix.creativecenter.bean;

import com.melberix.creativestore.bean.BaseJsonBean;

public class GuideHighlightInfo  extends BaseJsonBean {
    private boolean needClick;
    private String sourceBlock;
    private  String targetBlock;
    private float padding;
    private float roundRadius;
    private int regionType;
   private   String gudieType;

    public int getBottom() {
        return bottom;
    }

    public String getGudieType() {
        return gudieType;
    }

    public int getLeft() {
        return left;
    }

    public float getPadding() {
        return padding;
    }

    public int getRegionType() {
        return regionType;
    }

    public int getRight() {
        return right;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public String getSourceBlock() {
        return sourceBlock;
    }

    public String getTargetBlock() {
        return targetBlock;
    }

    public int getTop() {
        return top;
    }

    public boolean isNeedClick() {
        return needClick;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public void setNeedClick(boolean needClick) {
        this.needClick = needClick;
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    public void setRegionType(int regionType) {
        this.regionType = regionType;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public void setTop(int top) {
        this.top = top;
    }

    /**
     * The four edges are filled only through their setters, and the builder constructor leaves
     * them at zero.
     */
    private  int left;
    private  int right;
    private   int  top;
    private  int bottom;


    /**
     * Copies the seven builder fields one by one, so changing the builder afterwards does not
     * affect a bean that was already built.
     */
    private GuideHighlightInfo(Builder builder) {
        gudieType= builder.gudieType;
        padding= builder.padding;
        needClick = builder.needClick;
        roundRadius = builder.roundRadius;
        regionType = builder.regionType;
        sourceBlock = builder.sourceBlock;
        targetBlock = builder.targetBlock;
    }
    /**
     * Mirrors the bean's non-edge fields. Its fields are private, but code in the enclosing class
     * can still read them.
     */
    public static class Builder{
        private String gudieType;
        private float padding;
        private boolean needClick;
        private float roundRadius;
        private int regionType;
        private String sourceBlock;
        private String targetBlock;
    }

}
