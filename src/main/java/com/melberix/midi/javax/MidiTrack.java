/*
 * Keeps a track's MIDI events in a list and offers chainable builders that append note, tempo,
 * bank and program events. Builders and addEvent append in call order, and replaceEndOfTrack
 * restores order. It drops every End of Track event, sorts by tick with EVENT_COMPARATOR, and
 * appends one new End of Track 50 ticks after the last event. getEndTick, getLastTick,
 * getPenultimateTick and ensureEndOfTrack all run that rebuild first, so reading them reorders the
 * list. addEvent, getEvent, removeEvent, size and the rebuild lock on the list, while getEvents
 * hands out the live list, and copyNoteEvents, the scans and setTempo use it unlocked.
 */
package com.melberix.midi.javax;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <code>MidiTrack</code> 是 <code>MidiEvent</code> 的列表，该 <code>MidiEvent</code> 包含 MIDI 消息和基于刻度时间值，且可以插入到 MIDI 序列中。
 *
 * @see MidiEvent
 * @see Sequence
 */
public class MidiTrack {

    /**
     * 序列的 End of Track message 的 MIDI 全码。
     */
    private static final byte[] END_OF_TRACK_DATA = {(byte) 0xFF, 0x2F, 0x00};
    /**
     * Used when the sequencer holds no sequence, so the merge loops run zero times.
     */
    private static final MidiTrack[] EMPTY_TRACKS = new MidiTrack[]{};
    /**
     * 用于根据相同滴答位置的状态字节对事件排序的比较器。note-off事件(0x80)始终排在note-on事件(0x90)之前。
     */
    final static Comparator<MidiEvent> EVENT_COMPARATOR = new Comparator<MidiEvent>() {
        @Override
        public int compare(MidiEvent event1, MidiEvent event2) {
            int n = Long.compare(event1.getTick(), event2.getTick());
            if (n != 0) {
                // Long.compare yields -1, 0 or 1, so this returns -256 or 256; sorting uses only
                // the sign.
                return n * 256;
            }
            byte[] o1 = event1.getMessage().getMessage();
            byte[] o2 = event2.getMessage().getMessage();
            // A message with no bytes compares as status 0, so it sorts last at its tick.
            if (o1 == null || o1.length < 1) {
                o1 = new byte[]{0};
            }
            if (o2 == null || o2.length < 1) {
                o2 = new byte[]{0};
            }
            int status1 = o1[0] & 0xf0;
            int status2 = o2[0] & 0xf0;
            // After the channel nibble is dropped (0x93 and 0x90 compare equal), status bytes from
            // 0x80 up have bit 4 flipped: note-off 0x80 becomes 0x90, note-on 0x90 becomes 0x80,
            // and program change 0xC0 becomes 0xD0.
            if ((status1 & 0x90) == 0x80) {
                // note-off先于note-on事件
                status1 = status1 | 0x10;
            } else {
                status1 = status1 & ~0x10;
            }
            if ((status2 & 0x90) == 0x80) {
                status2 = status2 | 0x10;
            } else {
                status2 = status2 & ~0x10;
            }
            // Negation sorts higher mapped values first, so at one tick the order is pitch bend,
            // meta and system messages, program change, channel pressure, key pressure, control
            // change, note-off, note-on.
            return -(status1 - status2);
        }
    };
    /**
     * The list is package-private so that TrackMerger can rebuild it directly; getEvents hands out
     * this same list.
     */
    List<MidiEvent> events;

    /**
     * 构造一个新的 MIDI 轨道（无事件）。
     */
    public MidiTrack() {
        events = new ArrayList<>();
    }

    /**
     * 将指定的 Midi 事件添加到这个音轨的末尾
     */
    public boolean addEvent(@NonNull MidiEvent event) {
        // Locks on the list itself, the same monitor replaceEndOfTrack holds while rebuilding.
        synchronized (events) {
            return events.add(event);
        }
    }

