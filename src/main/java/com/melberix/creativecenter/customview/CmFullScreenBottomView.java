/*
 * Hosts the full-screen stage toolbar. It inflates one of two data-bound layouts, left or bottom,
 * maps that layout's views to role fields, and edits the bound actor's rotation, scale, x and y
 * through a shared dial keyboard. Keyboard callbacks rewrite the selected field's text and push
 * each change live to the ScanController. Closing or switching the field commits that change once
 * through recordProperty, with a before-copy of the actor. A ToolbarViewModel index selects one of
 * five modes, and applyModeState turns that index into icon visibility and view-model flags. Call
 * setBindingView, then setStageDashboardItemVM, then bindEditor, because bindEditor applies a mode
 * at once using the views and the view model.
 */
package com.melberix.creativecenter.customview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import app.nemo.core.adapter.ScanController;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.adapter.ViewTransformAdapters;
import com.melberix.creativecenter.databinding.CreativeViewFullscreenBottomBinding;
import com.melberix.creativecenter.databinding.CreativeViewFullscreenLeftBinding;
import com.melberix.creativecenter.host.PopHost;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativecenter.util.DensityUtil;
import com.melberix.creativecenter.util.ToastUtils;
import com.melberix.creativecenter.viewmodel.EditStateModel;
import com.melberix.creativecenter.viewmodel.ToolbarViewModel;
import com.melberix.creativestore.bean.ActorVO;
import com.melberix.creativestore.bean.CenterPoint;
import com.melberix.creativestore.bean.NumberFormatUtils;
import com.melberix.creativestore.bean.SceneVO;

import java.util.HashMap;
import java.util.Vector;

/**
 * Serves as the dial keyboard's DiscListener and consumes long presses on the edit icon. The four
 * value fields share one selection slot, selectedField, and each field's Boolean tag holds whether
 * its value is negative.
 */
