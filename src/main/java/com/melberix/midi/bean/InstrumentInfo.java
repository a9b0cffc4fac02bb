/*
 * Mutable, serializable pair of a MIDI program number and bank MSB value that identifies one
 * sound.
 */
package com.melberix.midi.bean;

import java.io.Serializable;

/**
 * 乐器信息 包含主乐器和伴奏
 */
public class InstrumentInfo implements Serializable {
    private int program = 0;// midi的program
    /**
     * The only constructor always overwrites both initial values.
     */
    private int msb = 0x79; // midi的msb

    public InstrumentInfo(int program, int msb) {
        this.program = program;
        this.msb = msb;
    }

    public int getMsb() {
        return msb;
    }

    public int getProgram() {
        return program;
    }

    public void setMsb(int msb) {
        this.msb = msb;
    }

    public void setProgram(int program) {
        this.program = program;
    }
}
