/*
 * Abstract binding for the video recording screen, holding typed references to a camera
 * PreviewView, a Lottie animation view, a LoadView, a capture Button, a close ImageView and four
 * TextViews. Every field is final and set once by the constructor in its parameter order, so a
 * subclass must pass the mapped views in exactly that order.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.views.LoadView;

import com.airbnb.lottie.LottieAnimationView;

public abstract class FragmentVideoRecordBinding extends ViewDataBinding {

    @NonNull
    public final Button captureButton;

    @NonNull
    public final TextView timerText;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final LottieAnimationView lottieView;

    @NonNull
    public final LoadView loadView;

    @NonNull
    public final PreviewView previewView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView statusText;

    /**
     * Each argument is stored unchanged in the field of the same name.
     */
    protected FragmentVideoRecordBinding(Object _bindingComponent, View _root,
            int _localFieldCount, Button captureButton, TextView timerText, ImageView closeImage,
            LottieAnimationView lottieView, LoadView loadView, PreviewView previewView,
            TextView titleText, TextView hintText, TextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.captureButton = captureButton;
        this.timerText = timerText;
        this.closeImage = closeImage;
        this.lottieView = lottieView;
        this.loadView = loadView;
        this.previewView = previewView;
        this.titleText = titleText;
        this.hintText = hintText;
        this.statusText = statusText;
    }

}