public class CmFullScreenBottomView extends ConstraintLayout implements CmKeyboardDiscView.DiscListener, View.OnLongClickListener {
    private ImageView playImage;
    private ImageView anchorImage;
    private ImageView sImage;
    private ImageView toggleImage;
    private ImageView cornerImage;
    private ImageView lowerRightImage;
    private TextView rotationField;
    private TextView scaleField;
    private TextView xField;
    private TextView yField;
    private TextView selectedField;
    private LinearLayout llFunc;
    private ScanController stageManager;
    private PopHost editorHost;
    private CmKeyboardDiscView keyboardView;
    private ImageView arrowImage;
    private FrameLayout keyboardContainer;
    private EditStateModel runState;
    private ToolbarViewModel dashboardVM;
    private ActorVO actor;
    /**
     * Keyboard width and edge margin in pixels, set in setBindingView from 210dp and 12dp;
     * updateKeyboardLocation uses them to keep the keyboard inside the function bar.
     */
    private int keyboardWidth;
    private int keyboardEdgeMargin;
    /**
     * Field text captured when the field was selected or last committed; commitEdit records a
     * change only when the current text differs from it.
     */
    private String lastText;
    /**
     * Per-field flags set when a field is opened, and for rotation also after a dial change. Each
     * is passed to the formatter with the next digit and cleared after it; while set, delete
     * resets the field to zero instead of dropping one character.
     */
    private boolean rotateFresh = true;
    private boolean scaleFresh = true;
    private boolean xFresh = true;
    private boolean yFresh = true;
    /**
     * Whether the toggle icon may appear in run mode 4; setShowUpload and refreshActorsState
     * update it.
     */
    private boolean showUpload = true;
    private boolean isLeftLayout;
    private CreativeViewFullscreenBottomBinding bottomBinding;
    private CreativeViewFullscreenLeftBinding leftBinding;
    /**
     * Attached to only one actor at a time through bindActor; mirrors that actor's can_reset flag
     * into the view model's refreshing field.
     */
    Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            if (i == BindingIds.can_reset) {
                dashboardVM.getRefreshing().set(actor.can_reset);
            }
        }
    };

    /**
     * No views are inflated here, so setBindingView must run before any method that touches the
     * fields or icons.
     */
    public CmFullScreenBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmFullScreenBottomView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Records one undoable property change for the selected field. changeActor is copied before
     * any setter runs, so recordProperty gets both the before and after states. codeType is 14 for
     * rotation, 15 for scale, and stays 16 for x and y. Nothing is recorded when the text equals
     * lastText, so committing the same value twice does nothing.
     */
    private void commitEdit() {//值修改后提交
        if (actor == null) {
            return;
        }
        int codeType = 16;
        ActorVO changeActor = actor.copy();
        boolean flag = false;
        if (selectedField == rotationField) {
            codeType = 14;
            flag = !TextUtils.equals(rotationField.getText().toString(), lastText);
            if (flag) {
                int rotate = NumberFormatUtils.parseDegree(rotationField.getText().toString());
                // Wraps out-of-range degrees into -180..180. Java's % keeps the sign of the
                // dividend, so 270 stays 270 and then becomes -90, 540 becomes 180, and -450
                // becomes -90 directly.
                if (rotate < -180 || rotate > 180) {
                    // 如果超出了范围，进行取模并调整
                    rotate = rotate % 360;
                    if (rotate > 180) {
                        rotate = rotate - 360;
                    }
                    if (rotate < -180) {
                        rotate = rotate + 360;
                    }
                }
                actor.setRotation(rotate);
            }
        } else if (selectedField == scaleField) {
            codeType = 15;
            String currentText = scaleField.getText().toString();
            flag = !TextUtils.equals(currentText, lastText);
            if (flag) {
                int scale = NumberFormatUtils.parsePercent(scaleField.getText().toString());
                // Clamps a typed 0% to 1 so the center-point division below never divides by zero.
                if (scale == 0) {
                    scale = 1;
                }
                //缩放前后保证中心点不变，即重新计算缩放关键帧的中心点
                if (actor.getStyles() != null) {
                    HashMap<String, CenterPoint> points = new HashMap<>(actor.getStyles().size());
                    for (String styleId : actor.getStyles()) {
                        CenterPoint center_point = stageManager.getStyleVO(styleId).getCenter_point();
                        // Centers are rescaled by old over new scale before actor.setScale runs,
                        // so getScale still returns the old value here. A center x of 40 at scale
                        // 100 changed to 200 becomes 40 * 100 / 200 = 20.
                        center_point.setX((center_point.getX() * actor.getScale()) / scale);
                        center_point.setY((center_point.getY() * actor.getScale()) / scale);
                        points.put(styleId, center_point);//缩放
                    }
                    // Style centers are stored on the stage before the actor's new scale is
                    // applied.
                    stageManager.setStylesCenter(actor, points);
                    //缩放
                    stageManager.setActorScale(actor.getId(), scale, points);
                }
                actor.setScale(scale);
            }
        } else if (selectedField == xField) {
            boolean textChanged = !TextUtils.equals(xField.getText().toString(), lastText);
            if (textChanged) {
                // Integer.parseInt throws on empty or non-numeric text, so this path expects the
                // field to hold a plain integer.
                int x = Integer.parseInt(xField.getText().toString());
                actor.setX(x);
                boolean outOfBoundary;
                // The coordinate is applied even when it is out of range, and a toast is the only
                // warning. The left layout allows x within ±500 and y within ±300; the bottom
                // layout swaps these.
                if (isLeftLayout) {//舞台左布局 （是否超出范围不一样）
                    outOfBoundary = x > 500 || x < -500;
                } else {
                    outOfBoundary = x > 300 || x < -300;
                }
                if (outOfBoundary) {
                    ToastUtils.showToastBottom(getContext(), "坐标数值过大，角色已超出舞台外");
                }
            }
            flag = textChanged;
        } else if (selectedField == yField) {
            boolean textChanged = !TextUtils.equals(yField.getText().toString(), lastText);
            if (textChanged) {
                int y = Integer.parseInt(yField.getText().toString());
                actor.setY(y);
                boolean outOfBoundary;
                if (isLeftLayout) {//舞台左布局
                    outOfBoundary = y > 300 || y < -300;
                } else {
                    outOfBoundary = y > 500 || y < -500;
                }
                if (outOfBoundary) {
                    ToastUtils.showToastBottom(getContext(), "坐标数值过大，角色已超出舞台外");
                }
            }
            flag = textChanged;
        } else {
            codeType = 0;
        }
        // lastText moves to the committed text, so a later commit with unchanged text records
        // nothing.
        if (flag) {
            lastText = selectedField.getText().toString();
            stageManager.recordProperty(codeType, changeActor, actor);
        }
    }

    /**
     * Deselects and commits the current field before hiding the keyboard; selectedField itself
     * keeps its value.
     */
    private void closeEditor() {
        if (selectedField != null) {
            selectedField.setSelected(false);
            commitEdit();
        }
        keyboardContainer.setVisibility(GONE);
    }

    /**
     * True when there is no current scene or it has no actors. Callers use it to choose between
     * modes 1 and 0.
     */
    private boolean isSceneEmpty() {
        return stageManager.getCurrentScene() == null ||
                stageManager.getCurrentScene().getActors().size() == 0;
    }

    /**
     * Acts only for a null or background actor, or in mode 2. For a null or background actor, the
     * left layout hides the function bar. In mode 2 the bottom layout shows the bar with all four
     * fields at 0.3 alpha, disabled, and scale reading 100%. A real actor in mode 2 gets all
     * fields enabled at full alpha.
     */
    private void updateFieldsEnabled() {
        if (actor == null || actor.isBackground) {//当前角色为空或者背景
            if (isLeftLayout) {
                //如果当前角色为背景，不显示指针界面
                llFunc.setVisibility(GONE);
            } else if (dashboardVM.getSelectedIndex() == 2) {
                scaleField.setText("100%");
                rotationField.setAlpha(0.3f);
                rotationField.setEnabled(false);
                scaleField.setAlpha(0.3f);
                scaleField.setEnabled(false);
                xField.setAlpha(0.3f);
                xField.setEnabled(false);
                yField.setAlpha(0.3f);
                yField.setEnabled(false);

                llFunc.setVisibility(VISIBLE);
            }
        } else if (dashboardVM.getSelectedIndex() == 2) {
            rotationField.setAlpha(1f);
            rotationField.setEnabled(true);
            scaleField.setAlpha(1f);
            scaleField.setEnabled(true);
            xField.setAlpha(1f);
            xField.setEnabled(true);
            yField.setAlpha(1f);
            yField.setEnabled(true);

            llFunc.setVisibility(VISIBLE);
        }
    }

    /**
     * Clears every icon and view-model flag first so nothing from the previous mode carries over,
     * then turns on only what the current index needs.
     */
    private void applyModeState() {
        boolean value;
        llFunc.setVisibility(GONE);
        playImage.setVisibility(GONE);
        dashboardVM.getShowing().set(false);
        dashboardVM.getInteractive().set(false);
        if (toggleImage != null) {
            toggleImage.setVisibility(GONE);
        }
        dashboardVM.getEnabled().set(false);
        dashboardVM.getChecked().set(false);
        dashboardVM.getVisible().set(false);
        dashboardVM.getClickable().set(false);
        playImage.setSelected(false);
        // 0 默认, 1 无角色, 2 编辑, 3 中心点, 4 运行
        switch (dashboardVM.getSelectedIndex()) {
            case 0:
                value = true;
                playImage.setVisibility(VISIBLE);

                updateBackgroundState();
                dashboardVM.getInteractive().set(value);
                dashboardVM.getClickable().set(value);
                dashboardVM.getEnabled().set(value);
                dashboardVM.getVisible().set(value);
                break;
            case 1:
                value = true;
                playImage.setVisibility(VISIBLE);
                dashboardVM.getEnabled().set(value);
                dashboardVM.getInteractive().set(value);
                dashboardVM.getClickable().set(value);
                dashboardVM.getVisible().set(value);
                break;
            case 2:
                // In mode 2 the function bar's visibility, hidden just above, is decided by
                // updateFieldsEnabled.
                updateFieldsEnabled();
                dashboardVM.getInteractive().set(true);
                dashboardVM.getClickable().set(true);
                if (isLeftLayout) {
                    dashboardVM.getEnabled().set(true);
                    dashboardVM.getVisible().set(true);
                    updateBackgroundState();
                    playImage.setVisibility(VISIBLE);
                }
                break;
            case 3:
                value = true;
                playImage.setVisibility(VISIBLE);
                dashboardVM.getShowing().set(value);
                dashboardVM.getVisible().set(value);
                dashboardVM.getChecked().set(value);
                dashboardVM.getChecked().set(value);
                if (isLeftLayout) {
                    dashboardVM.getEnabled().set(value);
                    dashboardVM.getEmpty().set(false);
                }
                break;
            case 4:
                value = true;
                playImage.setVisibility(VISIBLE);
                dashboardVM.getEnabled().set(value);
                // In run mode the toggle icon appears only while uploading is allowed and the icon
                // exists.
                if (showUpload && toggleImage != null) {
                    toggleImage.setVisibility(VISIBLE);
                }
                playImage.setSelected(true);
                if (isLeftLayout) {
                    dashboardVM.getShowing().set(false);
                    dashboardVM.getInteractive().set(false);
                    dashboardVM.getClickable().set(value);
                    dashboardVM.getEnabled().set(value);
                    dashboardVM.getVisible().set(value);
                }
                break;
        }
    }

    /**
     * A negative selectedIndex in the edit state means the stage is running, which maps to mode 4.
     * Otherwise an empty scene gives mode 1 and a scene with actors gives mode 0.
     */
    private void refreshRunState() {
        if (runState.selectedIndex.get() < 0) {
            setMode(4);
        } else {
            setMode(isSceneEmpty() ? 1 : 0);
        }
        playImage.setSelected(runState.selectedIndex.get() < 0);
    }

    /**
     * The showing flag is off only for a background actor; any other actor, or none, turns it on.
     */
    private void updateBackgroundState() {
        if (actor != null && actor.isBackground) {
            dashboardVM.getShowing().set(false);
        } else {
            dashboardVM.getShowing().set(true);
        }
    }

    /**
     * Live preview that sends the selected field's current text to the stage on every key, without
     * writing undo history. Only the scale branch also writes to the actor itself.
     */
    private void pushFieldValue() {
        if (selectedField == rotationField) {
            stageManager.setActorRotation(actor.getId(),
                    NumberFormatUtils.parseDegree(rotationField.getText().toString()));
        } else if (selectedField == scaleField) {
            int scale = NumberFormatUtils.parsePercent(scaleField.getText().toString());
            HashMap<String, CenterPoint> points = new HashMap<>(actor.getStyles().size());
            double scaleKey;
            // A 0% scale would divide by zero below, so 0.001 stands in; commitEdit uses 1 for the
            // same case.
            if (scale == 0) {
                scaleKey = 0.001;
            } else {
                scaleKey = scale;
            }
            for (String styleId : actor.getStyles()) {
                CenterPoint center_point = stageManager.getStyleVO(styleId).getCenter_point();
                center_point.setX((center_point.getX() * actor.getScale()) / scaleKey);
                center_point.setY((center_point.getY() * actor.getScale()) / scaleKey);
                points.put(styleId, center_point);//缩放
            }
            stageManager.setActorScale(actor.getId(), scaleKey, points);
            actor.setScale(scaleKey);
        } else if (selectedField == xField) {
            // Position always goes to the stage as an x and y pair, so both fields must parse as
            // integers even when only one is being edited.
            stageManager.setActorPosition(actor.getId(),
                    Integer.parseInt(xField.getText().toString()),
                    Integer.parseInt(yField.getText().toString()));
        } else if (selectedField == yField) {
            stageManager.setActorPosition(actor.getId(),
                    Integer.parseInt(xField.getText().toString()),
                    Integer.parseInt(yField.getText().toString()));
        }
    }

    /**
     * Centers the arrow under the given view. A view at x 100 with width 80 and an arrow of width
     * 20 gives a left margin of 100 + 40 - 10 = 130; the integer halves drop odd pixels.
     */
    private void alignArrowToView(View view) {
        int width = view.getWidth();
        float localX = view.getX();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) arrowImage.getLayoutParams();
        layoutParams.leftMargin = (int) (localX + width / 2 - arrowImage.getWidth() / 2);
        arrowImage.setLayoutParams(layoutParams);
    }

    /**
     * Places the keyboard at the view's left edge unless it would end within keyboardEdgeMargin of
     * the function bar's right edge; in that case it is right-aligned with that margin. With a
     * 1000px bar, a 420px keyboard, a 24px margin and a view at 600, 1020 is not below 976, so the
     * margin becomes 1000 - 420 - 24 = 556.
     */
    private void updateKeyboardLocation(View view) {
        int leftMargin = view.getLeft();
        int totalWidth = llFunc.getWidth();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) keyboardView.getLayoutParams();
        if (leftMargin + keyboardWidth < (totalWidth - keyboardEdgeMargin)) {
            layoutParams.leftMargin = leftMargin;
        } else {
            layoutParams.leftMargin = totalWidth - keyboardWidth - keyboardEdgeMargin;
        }
        Log.d("TAG", "updateKeyboardLocation: leftMargin: " + layoutParams.leftMargin + " , totalWidth: " + totalWidth);
        keyboardView.setLayoutParams(layoutParams);
    }

    /**
     * Moves propertyCallback from the previous actor to the new one so only one actor drives the
     * refreshing flag. actorVO must not be null, because the callback is added unconditionally.
     */
    private void bindActor(ActorVO actorVO) {
        if (this.actor != null) {
            this.actor.removeOnPropertyChangedCallback(propertyCallback);
        }
        this.actor = actorVO;
        actorVO.addOnPropertyChangedCallback(propertyCallback);
    }

    /**
     * Switching straight to another field first deselects and commits the old one; reopening the
     * same field commits nothing here.
     */
    private void openEditor(View view) {
        if (selectedField != null && selectedField != view) {
            selectedField.setSelected(false);
            commitEdit();
        }
        keyboardContainer.setVisibility(VISIBLE);
        alignArrowToView(view);
        updateKeyboardLocation(view);
    }

    @Override
    public void onMinusClick() {
        // Returns early only when there is no actor and the view is also hidden. A hidden view
        // with an actor, or a visible view with none, still runs the key.
        if (actor == null && getVisibility() == View.GONE) {
            return;
        }
        if (selectedField == null) {
            closeEditor();
        } else {
            String text = selectedField.getText().toString();
            // The tag is the negative flag that toggleField sets, so the field must have been
            // opened through toggleField before this cast.
            boolean isNegative = (Boolean) selectedField.getTag();
            selectedField.setTag(!isNegative);
            selectedField.setText(NumberFormatUtils.toggleSign(text, !isNegative));
            pushFieldValue();
        }
    }

    /**
     * Stores the stage, host and shared keyboard views, then mirrors the edit state. A true
     * visible value hides this view and false shows it, and every selectedIndex change reapplies
     * the run mode. refreshRunState runs once right here, so the binding views and view model must
     * already be set.
     */
    public void bindEditor(ScanController stageManager,
                           PopHost editorHost,
                           CmKeyboardDiscView keyboard,
                           ImageView arrow, FrameLayout keyboardCt) {
        this.stageManager = stageManager;
        this.editorHost = editorHost;
        keyboardView = keyboard;
        arrowImage = arrow;
        keyboardContainer = keyboardCt;
        runState = editorHost.getEditState();
        runState.visible.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                ObservableField<Boolean> field = (ObservableField<Boolean>) observable;
                setVisibility(field.get() ? GONE : VISIBLE);
            }
        });
        refreshRunState();
        runState.selectedIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                refreshRunState();
            }
        });
    }

    /**
     * Each field that is selected goes back through its select handler. toggleField finds it
     * selected, closes the editor and clears the selection.
     */
    public void restoreSelection() {
        if (rotationField.isSelected()) {
            selectAngle(rotationField);
        }
        if (scaleField.isSelected()) {
            selectScale(scaleField);
        }
        if (xField.isSelected()) {
            selectXCoordinate(xField);
        }
        if (yField.isSelected()) {
            selectXCoordinate(yField);
        }
    }

    /**
     * Needs setBindingView and setStageDashboardItemVM to have run first. executePendingBindings
     * applies the new actor to the layout at once rather than on the next frame. A background
     * actor always shows its scale as 100.
     */
    public void setActor(ActorVO actorVO) {
        bindActor(actorVO);
        if (isLeftLayout && leftBinding != null) {
            leftBinding.setActor(actor);
            leftBinding.executePendingBindings();
        } else if (bottomBinding != null) {
            bottomBinding.setActor(actor);
            bottomBinding.executePendingBindings();
        }
        updateFieldsEnabled();
        if (actorVO.isBackground) {
            ViewTransformAdapters.bindScale(scaleField, 100.0);
            dashboardVM.getShowing().set(false);
        } else {
            dashboardVM.getShowing().set(true);
        }
    }

    /**
     * Every mode change goes through here so the stored index and the view state stay in step.
     */
    public void setMode(int modeType) {
        dashboardVM.setSelectedIndex(modeType);
        applyModeState();
    }

    /**
     * Returns the field's state before the click, so callers run their opening steps only when it
     * returns false. selectedField, lastText and the negative tag are reset whether the field is
     * being opened or closed.
     */
    public boolean toggleField(View selectView) {
        boolean selected = selectView.isSelected();
        if (selected) {
            closeEditor();
        } else {
            openEditor(selectView);
        }
        selectedField = (TextView) selectView;
        lastText = selectedField.getText().toString();
        selectedField.setTag(false);
        selectView.setSelected(!selected);
        return selected;
    }

    /**
     * Flips between mode 3 and mode 0, then picks the scene's current actor, or the first actor in
     * the list if there is no valid current one. If that first actor is a background, the mode
     * becomes 1 and the method returns before pivot editing, loading or onPageClose run.
     */
    public void togglePivotMode(View view) {
        boolean desiredLoading = false;
        setMode(dashboardVM.getSelectedIndex() == 3 ? 0 : 3);
        String id = stageManager.getCurrentScene().getCurrentActorId();
        ActorVO targetActor;
        boolean canReset;
        if (TextUtils.isEmpty(id) || stageManager.getActor(id) == null) {
            targetActor = stageManager.getActorsList().get(0);
            if (targetActor.isBackground) {//背景
                setMode(1);
                return;
            } else {
                id = targetActor.getId();
                stageManager.getCurrentScene().setCurrentActorId(id);
            }
        }
        targetActor = stageManager.getActor(id);
        // canReset is true when the first style's center point is off the origin; any exception,
        // such as a missing style, gives false.
        try {
            CenterPoint center_point = stageManager.getStyleVO(targetActor.getStyles().get(0)).getCenter_point();
            canReset = (center_point.getX() != 0 || center_point.getY() != 0);
        } catch (Exception e) {
            e.printStackTrace();
            canReset = false;
        }
        // bindActor runs before setCan_reset so the callback is already attached to targetActor
        // when its can_reset changes.
        bindActor(targetActor);
        targetActor.setCan_reset(canReset);
        if (dashboardVM.getSelectedIndex() == 3) {
            CreativeCenterUtils.getInstance().reportWithWorkId("舞台编辑-全屏", "舞台全屏-中心点开", null);
            stageManager.enablePivotEdit();
        } else {
            CreativeCenterUtils.getInstance().reportWithWorkId("舞台编辑-全屏", "舞台全屏-中心点关", null);
            stageManager.disablePivotEdit();
        }
        // Loading follows whether mode 3 is now active.
        if (dashboardVM.getSelectedIndex() == 3) {
            desiredLoading = true;
        }
        dashboardVM.getLoading().set(desiredLoading);
        editorHost.onPageClose();
    }

    /**
     * The report, the fresh flag and the dial reset happen only when this click opened the field.
     */
    public void selectAngle(View view) {
        if (!toggleField(view)) {
            CreativeCenterUtils.getInstance().reportWithWorkId("舞台编辑-全屏", "舞台全屏-角度", null);
            rotateFresh = true;
            keyboardView.resetDegree();
        }
    }

    /**
     * Opening the size field switches the keyboard to its second mode; closing it changes nothing
     * on the keyboard.
     */
    public void selectScale(View view) {
        if (!toggleField(view)) {
            CreativeCenterUtils.getInstance().reportWithWorkId("舞台编辑-全屏", "舞台全屏-角色大小", null);
            scaleFresh = true;
            keyboardView.switchToModeTwo();
        }
    }

    public void selectXCoordinate(View view) {
        if (!toggleField(view)) {
            xFresh = true;
            CreativeCenterUtils.getInstance().reportWithWorkId("舞台编辑-全屏", "舞台全屏-x坐标", null);
            keyboardView.switchToModeThree();
        }
    }

    public void selectYCoordinate(View view) {
        if (!toggleField(view)) {
            CreativeCenterUtils.getInstance().reportWithWorkId("舞台编辑-全屏", "舞台全屏-y坐标", null);
            yFresh = true;
            keyboardView.switchToModeFour();
        }
    }

    /**
     * Toggles mode 2. From any mode other than 0 or 1, it closes the page and editor and returns
     * to mode 0 or 1 depending on the scene's content. From mode 0 or 1, it refreshes the host and
     * enters mode 2. The stage editor and the empty flag then follow whether mode 2 is active.
     */
    public void toggleGrid(View view) {
        if (dashboardVM.getSelectedIndex() != 0 && dashboardVM.getSelectedIndex() != 1) {
            editorHost.onPageClose();
            CreativeCenterUtils.getInstance().reportWithWorkId("舞台编辑-全屏", "舞台全屏-网格关", null);
            closeEditor();
            setMode(isSceneEmpty() ? 1 : 0);
        } else {
            CreativeCenterUtils.getInstance().reportWithWorkId("舞台编辑-全屏", "舞台全屏-网格开", null);
            editorHost.refreshState();
            setMode(2);
        }
        stageManager.toggleEditor(dashboardVM.getSelectedIndex() == 2);
        dashboardVM.getEmpty().set(dashboardVM.getSelectedIndex() == 2);
    }

    /**
     * The reported event depends on whether the stage was editing (index 0 or more) or running;
     * the popup is dismissed in both cases.
     */
    public void exitFullScreen() {
        if (runState.selectedIndex.get() >= 0) {
            CreativeCenterUtils.getInstance().reportWithWorkId("舞台编辑-全屏", "舞台全屏-退出", null);
        } else {
            CreativeCenterUtils.getInstance().reportWithWorkId("运行状态-全屏", "全屏运行-退出", null);
        }
        editorHost.dismissPop();
    }

    /**
     * Resets the actor's pivot only when the given view is selected, clearing the refreshing flag
     * first.
     */
    public void clearResetFlag(View view) {
        if (view.isSelected()) {
            dashboardVM.getRefreshing().set(false);
            stageManager.resetActorPivot();
        }
    }

    /**
     * Pivot editing is turned off on the stage before the run state toggles. The mode itself then
     * changes through the selectedIndex callback registered in bindEditor.
     */
    public void onRunClick(View view) {
        if (dashboardVM.getSelectedIndex() == 3) {
            stageManager.disablePivotEdit();
            dashboardVM.getLoading().set(false);
        }
        if (runState.selectedIndex.get() >= 0) {
            CreativeCenterUtils.getInstance().reportWithWorkId("舞台编辑-全屏", "舞台全屏-运行", null);
        } else {
            CreativeCenterUtils.getInstance().reportWithWorkId("运行状态-全屏", "全屏运行-停止", null);
        }
        runState.toggleSelection();
    }

    /**
     * Clicks on function icons are forwarded unchanged to the host.
     */
    public void onFuncClick(View view) {
        editorHost.onViewClicked(view);
    }

    /**
     * The hit tests compare against child bounds relative to this layout and include all four
     * edges, so x and y must be in this view's coordinates.
     */
    public boolean isInsideAnchor(float x, float y) {
        return x >= anchorImage.getLeft() && x <= anchorImage.getRight() &&
                y >= anchorImage.getTop() && y <= anchorImage.getBottom();
    }

    /**
     * Same edge-inclusive test against the function bar.
     */
    public boolean isInsideFuncBar(float x, float y) {
        return x >= llFunc.getLeft() && x <= llFunc.getRight() &&
                y >= llFunc.getTop() && y <= llFunc.getBottom();
    }

    public boolean isInsideCorner(float x, float y) {
        return x >= cornerImage.getLeft() && x <= cornerImage.getRight() &&
                y >= cornerImage.getTop() && y <= cornerImage.getBottom();
    }

    public boolean isInsideLowerRight(float x, float y) {
        return x >= lowerRightImage.getLeft() && x <= lowerRightImage.getRight() &&
                y >= lowerRightImage.getTop() && y <= lowerRightImage.getBottom();
    }

    @Override
    public int getCurrentDegress() {
        // Empty text yields 90. Otherwise the degree sign is stripped and the rest parsed as an
        // integer, so any other non-digit character throws.
        String c = rotationField.getText().toString();
        return TextUtils.isEmpty(c) ? 90 : Integer.parseInt(c.replaceAll(NumberFormatUtils.degreeSign, ""));
    }

    public LinearLayout getLlFunc() {
        return llFunc;
    }

    public void updateEmptyState() {
        // Unlike isSceneEmpty, this expects a current scene to exist.
        setMode(stageManager.getCurrentScene().getActors().size() == 0 ? 1 : 0);
    }

    /**
     * Stores the upload flag in every mode but leaves modes 2 and 3 untouched. Mode 4 is reapplied
     * so the toggle icon follows the new flag. Otherwise an empty actor list, or one where every
     * actor counts as hidden, gives mode 1, anything else gives mode 0, and a null scene keeps the
     * current index.
     */
    public void refreshActorsState(boolean allowed) {
        showUpload = allowed;
        if (dashboardVM.getSelectedIndex() == 2
                || dashboardVM.getSelectedIndex() == 3) {
            return;
        }
        if (dashboardVM.getSelectedIndex() == 4) {
            playImage.setSelected(true);
            applyModeState();
            return;
        }

        SceneVO scene = stageManager.getCurrentScene();
        if (scene != null) {
            Vector<String> ids = scene.getActors();
            if (ids != null && ids.size() == 0) {
                dashboardVM.setSelectedIndex(1);
            } else {
                int hidden = 0;
                // Hidden actors are counted only when isLandscape() is true. Otherwise hidden
                // stays 0 and matches only an empty list.
                if (ids != null && stageManager.isLandscape()) {
                    for (String id : ids) {
                        if (stageManager.getActor(id).isHidden_in_edit()) {
                            hidden++;
                        }
                    }
                }
                // A null id list never matches here, so it leads to mode 0.
                if (ids != null && hidden == ids.size()) {
                    dashboardVM.setSelectedIndex(1);
                } else {
                    dashboardVM.setSelectedIndex(0);
                }
            }
        }
        // setSelectedIndex was called directly rather than through setMode, so the views are
        // updated here.
        applyModeState();
    }

    /**
     * Builds the selected field's new text by passing its current text, the digit, its negative
     * tag and its fresh flag to the NumberFormatUtils formatter for that field's kind, then
     * previews the result.
     */
    @Override
    public void onNumberClick(int digit) {
        if (actor == null && getVisibility() == View.GONE) {
            return;
        }
        if (selectedField == null) {
            closeEditor();
            return;
        }
        if (selectedField == rotationField) {
            // A fresh field whose first digit is 0 loses its negative flag before formatting.
            if (rotateFresh && digit == 0) {
                rotationField.setTag(false);
            }
            rotationField.setText(NumberFormatUtils.formatDegree(rotationField.getText().toString(), digit,
                    (Boolean) rotationField.getTag(), rotateFresh));
            rotateFresh = false;
        } else if (selectedField == scaleField) {
            if (scaleFresh && digit == 0) {
                scaleField.setTag(false);
            }
            scaleField.setText(NumberFormatUtils.formatPercent(scaleField.getText().toString(), digit,
                    (Boolean) scaleField.getTag(), scaleFresh));
            scaleFresh = false;
        } else if (selectedField == xField) {
            if (xFresh && digit == 0) {
                xField.setTag(false);
            }
            xField.setText(NumberFormatUtils.formatPlain(xField.getText().toString(), digit, (Boolean) xField.getTag(), xFresh));
            xFresh = false;
        } else if (selectedField == yField) {
            if (yFresh && digit == 0) {
                yField.setTag(false);
            }
            yField.setText(NumberFormatUtils.formatPlain(yField.getText().toString(), digit, (Boolean) yField.getTag(), yFresh));
            yFresh = false;
        }
        // Every digit is previewed on the stage; undo history is written only when the field is
        // committed.
        pushFieldValue();
    }

    /**
     * A dial turn writes the rotation straight to the stage and marks the field fresh, so the next
     * typed digit is passed to the formatter as fresh.
     */
    @Override
    public void onDegreeChange(int degress, boolean fromMenu) {
        if (actor == null && getVisibility() == View.GONE) {
            return;
        }
        rotateFresh = true;
        rotationField.setText(degress + NumberFormatUtils.degreeSign);
        stageManager.setActorRotation(actor.getId(), degress);
    }

    /**
     * A fresh field resets to zero with its unit and loses its negative flag. Otherwise one
     * character is dropped, and for rotation, x and y a result starting with zero also loses the
     * flag.
     */
    @Override
    public void onDeleteClick() {
        if (actor == null && getVisibility() == View.GONE) {
            return;
        }
        if (selectedField == null) {
            closeEditor(); //没有选择值，关闭输入框
            return;
        }
        if (selectedField == rotationField) {
            if (rotateFresh) {
                rotationField.setText(NumberFormatUtils.zeroDigit + NumberFormatUtils.degreeSign);
                rotationField.setTag(false);
            } else {
                String degree = NumberFormatUtils.dropLastDegree(rotationField.getText().toString());
                if (!TextUtils.isEmpty(degree) && degree.startsWith(NumberFormatUtils.zeroDigit)) {
                    rotationField.setTag(false);
                }
                rotationField.setText(degree);
            }

        } else if (selectedField == scaleField) {
            if (scaleFresh) {
                scaleField.setText(NumberFormatUtils.zeroDigit + NumberFormatUtils.percentSign);
                scaleField.setTag(false);
            } else {
                scaleField.setText(NumberFormatUtils.dropLastPercent(scaleField.getText().toString()));
            }
        } else if (selectedField == xField) {
            if (xFresh) {
                xField.setText(NumberFormatUtils.zeroDigit);
                xField.setTag(false);
            } else {
                String digit = NumberFormatUtils.dropLastPlain(xField.getText().toString());
                if (!TextUtils.isEmpty(digit) && digit.startsWith(NumberFormatUtils.zeroDigit)) {
                    xField.setTag(false);
                }
                xField.setText(digit);
            }

        } else if (selectedField == yField) {
            if (yFresh) {
                yField.setText(NumberFormatUtils.zeroDigit);
                yField.setTag(false);
            } else {
                String digit = NumberFormatUtils.dropLastPlain(yField.getText().toString());
                if (!TextUtils.isEmpty(digit) && digit.startsWith(NumberFormatUtils.zeroDigit)) {
                    yField.setTag(false);
                }
                yField.setText(digit);
            }

        }
        // The shortened value is previewed at once, just like a typed digit.
        pushFieldValue();
    }

    /**
     * removeAllViews lets a later call replace the inflated layout. Both layouts expose the same
     * binding ids, so only the layout and the isLeftLayout flag differ. The keyboard sizes are
     * converted from dp to pixels for updateKeyboardLocation.
     */
    public void setBindingView(boolean isLeftView) {
        removeAllViews();
        this.isLeftLayout = isLeftView;
        if (isLeftView) {
            leftBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                    R.layout.creative_view_fullscreen_left, this, true);
            leftBinding.setBottomView(this);
            leftBinding.setShown(AppSettings.getInstance().enabled);
            leftBinding.ivEdit.setOnLongClickListener(this);
            playImage = leftBinding.ivIcon;
            anchorImage = leftBinding.ivCopy;
            sImage = leftBinding.ivDelete;
            cornerImage = leftBinding.ivEdit;
            lowerRightImage = leftBinding.ivLock;
            rotationField = leftBinding.tvTitle; //角度
            scaleField = leftBinding.tvRotate; //大小
            xField = leftBinding.tvScale;
            yField = leftBinding.tvOpacity;
            llFunc = leftBinding.llContainer;
            toggleImage = leftBinding.ivVisible;
        } else {
            bottomBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                    R.layout.creative_view_fullscreen_bottom, this, true);
            bottomBinding.setBottomView(this);
            bottomBinding.setShown(AppSettings.getInstance().enabled);
            bottomBinding.ivEdit.setOnLongClickListener(this);
            playImage = bottomBinding.ivIcon;
            anchorImage = bottomBinding.ivCopy;
            sImage = bottomBinding.ivDelete;
            toggleImage = bottomBinding.ivVisible;
            cornerImage = bottomBinding.ivEdit;
            lowerRightImage = bottomBinding.ivLock;
            rotationField = bottomBinding.tvTitle; //角度
            scaleField = bottomBinding.tvRotate; //大小
            xField = bottomBinding.tvScale;
            yField = bottomBinding.tvOpacity;
            llFunc = bottomBinding.llContainer;
        }
        keyboardEdgeMargin = DensityUtil.dp2px(getContext(), 12.0F);
        keyboardWidth = DensityUtil.dp2px(getContext(), 210.0F);
    }

    public void setShowUpload(boolean canUpload) {
        this.showUpload = canUpload;
    }

    /**
     * Attaches the view model to whichever binding has been inflated. It must be set before
     * setActor, setMode or bindEditor, which all read dashboardVM.
     */
    public void setStageDashboardItemVM(ToolbarViewModel dashboardItemVM) {
        if (leftBinding != null) {
            leftBinding.setViewModel(dashboardItemVM);
        }
        if (bottomBinding != null) {
            bottomBinding.setViewModel(dashboardItemVM);
        }
        this.dashboardVM = dashboardItemVM;

    }

    /**
     * Returning true consumes long presses on the edit icon, so no click follows them.
     */
    @Override
    public boolean onLongClick(View view) {
        return true;
    }

    /**
     * Routes the y field's click to selectYCoordinate.
     */
    public void onPositionYClick(View view) {
        selectYCoordinate(view);
    }

    /**
     * Copies the bound actor into the scene.
     */
    public void copyActor(View view) {
        // Does nothing before bindEditor or without a bound actor; otherwise hands the bound actor
        // to stageManager.removeActor.
        if (stageManager != null && actor != null) {
            stageManager.removeActor(actor);
        }
    }

    public void onCopyClick(View view) {
        copyActor(view);
    }

    public void onDeleteClick(View view) {
        // Same guard, then passes the bound actor to stageManager.deleteActor.
        if (stageManager != null && actor != null) {
            stageManager.deleteActor(actor);
        }
    }
}
