/*
 * Holds the settings of one MIDI file: name, mode, beat, main instrument and accompaniment, plus a
 * fixed table of six selectable instruments. The main instrument is kept in two linked forms.
 * setInstrumentIndex rebuilds the InstrumentInfo from the table, and setInstrument looks its index
 * back up. Static helpers map between table indexes and program/msb pairs, with fallbacks when an
 * index is out of range or a pair is unknown. copy and equals work on the scalar fields and the
 * two indexes.
 */
package com.melberix.midi.bean;

import com.melberix.midi.R;
import com.melberix.midi.f.DeviceUtil;

import java.io.Serializable;

public class MidiSettingInfo implements Serializable {

    public static final int MODE_NORMAL = 0X01;
    public static final int MODE_PRO = 0X02;
    /**
     * Order matters: stored instrumentIndex values and every index fallback refer to positions in
     * this array, and entry 0 is the default instrument.
     */
    public static final InstrumentItem[] instrumentInfos =  {
            new InstrumentItem(R.drawable.midi_bg_player_instrument_item_bg_selector,R.string.mint_midi_instrument_game, 0,16, 0x79, "midi_youxi.json", R.drawable.mint_midi_game),
            new InstrumentItem(R.drawable.midi_bg_player_instrument_item_bg_selector,R.string.mint_midi_instrument_for_children, 0,17, 0x79, "midi_xiaochou.json", R.drawable.mint_midi_for_children),
            new InstrumentItem(R.drawable.midi_bg_player_instrument_item_bg_selector,R.string.mint_midi_instrument_cinema, 0,90, 0x79, "midi_dianyin.json", R.drawable.mint_midi_cinema),
            new InstrumentItem(R.drawable.midi_bg_player_instrument_item_bg_selector,R.string.mint_midi_instrument_dreamland, 0,10, 0x79, "midi_mengjing.json", R.drawable.mint_midi_dreamland),
            new InstrumentItem(R.drawable.midi_bg_player_instrument_item_bg_selector,R.string.mint_midi_instrument_piano, 0,0, 0x79, "midi_piano.json",R.drawable.mint_midi_piano),
            new InstrumentItem(R.drawable.midi_bg_player_instrument_item_bg_selector,R.string.mint_midi_instrument_guitar, 0,24, 0x79, "midi_jita.json", R.drawable.mint_midi_guitar)
    };


    private String name;//文件名称
    private int mode = MODE_NORMAL;//模式 1:normal,2:pro
    private int beat;//节拍
    private InstrumentInfo instrument;//主乐器信息
    /**
     * The default accompaniment is 0x20/0x79; 0x20 is 32, so isMainTrack reports it as not a main
     * track.
     */
    private InstrumentInfo accompany = new InstrumentInfo(0x20, 0x79);//伴奏信息
    /**
     * Kept in step with instrument by both instrument setters.
     */
    private int instrumentIndex;//已选择的乐器
    /**
     * Not linked to accompany by any setter here.
     */
    private int accompanyIndex;//已选择的伴奏

    public MidiSettingInfo() {
        name =   DeviceUtil.getDefaultName();
        mode = MODE_NORMAL;
        beat =120;
        // A separate InstrumentInfo is built, so changing this instance never alters the shared
        // static table entry.
        instrument = new InstrumentInfo(instrumentInfos[0].getInstrumentInfo().getProgram(), instrumentInfos[0].getInstrumentInfo().getMsb());
        instrumentIndex = 0;
        accompanyIndex = 0;
    }

    /**
     * 通过program获取乐器类型对应的索引
     * @param program midi协议
     * @param msb msb音色对应的父类
     * @return 乐器类型对应的索引
     */
    public static int getInsTrumentNum(int program, int msb) {
        // Linear search; the first entry matching both program and msb wins.
        for (int i = 0; i < instrumentInfos.length; i++) {
            InstrumentInfo instrument = instrumentInfos[i].getInstrumentInfo();
            if (program == instrument.getProgram() && msb == instrument.getMsb()) {
                return i;
            }
        }
        // An unknown pair maps to index 0, so setInstrument with such a pair keeps the given
        // object but records index 0.
        return 0;
    }

