/*
 * Provides a stage dashboard panel that shows the current actor's rotation, scale and x/y position
 * in four text fields and edits them through a keyboard disc whose listener is this view.
 * initialize() must run first. It stores the scene controller, host, disc, center-point marker and
 * editor container, and subscribes to the edit state so the mode can be recomputed. Tapping a
 * field goes through selectDash, which opens the editor under that field or closes it. The disc
 * callbacks rewrite the selected field's text, and applyTextEdit pushes each keystroke to the
 * scene controller as a live preview. commitEdit later writes the final value into the ActorVO and
 * records it with recordProperty. The mode index kept in the ToolbarViewModel drives the button
 * flags: 0 is normal, 1 is no visible actors, 2 is grid, 3 is pivot editing and 4 is running.
 */
package com.melberix.creativecenter.customview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.Observable
import app.nemo.core.adapter.ScanController
import com.melberix.creativecenter.CreativeCenterUtils
import com.melberix.creativecenter.R
import com.melberix.creativecenter.adapter.ViewTransformAdapters
import com.melberix.creativecenter.databinding.CreativeLayoutStageDashboardBinding
import com.melberix.creativecenter.host.PopHost
import com.melberix.creativecenter.util.AppSettings
import com.melberix.creativecenter.util.DensityUtil
import com.melberix.creativecenter.util.ToastUtils
import com.melberix.creativecenter.viewmodel.EditStateModel
import com.melberix.creativecenter.viewmodel.ToolbarViewModel
import com.melberix.creativestore.bean.ActorVO
import com.melberix.creativestore.bean.CenterPoint
import com.melberix.creativestore.bean.NumberFormatUtils
import com.melberix.creativestore.bean.SceneVO
import com.melberix.creativestore.bean.StyleVO
import java.util.Vector

class CmStageDashboardView : FrameLayout, View.OnLongClickListener, CmKeyboardDiscView.DiscListener {
    /**
     * Set only by initialize; every scene read and mutation goes through it, so before initialize
     * those calls are skipped through the safe calls.
     */
    private var sceneController: ScanController? = null
    private var host: PopHost? = null
    /**
     * Disc that sends digit, delete, minus and degree events here; alignToolbar moves it by
     * changing its left margin.
     */
    private var keyboardDisc: CmKeyboardDiscView? = null
    /**
     * Marker image that alignCenterPoint centres horizontally under the tapped field; when it is
     * null, alignment is skipped.
     */
    private var centerPointView: ImageView? = null
    /**
     * Actor being edited; it must change only through attachActor so that
     * onPropertyChangedCallback follows it.
     */
    private var currentActor: ActorVO? = null
    /**
     * Field that keyboard input goes to. While it is null, every keyboard event just hides the
     * editor.
     */
    private var selectedView: TextView? = null
    /**
     * Field text captured when the field was selected or last committed; commitEdit records a
     * change only when the text differs from it.
     */
    private var lastValue: String? = null
    /**
     * Editor panel that is made visible by showPanelFor and gone by hideEditor.
     */
    private var container: FrameLayout? = null
    /**
     * Edit state taken from the host; a negative selectedIndex means running mode (4), any other
     * value means editing.
     */
    private var stageConfig: EditStateModel? = null
    /**
     * Set true by initialize or setBindData; read only through isBound.
     */
    private var bindData = false

    /**
     * Proxies the view model's selectedIndex: it reads 0 while no view model is set and drops
     * writes in that case; assigning it does not refresh button flags, which switchModel does.
     */
    var currentModel: Int
        get() {
            return stageDashboardItemVM?.selectedIndex ?: 0
        }
        set(currentModel) {
            this.stageDashboardItemVM?.selectedIndex = currentModel
        }
    /**
     * Each reset flag is true while the matching field has not yet received a digit since it was
     * opened (or, for rotation, since the disc turned); the formatters and the delete key use it
     * to start a fresh value instead of editing the old one.
     */
    private var rotateReset = true
    private var scaleReset = true
    private var tranXReset = true
    private var tranYReset = true
    /**
     * alignToolbar treats leftMargin (210dp) as the room the disc needs to the right of a field's
     * left edge and keeps rightMargin (12dp) free at this view's right edge.
     */
    private val rightMargin: Int
    private val leftMargin: Int
    /**
     * Registered on currentActor only; any property change on that actor copies its can_reset into
     * the view model's refreshing flag, defaulting to false.
     */
    var onPropertyChangedCallback: Observable.OnPropertyChangedCallback

    var stageDashboardItemVM: ToolbarViewModel? = null
        set(stageDashboardItemVM) {
            // The binding receives the model as well, so layout expressions observe the same flags
            // that updateButtonStates sets.
            field = stageDashboardItemVM
            binding.setDashboardData(stageDashboardItemVM)
        }
    val binding: CreativeLayoutStageDashboardBinding

