/*
 * Holds a plugin name and a plugin string, both set only through the constructor.
 */
package com.melberix.creativestore.bean;

import java.io.Serializable;

public class InitPluginMsg implements Serializable {

  private String plugin_name;
  private String plugin;

  public InitPluginMsg(String plugin_name, String plugin) {
    this.plugin_name = plugin_name;
    this.plugin = plugin;
  }
}
