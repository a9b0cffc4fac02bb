package com.melberix.midi.javax;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Vector;

/**
 * <code>Sequence</code> 是包含若干音轨的 MIDI 数据结构，带有分段类型（<i>division type</i>）和时间分辨率（<i>timing resolution</i>）。
 *
 * @see Sequencer
 * @see MidiTrack
 * @see MidiEvent
 */
public class Sequence {
    /**
     * 支持的分段类型。
     */
    private static final float[] VALID_DIVISION_TYPES = new float[]{
            0.0f, 24.0f, 25.0f, 30.0f, 29.97f};
    private long tickLength;
    protected float divisionType;
    protected int resolution;
    /**
     * sequence 的轨道。对矢量的访问是同步的。
     *
     * @see #getTracks
     */
    protected Vector<MidiTrack> tracks;

    /**
     * 使用给定的分割类型和 timing 分辨率构造一个新的 <code>Sequence</code>。
     *
     * @param divisionType 新序列要求的分段类型
     * @param resolution   该序列要求的时间分辨率
     * @throws InvalidMidiDataException 如果不支持请求的分段类型
     */
    public Sequence(float divisionType,
                    int resolution) throws InvalidMidiDataException {

        // The division type must equal one of VALID_DIVISION_TYPES exactly (float ==), for example
        // 29.97f. Resolution is not checked.
        if (!isValidDivisionType(divisionType)) {
            throw new InvalidMidiDataException("Unsupported division type: " + divisionType);
        }
        this.divisionType = divisionType;
        this.resolution = resolution;
        tracks = new Vector<>();
    }

    /**
     * 确定是否支持乐曲种类。
     *
     * @param divType 要检查的分段类型
     * @return 如果支持这种分段类型, 那么为 <code>true</code>, 否则为 <code>false</code>
     */
    private static boolean isValidDivisionType(float divType) {
        for (float validType : VALID_DIVISION_TYPES) {
            if (divType == validType) {
                return true;
            }
        }
        return false;
    }


    /**
     * 将指定音轨追加到序列中。
     */
    @NonNull
    public void addTrack(MidiTrack track) {
        if (tracks == null) {
            tracks = new Vector<>();
        }
        tracks.add(track);
    }

    @NonNull
    public MidiTrack createTrack() {
        MidiTrack track = new MidiTrack();
        tracks.add(track);
        return track;
    }

    public boolean deleteTrack(@Nullable MidiTrack track) {
        return tracks.remove(track);
    }


    /**
     * 获取这个 <code>Sequence</code> 音轨（现有的）。如果没有音轨，则返回长度为 0 的数组。对音轨的更改（但不是对音轨添加或删除）将会反映在序列中。
     *
     * @return 序列的音轨数组
     */
    @NonNull
    public MidiTrack[] getTracks() {
        // Returns a snapshot array. Changing the array does not add tracks to or remove tracks
        // from the sequence.
        MidiTrack[] result = new MidiTrack[tracks.size()];
        tracks.toArray(result);
        return result;
    }

    /**
     * 获取设置的刻度长度
     *
     * @return 以刻为单位
     * @see #setTickLength
     */
    public long getTickLength() {
        return tickLength;
    }

    /**
     * 获取 sequence 的分段类型
     *
     * @return 该 sequence 的分段类型
     */
    public float getDivisionType() {
        return divisionType;
    }

    /**
     * 获取 sequence 的长度<em>in microseconds</em>。
     *
     * <p>
     * 以各音轨中最大的结束刻度和最后找到的速度计算，每四分音符按 resolution 刻计。
     *
     * @return 微妙中 <code>Sequence</code> 的长度
     */
    public long getMicrosecondLength() {
        long maxEndTick = 0;
        float tempo = 500000;
        for (int i = 0; i < tracks.size(); i++) {
            // getEndTick sorts each track and re-appends End of Track, so this loop reorders the
            // tracks.
            long endTick = tracks.get(i).getEndTick();
            if (endTick > maxEndTick)
                maxEndTick = endTick;

            // The tempo of the last track that has a tempo event wins. If no track has one, 500000
            // µs per quarter note is used.
            int tempoTmp = tracks.get(i).getTempo();
            if (tempoTmp > 0)
                tempo = tempoTmp;

        }
        // Uses resolution ticks per quarter note. For example, 960 ticks at resolution 480 and
        // 500000 µs per quarter gives 1,000,000 µs.
        return (long) (tempo * maxEndTick / (float) resolution);
    }

    /**
     * Largest tick just before End of Track across all tracks. Returns 0 when there are no tracks.
     * Each track is re-sorted as a side effect.
     */
    public long getMaxPenultimateTick() {
        long maxEndTick = 0;
        for (int i = 0; i < tracks.size(); i++) {
            maxEndTick = Math.max(maxEndTick, tracks.get(i).getPenultimateTick());
        }
        return maxEndTick;
    }

    /**
     * 获取 <code>Sequence</code> 的时间分辨率。
     *
     * @return 该 sequence 时间的分辨率，单位应根据 <code>getDivisionType</code> 返回的分段类型进行解释
     * @see #getDivisionType
     */
    public int getResolution() {
        return resolution;
    }

    /**
     * Largest End of Track tick across all tracks, which sits 50 ticks after each track's last
     * event. Each track is re-sorted as a side effect.
     */
    public long getMaxLastTick() {
        long maxEndTick = 0;
        for (int i = 0; i < tracks.size(); i++) {
            maxEndTick = Math.max(maxEndTick, tracks.get(i).getLastTick());
        }
        return maxEndTick;
    }

    /**
     * Only stored here. It is not checked against or derived from the tracks.
     */
    public void setTickLength(long tickLength) {
        this.tickLength = tickLength;
    }
}