    /**
     * @param copy != null, 需要拷贝音符到另一个音轨的音轨
     */
    public void copyNoteEvents(MidiTrack copy, long offset) {
        // 从另一个音轨拷贝音符数据
        for (int i = 0; i < copy.getEvents().size(); i++) {
            // Only note-on and note-off short messages are taken; they are appended unsorted and
            // without locking this track's list.
            MidiMessage message = copy.getEvents().get(i).getMessage();
            if (message instanceof ShortMessage) {
                ShortMessage sm = (ShortMessage) (message);
                if (sm.getCommand() == ShortMessage.NOTE_ON || sm.getCommand() == ShortMessage.NOTE_OFF) {
                    // Each event is copied so the source event keeps its tick; for example, tick
                    // 480 with offset 1920 lands here at 2400.
                    MidiEvent event = copy.getEvents().get(i).copy();
                    // 复制音符事件
                    event.setTick(event.getTick() + offset);
                    // 更新刻度
                    events.add(event);
                }
            }
        }
    }

    /**
     * 获取给定音轨中位于指定位置的 <code>MidiEvent</code> 。
     *
     * @return <code>MidiEvent</code> 对应于指定的索引位置
     */
    @NonNull
    public MidiEvent getEvent(int index) throws ArrayIndexOutOfBoundsException {
        synchronized (events) {
            return events.get(index);
        }
    }

    /**
     * 获取该轨道的事件列表。
     *
     * @return 音轨中的事件列表
     */
    public List<MidiEvent> getEvents() {
        // Returns the live list, not a copy; changes made through it bypass the lock taken by
        // addEvent and removeEvent.
        return events;
    }

    public long getEndTick() {
        try {
            // After the rebuild the last event is the End of Track marker, so an empty track gives
            // 0 and a track whose last event sits at 1920 gives 1970; any exception also gives 0.
            TrackMerger.replaceEndOfTrack(this);
            return events.get(events.size() - 1).getTick();
        } catch (Exception e) {
            return 0;
        }
    }

    public int[] getProgramAndBank() {
        int[] progAndBank = new int[]{0, 0};
        // Later matches overwrite earlier ones on any channel, so the last program change and the
        // last controller-0 value win; each defaults to 0.
        for (int i = 0; i < events.size(); i++) {
            MidiMessage message = events.get(i).getMessage();
            if (message instanceof ShortMessage) {
                ShortMessage sm = (ShortMessage) (message);
                if (sm.getCommand() == ShortMessage.PROGRAM_CHANGE) {
                    progAndBank[0] = sm.getData1();
                }
                if (sm.getCommand() == ShortMessage.CONTROL_CHANGE && sm.getData1() == 0) {
                    progAndBank[1] = sm.getData2();
                }
            }
        }
        return progAndBank;
    }

    public int getTempo() {
        int tempo = 0;
        for (int i = 0; i < events.size(); i++) {
            MidiMessage message = events.get(i).getMessage();
            // Matches the six-byte tempo event FF 51 03 plus three tempo bytes and stops at the
            // first one; for example, 07 A1 20 gives 500000. Returns 0 when none is found.
            if (message.getLength() == 6 && message.getStatus() == 255) {
                byte[] data = message.getMessage();
                if (data != null && (data[1] & 0xff) == 0x51 && data[2] == 3) {
                    tempo = (data[3] & 0xff) << 16 | (data[4] & 0xff) << 8 | (data[5] & 0xff);
                    break;
                }
            }
        }
        return tempo;
    }

    public MidiTrack addBankSelect(int channel, int bankMSB, int bankLSB) {
        try {
            ShortMessage shortMessage = new ShortMessage();
            // Controller 0 carries the bank MSB and controller 32 the LSB, both at tick 0; if the
            // second message fails, the first one has already been added.
            shortMessage.setMessage(ShortMessage.CONTROL_CHANGE, channel, 0, bankMSB);
            addEvent(new MidiEvent(shortMessage, 0));

            shortMessage = new ShortMessage();
            shortMessage.setMessage(ShortMessage.CONTROL_CHANGE, channel, 32, bankLSB);
            addEvent(new MidiEvent(shortMessage, 0));
        } catch (InvalidMidiDataException e) {
            e.printStackTrace();
        }

        return this;
    }