    /**
     * Both constructors run the same setup, so a change to one must be mirrored in the other:
     * inflate and attach the layout, expose this view and the AppSettings flag to it, convert the
     * margins from dp, and make long presses on imageFirst be consumed.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(
                getContext()
            ), R.layout.creative_layout_stage_dashboard, this, true
        )
        binding.setStageView(this)
        binding.setStateFlag(AppSettings.getInstance().enabled)
        rightMargin = DensityUtil.dpToPx(getContext(), 12f)
        leftMargin = DensityUtil.dpToPx(getContext(), 210f)
        binding.imageFirst.setOnLongClickListener(this)
        onPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, i: Int) {
                stageDashboardItemVM?.refreshing?.set(
                    currentActor?.can_reset?:false)
            }
        }
    }

    /**
     * Same setup as the two-argument constructor, passing defStyle to FrameLayout.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(
                getContext()
            ), R.layout.creative_layout_stage_dashboard, this, true
        )
        binding.setStageView(this)
        binding.setStateFlag(AppSettings.getInstance().enabled)
        rightMargin = DensityUtil.dpToPx(getContext(), 12f)
        leftMargin = DensityUtil.dpToPx(getContext(), 210f)
        binding.imageFirst.setOnLongClickListener(this)
        onPropertyChangedCallback = object : Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, i: Int) {
                stageDashboardItemVM?.refreshing?.set(
                    currentActor?.can_reset?:false)
            }
        }
    }

    /**
     * Translates the mode index into view model flags. Modes 0 and 2 derive showing from
     * updateBackgroundState, so they must run after currentActor is attached. Mode 3 leaves
     * interactive untouched, and mode 4 sets interactive to false. Any other index leaves every
     * flag as it was.
     */
    private fun updateButtonStates() {
        when (stageDashboardItemVM?.selectedIndex) {
            0 -> {
                stageDashboardItemVM?.visible?.set(true)
                updateBackgroundState()
                stageDashboardItemVM?.enabled?.set(true)
                stageDashboardItemVM?.interactive?.set(true)
                stageDashboardItemVM?.clickable?.set(true)
                stageDashboardItemVM?.checked?.set(false)
            }
            1 -> {
                stageDashboardItemVM?.visible?.set(true)
                stageDashboardItemVM?.showing?.set(false)
                stageDashboardItemVM?.enabled?.set(true)
                stageDashboardItemVM?.interactive?.set(true)

                stageDashboardItemVM?.clickable?.set(true)

                stageDashboardItemVM?.checked?.set(false)
            }
            2 -> {
                stageDashboardItemVM?.visible?.set(true)
                updateBackgroundState()
                stageDashboardItemVM?.enabled?.set(true)
                stageDashboardItemVM?.interactive?.set(true)
                stageDashboardItemVM?.clickable?.set(true)

                stageDashboardItemVM?.checked?.set(false)
            }
            3 -> {
                stageDashboardItemVM?.visible?.set(true)
                stageDashboardItemVM?.showing?.set(true)
                stageDashboardItemVM?.enabled?.set(true)
                stageDashboardItemVM?.checked?.set(true)
                stageDashboardItemVM?.clickable?.set(false)

                stageDashboardItemVM?.empty?.set(false)
            }
            4 -> {
                stageDashboardItemVM?.visible?.set(true)
                stageDashboardItemVM?.showing?.set(false)

                stageDashboardItemVM?.clickable?.set(true)
                stageDashboardItemVM?.interactive?.set(false)

                stageDashboardItemVM?.checked?.set(false)
                stageDashboardItemVM?.enabled?.set(true)
            }
            else -> {}
        }
    }

    /**
     * Recomputes the mode from the edit state and the scene. For example, selectedIndex -1 gives
     * running mode 4; otherwise a missing scene or zero actors gives 1, and any actor gives 0.
     * Because it calls switchModel, this also clears grid mode 2 or pivot mode 3.
     */
    private fun refreshModel() {
        val orientation: Int = stageConfig?.selectedIndex?.get() ?: 0
        if (orientation < 0) {
            switchModel(4)
        } else {
            val sceneVO: SceneVO? = sceneController?.currentScene
            val count: Int =
                if (sceneVO != null) sceneVO.actors?.size ?: 0 else 0
            if (count == 0) {
                switchModel(1)
            } else {
                switchModel(0)
            }
        }
    }

    /**
     * showing is false only for a background actor; with no actor attached it is true.
     */
    private fun updateBackgroundState() {
        if (currentActor != null && currentActor!!.isBackground) {
            stageDashboardItemVM?.showing?.set(false)
        } else {
            stageDashboardItemVM?.showing?.set(true)
        }
    }

