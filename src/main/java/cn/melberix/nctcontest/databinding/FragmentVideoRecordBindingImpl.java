/*
 * Fills the video recording binding from an inflated view tree and has no data variables.
 * viewIdsMap assigns each view id a slot, mapBindings collects a 10-slot array, and the private
 * constructor casts each slot to its widget type for the superclass. The dirty flag starts fully
 * set; invalidateAll marks it and requests a rebind, and executeBindings only clears it.
 */
package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cn.melberix.nctcontest.R;
import cn.melberix.nctcontest.views.LoadView;

import com.airbnb.lottie.LottieAnimationView;

public class FragmentVideoRecordBindingImpl extends FragmentVideoRecordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdsMap;

    static {
        includedLayouts = null;
        viewIdsMap = new SparseIntArray();
        // Nine ids fill slots 1 to 9 and slot 0 is the root, which gives 10. capture_button maps
        // to 6, so bindings[6] becomes the captureButton Button.
        viewIdsMap.put(R.id.lottie_view, 1);
        viewIdsMap.put(R.id.hint_text, 2);
        viewIdsMap.put(R.id.status_text, 3);
        viewIdsMap.put(R.id.preview_view_2, 4);
        viewIdsMap.put(R.id.close_image_2, 5);
        viewIdsMap.put(R.id.capture_button, 6);
        viewIdsMap.put(R.id.title_text_5, 7);
        viewIdsMap.put(R.id.timer_text, 8);
        viewIdsMap.put(R.id.load_view_2, 9);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public FragmentVideoRecordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewIdsMap));
    }

    private FragmentVideoRecordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order rather than slot order, so slot 6 is passed
        // first and slot 3 last.
        super(bindingComponent, root, 0
                , (Button) bindings[6]
                , (TextView) bindings[8]
                , (ImageView) bindings[5]
                , (LottieAnimationView) bindings[1]
                , (LoadView) bindings[9]
                , (PreviewView) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag the inflated root carried, then setRootTag links this binding to the root
        // view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Raises the dirty flag and schedules a rebind right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field because no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
