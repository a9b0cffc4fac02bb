/*
 * Vets every edit to an EditText and rolls it back when the new text fails the name pattern in
 * StringUtils or is wider than 10 units. beforeTextChanged saves the text and cursor, and
 * onTextChanged compares the new text with that snapshot. On rejection it restores the snapshot
 * with this watcher detached, so the restore does not run the check again.
 */
package cn.melberix.android.sketch.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

public class EditLengthLimiter implements TextWatcher {
    private String lastText;
    private int selectionStart = 0;
    private int changeStart;
    private EditText editText;
    public EditLengthLimiter(EditText editText) {

        this.editText = editText;

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // The cursor is saved before the edit so that a rollback can put it back.
        selectionStart = editText.getSelectionStart();
        lastText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        // Empty text always passes. A string equal to the snapshot is ignored.
        if (TextUtils.isEmpty(text) || lastText.equals(text)) {
            return;
        }
        changeStart = before;
        // Width counts an ideograph as 1 and any other char as 0.5, so 20 Latin letters fit (10.0)
        // but 21 (10.5) do not.
        if (StringUtils.isValidName(text) && StringUtils.getTextWidth(text) <= 10) {
            // 内容合法且长度未超限
            return;
        }
        editText.removeTextChangedListener(this);
        editText.setText(lastText);
        // Keeps the saved cursor within the restored text's length.
        if (selectionStart < lastText.length()) {
            editText.setSelection(selectionStart);
        } else {
            editText.setSelection(lastText.length());
        }
        editText.addTextChangedListener(this);

        // The text is non-empty here. If it starts with a space, hyphen or underscore, the caret
        // goes to the start.
        String firstChar = text.substring(0, 1);
        if (firstChar.equals(" ") || firstChar.equals("-") || firstChar.equals("_")) {
            editText.setSelection(0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
