package com.melberix.creativestore.bean;

import java.io.Serializable;

/**
 * The microphone's loudness, in decibels, sent to running blocks.
 */
public class ReciveVoiceMsg extends BaseJsonBean implements Serializable {
    private int db;

    public ReciveVoiceMsg(int db) {
        this.db = db;
    }
}
