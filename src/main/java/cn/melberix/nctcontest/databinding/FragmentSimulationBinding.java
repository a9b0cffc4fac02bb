/*
 * Abstract binding for the simulation list screen, holding an included empty-state binding, a
 * DragImageView, a LoadView and a RecyclerView, which the constructor assigns once to final
 * fields.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.melberix.nctcontest.module.examdetail.views.DragImageView;
import cn.melberix.nctcontest.views.LoadView;

public abstract class FragmentSimulationBinding extends ViewDataBinding {

    @NonNull
    public final LayoutEmptyExamViewBinding emptyView;

    @NonNull
    public final DragImageView ivUnlockMore;

    @NonNull
    public final LoadView loadView;

    @NonNull
    public final RecyclerView recycler;

    /**
     * The DragImageView arrives as dragImage and is stored in ivUnlockMore; the other parameters
     * go to fields matching their roles.
     */
    protected FragmentSimulationBinding(Object _bindingComponent, View _root,
            int _localFieldCount, LayoutEmptyExamViewBinding emptyView, DragImageView dragImage,
            LoadView loadView, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyView;
        this.ivUnlockMore = dragImage;
        this.loadView = loadView;
        this.recycler = recyclerView;
    }

}
