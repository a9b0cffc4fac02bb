package cn.melberix.android.sketch.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Text field of the text input popup.
 */
public class CmEditText extends AppCompatEditText {
    public CmEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
