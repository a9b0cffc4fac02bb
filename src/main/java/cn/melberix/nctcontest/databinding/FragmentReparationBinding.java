/*
 * Abstract binding for the reparation screen, holding typed references to the layout's containers,
 * labels, images and pager, all set once in the constructor. The static inflate methods build it
 * from R.layout.fragment_reparation through the data binding library.
 */
package cn.melberix.nctcontest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import cn.melberix.nctcontest.R;
import cn.melberix.nctcontest.componentbase.view.FontTextView;

public abstract class FragmentReparationBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final FontTextView ivMockExam;

    @NonNull
    public final ImageView ivMockExamLine;

    @NonNull
    public final ImageView ivRealExamLine;

    @NonNull
    public final FontTextView ivRealMockExam;

    @NonNull
    public final ImageView nextImage;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final ViewPager2 pager;

    /**
     * Parameters are stored in declaration order: the first fills rootLayout, the second
     * ivMockExam, and so on, so subclasses must pass views in exactly this order.
     */
    protected FragmentReparationBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout rootLayout, FontTextView titleText,
            ImageView backImage, ImageView closeImage, FontTextView subtitleText,
            ImageView nextImage, ConstraintLayout bottomLayout, ViewPager2 pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.ivMockExam = titleText;
        this.ivMockExamLine = backImage;
        this.ivRealExamLine = closeImage;
        this.ivRealMockExam = subtitleText;
        this.nextImage = nextImage;
        this.bottomLayout = bottomLayout;
        this.pager = pager;
    }

    @NonNull
    public static FragmentReparationBinding inflate(@NonNull LayoutInflater inflater) {
        // getDefaultComponent returns whatever component was set through
        // DataBindingUtil.setDefaultComponent, which may be null.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static FragmentReparationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates with a null parent and attachToParent false, so no parent layout params apply
        // and the caller attaches the root view itself.
        return ((FragmentReparationBinding) ViewDataBinding.<FragmentReparationBinding>inflateInternal(inflater, R.layout.fragment_reparation, null, false, component));
    }
}
