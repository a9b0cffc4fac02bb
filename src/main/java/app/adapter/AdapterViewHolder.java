/*
 * Inflates list-item layouts and caches their child views so an adapter can reuse rows. A new
 * holder inflates its layout and stores itself as the root view's tag. obtain pulls that holder
 * back from a recycled view when its layoutId matches. setText and setVisible reach children
 * through the getView cache and return the holder for chaining.
 */
package app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class AdapterViewHolder {

    protected int position;
    protected Context context;
    protected int layoutId;

    /**
     * Child views keyed by view id; a null result from findViewById is stored, but it still counts
     * as a miss on the next call.
     */
    private SparseArray<View> childViews = new SparseArray<>();

    private SparseArray<View> rootViews = new SparseArray<>();

    private View rootView;

    protected AdapterViewHolder() {
        // noop
    }

    protected AdapterViewHolder(Context context, int position, ViewGroup parent, int layoutId) {
        this.rootView = rootViews.get(layoutId);
        this.position = position;
        this.context = context;
        this.layoutId = layoutId;
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            rootViews.put(layoutId, rootView);
            // Storing the holder as the tag is what lets obtain recover it from a recycled
            // convertView.
            rootView.setTag(this);
        }
    }

    public <BVH extends AdapterViewHolder> BVH obtain(Context context, int position, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return (BVH) new AdapterViewHolder(context, position, parent, layoutId);
        }
        AdapterViewHolder holder = (AdapterViewHolder) convertView.getTag();
        // A recycled row of another layout cannot be reused, so a fresh holder and a fresh view
        // are built.
        if (holder.layoutId != layoutId) {
            return (BVH) new AdapterViewHolder(context, position, parent, layoutId);
        }
        holder.setPosition(position);
        return (BVH) holder;
    }

    public View getRootView() {
        return rootViews.valueAt(0);
    }

    public View getLayoutView(int layoutId) {
        return rootViews.get(layoutId);
    }

    public <V extends View> V getView(int viewId) {
        V view = (V) childViews.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            childViews.put(viewId, view);
        }
        return view;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public AdapterViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public AdapterViewHolder setVisible(int viewId, boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden view takes no space in the layout.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

}