    /**
     * For each field that is currently selected, calls that field's click handler. With the field
     * selected, selectDash takes its hide path, which commits the value and closes the editor.
     */
    fun restoreSelection() {
        if (binding.textFirst.isSelected) {
            onRotateClick(binding.textFirst)
        }
        if (binding.textSecond.isSelected) {
            onScaleClick(binding.textSecond)
        }
        if (binding.textThird.isSelected) {
            onTranXClick(binding.textThird)
        }
        if (binding.textFourth.isSelected) {
            onTranXClick(binding.textFourth)
        }
    }

    /**
     * executePendingBindings runs first so the fields hold the actor's bound values before the
     * background override forces the scale text to 100 and dims the fields to alpha 0.3. For a
     * normal actor, mode 1 becomes 0 by direct assignment, which does not refresh the button
     * flags.
     */
    fun setActor(vo: ActorVO) {
        attachActor(vo)
        binding.setActor(vo)
        binding.executePendingBindings()
        if (vo.isBackground) {
            ViewTransformAdapters.bindScale(binding.textSecond, 100.0)
            setDashViewsEnable(false)
            stageDashboardItemVM?.showing?.set(false)
        } else {
            setDashViewsEnable(true)
            stageDashboardItemVM?.showing?.set(true)
            if (currentModel == 1) {
                currentModel = 0
            }
        }
    }

    /**
     * Preferred over assigning currentModel, because it also reapplies the button flags for the
     * new index.
     */
    fun switchModel(selectedIndex: Int) {
        this.currentModel = selectedIndex
        updateButtonStates()
    }

    /**
     * Strips every match of degreeSign, used as a regex, and parses the rest as an Int. For
     * example, -30 followed by the degree sign gives -30; an empty field gives 90.
     */
    override fun getCurrentDegress(): Int {
        val rotate = binding.textFirst.text.toString()
        if (TextUtils.isEmpty(rotate)) {
            return 90
        }
        return rotate.replace(NumberFormatUtils.degreeSign.toRegex(), "").toInt()
    }

    /**
     * 选择区域
     */
    fun selectDash(view: View): Boolean {
        // Toggles a field and returns true when the call closed it. hideEditor or showPanelFor
        // runs before selectedView is reassigned, so any commit applies to the previously selected
        // field. After that, the tapped field becomes the target, its text becomes lastValue and
        // its tag, the Boolean sign flag read by the keyboard handlers, is reset to false.
        val isHide = view.isSelected
        if (isHide) {
            hideEditor()
        } else {
            showPanelFor(view)
        }
        // On the hide path selectedView stays set to the closed field, so it still receives
        // keyboard events while this view is visible.
        selectedView = view as TextView?
        lastValue = selectedView?.text.toString()
        selectedView?.tag = false
        view.isSelected = !isHide
        return isHide
    }

    fun onFullscreenClick(view: View) {
        // Toggles pivot-edit mode: from mode 3 it goes to 0, and from any other mode it goes to 3.
        val flag = currentModel != 3
        switchModel(if (flag) 3 else 0) //开启/关闭 中心点编辑模式
        val currentId = sceneController?.currentScene?.currentActorId
        val currentActor = sceneController?.getActor(currentId)
        // With no valid current actor, the first actor in the list is chosen unless the list is
        // empty or that actor is a background, in which case the method returns after the mode
        // switch without touching pivot editing or the loading flag.
        if (TextUtils.isEmpty(currentId) || currentActor == null) {
            //如果没有一个选中的
            val firstActor = sceneController?.actorsList?.firstOrNull()
            if (firstActor == null) {
                return
            }
            if (firstActor.isBackground) {
                return
            }
            sceneController?.currentScene?.currentActorId = firstActor.id
        }
        // This is the local actor looked up above, so it is null whenever the fallback branch ran.
        // Only the first style's centre is checked: can_reset is true when that centre is missing
        // or not at (0,0), and false for exactly (0,0).
        if (currentActor != null) {
            val style: StyleVO? = sceneController?.getStyleVO(currentActor.styles[0])
            val center: CenterPoint? = style?.center_point
            attachActor(currentActor)
            currentActor.setCan_reset(center == null || center.x != 0.0 || center.y != 0.0)
        }
        if (currentModel == 3) {
            CreativeCenterUtils.getInstance()
                .reportWithWorkId("舞台编辑-全屏", "舞台全屏-中心点开", null)
            sceneController?.enablePivotEdit()
        } else {
            CreativeCenterUtils.getInstance()
                .reportWithWorkId("舞台编辑-全屏", "舞台全屏-中心点关", null)
            sceneController?.disablePivotEdit()
        }
        // loading is true exactly while pivot-edit mode 3 is active.
        stageDashboardItemVM?.loading?.set(currentModel == 3)
    }

