/* Stand-in for EasyAdapter (com.yuyh.easyadapter, not served on Maven Central): the row holder, under the
 * obfuscated names its callers use: a = the row view, f = setText, b = setImageResource, e = show or gone,
 * h = show or invisible, g = setVisibility, c and d = click listener of the whole row. */
package com.yuyh.easyadapter.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class EasyRVHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public EasyRVHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public View a() {
        return itemView;
    }

    public EasyRVHolder f(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public EasyRVHolder b(int viewId, int imageRes) {
        ImageView view = getView(viewId);
        view.setImageResource(imageRes);
        return this;
    }

    /** setBackgroundRes */
    public EasyRVHolder c(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public EasyRVHolder e(int viewId, boolean visible) {
        return g(viewId, visible ? View.VISIBLE : View.GONE);
    }

    public EasyRVHolder h(int viewId, boolean visible) {
        return g(viewId, visible ? View.VISIBLE : View.INVISIBLE);
    }

    public EasyRVHolder g(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public EasyRVHolder c(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }

    public EasyRVHolder d(View.OnClickListener listener) {
        return c(listener);
    }
}
