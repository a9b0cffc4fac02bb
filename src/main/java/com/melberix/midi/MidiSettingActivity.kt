/*
 * Lets the user edit a MidiSettingInfo received as an extra and, on confirm, returns the edited
 * object to the caller. Each control writes straight into settingInfo as it changes, so the object
 * always holds the latest choices. Back finishes without setting a result, so the caller gets
 * RESULT_CANCELED and no edited info. The name editor rejects any name in existNames. The two
 * horizontal lists show the fixed instrument table and the accompaniment table kept in the
 * companion object.
 */
package com.melberix.midi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanreza.commonui.BaseNemoUIActivity
import com.lanreza.commonui.popup.builder.PopupBuilder
import com.melberix.midi.adapter.MidiAccompanyAdapter
import com.melberix.midi.adapter.MidiInstrumentAdapter
import com.melberix.midi.bean.AccompanyItem
import com.melberix.midi.bean.MidiSettingInfo
import com.melberix.midi.f.EventParams
import com.melberix.midi.f.StatisticsTracker
import com.melberix.midi.view.BeatLayout
import com.melberix.midi.view.EditCallback
import com.melberix.midi.view.pop.MidiFullScreenEditPop

/**
 * MIDI 设置页：名称、模式、节拍、主乐器与伴奏。确定后以 "midiSettingInfo" 返回编辑页（请求码 398）。
 */
class MidiSettingActivity : BaseNemoUIActivity() {