    fun onRotateClick(view: View) {
        // Only opening the field reports the event, arms rotateReset so the next digit starts
        // fresh, and resets the disc's degree; closing it just commits.
        val isHide: Boolean = selectDash(view)
        if (!isHide) {
            CreativeCenterUtils.getInstance()
                .reportWithWorkId("舞台编辑-全屏", "舞台全屏-角度", null)
            rotateReset = true
            keyboardDisc?.resetDegree()
        }
    }

    fun onScaleClick(view: View) {
        // On open, arms scaleReset and switches the disc to its second mode.
        val isHide: Boolean = selectDash(view)
        if (!isHide) {
            CreativeCenterUtils.getInstance()
                .reportWithWorkId("舞台编辑-全屏", "舞台全屏-角色大小", null)
            scaleReset = true
            keyboardDisc?.switchToModeTwo()
        }
    }

    fun onTranXClick(view: View) {
        // On open, arms tranXReset and switches the disc to its third mode.
        val isHide: Boolean = selectDash(view)
        if (!isHide) {
            tranXReset = true
            CreativeCenterUtils.getInstance()
                .reportWithWorkId("舞台编辑-全屏", "舞台全屏-x坐标", null)
            keyboardDisc?.switchToModeThree()
        }
    }

    fun onTranYClick(view: View) {
        // On open, arms tranYReset and switches the disc to its fourth mode.
        val isHide: Boolean = selectDash(view)
        if (!isHide) {
            CreativeCenterUtils.getInstance()
                .reportWithWorkId("舞台编辑-全屏", "舞台全屏-y坐标", null)
            tranYReset = true
            keyboardDisc?.switchToModeFour()
        }
    }

    fun onExit() {
        // The report label depends on the sign of the edit state's selectedIndex, using the same
        // rule as refreshModel, and the host popup is dismissed in either case.
        val orientation: Int = stageConfig?.selectedIndex?.get() ?: 0
        if (orientation >= 0) {
            CreativeCenterUtils.getInstance()
                .reportWithWorkId("舞台编辑-全屏", "舞台全屏-退出", null)
        } else {
            CreativeCenterUtils.getInstance()
                .reportWithWorkId("运行状态-全屏", "全屏运行-退出", null)
        }
        host?.dismissPop()
    }

    //恢复按钮
    fun onRevertClick(view: View) {
        // Does nothing unless the revert button is selected; refreshing is cleared before the
        // scene controller resets the actor's pivot.
        if (!view.isSelected) {
            return
        }
        stageDashboardItemVM?.refreshing?.set(false)
        sceneController?.resetActorPivot()
    }

    fun onGridClick(view: View) {
        // Toggles grid mode: from mode 2 it goes to 0, and from any other mode it goes to 2. The
        // scene editor is switched on exactly when the new mode is 2.
        val flag =
            currentModel != 2
        switchModel(if (flag) 2 else 0)
        sceneController?.toggleEditor(currentModel == 2)
        // Leaving the grid closes the host page and hides the editor, which commits any open
        // field; entering it asks the host to refresh instead.
        if (currentModel == 0) {
            host?.onPageClose()
            CreativeCenterUtils.getInstance()
                .reportWithWorkId("舞台编辑-全屏", "舞台全屏-网格关", null)
            hideEditor()
        } else {
            CreativeCenterUtils.getInstance()
                .reportWithWorkId("舞台编辑-全屏", "舞台全屏-网格开", null)
            host?.refreshState()
        }
        // empty mirrors grid mode, and updateButtonStates clears it again when entering mode 3.
        stageDashboardItemVM?.empty?.set(currentModel == 2)
    }

