/* Stand-in for EasyAdapter (com.yuyh.easyadapter, not served on Maven Central): the row holder, under
 * the library's names; setVisibleOrInvisible hides a view but keeps its space, and setOnItemClickListener is
 * setOnItemViewClickListener under a second name. */
package com.yuyh.easyadapter.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps each child view it has looked up by id in a SparseArray, so later binds skip findViewById.
 * The setters fetch their view through getView and return the holder, so calls can be chained.
 */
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

    public View getItemView() {
        return itemView;
    }

    public EasyRVHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public EasyRVHolder setImageResource(int viewId, int imageRes) {
        ImageView view = getView(viewId);
        view.setImageResource(imageRes);
        return this;
    }

    public EasyRVHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public EasyRVHolder setVisible(int viewId, boolean visible) {
        return setVisible(viewId, visible ? View.VISIBLE : View.GONE);
    }

    public EasyRVHolder setVisibleOrInvisible(int viewId, boolean visible) {
        return setVisible(viewId, visible ? View.VISIBLE : View.INVISIBLE);
    }

    public EasyRVHolder setVisible(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public EasyRVHolder setOnItemViewClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }

    public EasyRVHolder setOnItemClickListener(View.OnClickListener listener) {
        return setOnItemViewClickListener(listener);
    }
}
