/*
 * Hosts a MIDI sheet editor. It reads launch extras, wraps the MidiView in a MidiSheetController
 * that is also published through MidiViewRegistry, and loads settings either as new defaults or
 * parsed from an existing file. It then wires the buttons, the slide-in piano and the note
 * callbacks. Playback state lives in the iv_start view's tag, true while playing: setPlayingState
 * and setStoppedState write it, while togglePlay, updateButtons and the scroll and play-stop
 * listeners read it. Leaving through finish returns result code 123 with the mode. The finish
 * button saves the file and returns RESULT_OK with a MidiMaterialBean instead.
 */
package com.melberix.midi

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.melberix.midi.bean.MidiMaterialBean
import com.melberix.midi.bean.MidiSettingInfo
import com.melberix.midi.f.ClickThrottle
import com.melberix.midi.f.EventParams
import com.melberix.midi.f.MidiConfig
import com.melberix.midi.f.StatisticsTracker
import com.melberix.midi.f.TaskExecutor
import com.melberix.midi.javax.Sequence
import com.melberix.midi.view.midiview.MidiSheetController
import com.melberix.midi.view.midiview.MidiView
import com.melberix.midi.view.midiview.MidiViewRegistry
import com.melberix.midi.view.midiview.PianoView
import com.melberix.midi.view.pop.MidiCustomDialogPop
import com.melberix.midi.view.pop.MidiHelpPop
import com.melberix.midi.view.pop.common.CommonPadFullPop
import com.lanreza.commonui.BaseNemoUIActivity
import com.lanreza.commonui.config.UiConfig
import com.lanreza.commonui.popup.builder.PopupBuilder
import com.lanreza.commonui.xpopup.enums.PopupAnimation

/**
 * MIDI创建/编辑页面，负责展示MIDI编辑器UI并管理音乐播放与交互。
 */
class MidiPlayerActivity : BaseNemoUIActivity() {


    // MIDI项目类型：0=新建，1=编辑
    private var type = 0

    // 已有名称，以冒号分隔
    private var existNameStr: String? = null

    // 模块内部控制器，封装小节与轨道管理
    private var midiModelConvertTools: MidiSheetController? = null

    // 打开或创建MIDI文件的路径
    private var filePath: String? = null
    // 当前设置信息，与界面设置面板同步
    private lateinit var midiSettingInfo: MidiSettingInfo
    // 上一次保存的设置，用于检测是否有未保存更改
    private var preMidiSettingInfo: MidiSettingInfo? = null

    // 是否使用宽屏布局
    private val useAltLayout: Boolean = MidiConfig.wide

    // 存储已有命名，避免重复创建
    private val existNames: MutableList<String> = ArrayList()

    // 默认命名资源，用于自动生成名称
    private val defaultNameRes: Int = R.string.default_space_path_name

    // 自动命名序号，自动递增
    private var defaultNameIndex: Int = 1

    // 当前播放的序列数据缓存
    private var midiResult: Sequence? = null

    // 素材封装，方便回传至外部
    private var midiMaterialBean: MidiMaterialBean = MidiMaterialBean()

    // 确认弹窗组件
    private var midiDialogPopOne: MidiCustomDialogPop? = null
    // 全屏打击垫弹窗
    private var padPop: CommonPadFullPop? = null


