/*
 * Text entry screen that returns styled text. It combines an edit field, a horizontal strip of
 * palette swatches and a keyboard-height watcher. onCreate builds the palette adapter and restores
 * any TextVO passed as "text". The field is then recolored whenever the text or the chosen swatch
 * changes; swatch 0 toggles a filled background instead of picking a color. Keyboard height
 * reports lift the swatch strip above the keyboard. finish(View) returns the text, swatch index
 * and background flag in a TextVO with result code 1234, while close leaves without a result.
 */
package cn.melberix.android.sketch.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.melberix.android.sketch.ColorPalette;
import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.adapter.ColorSelectAdapter;
import cn.melberix.android.sketch.model.TextVO;
import cn.melberix.android.sketch.utils.CEditText;
import cn.melberix.android.sketch.utils.KeyboardHeightPopup;
import cn.melberix.android.sketch.utils.KeyboardUtils;
import cn.melberix.android.sketch.utils.LogUtils;
import cn.melberix.android.sketch.utils.OnKeyboardHeightListener;
import cn.melberix.android.sketch.utils.StringUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * Description：富文本编辑界面
 */
public class EditActivity extends BaseActivity implements OnKeyboardHeightListener {
    /**
     * Flips between 4000 and 4001 each time swatch 0 is clicked and is passed to the adapter as
     * its theme.
     */
    private int           colorMode     = 4000;
    /**
     * Index into ColorPalette.getColors(); init replaces this starting value with size-6, which is
     * 13 for the 19-entry palette.
     */
    private int selectedColorIndex = 6;
    private TextVO textModel;
    private ArrayList<Integer> colorList;
    private ColorSelectAdapter colorAdapter;
    private CEditText          editText;
    private RecyclerView       colorRecycler;
    /**
     * Snapshots taken by the text watcher: previousText is set before each change and compared
     * after it.
     */
    String previousText, currentText;
    private int                    cursorPosition    = 0;
    private KeyboardHeightPopup keyboardHelper;
    private int                    screenHeight;
    /**
     * Bottom margin for the swatch strip while the keyboard is up; it is captured once and then
     * kept.
     */
    private int                    keyboardOffset    = 0;
    private boolean                firstKeyboardEvent = true;
    /**
     * First height reported by KeyboardHeightPopup, used as the zero point for later reports.
     */
    private int                    baseKeyboardHeight = 0;