    override fun onDeleteClick() {
        // Ignored while this dashboard is GONE; with no field selected, the editor is hidden
        // instead of editing.
        if (visibility == View.GONE) {
            return
        }
        if (selectedView == null) {
            hideEditor()
            return
        }
        // If the field was just opened and no digit has been typed (its reset flag is still true),
        // delete replaces the value with a zero and the unit and clears the sign tag. Otherwise
        // the last character is dropped through the dropLast helper for that field's unit.
        if (selectedView === binding.textFirst) {
            if (rotateReset) {
                binding.textFirst.text = NumberFormatUtils.zeroDigit + NumberFormatUtils.degreeSign
                binding.textFirst.tag = false
            } else {
                val rotateValue = NumberFormatUtils.dropLastDegree(binding.textFirst.text.toString())
                // After a backspace on rotation or a position field, the sign tag is cleared when
                // the remaining text contains the zero digit; the scale branch never changes the
                // tag here.
                if (!TextUtils.isEmpty(rotateValue) && rotateValue.contains(NumberFormatUtils.zeroDigit)) {
                    binding.textFirst.tag = false
                }
                binding.textFirst.text = rotateValue
            }
        } else if (selectedView === binding.textSecond) {
            if (scaleReset) {
                binding.textSecond.text = NumberFormatUtils.zeroDigit + NumberFormatUtils.percentSign
                binding.textSecond.tag = false
            } else {
                binding.textSecond.text = NumberFormatUtils.dropLastPercent(binding.textSecond.text.toString())
            }
        } else if (selectedView === binding.textThird) {
            if (tranXReset) {
                binding.textThird.text = NumberFormatUtils.zeroDigit
                binding.textThird.tag = false
            } else {
                val transX = NumberFormatUtils.dropLastPlain(binding.textThird.text.toString())
                if (!TextUtils.isEmpty(transX) && transX.contains(NumberFormatUtils.zeroDigit)) {
                    binding.textThird.tag = false
                }
                binding.textThird.text = transX
            }
        } else if (selectedView === binding.textFourth) {
            if (tranYReset) {
                binding.textFourth.text = NumberFormatUtils.zeroDigit
                binding.textFourth.tag = false
            } else {
                val transY = NumberFormatUtils.dropLastPlain(binding.textFourth.text.toString())
                if (!TextUtils.isEmpty(transY) && transY.contains(NumberFormatUtils.zeroDigit)) {
                    binding.textFourth.tag = false
                }
                binding.textFourth.text = transY
            }
        }
        // Each backspace is previewed live on the scene; it is recorded only later, by commitEdit.
        applyTextEdit()
    }

    override fun onNumberClick(digit: Int) {
        if (visibility == View.GONE) {
            return
        }
        // Same guards as onDeleteClick. The casts of tag to Boolean below depend on selectDash
        // having stored a Boolean tag on the selected field.
        if (selectedView == null) {
            hideEditor()
            return
        }
        if (selectedView === binding.textFirst) {
            // A zero typed as the first digit since opening clears the sign tag before formatting.
            if (rotateReset && digit == 0) { // 第一个为0,不让输入
                binding.textFirst.tag = false
            }
            // The formatter receives the current text, the digit, the sign tag and the reset flag;
            // clearing the reset flag afterwards makes later digits edit the value instead of
            // starting a new one.
            binding.textFirst.text = NumberFormatUtils.formatDegree(
                binding.textFirst.text.toString(),
                digit,
                binding.textFirst.tag as Boolean,
                rotateReset
            )
            rotateReset = false
        } else if (selectedView === binding.textSecond) {
            // Scale follows the same steps with the percent formatter and scaleReset.
            if (scaleReset && digit == 0) { // 第一个为0,不让输入
                binding.textSecond.tag = false
            }
            binding.textSecond.text = NumberFormatUtils.formatPercent(
                binding.textSecond.text.toString(),
                digit,
                binding.textSecond.tag as Boolean,
                scaleReset
            )
            scaleReset = false
        } else if (selectedView === binding.textThird) {
            // The x and y fields use the plain formatter with their own reset flags.
            if (tranXReset && digit == 0) { // 第一个为0,不让输入
                binding.textThird.tag = false
            }
            binding.textThird.text = NumberFormatUtils.formatPlain(
                binding.textThird.text.toString(),
                digit,
                binding.textThird.tag as Boolean,
                tranXReset
            )
            tranXReset = false
        } else if (selectedView === binding.textFourth) {
            if (tranYReset && digit == 0) { // 第一个为0,不让输入
                binding.textFourth.tag = false
            }
            binding.textFourth.text = NumberFormatUtils.formatPlain(
                binding.textFourth.text.toString(),
                digit,
                binding.textFourth.tag as Boolean,
                tranYReset
            )
            tranYReset = false
        }
        applyTextEdit()
    }

    override fun onMinusClick() {
        if (visibility == View.GONE) {
            return
        }
        // Same guards as the other keyboard handlers.
        if (selectedView == null) {
            hideEditor()
            return
        }
        val orginStr = selectedView?.text.toString()
        // Flips the Boolean sign flag stored in the tag and rebuilds the text with the new sign;
        // the reset flags are left unchanged.
        val sign: Boolean = selectedView?.tag as Boolean
        selectedView?.tag = !sign
        selectedView?.text = NumberFormatUtils.toggleSign(orginStr, !sign)
        applyTextEdit()
    }

    override fun onDegreeChange(angle: Int, isTouch: Boolean) {
        // Turning the disc always writes into the rotation field, whatever field is selected, and
        // sends the angle straight to the scene. rotateReset is armed so that the next typed digit
        // starts a fresh value; isTouch is not used.
        if (visibility == View.GONE) {
            return
        }
        rotateReset = true
        binding.textFirst.text = angle.toString() + NumberFormatUtils.degreeSign
        sceneController?.setActorRotation(currentActor?.id, angle.toDouble())
    }