    /**
     * 根据当前模式刷新布局并同步小节展示，必要时展示钢琴。
     */
    private fun refreshLayout(changeLayout: Boolean) {
        // 切换布局样式
        midiModelConvertTools?.toggleSheetLayout(midiSettingInfo.mode)

        // In MODE_NORMAL the piano and both of its buttons are hidden and the bottom padding drops
        // to 0. Every other mode reserves getPianoHeight() pixels of bottom padding on the
        // MidiView, whether the piano is currently open or not.
        if (midiSettingInfo.mode == MidiSettingInfo.MODE_NORMAL) {
            findViewById<ImageView>(R.id.iv_piano_switch).visibility = View.GONE
            findViewById<ImageView>(R.id.iv_piano).visibility = View.GONE
            hidePiano()
            findViewById<MidiView>(R.id.v_midi).setPadding(
                findViewById<MidiView>(R.id.v_midi).paddingLeft,
                findViewById<MidiView>(R.id.v_midi).paddingTop,
                findViewById<MidiView>(R.id.v_midi).paddingRight,
                0
            )

        } else {
            findViewById<ImageView>(R.id.iv_piano_switch).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_piano).visibility = View.VISIBLE
            // 根据模式展示钢琴并调整底部留白
            if (changeLayout) {
                // The piano is only opened when changeLayout is true, meaning the first layout or
                // a mode change from settings. With the same mode, the user's open or closed
                // choice is kept.
                showPiano()
            }
            findViewById<MidiView>(R.id.v_midi).setPadding(
                findViewById<MidiView>(R.id.v_midi).paddingLeft,
                findViewById<MidiView>(R.id.v_midi).paddingTop,
                findViewById<MidiView>(R.id.v_midi).paddingRight,
                getPianoHeight()
            )
        }
        // The content height is recomputed after the padding change, and the view is then redrawn.
        updateButtons()
        findViewById<MidiView>(R.id.v_midi).updateContentHeight(false)
        findViewById<MidiView>(R.id.v_midi).invalidate()
    }

    /**
     * 收起钢琴并还原拖拽按钮位置。
     */
    private fun hidePiano() {
        // Both flags are cleared before the visibility check, so they are updated even when the
        // panel is already hidden.
        findViewById<MidiView>(R.id.v_midi).hasShowPiano = false
        findViewById<ImageView>(R.id.iv_piano).isSelected = false

        // If the piano is not visible there is nothing to slide, so no animation is started.
        if (findViewById<PianoView>(R.id.v_piano).visibility != View.VISIBLE) {
            return
        }
        // Adding .0f turns the Int height into the Float that ofFloat needs.
        val pianoHeight = getPianoHeight() + .0f
        // The piano and its switch button slide down together from 0 to the full piano height over
        // the 100 ms set below.
        val dragAnimator = ObjectAnimator.ofFloat(findViewById<PianoView>(R.id.v_piano), "translationY", .0f, pianoHeight)
        val ivDragAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_piano_switch), "translationY", .0f, pianoHeight)
        dragAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            // 动画结束后隐藏钢琴
            override fun onAnimationEnd(animation: Animator) {
                // The piano becomes INVISIBLE only after the slide, so it can be seen while
                // moving, and INVISIBLE keeps its layout space. A selected switch marks the
                // collapsed state, and showPiano clears it.
                findViewById<ImageView>(R.id.iv_piano_switch).isSelected = true
                findViewById<PianoView>(R.id.v_piano).visibility = View.INVISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        val animatorSet = AnimatorSet()
        animatorSet.duration = 100
        animatorSet.playTogether(dragAnimator, ivDragAnimator)
        animatorSet.start()
    }


    /**
     * 设置全屏沉浸与无标题栏窗口特性。
     */
    private fun setupWindow() {
        // This must run before setContentView, which is why onCreate calls setupWindow first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }


    /**
     * 绑定界面上所有交互事件，并处理钢琴与工具逻辑。
     */
    private fun bindListeners() {
        // 返回按钮：若有未保存内容先提示，否则直接返回
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            // Playback is stopped before deciding, so no sound continues behind the dialog or
            // after finish.
            stopPlaying()
            // The screen exits at once only if the view reports no edits and the settings equal
            // the snapshot from initSettingInfo. A null snapshot fails the `== true` test and
            // leads to the dialog.
            if (!findViewById<MidiView>(R.id.v_midi).hasChange && preMidiSettingInfo?.equals(midiSettingInfo) == true) {
                StatisticsTracker.trackEvent("MIDI画板", "MIDI画板-退出")
                finish()
                return@setOnClickListener
            }
            // The right button exits after confirmation, and the left button only closes the
            // dialog.
            showConfirmDialog(resources.getString(R.string.midi_quite_notice), resources.getString(R.string.midi_keep_editing), resources.getString(R.string.midi_exit)) {
                StatisticsTracker.trackEvent("MIDI画板", "MIDI画板-退出")
                finish()
            }
        }
        // 完成按钮：导出MIDI并返回上一个界面
        findViewById<TextView>(R.id.btn_finish).setOnClickListener{
            StatisticsTracker.trackEvent("MIDI画板", "MIDI画板-完成")
            stopPlaying()
            // The bean's id and path were filled in initData. Here the name, the "mid" extension
            // and the mode are added before the controller's built file is written to filePath.
            midiMaterialBean.name = midiSettingInfo.name
            midiMaterialBean.ext = "mid"
            midiMaterialBean.mode = midiSettingInfo.mode
            MidiPlayerManager.saveMidiFile(midiModelConvertTools?.buildMidiFile(midiSettingInfo), filePath)
            val intent = Intent()
            intent.putExtra("midi_data", midiMaterialBean)
            // finishWithOk calls super.finish directly, so the overridden finish with result code
            // 123 and stopPlayback is bypassed.
            finishWithOk(intent)
        }
        // 重做按钮：清空重建当前编辑内容
        findViewById<ImageView>(R.id.iv_clean).setOnClickListener{
            // The same clean routine is shared by the confirmed path and the direct path.
            // hasChange is set from hasMultiNoteTrack before keepFirstNotePerTrack runs, so it
            // sees the content as it was.
            var cleanMidiContent = {
                if (findViewById<MidiView>(R.id.v_midi).hasMultiNoteTrack()) {
                    findViewById<MidiView>(R.id.v_midi).hasChange = true
                }
                scrollToFirst()
                stopPlaying()
                findViewById<MidiView>(R.id.v_midi).keepFirstNotePerTrack()
                updateButtons()
            }
            // A contentSize of 5 or more asks for confirmation first, so 4 clears immediately.
            // Note drag-delete uses the same threshold of 5.
            if (findViewById<MidiView>(R.id.v_midi).contentSize >= 5) {
                showConfirmDialog(resources.getString(R.string.midi_clean_notice), resources.getString(R.string.midi_keep), resources.getString(R.string.midi_clean)) {
                    StatisticsTracker.trackEvent("MIDI画板", "MIDI画板-重做")
                    cleanMidiContent()
                }
                return@setOnClickListener
            }
            StatisticsTracker.trackEvent("MIDI画板", "MIDI画板-重做")
            cleanMidiContent()
        }
        // 进入设置界面，可修改乐器或名称等
        findViewById<ImageView>(R.id.iv_setting).setOnClickListener {
            StatisticsTracker.trackEvent("MIDI画板", "MIDI画板-设置")
            stopPlaying()
            // The setting screen receives the current info and the colon-joined names. Its result
            // is only applied in onActivityResult for request code 398 with RESULT_OK.
            MidiSettingActivity.goMidiSettingActivity(this, midiSettingInfo, existNameStr)
        }

        // 钢琴按键回调，点击后试听并添加音符
        findViewById<PianoView>(R.id.v_piano).setOnPianoItemClick(object : PianoView.OnPianoItemClickListener {
            override fun onPianoItemClick(noteIndex: Int) {
                stopPlaying()
                // A positive index is previewed on a TaskExecutor task and then mapped through
                // getNoteToSheetIndex to a sheet index. If the controller or the mapping entry is
                // missing, the early return skips the append and updateButtons. Zero or negative
                // indices append -1.
                if(noteIndex > 0){ //试听的时候 只播放主旋律
                    val program = 0
                    TaskExecutor.execute {
                        MidiPlayerManager.instance.playNote(program, noteIndex, 127, true, 250)
                    }
                    val wrapper = findViewById<MidiView>(R.id.v_midi)
                    val midiTools = midiModelConvertTools ?: return
                    val sheetIdx = midiTools.getNoteToSheetIndex()?.get(noteIndex) ?: return
                    wrapper.appendNote(sheetIdx)
                }else{
                    findViewById<MidiView>(R.id.v_midi).appendNote(-1)
                }
                updateButtons()
            }
        })

        // 音符预览与删除回调
        findViewById<MidiView>(R.id.v_midi).onMidiNoteEventListener = object : MidiView.OnMidiNoteEventListener {
            override fun onNotePreview(noteIndex: Int) {
                val program = 0
                TaskExecutor.execute {
                    MidiPlayerManager.instance.playNote(program, noteIndex, 127, true, 250)
                }
                updateButtons()
            }

            override fun onNoteDragEnd(overlapCount: Int, deleteAction: () -> Unit) {
                stopPlaying()
                // Dropping 5 or more overlapping notes needs confirmation, and fewer are deleted
                // at once. If the dialog is dismissed with the left button, deleteAction never
                // runs.
                if (overlapCount >= 5) {
                    showConfirmDialog(resources.getString(R.string.midi_delete_notice),
                        resources.getString(R.string.midi_keep) ,
                        resources.getString(R.string.midi_confirm)) {
                        deleteAction.invoke()
                        updateButtons()
                    }
                    return
                }
                deleteAction.invoke()
                updateButtons()
            }
        }

        // MidiView滚动时更新按钮可用性
        findViewById<MidiView>(R.id.v_midi).onScrollListener = object : MidiView.OnScrollListener {
            override fun onScrolled(scrollX: Float, scrollY: Float) {
                // While playing, goto-first stays disabled as setPlayingState left it. Otherwise
                // it is enabled whenever scrollX is not 0, for example 0 disables it and 12.5
                // enables it.
                if (!(findViewById<ImageView>(R.id.iv_start).tag as? Boolean ?: false)) {
                    findViewById<ImageView>(R.id.iv_goto_first).isEnabled = scrollX != .0f
                }
            }
        }
        // 播放动画结束后的回调，用于复位状态
        findViewById<MidiView>(R.id.v_midi).onPlayingAnimStopListener = object : MidiView.OnPlayingAnimStopListener {
            // When the view's play animation ends, stopPlaying runs only if the tag still says
            // playing, so a manual stop is not repeated.
            override fun onPlayingStop() {
                if (findViewById<ImageView>(R.id.iv_start).tag as? Boolean ?: false) {
                    stopPlaying()
                }
            }
        }

        // 帮助按钮，弹出帮助说明
        findViewById<ImageView>(R.id.iv_help).setOnClickListener {
            stopPlaying()
            PopupBuilder(this@MidiPlayerActivity).dismissOnBackPressed(false).dismissOnTouchOutside(false).popupAnimation(PopupAnimation.TranslateAlphaFromBottom)
                .asCustom(MidiHelpPop(this@MidiPlayerActivity, "midi")).show()
            StatisticsTracker.trackEvent("MIDI画板", "MIDI画板-帮助")
        }
        // 回到最前按钮：滚动到第一小节
        findViewById<ImageView>(R.id.iv_goto_first).setOnClickListener {
            StatisticsTracker.trackEvent("MIDI画板", "MIDI画板-返回最前")
            scrollToFirst()
        }
        // 播放按钮：根据当前状态切换播放或停止
        findViewById<ImageView>(R.id.iv_start).setOnClickListener {
            togglePlay()
        }
        // 钢琴展开/收起按钮
        findViewById<ImageView>(R.id.iv_piano_switch).setOnClickListener {
            // A tap is ignored whenever ClickThrottle.tryAcquire returns false.
            if(!ClickThrottle.tryAcquire()){
                return@setOnClickListener
            }
            // The choice is made from PianoView visibility. Because hidePiano sets INVISIBLE only
            // at the animation end, a tap during the collapse still reads VISIBLE.
            if (findViewById<PianoView>(R.id.v_piano).visibility == View.VISIBLE) {
                StatisticsTracker.trackEvent("MIDI画板",
                    "MIDI画板-琴键", EventParams().withPianoState(false).params)
                hidePiano()
            } else {
                StatisticsTracker.trackEvent("MIDI画板",
                    "MIDI画板-琴键", EventParams().withPianoState(true).params)
                showPiano()
            }
        }
    }

    /**
     * 初始化设置信息，若为编辑模式则读取原有文件内容。
     */
    private fun initSettingInfo() {
        // The launch mode defaults to 1 when the extra is absent.
        val mode = intent.getIntExtra("mode", 1)
        if (type == 0) { //新建
            midiSettingInfo = MidiSettingInfo()
            generateDefaultName()
        } else { //编辑
            val midiName = intent.getStringExtra("midiName")
            val resutl = MidiPlayerManager.parseFile(filePath)
            midiSettingInfo = resutl?.let { midiModelConvertTools?.parseSettings(it) } ?: MidiSettingInfo()
            midiSettingInfo.name = midiName
        }
        // The launch mode replaces any mode except MODE_PRO, so settings parsed as MODE_PRO keep
        // that mode.
        if(midiSettingInfo.mode != MidiSettingInfo.MODE_PRO) {
            midiSettingInfo.mode = mode
        }


        // The snapshot is taken once, after the mode is fixed, so the back-button comparison only
        // detects later changes.
        if (preMidiSettingInfo == null) {
            preMidiSettingInfo = midiSettingInfo.copy()
        }
        changeInstrument()
    }

    /**
     * 自动生成默认名称，避免与已有名称冲突。
     */
    private fun generateDefaultName() {
        // The name is the resource text plus defaultNameIndex. For example, with existNames
        // holding "<base>1" and "<base>2", calls recurse with index 2 and then 3 and settle on
        // "<base>3". The index stays advanced afterwards.
        val name = resources.getString(defaultNameRes) + defaultNameIndex
        // With no existing names the first candidate is used without any check.
        if (existNames.size == 0) {
            midiSettingInfo.name = name
            return
        }
        if (existNames.contains(name)) {
            defaultNameIndex++
            generateDefaultName()
        } else {
            midiSettingInfo.name = name
        }
    }

    /**
     * 更新按钮启用状态，确保界面可操作性。
     */
    private fun updateButtons() {
        // A tag that was never set counts as not playing. Clean is enabled only when a track holds
        // more than one note and nothing plays.
        val isPlaying = findViewById<ImageView>(R.id.iv_start).tag as? Boolean ?: false
        findViewById<ImageView>(R.id.iv_clean).isEnabled = findViewById<MidiView>(R.id.v_midi).hasMultiNoteTrack() && !isPlaying
    }

    /**
     * 读取Intent携带的参数，初始化基础字段。
     */
    private fun initData() {
        // A missing type extra means 0, the new-project path in initSettingInfo.
        type = intent.getIntExtra("type", 0)
        filePath = intent.getStringExtra("midiFilePath")
        existNameStr = intent.getStringExtra("exitName")
        // The "exitName" extra is split on ":", so "a:b" adds "a" and "b" to existNames, which
        // generateDefaultName later checks.
        if (!TextUtils.isEmpty(existNameStr)) {
            existNameStr!!.split(":")!!.toList().apply { existNames.addAll(this) }
        }
        midiMaterialBean.id = intent.getStringExtra("uuid")
        filePath = intent.getStringExtra("midiFilePath")
        midiMaterialBean.path = filePath
    }

    /**
     * 点击播放按钮后切换播放与停止状态。
     */
    private fun togglePlay() {
        val isPlaying = findViewById<ImageView>(R.id.iv_start).tag as? Boolean ?: false
        if (isPlaying) {
            stopPlaying()
        } else {
            startPlaying()
        }
    }

    /**
     * 切换播放状态图标以及禁用按钮的辅助方法。
     */
    private fun setPlayingState() {
        // A tag of true marks the playing state that the other handlers read.
        findViewById<ImageView>(R.id.iv_start).tag = true
        findViewById<ImageView>(R.id.iv_start).setImageResource(R.drawable.play_pause)
        findViewById<ImageView>(R.id.iv_piano).isEnabled = false
        findViewById<ImageView>(R.id.iv_goto_first).isEnabled = false
        findViewById<ImageView>(R.id.iv_setting).isEnabled = false
        updateButtons()
    }

    /**
     * 恢复播放状态图标与按钮可用性的辅助方法。
     */
    private fun setStoppedState() {
        findViewById<ImageView>(R.id.iv_start).tag = false
        findViewById<ImageView>(R.id.iv_start).setImageResource(R.drawable.play)
        // Goto-first is enabled only when the view has scrolled, the same rule the scroll listener
        // applies.
        findViewById<ImageView>(R.id.iv_goto_first).isEnabled = findViewById<MidiView>(R.id.v_midi).offsetMoveX != .0f
        findViewById<ImageView>(R.id.iv_piano).isEnabled = true
        findViewById<ImageView>(R.id.iv_setting).isEnabled = true
        updateButtons()
    }

    /**
     * 滚动到起始小节，确保从头开始观察内容。
     */
    private fun scrollToFirst() {
        // Scrolls to x 0 and y equal to minus a quarter of contentHeight, so a contentHeight of
        // 800 gives -200.
        findViewById<MidiView>(R.id.v_midi).smoothScrollTo(.0f, -(findViewById<MidiView>(R.id.v_midi).contentHeight / 4))
    }

    /**
     * 展示确认弹窗，根据用户选择执行回调。
     */
    private fun showConfirmDialog(tip: String, leftText: String, rightText: String, callback: () -> Unit) {
        // Each call builds a new pop and stores it in midiDialogPopOne, so onBackPressed can
        // dismiss the latest one. Both buttons dismiss it, but only the right one runs the
        // callback. Back press and outside touches do not close it through the popup itself.
        MidiCustomDialogPop(this)
            .also { midiDialogPopOne = it }
            .setTipText(tip)
            .setLeftButtonText(leftText)
            .setRightButtonText(rightText)
            .setLeftClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    midiDialogPopOne?.dismiss()
                }
            })
            .setRightClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    midiDialogPopOne?.dismiss()
                    callback.invoke()
                }
            })
        PopupBuilder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).popupAnimation(PopupAnimation.TranslateAlphaFromBottom).asCustom(midiDialogPopOne).show()
    }

    /**
     * 展示钢琴并同步箭头状态，使用动画提升体验。
     */
    private fun showPiano() {
        // As in hidePiano, the flags are updated before the early return for an already visible
        // piano.
        findViewById<MidiView>(R.id.v_midi).hasShowPiano = true
        findViewById<ImageView>(R.id.iv_piano).isSelected = true
        if (findViewById<PianoView>(R.id.v_piano).visibility == View.VISIBLE) {
            return
        }
        // The piano is made visible first so it can be seen sliding up from pianoHeight to 0.
        findViewById<PianoView>(R.id.v_piano).visibility = View.VISIBLE
        // 钢琴展开时的移动动画
        val pianoHeight = getPianoHeight() + .0f
        val dragAnimator = ObjectAnimator.ofFloat(findViewById<PianoView>(R.id.v_piano), "translationY", pianoHeight, .0f)
        val ivDragAnimator = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_piano_switch), "translationY", pianoHeight, .0f)
        dragAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Deselecting the switch marks the expanded state.
                findViewById<ImageView>(R.id.iv_piano_switch).isSelected = false
            }
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        val animatorSet = AnimatorSet()
        animatorSet.duration = 100
        animatorSet.playTogether(dragAnimator, ivDragAnimator)
        animatorSet.start()
    }

    /**
     * 根据当前可视区域启动播放动画并导出对应Sequence。
     */
    private fun startPlaying() {
        // The playback range runs from the scroll start tick to the max tick, and both are 0
        // without a controller. A missing controller also fails the hasSheetInRange check and
        // shows the toast.
        val start = midiModelConvertTools?.getScrollStartTick() ?: 0L
        val end = midiModelConvertTools?.getMaxTick() ?: 0L
        if (midiModelConvertTools?.hasSheetInRange() != true) {
            Toast.makeText(this, resources.getString(R.string.midi_no_content), Toast.LENGTH_SHORT).show()
            return
        }
        midiModelConvertTools?.apply {
            // The exported sequence is cached in midiResult and handed to playSequence under the
            // id "123".
            exportMidiRange(midiSettingInfo, start, end, false)?.let {
                midiResult = it
                MidiPlayerManager.instance.playSequence("123", it, true)
            }
        }
        val result = midiResult
        if (result != null) {
            // The animation receives the sequence's length in microseconds and in ticks. The
            // playing state is set only when startPlayAnimation returns true.
            if (findViewById<MidiView>(R.id.v_midi).startPlayAnimation(result.microsecondLength, result.tickLength)) {
                setPlayingState()
            } else {
                Toast.makeText(this, resources.getString(R.string.midi_no_content), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 停止播放并恢复按钮状态。
     */
    private fun stopPlaying() {
        // Many handlers call this even when idle. It always silences the player, stops the
        // animation and resets the tag to false.
        MidiPlayerManager.instance!!.silenceAll()
        findViewById<MidiView>(R.id.v_midi).stopPlayAnimation()
        setStoppedState()
    }

    /**
     * 根据最新设置切换主旋律与伴奏的音色。
     */
    fun changeInstrument() {
        (MidiPlayerManager.instance)!!.changeProgram(0, midiSettingInfo.instrument.getProgram())
        (MidiPlayerManager.instance)!!.setBank(0, midiSettingInfo.instrument.getMsb(), 0)
        // The melody settings above use 0 as the first argument, so an accompanyIndex of 0 skips
        // the accompaniment and does not overwrite them.
        if (midiSettingInfo.accompanyIndex > 0) {
            (MidiPlayerManager.instance)!!.changeProgram(midiSettingInfo.accompanyIndex, midiSettingInfo.accompany.getProgram())
            (MidiPlayerManager.instance)!!.setBank(midiSettingInfo.accompanyIndex, midiSettingInfo.accompany.getMsb(), 0)
        }
    }

    /**
     * 重写finish方法，附带返回当前模式。
     */
    override fun finish() {
        // The back button, the back press and the exit dialog all finish here with code 123 and
        // the mode. Playback is stopped after super.finish.
        val intent = Intent()
        intent.putExtra("mode", midiSettingInfo.mode)
        setResult(123, intent)
        super.finish()
        MidiPlayerManager.instance.stopPlayback()
    }

    /**
     * 在成功保存后关闭页面，返回成功状态与素材数据。
     */
    fun finishWithOk(intent: Intent) {
        // This is the save path, returning RESULT_OK with the material bean.
        setResult(RESULT_OK, intent)
        super.finish()
    }

    /**
     * 设置页返回后根据最新设置重新布局并刷新乐器。
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 398 with RESULT_OK is handled, and a missing or non-MidiSettingInfo
        // extra is ignored.
        if (requestCode == 398 && resultCode == RESULT_OK) {
            val setting = data?.getSerializableExtra("midiSettingInfo") as? MidiSettingInfo
            if (setting != null) {
                // A mode change passes true so refreshLayout opens the piano for non-normal modes,
                // while the same mode keeps the piano as it was.
                val isSameMode = setting.mode == midiSettingInfo.mode
                midiSettingInfo = setting
                refreshLayout(!isSameMode)
                changeInstrument()
            }
        }
    }

    /**
     * 处理返回键逻辑，优先关闭弹窗。
     */
    override fun onBackPressed() {
        // Back first closes an open confirm dialog, then the pad pop, and only leaves the screen
        // when neither is showing.
        if(midiDialogPopOne?.isShow() == true){
            midiDialogPopOne?.dismiss()
            return
        }
        if(padPop?.isShow() == true){
            padPop?.dismiss()
            return
        }
        StatisticsTracker.trackEvent("MIDI画板", "MIDI画板-退出")
        // The default back handling finishes the activity, which reaches the overridden finish and
        // its result code 123.
        super.onBackPressed()
    }


    /**
     * 页面创建入口，初始化窗口、界面与控制器。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MidiConfig.label = resources.getString(R.string.default_midi_name_with_index)
        setupWindow()
        setContentView(if (useAltLayout) R.layout.activity_midi_player_wide else R.layout.activity_midi_player)
        val decorView = window.decorView

        // On KITKAT and above the navigation bar becomes translucent and the immersive sticky
        // fullscreen flags are applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Translucent navigation bar
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
            decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
        // Whenever the FULLSCREEN bit is cleared, for example when the system bars reappear, the
        // same hide flags are applied again.
        decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            if (visibility and View.SYSTEM_UI_FLAG_FULLSCREEN == 0) {
                decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            }
        }
        // initData must run first because initSettingInfo reads type and filePath. The controller
        // must also exist before initSettingInfo, since edit mode parses the settings through it.
        initData()
        MidiPlayerManager.instance.loadSoundFont(this@MidiPlayerActivity)
        // The controller wraps the MidiView, resets its sheets and is published in
        // MidiViewRegistry until onDestroy clears it.
        midiModelConvertTools = MidiSheetController(findViewById(R.id.v_midi))
        midiModelConvertTools?.resetSheets()
        MidiViewRegistry.target = midiModelConvertTools
        initSettingInfo()
        bindListeners()
        // true lets a non-normal launch mode open the piano on the first layout.
        refreshLayout(true)
        // The scroll is posted so it runs after the current setup pass, once contentHeight
        // reflects the laid-out view.
        findViewById<MidiView>(R.id.v_midi).post { this@MidiPlayerActivity.scrollToFirst() }
        // When help is disabled in UiConfig, the help button is removed entirely.
        if (!UiConfig.isHelpEnabled()) {
            findViewById<ImageView>(R.id.iv_help).visibility = View.GONE
        }
        findViewById<ImageView>(R.id.iv_help).post { }
    }

    /**
     * Both launchers pass the path, the colon-joined existing names, the uuid and the mode. Create
     * uses type 0 and request code 396, and edit uses type 1, request code 397 and adds
     * "midiName".
     */
    companion object {
        /**
         * 启动创建模式的MIDI编辑页面。
         *
         * @param activity 发起跳转的页面
         */
        @JvmStatic
        fun startCreateMidi(activity: Activity, midiFilePath: String, exitName: String, mode: Int, uuid: String) {
            val intent = Intent(activity, MidiPlayerActivity::class.java)
            intent.putExtra("midiFilePath", midiFilePath)
            intent.putExtra("exitName", exitName)
            intent.putExtra("type", 0)
            intent.putExtra("uuid", uuid)
            intent.putExtra("mode", mode)
            activity.startActivityForResult(intent, 396)
        }

        /**
         * 启动编辑模式并加载既有MIDI内容。
         *
         * @param midiName 原有MIDI名称
         */
        @JvmStatic
        fun startEditorMidi(activity: Activity, midiName: String, midiFilePath: String, exitName: String, mode: Int, uuid: String) {
            val intent = Intent(activity, MidiPlayerActivity::class.java)
            intent.putExtra("midiFilePath", midiFilePath)
            intent.putExtra("exitName", exitName)
            intent.putExtra("type", 1)
            intent.putExtra("uuid", uuid)
            intent.putExtra("midiName", midiName)
            intent.putExtra("mode", mode)
            activity.startActivityForResult(intent, 397)
        }
    }

    /**
     * 页面销毁时停止播放并反注册资源。
     */
    override fun onDestroy() {
        // The pad pop is dismissed before the activity is torn down. Afterwards the registry drops
        // this controller and playback stops.
        if(padPop?.isShow() == true){
            padPop?.dismiss()
        }
        super.onDestroy()
        MidiViewRegistry.target = null
        MidiPlayerManager.instance.stopPlayback()
    }

    /**
     * Leaving the foreground stops playback and restores the stopped button state.
     */
    override fun onStop() {
        super.onStop()
        stopPlaying()
    }
}
