/*
 * Abstract holder for the real-mock list screen's views: an included empty-state binding, a
 * loading view and a RecyclerView, assigned once by the constructor after a subclass maps the
 * layout.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import cn.melberix.nctcontest.views.LoadView;

public abstract class FragmentRealMockBinding extends ViewDataBinding {

    @NonNull
    public final EmptyViewMockExamBinding emptyView;

    @NonNull
    public final LoadView loadView;

    @NonNull
    public final RecyclerView recycler;

    protected FragmentRealMockBinding(Object _bindingComponent, View _root,
            int _localFieldCount, EmptyViewMockExamBinding emptyViewMockExam,
            LoadView loadView, RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyView = emptyViewMockExam;
        this.loadView = loadView;
        this.recycler = recyclerView;
    }

}