    /**
     * Live preview of the selected field on the scene controller; unlike commitEdit, it records no
     * property change. It is skipped while this dashboard is GONE.
     */
    private fun applyTextEdit() {
        if (visibility == View.GONE) {
            return
        }
        if (selectedView === binding.textFirst) {
            if (sceneController != null) {
                sceneController!!.setActorRotation(
                    currentActor?.id,
                    NumberFormatUtils.parseDegree(binding.textFirst.text.toString()).toDouble()
                )
            }
        } else if (selectedView === binding.textSecond) {
            // Scale is previewed with the percent number as the scale value; 0 becomes 0.001 so
            // that the pivot division below never divides by zero.
            val scale: Int = NumberFormatUtils.parsePercent(binding.textSecond.text.toString())
            val styles: MutableList<String> = currentActor?.styles ?: ArrayList()
            val style_pivot_map: HashMap<String, CenterPoint?> =
                HashMap<String, CenterPoint?>(
                    styles.size
                )
            var finalScale: Double = if (scale == 0) 0.001 else scale.toDouble()
            val oldScale: Double = currentActor?.scale ?: 1.0
            // Each style's centre point is rescaled as x times the old scale divided by the new
            // scale. For example, a pivot x of 50 at scale 100 becomes 25 at scale 200. The
            // CenterPoint returned by getStyleVO is assigned to directly.
            for (style_id in styles) {
                val style: StyleVO? =
                    sceneController?.getStyleVO(style_id)
                val center_point: CenterPoint? = style?.center_point
                if (center_point != null) {
                    val actorScale: Double = oldScale
                    center_point.x = (center_point.x * actorScale
                            / finalScale)
                    center_point.y = (center_point.y * actorScale
                            / finalScale)
                }
                style_pivot_map[style_id] = center_point
                sceneController?.setActorScale(currentActor?.id, finalScale, style_pivot_map)
                // The actor's scale is updated here, so the scale that commitEdit reads afterwards
                // is already this preview value.
                currentActor?.setScale(finalScale)
            }
        } else if (selectedView === binding.textThird || selectedView === binding.textFourth) {
            // Editing either position field sends both coordinates, each parsed from its field's
            // text as an Int.
            if (sceneController != null) {
                sceneController!!.setActorPosition(
                    currentActor?.id,
                    binding.textThird.getText().toString().toInt().toDouble(),
                    binding.textFourth.getText().toString().toInt().toDouble()
                )
            }
        }
    }

    /**
     * 对齐中心点
     */
    private fun alignCenterPoint(view: View) {
        // Sets leftMargin to the field's x plus half its width minus half the marker's width. For
        // example, x=100, width=80 and marker width=20 give 130, which centres the marker under
        // the field.
        if (centerPointView == null) {
            return
        }
        val parentWidth: Int = view.width
        //x 为相对于父控件的位移
        val x: Float = view.x
        val layoutParams: FrameLayout.LayoutParams =
            centerPointView?.layoutParams as FrameLayout.LayoutParams
        layoutParams.leftMargin =
            (x + (parentWidth / 2) - centerPointView!!.width / 2).toInt()
        centerPointView!!.layoutParams = layoutParams
    }

    private fun alignToolbar(view: View) {
        // Places the disc at the field's left edge when the 210dp it needs still ends before the
        // 12dp right gap; otherwise it is pinned at width minus both margins. For example, at one
        // pixel per dp with width 1000 and left 800, 1010 is not below 988, so the margin becomes
        // 778.
        val left: Int = view.left
        val width: Int = getWidth()
        val layoutParams: FrameLayout.LayoutParams? =
            keyboardDisc?.layoutParams as FrameLayout.LayoutParams?
        if (left + leftMargin < width - rightMargin) {
            if (layoutParams != null) {
                layoutParams.leftMargin = left
            }
        } else {
            if (layoutParams != null) {
                layoutParams.leftMargin = width - leftMargin - rightMargin
            }
        }
        // Reassigning layoutParams requests a new layout so the margin change takes effect.
        keyboardDisc?.layoutParams = layoutParams
    }

    private fun attachActor(vo: ActorVO?) {
        // The callback moves from the old actor to the new one, so only one actor is observed at a
        // time; passing the same actor removes it and adds it again.
        if (currentActor != null) {
            currentActor!!.removeOnPropertyChangedCallback(onPropertyChangedCallback)
        }
        currentActor = vo
        if (currentActor != null) {
            currentActor!!.addOnPropertyChangedCallback(onPropertyChangedCallback)
        }
    }

