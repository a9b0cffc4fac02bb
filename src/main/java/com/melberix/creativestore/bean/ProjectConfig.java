package com.melberix.creativestore.bean;

/**
 * How the host shows a work in the workspace page.
 */
public class ProjectConfig {
    public boolean landscape;
    public boolean enableHide;
    public String translucentBlockVisible;
    public boolean contextMenuWithSetBlockVisibility;
    public boolean preferVisible;
}
