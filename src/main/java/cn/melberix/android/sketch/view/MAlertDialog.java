/*
 * Builds and wires its content in the constructor, so each instance is ready to show at once. The
 * transparent window background lets the layout's own shape show instead of the default dialog
 * frame.
 */
package cn.melberix.android.sketch.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import cn.melberix.android.sketch.R;
import cn.melberix.android.sketch.listener.ActionListener;

/**
 * Exit confirmation of the older editor: positive_button stays, negative_button leaves through
 * the listener.
 */
public class MAlertDialog extends Dialog {
    public MAlertDialog(Context context, ActionListener listener) {
        super(context);
        setContentView(R.layout.layout_dialog_exit_alert);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(R.id.positive_button).setOnClickListener(v -> dismiss());
        // Dismisses before notifying, so the listener runs with the dialog already closing.
        findViewById(R.id.negative_button).setOnClickListener(v -> {
            dismiss();
            listener.onTriggered();
        });
    }

    public void showDialog() {
        show();
    }
}
