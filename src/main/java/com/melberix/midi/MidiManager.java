package com.melberix.midi;

import android.app.Activity;
import android.content.Context;

/**
 * 创作页使用的 MIDI 入口：录制（新建）一段 MIDI 音效，并在创作页存续期间保持音色库已加载。
 */
public class MidiManager {
    private static final MidiManager INSTANCE = new MidiManager();

    public static MidiManager getInstance() {
        return INSTANCE;
    }

    /**
     * 打开新建模式的 MIDI 编辑页（请求码 396），结果以 "midi_data" 返回。
     *
     * @param soundUri 保存 .mid 文件的路径
     * @param keyArgs  已有名称，以冒号分隔
     * @param filename 音效 id
     */
    public static void startRecord(Activity activity, String soundUri, String keyArgs, int mode, String filename) {
        MidiPlayerManager.startPlayer(activity, soundUri, keyArgs, mode, filename);
    }

    /**
     * 加载音色库，较慢，调用方在后台线程执行。
     */
    public void init(Context context) {
        MidiPlayerManager.getInstance().loadSoundFont(context);
    }

    /**
     * 停止全部播放。
     */
    public void release() {
        MidiPlayerManager.getInstance().stopPlayback();
    }
}