    /**
     * Changed in place by every control below and returned whole on confirm.
     */
    private lateinit var settingInfo: MidiSettingInfo
    /**
     * Names the new name may not take: the exitName extra minus this item's own name.
     */
    private val existNames: MutableList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_midi_setting)
        // Required extra: the cast fails if the caller did not pass midiSettingInfo.
        settingInfo = intent.getSerializableExtra("midiSettingInfo") as MidiSettingInfo
        // The extra is one colon-joined string, so "Song A:Song B" yields [Song A, Song B], and a
        // missing extra leaves the list empty. The key is spelled exitName on both sides, matching
        // goMidiSettingActivity.
        intent.getStringExtra("exitName")?.split(":")?.let { existNames.addAll(it) }
        // 自己当前的名称不算重名
        existNames.remove(settingInfo.name)

        val nameView = findViewById<TextView>(R.id.tv_midi_name)
        nameView.text = settingInfo.name
        // Opens a full-screen editor seeded with the current name. Only onSubmit changes
        // settingInfo.name and the label; cancel leaves both as they were.
        nameView.setOnClickListener {
            PopupBuilder(this).asCustom(MidiFullScreenEditPop(this).setOriginalText(settingInfo.name)
                .setForbiddenWords(existNames).setEditCallback(object : EditCallback {
                    override fun onCancel() {}
                    override fun onSubmit(content: String) {
                        settingInfo.name = content
                        nameView.text = content
                    }
                })).show()
        }

        val normalMode = findViewById<TextView>(R.id.tv_mode_normal)
        val proMode = findViewById<TextView>(R.id.tv_mode_pro)
        // Recomputes both highlights from settingInfo.mode, so exactly one tab is selected when
        // mode holds one of the two constants and neither tab otherwise. It runs once below to
        // show the incoming mode.
        val showMode = {
            normalMode.isSelected = settingInfo.mode == MidiSettingInfo.MODE_NORMAL
            proMode.isSelected = settingInfo.mode == MidiSettingInfo.MODE_PRO
        }
        normalMode.setOnClickListener { settingInfo.mode = MidiSettingInfo.MODE_NORMAL; showMode() }
        proMode.setOnClickListener { settingInfo.mode = MidiSettingInfo.MODE_PRO; showMode() }
        showMode()

        val beatLayout = findViewById<BeatLayout>(R.id.beat_layout)
        beatLayout.setBeatNum(settingInfo.beat)
        // Only the listener's first argument is kept, as the beat value.
        beatLayout.setBeatChangeListener { bpm, _ -> settingInfo.beat = bpm }

        val instrumentList = findViewById<RecyclerView>(R.id.rv_instrument)
        var instrumentAdapter: MidiInstrumentAdapter? = null
        // The variable is declared nullable first so the click lambda can reach the adapter it is
        // passed to. A click stores the position as instrumentIndex and moves the highlight.
        instrumentAdapter = MidiInstrumentAdapter(this, MidiSettingInfo.instrumentInfos.toList()) { position ->
            settingInfo.instrumentIndex = position
            instrumentAdapter?.setSelectedPosition(position)
        }
        instrumentList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        instrumentList.adapter = instrumentAdapter
        instrumentAdapter.setAnimationEnabled(false)
        // Shows the incoming choice before any click.
        instrumentAdapter.setSelectedPosition(settingInfo.instrumentIndex)

        val accompanyList = findViewById<RecyclerView>(R.id.rv_accompany)
        var accompanyAdapter: MidiAccompanyAdapter? = null
        // Same pattern as the instrument list. The position doubles as the accompaniment number
        // because accompanyItems is ordered by it.
        accompanyAdapter = MidiAccompanyAdapter(this, accompanyItems) { position ->
            settingInfo.accompanyIndex = position
            accompanyAdapter?.setSelectedPosition(position)
        }
        accompanyList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        accompanyList.adapter = accompanyAdapter
        accompanyAdapter.setAnimationEnabled(false)
        accompanyAdapter.setSelectedPosition(settingInfo.accompanyIndex)

        // Finishes without setResult, so the caller gets RESULT_CANCELED and the edits are
        // dropped.
        findViewById<TextView>(R.id.tv_setting_back).setOnClickListener { finish() }
        // Logs mode, beat, instrument name and accompaniment name, then returns settingInfo under
        // the key it arrived with. accompanyIndex must lie from 0 to 6, or the list lookup throws.
        findViewById<TextView>(R.id.tv_setting_confirm).setOnClickListener {
            StatisticsTracker.trackEvent("MIDI画板", "MIDI画板-设置完成", EventParams()
                .withMode(settingInfo.mode.toString())
                .withBeat(settingInfo.beat.toString())
                .withTone(getString(MidiSettingInfo.getInstrumentNameResourceId(settingInfo.instrumentIndex)))
                .withAccompaniment(getString(accompanyItems[settingInfo.accompanyIndex].nameResId)).params)
            setResult(RESULT_OK, Intent().putExtra("midiSettingInfo", settingInfo))
            finish()
        }
    }

    companion object {
        // 下标即伴奏编号：0 为无伴奏，1-6 对应内置伴奏 bj2-bj7
        private val accompanyItems = listOf(
            AccompanyItem(R.drawable.shape_midi_aaccompany_item_unselect, R.string.midi_accompany_none, 0, ""),
            AccompanyItem(R.drawable.mint_midi_piano, R.string.midi_accompany_1, 1, "midi_accompany.json"),
            AccompanyItem(R.drawable.mint_midi_guitar, R.string.midi_accompany_2, 2, "midi_accompany.json"),
            AccompanyItem(R.drawable.mint_midi_game, R.string.midi_accompany_3, 3, "midi_accompany.json"),
            AccompanyItem(R.drawable.mint_midi_cinema, R.string.midi_accompany_4, 4, "midi_accompany.json"),
            AccompanyItem(R.drawable.mint_midi_dreamland, R.string.midi_accompany_5, 5, "midi_accompany.json"),
            AccompanyItem(R.drawable.mint_midi_for_children, R.string.midi_accompany_6, 6, "midi_accompany.json")
        )

        /**
         * Starts the screen for result with request code 398. existNames is the colon-joined list
         * split in onCreate; null means no forbidden names.
         */
        @JvmStatic
        fun goMidiSettingActivity(activity: Activity, settingInfo: MidiSettingInfo, existNames: String?) {
            val intent = Intent(activity, MidiSettingActivity::class.java)
            intent.putExtra("midiSettingInfo", settingInfo)
            intent.putExtra("exitName", existNames)
            activity.startActivityForResult(intent, 398)
        }
    }
}
