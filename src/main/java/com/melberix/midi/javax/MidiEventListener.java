/*
 * Callback that receives short MIDI messages, one call per message.
 */
package com.melberix.midi.javax;

import androidx.annotation.NonNull;

import java.util.EventListener;

public interface MidiEventListener extends EventListener {
    void onShortMessage(@NonNull ShortMessage message);
}
