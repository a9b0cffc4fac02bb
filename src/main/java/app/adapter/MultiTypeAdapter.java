/*
 * Base list adapter that picks a layout for each row and leaves binding to convert. getView
 * resolves the layout and gets a holder from AdapterViewHolder.obtain for the recycled view. It
 * then lets the subclass fill that holder and returns the holder's inflated view.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class MultiTypeAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> items;
    protected LayoutInflater inflater;
    protected int[] layoutIds;
    /**
     * Starts as an empty holder only so that getView can call obtain; each getView replaces it
     * with that row's holder.
     */
    protected AdapterViewHolder viewHolder = new AdapterViewHolder();

    public MultiTypeAdapter(Context context, List<T> items, int... layoutIds) {
        this.context = context;
        this.items = items;
        this.layoutIds = layoutIds;
        this.inflater = LayoutInflater.from(context);
    }

    private int resolveLayout(int position) {
        // With no layoutIds, getLayoutId must return a resource id. Otherwise getLayoutIndex picks
        // one: with ids {a, b}, index 1 gives b, and the default 0 gives the first.
        return layoutIds == null || layoutIds.length == 0 ? getLayoutId(position, items.get(position))
                : layoutIds[getLayoutIndex(position, items.get(position))];
    }

    public abstract void convert(AdapterViewHolder viewHolder, int position, T item);

    public int getLayoutId(int position, T item) {
        return 0;
    }

    public int getLayoutIndex(int position, T item) {
        return 0;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items == null ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layoutId = resolveLayout(position);
        viewHolder = viewHolder.obtain(context, position, convertView, parent, layoutId);
        convert(viewHolder, position, items.get(position));
        return viewHolder.getLayoutView(layoutId);
    }

}