    /**
     * 判断是否为主音
     * @return true 是 false 不是
     */
    public static boolean isMainTrack(int program, int msb) {
        // Only program 32 with msb 0x79 counts as not main; any other pair, including 32 with
        // another msb, is main.
        if(program == 32 && msb == 0x79){
            return false;
        } else {
            return true;
        }
    }

    /**
     * 根据索引获取乐器资源id
     * @param index 索引
     * @return 乐器资源id
     */
    public static int getInstrumentNameResourceId(int index){
        // Indexes from 6 up fall back to the piano name, which is entry 4 and not entry 0.
        if (index >= instrumentInfos.length) {
            return R.string.mint_midi_instrument_piano;
        }
        return instrumentInfos[index].getNameResId();
    }

    /**
     * Returns {program, msb} in a new two-element array; indexes from 6 up use entry 0's pair.
     */
    public static int[] getInstrumentProgram(int index){
        int program[] = new int[2];
        if (index >= instrumentInfos.length) {
            program[0] =instrumentInfos[0].getInstrumentInfo().getProgram();
            program[1] = instrumentInfos[0].getInstrumentInfo().getMsb();
        } else {
            program[0] = instrumentInfos[index].getInstrumentInfo().getProgram();
            program[1] = instrumentInfos[index].getInstrumentInfo().getMsb();
        }
        return program;
    }

    /**
     * 复制设定信息
     * @return 复制后的信息
     */
    public MidiSettingInfo copy(){
        // The new object starts from constructor defaults and gets its instrument only through
        // setInstrumentIndex.
        MidiSettingInfo settingInfo = new MidiSettingInfo();
        settingInfo.setBeat(beat);
        // Rebuilds instrument from the table, so an unmatched pair set by setInstrument comes back
        // as entry 0.
        settingInfo.setInstrumentIndex(instrumentIndex);
        settingInfo.setAccompanyIndex(accompanyIndex);
        // Passes the same reference, so the copy and the source share one accompany object.
        settingInfo.setAccompany(accompany);
        settingInfo.setName(name);
        settingInfo.setMode(mode);
        return settingInfo;
    }

    /**
     * Takes a MidiSettingInfo, so it overloads rather than overrides Object.equals. It compares
     * name, mode, beat and both indexes but not the InstrumentInfo objects, and throws on a null
     * argument or null name.
     */
    public boolean equals(MidiSettingInfo settingInfo){
        if(!settingInfo.getName().equals(name)){
            return false;
        }
        if(settingInfo.getMode() != mode){
            return false;
        }
        if(settingInfo.getBeat() != beat){
            return false;
        }
        if(settingInfo.getAccompanyIndex() != accompanyIndex){
            return false;
        }
        if(settingInfo.getInstrumentIndex() != instrumentIndex){
            return false;
        }
        return true;
    }


    public InstrumentInfo getAccompany() {
        return accompany;
    }

    public int getAccompanyIndex() {
        return accompanyIndex;
    }

    public int getBeat() {
        return beat;
    }

    public InstrumentInfo getInstrument() {
        return instrument;
    }

    public int getInstrumentIndex() {
        return instrumentIndex;
    }

    public int getMode() {
        return mode;
    }

    public String getName() {
        return name;
    }

    public void setAccompany(InstrumentInfo accompany) {
        this.accompany = accompany;
    }

    public void setAccompanyIndex(int accompanyIndex) {
        this.accompanyIndex = accompanyIndex;
    }

    public void setBeat(int beat) {
        this.beat = beat;
    }

    public void setInstrument(InstrumentInfo instrument) {
        this.instrument = instrument;
        // Keeps the passed object itself, not a table copy, and derives the index from its pair.
        instrumentIndex = getInsTrumentNum(instrument.getProgram(), instrument.getMsb());
    }

    public void setInstrumentIndex(int instrumentIndex) {
        this.instrumentIndex = instrumentIndex;
        // An out-of-range index is stored as given, while instrument takes entry 0's pair.
        instrument = new InstrumentInfo(getInstrumentProgram(instrumentIndex)[0], getInstrumentProgram(instrumentIndex)[1]);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setName(String name) {
        this.name = name;
    }
}
