package cn.melberix.nctcontest.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * A binding with no variables or expressions: it only looks up views, and one dirty bit marks a
 * pending rebind.
 */
public class FragmentBindPhoneBindingImpl extends FragmentBindPhoneBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 0 is the root layout and has no entry; the sixteen ids fill indexes 1 to 16.
        sViewsWithIds = new SparseIntArray();
        // view id -> index in the bindings array
        sViewsWithIds.put(2131362720, 1);
        sViewsWithIds.put(2131362179, 2);
        sViewsWithIds.put(2131363544, 3);
        sViewsWithIds.put(2131362038, 4);
        sViewsWithIds.put(2131362420, 5);
        sViewsWithIds.put(2131362190, 6);
        sViewsWithIds.put(2131363543, 7);
        sViewsWithIds.put(2131363362, 8);
        sViewsWithIds.put(2131363459, 9);
        sViewsWithIds.put(2131363455, 10);
        sViewsWithIds.put(2131362752, 11);
        sViewsWithIds.put(2131362454, 12);
        sViewsWithIds.put(2131362433, 13);
        sViewsWithIds.put(2131363473, 14);
        sViewsWithIds.put(2131363561, 15);
        sViewsWithIds.put(2131363475, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FragmentBindPhoneBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the array size, the root plus sixteen views; it must exceed every index read
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentBindPhoneBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indexes follow the parent's parameter order, not the map order; each must match its
        // view's id entry above or the cast fails. The 0 means no observable fields.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (cn.melberix.nctcontest.views.FontEditText) bindings[2]
            , (cn.melberix.nctcontest.views.FontEditText) bindings[6]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[13]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (cn.melberix.nctcontest.views.LoadView) bindings[11]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[8]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[10]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[9]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[14]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[16]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[7]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[3]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[15]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so a pass only clears the flags and hasPendingBindings turns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