    @SensorsDataInstrumented
    private void onColorClick(View view) {
        // The adapter stores the swatch position in the view's tag.
        int position = (int) view.getTag();
        // Swatch 0 toggles the TextVO background state and flips the adapter theme, leaving the
        // selected color as it was.
        if (position == 0) {
            textModel.setColorPosition(position);
            textModel.changeBackgroundStatus();
            if (colorMode == 4000) {
                colorMode = 4001;
                colorAdapter.setTheme(4001);
            } else {
                colorMode = 4000;
                colorAdapter.setTheme(4000);
            }
            colorAdapter.notifyDataSetChanged();
        } else {
            selectedColorIndex = position;
            colorAdapter.setSelectedPosition(position);
        }
        refreshColors();
        // Reports the click to the analytics helper after the UI has been updated.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Must run before loadInitialText, which uses the colorAdapter and editText created here.
     */
    private void init() {
        textModel = new TextVO();
        int mItempPosition;
        colorList = ColorPalette.getColors();
        colorAdapter = new ColorSelectAdapter(EditActivity.this, colorList);
        // With 19 entries, the default swatch is index 13.
        mItempPosition = colorList.size() - 6;
        selectedColorIndex = mItempPosition;
        colorAdapter.setSelectedPosition(mItempPosition);

        colorRecycler = findViewById(R.id.rv_edit_color);
        colorRecycler.setLayoutManager(new GridLayoutManager(EditActivity.this, 1, GridLayoutManager.HORIZONTAL, false));
        colorRecycler.setAdapter(colorAdapter);

        editText = findViewById(R.id.et_content);
        colorRecycler.setFocusable(true);

        colorAdapter.setOnItemClickListener(this::onColorClick);
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        // The swatch size is derived from the full screen height in pixels.
        colorAdapter.setItemSize(screenHeight);
        LogUtils.debug("height:" + screenHeight);

    }


    private void refreshColors() {
        updateTextColors();
    }

    /**
     * A passed TextVO restores the text, swatch and background flag and marks the model as an
     * update. Without one, the field's text is selected so that typing replaces it.
     */
    private void loadInitialText() {
        TextVO t = (TextVO) getIntent().getSerializableExtra("text");
        if (t != null) {
            selectedColorIndex = t.getColorPosition();
            colorMode = t.isHasBackground() ? 4001 : 4000;
            colorAdapter.setTheme(colorMode);
            colorAdapter.setSelectedPosition(selectedColorIndex);
            editText.setText(t.getText());
            textModel.setHasBackground(t.isHasBackground());
            textModel.setUpdate(true);
            refreshColors();
            KeyboardUtils.showKeyboard(editText);
        } else {
            refreshColors();
            editText.selectAll();
            KeyboardUtils.showKeyboard(editText);
        }

    }


    /**
     * With the background on and swatch 5 chosen, the text uses index 16 (size-3, white) over the
     * swatch 5 color. When swatch 16 itself is chosen, the text switches to index 18 (size-1,
     * black). With the background off, the text takes the swatch color.
     */
    private void updateTextColors() {
        int color = ColorPalette.getColors().get(selectedColorIndex);
        int background = ColorPalette.getColors().get(selectedColorIndex);
        if (textModel.isHasBackground()) {
            int white_index = selectedColorIndex == ColorPalette.getColors().size() - 3 ? ColorPalette.getColors().size() -
                    1 : ColorPalette.getColors().size() - 3;
            color = ColorPalette.getColors().get(white_index);
            background = ColorPalette.getColors().get(selectedColorIndex);
        }
        // Blank or whitespace-only text, or the background turned off, leaves a transparent
        // background.
        if (TextUtils.isEmpty(editText.getText().toString().trim()) ||
                !textModel.isHasBackground()) {
            background = Color.TRANSPARENT;
        }
        editText.setTextColor(color);
        editText.setBackgroundColors(background);
        LogUtils.debug("back:" + background);
    }


    public void close(View view) {
        finish();
    }

    /**
     * Both close and finish(View) go through here, so the fade animation always plays.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * The TextVO is filled from the field and the current swatch at this moment; the caller reads
     * it under "text" with result code 1234.
     */
    public void finish(View view) {
        Intent intent = new Intent();
        textModel.setText(editText.getText().toString());
        textModel.setColorPosition(selectedColorIndex);
        intent.putExtra("text", textModel);
        LogUtils.debug("text:" + editText.getText().toString());
        setResult(1234, intent);
        finish();
    }

    @SensorsDataInstrumented
    public void onClick(View v) {
        KeyboardUtils.showKeyboard(editText);
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        LogUtils.debug("is:" + imm.isActive());
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit2);
        keyboardHelper = new KeyboardHeightPopup(this);
        init();
        loadInitialText();
        // Posted so the popup is shown only after the view is attached to its window, not during
        // onCreate.
        editText.post(new Runnable() {
            @Override public void run() {
                keyboardHelper.show();
            }
        });
        editText.addTextChangedListener(new TextWatcher() {

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
                cursorPosition = editText.getSelectionStart();
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                currentText = s.toString();

                if (!previousText.equals(currentText)) {
                    // When the width measured by StringUtils exceeds 100, the cursor goes back to
                    // where it was before the edit, or to the old text's end if it stood at or
                    // past that end, never beyond the new text's end. The new text itself is kept.
                    if (StringUtils.getTextWidth(currentText) > 100.0) {
                        if (cursorPosition < previousText.length()) {
                            editText.setSelection(Math.min(cursorPosition, currentText.length()));
                        } else {
                            editText.setSelection(Math.min(previousText.length(), currentText.length()));
                        }
                    }
                    // Recolored on every real change, because blank and non-blank text get
                    // different backgrounds.
                    refreshColors();
                }
            }

            @Override public void afterTextChanged(Editable s) {

            }
        });
        editText.setFocusable(true);
        editText.requestFocus();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Releases the popup once the activity is destroyed.
        keyboardHelper.release();
    }

    @Override
    public void onKeyboardHeightChanged(int height, int orientation) {
        // 存储初始键盘高度(系统默认)
        if (firstKeyboardEvent) {
            // Only the very first report becomes the baseline.
            baseKeyboardHeight = height;
            firstKeyboardEvent = false;
        } 
        
        // 仅在第一次检测到较大高度变化时设置缓冲区大小
        if (keyboardOffset <= 0 && height > baseKeyboardHeight) {
            // 计算缓冲区大小 = 实际键盘高度 - 基础高度
            int newOffset = height - baseKeyboardHeight;
            // 只有当这是一个真实的键盘高度，而不是一些小变化时才使用它
            if (newOffset > screenHeight / 4) {
                // Kept only if the rise exceeds a quarter of the screen. With a 2000 px screen, a
                // baseline of 0 and a report of 800, 800 > 500, so 800 becomes the margin.
                keyboardOffset = newOffset;
            }
        }
        
        // 更新UI状态
        boolean isKeyboardShown = height - baseKeyboardHeight > screenHeight / 4; // 阈值: 屏幕高度1/4的差异可以被视为键盘出现
        
        // Uses the same quarter-screen test: with the numbers above, 800 lifts the strip by 800
        // px, and a later report of 0 resets the margin to 0.
        if (isKeyboardShown) {
            if (colorRecycler != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) colorRecycler.getLayoutParams();
                params.setMargins(0, 0, 0, keyboardOffset); 
                colorRecycler.setLayoutParams(params);
            }
        } else {
            if (colorRecycler != null) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) colorRecycler.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                colorRecycler.setLayoutParams(params);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is set on resume and cleared on stop, so no height reports arrive while the
        // screen is not visible.
        keyboardHelper.setKeyboardListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        keyboardHelper.setKeyboardListener(null);
    }
}