    public MidiTrack addProgramChange(int channel, int program) {
        try {
            ShortMessage shortMessage = new ShortMessage();
            // Program change has one data byte, so the second is passed as 0.
            shortMessage.setMessage(ShortMessage.PROGRAM_CHANGE, channel, program, 0);

            MidiEvent event = new MidiEvent(shortMessage, 0);
            addEvent(event);
        } catch (InvalidMidiDataException e) {
            e.printStackTrace();
        }

        return this;
    }

    public MidiTrack addEndOfTrack() {
        // The marker is placed at tick 0; the next rebuild strips it and appends a fresh End of
        // Track after the last event.
        MidiEvent endOfTrackEvent = new MidiEvent(MetaMessage.createEndOfTrack(), 0);
        addEvent(endOfTrackEvent);
        return this;
    }

    public MidiTrack addNote(int channel, int key, int velocity, long tick, long duration) {
        try {
            ShortMessage shortMessage = new ShortMessage();
            shortMessage.setMessage(ShortMessage.NOTE_ON, channel, key, velocity);

            MidiEvent eventNoteOn = new MidiEvent(shortMessage, tick);

            shortMessage = new ShortMessage();
            // The note-off reuses the note-on velocity and lands duration ticks later; for
            // example, tick 480 and duration 240 give 720. Neither event is sorted into place
            // until a rebuild.
            shortMessage.setMessage(ShortMessage.NOTE_OFF, channel, key, velocity);
            MidiEvent eventNoteOff = new MidiEvent(shortMessage, tick + duration);

            addEvent(eventNoteOn);
            addEvent(eventNoteOff);
        } catch (InvalidMidiDataException e) {
            e.printStackTrace();
        }

        return this;
    }

    public MidiTrack setTempo(int tempo) {
        boolean result = false;
        try {
            boolean found = false;
            // Every existing tempo meta event is rewritten in place; when none exists or the
            // update throws, a new tempo event is appended at tick 0 instead.
            for (MidiEvent event : events) {
                if (event.getMessage() instanceof MetaMessage) {
                    MetaMessage metaMessage = (MetaMessage) event.getMessage();
                    if (metaMessage.getType() == 0x51) {
                        found = true;
                        metaMessage.setMessage(0x51, MetaMessage.getTempoBytes(tempo), 3);
                    }
                }
            }
            result = found;
        } catch (Exception ignore) {
        }

        if (!result) {
            addEvent(new MidiEvent(MetaMessage.createTempo(tempo), 0));
        }
        return this;
    }

    public MidiTrack addTempoEvent(int tempo) {
        // Appends even when tempo events already exist; getTempo then reads whichever six-byte
        // tempo event comes first.
        addEvent(new MidiEvent(MetaMessage.createTempo(tempo), 0));
        return this;
    }

    /**
     * 从该轨道中移除指定的事件。
     *
     * @return 如果事件已从音轨中移除，则为 <code>true</code>，否则为 <code>false</code>
     */
    public boolean removeEvent(@NonNull MidiEvent event) {
        synchronized (events) {
            // MidiEvent does not override equals, so this removes only the given instance, not
            // another event with the same tick and bytes.
            return events.remove(event);
        }
    }

    /**
     * 获取该轨道中事件的数量。
     *
     * @return 在音轨中事件的数量
     */
    public int size() {
        synchronized (events) {
            return events.size();
        }
    }

    /**
     * 获取轨道中最后一个 MIDI 事件的刻度值的有效值。
     *
     * @return 长度（以刻为单位）
     */
    public long getLastTick() {
        // Unlike getEndTick, this lets exceptions through and reads under the lock; it returns the
        // End of Track tick, 50 past the last real event.
        TrackMerger.replaceEndOfTrack(this);
        synchronized (events) {
            if (events.isEmpty()) {
                return 0;
            }
            MidiEvent endOfTrack = events.get(events.size() - 1);
            return endOfTrack.getTick();
        }
    }