    private fun showPanelFor(view: View) {
        // When switching to a different field, the old one is deselected and committed while it is
        // still selectedView, because selectDash assigns the new field only after this returns.
        if (selectedView !== view) {
            if (selectedView != null) {
                selectedView!!.isSelected = false
            }
            commitEdit()
        }
        container?.visibility = View.VISIBLE
        alignCenterPoint(view)
        alignToolbar(view)
    }

    /**
     * Writes the selected field into the ActorVO when its text differs from lastValue, then
     * records the change. With no actor attached, nothing is committed.
     */
    private fun commitEdit() {
        if (currentActor == null) {
            return
        }
        var changed: Boolean
        var property = 0
        if (selectedView === binding.textFirst) {
            changed =
                !TextUtils.equals(binding.textFirst.getText().toString(), lastValue)
            if (changed) {
                property = EDIT_ROTATE
                var rotate: Int = NumberFormatUtils.parseDegree(binding.textFirst.getText().toString())
                // Normalises rotation into -180..180 only when it falls outside that range. For
                // example, 270 becomes 270 then -90, -450 becomes -90, and 540 becomes 180.
                if (rotate < -180 || rotate > 180) {
                    rotate %= 360
                    if (rotate > 180) {
                        rotate -= 360
                    }
                    if (rotate < -180) {
                        rotate += 360
                    }
                }
                currentActor?.setRotation(rotate.toDouble())
            }
        } else if (selectedView === binding.textSecond) {
            changed =
                !TextUtils.equals(binding.textSecond.getText().toString(), lastValue)
            if (changed) {
                property = EDIT_SCALE
                // A scale of 0 is committed as 1, whereas the live preview used 0.001.
                var percent: Int = NumberFormatUtils.parsePercent(binding.textSecond.getText().toString())
                if (percent == 0) {
                    percent = 1
                }
                val styles: Vector<String>? = currentActor?.styles
                if (styles != null) {
                    val style_pivot: HashMap<String, CenterPoint?> =
                        HashMap<String, CenterPoint?>(
                            styles.size
                        )
                    for (style_id in styles) {
                        val style: StyleVO? =
                            sceneController?.getStyleVO(style_id)
                        val center_point: CenterPoint? = style?.center_point
                        if (center_point != null) {
                            val actorScale: Double = currentActor?.scale ?: 1.0
                            center_point.x = (center_point.x * actorScale
                                    / percent)
                            center_point.y = (center_point.y * actorScale
                                    / percent)
                        }
                        style_pivot[style_id] = center_point
                    }
                    // The rescaled style centres are stored first, then the scale is applied with
                    // the same map.
                    sceneController?.setStylesCenter(currentActor, style_pivot)
                    sceneController?.setActorScale(
                        currentActor?.id,
                        percent.toDouble(),
                        style_pivot
                    )
                }
                currentActor?.setScale(percent.toDouble())
            }
        } else if (selectedView === binding.textThird) {
            changed =
                !TextUtils.equals(binding.textThird.getText().toString(), lastValue)
            if (changed) {
                val tranX: Int = binding.textThird.getText().toString().toInt()
                property = EDIT_POSITION
                currentActor?.setX(tranX.toDouble())
                // Values beyond ±400 for x, or ±200 for y in the next branch, show a bottom toast
                // but are still applied to the actor.
                val isOut = tranX > 400 || tranX < -400
                if (isOut) {
                    ToastUtils.showToastBottom(getContext(), "坐标数值过大，角色已超出舞台外")
                }
            }
        } else if (selectedView === binding.textFourth) {
            changed =
                !TextUtils.equals(binding.textFourth.getText().toString(), lastValue)
            if (changed) {
                val tranY: Int = binding.textFourth.getText().toString().toInt()
                property = EDIT_POSITION
                currentActor?.setY(tranY.toDouble())
                val isOut = tranY > 200 || tranY < -200
                if (isOut) {
                    ToastUtils.showToastBottom(getContext(), "坐标数值过大，角色已超出舞台外")
                }
            }
        } else {
            changed = false
        }
        // lastValue is refreshed so that committing the same text again records nothing.
        // recordProperty receives one of the EDIT_ constants, a copy of the actor and the actor
        // itself.
        if (changed) {
            lastValue = selectedView?.text.toString()
            val copy: ActorVO? = currentActor?.copy()
            sceneController?.recordProperty(property, copy, currentActor)
        }
    }

    private fun hideEditor() {
        // A commit happens only when a field is selected. selectedView is not cleared, only
        // deselected.
        if (selectedView != null) {
            selectedView!!.isSelected = false
            commitEdit()
        }
        container?.visibility = View.GONE
    }

    override fun onLongClick(view: View?): Boolean {
        // Consumes long presses on imageFirst without any other action.
        return true
    }

