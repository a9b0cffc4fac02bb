/*
 * Abstract binding for the password-setting screen, holding typed references to two FontEditText
 * inputs, their toggle images and LinearLayout containers, and two FontTextViews. All fields are
 * final and assigned once from the constructor, so a subclass supplies the views after mapping the
 * layout.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.componentbase.view.FontTextView;
import cn.melberix.nctcontest.views.FontEditText;

public abstract class FragmentSetttingPasswordBinding extends ViewDataBinding {

    @NonNull
    public final FontEditText passwordInput;

    @NonNull
    public final FontEditText confirmInput;

    @NonNull
    public final ImageView firstToggleImage;

    @NonNull
    public final ImageView secondToggleImage;

    @NonNull
    public final LinearLayout firstInputLayout;

    @NonNull
    public final LinearLayout secondInputLayout;

    @NonNull
    public final FontTextView hintText;

    @NonNull
    public final FontTextView submitText;

    /**
     * Each parameter goes to the field of the same name, so subclasses must pass the password
     * input before the confirm input, and the first toggle and layout before the second.
     */
    protected FragmentSetttingPasswordBinding(Object _bindingComponent, View _root,
            int _localFieldCount, FontEditText passwordInput, FontEditText confirmInput,
            ImageView firstToggleImage, ImageView secondToggleImage,
            LinearLayout firstInputLayout, LinearLayout secondInputLayout,
            FontTextView hintText, FontTextView submitText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.passwordInput = passwordInput;
        this.confirmInput = confirmInput;
        this.firstToggleImage = firstToggleImage;
        this.secondToggleImage = secondToggleImage;
        this.firstInputLayout = firstInputLayout;
        this.secondInputLayout = secondInputLayout;
        this.hintText = hintText;
        this.submitText = submitText;
    }

}
