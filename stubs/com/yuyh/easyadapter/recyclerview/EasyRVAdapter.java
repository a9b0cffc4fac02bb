/* Stand-in for EasyAdapter (com.yuyh.easyadapter, not served on Maven Central): a RecyclerView adapter over a
 * list, one layout per view type (the layouts in the order given). Obfuscated names its callers use:
 * e = the context. */
package com.yuyh.easyadapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class EasyRVAdapter<T> extends RecyclerView.Adapter<EasyRVHolder> {
    protected Context e;
    private final List<T> list;
    private final int[] layoutIds;

    public EasyRVAdapter(Context context, List<T> list, int... layoutIds) {
        this.e = context;
        this.list = list;
        this.layoutIds = layoutIds;
    }

    @Override
    public EasyRVHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = layoutIds[viewType < layoutIds.length ? viewType : 0];
        return new EasyRVHolder(LayoutInflater.from(e).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(EasyRVHolder holder, int position) {
        onBindData(holder, position, list.get(position));
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    protected abstract void onBindData(EasyRVHolder holder, int position, T item);
}
