/*
 * Edit text whose input connection filters text the keyboard commits. Each committed chunk must
 * fully match the current regex. With interception on, the combined length measured by
 * FileSizeUtils may not exceed 16 once the selection is replaced. Text set from code does not pass
 * through this path.
 */
package com.melberix.creativecenter.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import app.nemo.util.FileSizeUtils;

import java.util.regex.Pattern;

@SuppressLint("AppCompatCustomView")
public class CmEditText extends EditText {
  // 允许空格、括号、-、_、中文、大小写英文、数字
  public static String ROLE_NAME_PATTERN = "[\\u0020\\u0028\\u0029\\uff08\\uff09\\u002d\\u005f\\u4e00-\\u9fa5A-Za-z0-9]*";
  // 允许中文、大小写英文、数字
  public static String CHINESE_ALNUM_PATTERN = "[\\u4e00-\\u9fa5A-Za-z0-9]*";

  /**
   * Each committed chunk must fully match this regex. It stays the narrower pattern until
   * setFilter replaces it.
   */
  String filterPattern = CHINESE_ALNUM_PATTERN;
  private boolean hasFilter = true;

  private boolean needIntercept = false;

  public CmEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CmEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
    InputConnection connection = super.onCreateInputConnection(outAttrs);
    // Every connection the keyboard opens is wrapped, so the checks cover all text it commits.
    return new FilterInputConnection(connection, false);
  }

  class FilterInputConnection extends InputConnectionWrapper implements InputConnection {

    public FilterInputConnection(InputConnection target, boolean mutable) {
      super(target, mutable);
    }

    /**
     * 系统中，当手机软键盘想要输入文字时调用此方法
     * 故重写以下方法实现特定过滤功能
     */
    @Override
    public boolean commitText(CharSequence cs, int newCursorPosition) {
      if(hasFilter){
        // Pattern.matches needs the whole chunk to match. Both patterns end in *, so an empty
        // chunk passes. A chunk with one bad character is dropped whole, not trimmed.
        Boolean hasIllegalCharacter = !Pattern.matches(filterPattern, cs);
        if (hasIllegalCharacter) {
          return false;
        }
      }
      if(needIntercept){
        int beforeLen = FileSizeUtils.length(CmEditText.this.getText().toString());
        String newStr = cs.toString();
        int newLen = FileSizeUtils.length(newStr);
        // The selected text will be replaced, so its length is subtracted. For example, 14
        // existing, 2 selected and 4 new gives 16, which is accepted; 5 new gives 17, which is
        // rejected.
        if(beforeLen - getSelectionLength() + newLen > 16){
          return false;
        }
      }

      return super.commitText(cs, newCursorPosition);
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event) {
      return super.sendKeyEvent(event);
    }

    @Override
    public boolean setSelection(int start, int end) {
      return super.setSelection(start, end);
    }

  }

  /**
   * Returns 0 when the selection is invalid, because the exception is swallowed.
   */
  private int getSelectionLength() {
    int result = 0;
    try {
      String str = this.getText().toString();
      int start = this.getSelectionStart();
      int end = this.getSelectionEnd();
      str = str.substring(Math.min(start, end), Math.max(start, end));
      result = FileSizeUtils.length(str);
      if(result < 0){
        result = 0;
      }
    }catch (Exception e){

    }
    return result;
  }

  public void setFilter(String filter) {
    this.filterPattern = filter;
  }

  public void setHasFiter(boolean hasFilter) {
    this.hasFilter = hasFilter;
  }

  public void setNeedIntercept(boolean needIntercept) {
    this.needIntercept = needIntercept;
  }
}