    /**
     * End of Track 事件之前的最后一个事件的 Tick
     */
    public long getPenultimateTick() {
        TrackMerger.replaceEndOfTrack(this);
        synchronized (events) {
            if (events.isEmpty() || events.size() <= 1) {
                return 0;
            }
            // This is the last real event; for example, events at 0, 480 and 960 give 960, and a
            // track with only the End of Track marker gives 0.
            MidiEvent endOfTrack = events.get(events.size() - 2);
            return endOfTrack.getTick();
        }
    }

    public void ensureEndOfTrack() {
        TrackMerger.replaceEndOfTrack(this);
    }


    public static class TrackMerger {
        /**
         * 合并所有选择的音轨，跳过静音的音轨；有 solo 音轨时只合并 solo 音轨。
         * 启用过滤时，跳过 map 中对应集合非空的音轨。
         *
         * @return 一种新的 {@link MidiTrack}，它收集了所选音轨的所有 {@link MidiEvent}，并根据每个事件的刻度位置进行排序。
         */
        @NonNull
        public static MidiTrack mergeSelectedTracks(@NonNull Sequencer sequencer, @NonNull Map<MidiTrack, Set<Integer>> map) throws InvalidMidiDataException {
            Sequence sequence = sequencer.getSequence();
            MidiTrack merged = new MidiTrack();
            MidiTrack[] tracks = sequence == null ? EMPTY_TRACKS : sequence.getTracks();
            boolean solo = false;
            // A first pass finds whether any track is soloed; if one is, only soloed tracks are
            // merged.
            for (int i = 0; i < tracks.length; ++i)
                if (sequencer.isTrackSolo(i)) {
                    solo = true;
                    break;
                }

            for (int i = 0; i < tracks.length; ++i) {
                // Mute is checked first, so a track that is both muted and soloed is skipped.
                if (sequencer.isTrackMute(i))
                    continue;
                if (!solo || sequencer.isTrackSolo(i)) {
                    // With the filter off, the map is ignored; with it on, a track whose set holds
                    // any entry is left out, while an empty set or no entry keeps it.
                    if (!sequencer.isMapFilterEnabled() || (null == map.get(tracks[i]) || map.get(tracks[i]).size() <= 0)) {
                        // The same MidiEvent objects are shared, not copied, so changing a tick in
                        // the merged track also moves it in the source track.
                        merged.events.addAll(tracks[i].events);// 添加音轨所有事件
                    }
                }
            }
            // Drops the End of Track events carried over from each source track and sorts the
            // merged events.
            replaceEndOfTrack(merged);
            return merged;
        }

        public static void replaceEndOfTrack(@NonNull MidiTrack element) {
            synchronized (element.events) {
                // Kept events are collected first and the list is then rebuilt, which also drops
                // null events; only exact FF 2F 00 byte arrays count as End of Track.
                Collection<MidiEvent> noEndOfTrackText = new ArrayList<MidiEvent>();
                for (final MidiEvent event : element.events) {
                    if(event != null && !Arrays.equals(END_OF_TRACK_DATA, event.getMessage().getMessage())) {
                        noEndOfTrackText.add(event);
                    }
                }
                element.events.clear();
                element.events.addAll(noEndOfTrackText);

                // Collections.sort is stable, so events that compare equal keep their insertion
                // order.
                Collections.sort(element.events, MidiTrack.EVENT_COMPARATOR);
                if (element.events.isEmpty()) {
                    element.events.add(new MidiEvent(new MetaMessage(END_OF_TRACK_DATA), 0L));
                } else {
                    element.events.add(new MidiEvent(new MetaMessage(END_OF_TRACK_DATA), element.events.get(element.events.size() - 1).getTick() + 50L)); // 在最后一个事件之后 50 刻处放置 End of Track 事件
                }
            }
        }
    }
}
