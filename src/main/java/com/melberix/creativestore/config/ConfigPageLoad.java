/*
 * Mutable static flags, both true by default; Java serialization skips static fields.
 */
package com.melberix.creativestore.config;

import java.io.Serializable;

public class ConfigPageLoad implements Serializable {
    //高级外设-图库
    public static boolean imageSourcesInput = true;

    //高级外设-Midi键盘
    public static boolean midiInput = true;

}
