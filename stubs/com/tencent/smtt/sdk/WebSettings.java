/* Stand-in for the Tencent X5 (TBS) web view SDK: the settings of one web view, handed on to the android.webkit.WebSettings of the system web view inside it. */
package com.tencent.smtt.sdk;

public class WebSettings {
    public static final int LOAD_NO_CACHE = android.webkit.WebSettings.LOAD_NO_CACHE;

    public enum PluginState { ON, ON_DEMAND, OFF }

    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS, TEXT_AUTOSIZING }

    private final android.webkit.WebSettings s;

    WebSettings(android.webkit.WebSettings s) {
        this.s = s;
    }

    public void setJavaScriptEnabled(boolean on) { s.setJavaScriptEnabled(on); }

    public void setCacheMode(int mode) { s.setCacheMode(mode); }

    /** The application cache was removed from the system web view (API 33); nothing to switch. */
    public void setAppCacheEnabled(boolean on) { }

    public void setSupportZoom(boolean on) { s.setSupportZoom(on); }

    public void setUseWideViewPort(boolean on) { s.setUseWideViewPort(on); }

    public void setLoadWithOverviewMode(boolean on) { s.setLoadWithOverviewMode(on); }

    public void setJavaScriptCanOpenWindowsAutomatically(boolean on) { s.setJavaScriptCanOpenWindowsAutomatically(on); }

    public void setDomStorageEnabled(boolean on) { s.setDomStorageEnabled(on); }

    public void setAllowFileAccess(boolean on) { s.setAllowFileAccess(on); }

    public void setAllowFileAccessFromFileURLs(boolean on) { s.setAllowFileAccessFromFileURLs(on); }

    public void setAllowContentAccess(boolean on) { s.setAllowContentAccess(on); }

    public void setAllowUniversalAccessFromFileURLs(boolean on) { s.setAllowUniversalAccessFromFileURLs(on); }

    public void setBuiltInZoomControls(boolean on) { s.setBuiltInZoomControls(on); }

    public void setDatabaseEnabled(boolean on) { s.setDatabaseEnabled(on); }

    public void setGeolocationEnabled(boolean on) { s.setGeolocationEnabled(on); }

    /** Plug-ins are gone from the system web view (API 26), so there is nothing to switch. */
    public void setPluginState(PluginState state) { }

    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        s.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
    }

    public void setTextZoom(int percent) { s.setTextZoom(percent); }

    public void setUserAgentString(String ua) { s.setUserAgentString(ua); }

    public String getUserAgentString() { return s.getUserAgentString(); }
}
