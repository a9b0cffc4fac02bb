/*
 * Shows a small centred loading dialog with an optional message that the user cannot close by
 * tapping outside it or by pressing back. The constructor only stores the context and the text.
 * The view is built in onCreate(), which Dialog runs on the first show(), so the message shown is
 * the one passed at construction.
 */
package com.melberix.creativecenter.pop;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melberix.creativecenter.R;

/**
 * 加载弹框
 */
public class CreativeLoadingDialog extends Dialog {

    private Context context;
    private String message;
    TextView messageView;

    public CreativeLoadingDialog(@NonNull Context context, String content) {
        super(context, R.style.loading_dialog);
        this.context = context;
        this.message = content;
    }


    private void initView() {
        // Inflated without a parent, so the root view's own layout params are dropped and the
        // window params set below decide the size.
        View view = LayoutInflater.from(context).inflate(R.layout.creative_loading_dialog, null, false);
        setContentView(view);
        getWindow().getAttributes();

        messageView = view.findViewById(R.id.message);
        //设置dialog 左上右下 间距
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(params);
        // A null message leaves whatever text the layout itself gives the message view.
        if (message != null) {
            messageView.setText(message);
        }
        // A dim amount of zero keeps the screen behind the dialog at full brightness.
        getWindow().setDimAmount(0f);
        setCanceledOnTouchOutside(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public boolean onKeyUp(int keyCode, @NonNull KeyEvent event) {
        // Dialog closes itself when the back key is released, so consuming KEYCODE_BACK here keeps
        // it open; every other key gets the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
    }


}