    /**
     * Must be called before the dashboard is used, because every scene and host interaction
     * depends on the references stored here.
     */
    fun initialize(
        sceneController: ScanController?,
        host: PopHost?,
        keyboardDisc: CmKeyboardDiscView?,
        centerPointView: ImageView?,
        container: FrameLayout?
    ) {
        this.sceneController = sceneController
        this.host = host
        this.keyboardDisc = keyboardDisc
        this.centerPointView = centerPointView
        this.container = container
        this.stageConfig = host?.getEditState()
        bindData = true
        // The mode is computed once right away, then recomputed whenever the edit state's
        // selectedIndex changes. Each call to initialize registers another such callback.
        refreshModel()
        //编辑态里的状态改变换了 则同步调用切模式 同步状态和模式.
        stageConfig?.selectedIndex?.addOnPropertyChangedCallback(object :
            Observable.OnPropertyChangedCallback() {
            override fun onPropertyChanged(sender: Observable, i: Int) {
                refreshModel()
            }
        })
    }

    /**
     * Overrides the flag that initialize sets to true.
     */
    fun setBindData(bindData: Boolean) {
        this.bindData = bindData
    }

    fun isBound(): Boolean {
        return bindData
    }

    /**
     * Hit tests compare the point with the child's left, top, right and bottom, which are relative
     * to that child's parent; points on the edges count as inside. The same rule applies to the
     * other isInside checks.
     */
    fun isInsideOrientation(x: Float, y: Float): Boolean {
        val orientationView: ImageView = binding.imageFirst
        return x >= orientationView.left && x <= orientationView.right && y >= orientationView.top && y <= orientationView.bottom
    }

    /**
     * Tests the point against imageFourth's bounds.
     */
    fun isInsideRevert(x: Float, y: Float): Boolean {
        val revertView: ImageView = binding.imageFourth
        return x >= revertView.left && x <= revertView.right && y >= revertView.top && y <= revertView.bottom
    }

    fun isInsideFuncBar(x: Float, y: Float): Boolean {
        // Tests the point against the container LinearLayout's bounds.
        val funcBar: LinearLayout = binding.container
        return x >= funcBar.left && x <= funcBar.right && y >= funcBar.top && y <= funcBar.bottom
    }

    fun isInsideCenterPoint(x: Float, y: Float): Boolean {
        // Tests the point against imageSecond's bounds.
        val centerView: ImageView = binding.imageSecond
        return x >= centerView.left && x <= centerView.right && y >= centerView.top && y <= centerView.bottom
    }

    fun updateModelFromScene() {
        val sceneVO: SceneVO? = sceneController?.currentScene
        // Mode 1 is chosen only when the scene exists and its actor list is non-null and empty; a
        // missing scene makes the comparison null == 0, which is false, so it gives 0. This
        // differs from refreshModel, where a missing scene gives 1.
        val model: Int = if (sceneVO?.actors?.size == 0) 1 else 0
        switchModel(model)
    }

    fun setDashViewsEnable(enable: Boolean) {
        // Disabled fields are drawn at alpha 0.3 and stop receiving clicks.
        var alpha = 1f
        if (!enable) {
            alpha = 0.3f
        }
        for (tv in listOf(
            binding.textFirst,
            binding.textSecond,
            binding.textThird,
            binding.textFourth
        )) {
            tv.alpha = alpha
            tv.isEnabled = enable
        }
    }

    /**
     * 根据场景中的角色重新设置模式
     */
    fun resetModelFromActors() {
        //如果当前是运行状态 或者是网格状态 不变
        if (currentModel == 4
            || currentModel == 2
            || currentModel == 3
        ) {
            // Modes 4, 2 and 3 are left unchanged.
            return
        }
        val actorList: Vector<String>? =
            sceneController?.currentScene?.actors
        // currentModel is assigned directly here, so the button flags are not refreshed until
        // switchModel runs.
        val actorCount: Int = actorList?.size ?: 0
        if (actorCount == 0) {
            currentModel = 1
        } else {
            // 检测所有actor 是否被全部隐藏.
            var hiddenCount = 0
            // Hidden actors are counted only in landscape, so in portrait a non-empty list always
            // gives mode 0. In landscape, three actors that are all hidden give mode 1 while two
            // hidden out of three give mode 0. An id with no matching actor does not count as
            // hidden.
            if (sceneController?.isLandscape == true && actorList != null) {
                for (actor_id in actorList) {
                    val actor: ActorVO? = sceneController?.getActor(actor_id)
                    if (actor != null && actor.isHidden_in_edit) {
                        hiddenCount++
                    }
                }
            }
            currentModel = if (hiddenCount == (actorList?.size ?: 0)) 1 else 0
        }
    }

    companion object {
        /**
         * Property codes passed to recordProperty to tell which attribute changed.
         */
        private const val EDIT_ROTATE = 14
        private const val EDIT_SCALE = 15
        private const val EDIT_POSITION = 16
    }
}
