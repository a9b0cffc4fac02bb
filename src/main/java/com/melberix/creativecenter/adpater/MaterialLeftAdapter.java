/*
 * Lists MaterialLeftBean entries in a RecyclerView through data binding and reports taps, by
 * position, to an OnLeftItemClickListener. Selection lives in each bean's isSelect flag and is
 * mirrored by selectedPosition. findSelectedPosition rebuilds that index from the flags.
 * selectPosition moves the flag from the old entry to the new one and redraws the list. The list
 * given to the constructor is held and its beans are changed in place.
 */
package com.melberix.creativecenter.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.bean.MaterialLeftBean;
import com.melberix.creativecenter.databinding.CreativeItemAdapterMaterialLeftBinding;
import com.melberix.creativecenter.util.AppSettings;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MaterialLeftAdapter extends RecyclerView.Adapter<MaterialLeftAdapter.ViewHolder> {

    /**
     * Index of the selected bean, -1 for none; it has to agree with the isSelect flags, so
     * findSelectedPosition should run after the beans change from outside and before
     * selectPosition is used.
     */
    int selectedPosition = -1;
    private List<MaterialLeftBean> items;

    private OnLeftItemClickListener listener;

    public MaterialLeftAdapter(List<MaterialLeftBean> datas) {
        this.items = datas;
    }

    @Override
    public MaterialLeftAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        CreativeItemAdapterMaterialLeftBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.creative_item_adapter_material_left, viewGroup, false);
        return new MaterialLeftAdapter.ViewHolder<CreativeItemAdapterMaterialLeftBinding>(binding);
    }

    @Override
    public void onBindViewHolder(MaterialLeftAdapter.ViewHolder viewHolder, final int i) {
        CreativeItemAdapterMaterialLeftBinding binding = (CreativeItemAdapterMaterialLeftBinding) viewHolder.getBinding();
        final MaterialLeftBean bean = items.get(i);
        binding.setMaterial(bean);
        // Read from the global setting at every bind, so a change shows up on the next redraw.
        binding.setCollectDeleteAble(AppSettings.getInstance().enabled);

        // The binding's selected variable marks only the first row, independently of isSelect,
        // while the name and icon states below follow isSelect.
        binding.setSelected(i == 0);
        binding.executePendingBindings();
        binding.nameText.setSelected(bean.isSelect);
        binding.iconView.setSelected(bean.isSelect);

        // Only the last row shows the spacer; every other row hides it, because a recycled row may
        // carry either state.
        if (items != null && items.size() - 1 == i) {
            binding.spacer.setVisibility(View.VISIBLE);
        } else {
            binding.spacer.setVisibility(View.GONE);
        }

        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Passes the position captured when the row was bound.
                handleItemClick(i, view);
            }
        });
    }

    @SensorsDataInstrumented
    private void handleItemClick(int i, View view) {
        if (listener != null) {
            listener.onItemClick(i);
        }
        // Reports the click to the Sensors analytics SDK after the listener has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
        private T binding;

        public ViewHolder(T binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public T getBinding() {
            return binding;
        }
    }

    /**
     * If several beans are flagged, the last one found wins.
     */
    public void findSelectedPosition() {
        selectedPosition = -1;
        for (int i = 0; i < items.size(); i++) {
            MaterialLeftBean materialLeftBean = items.get(i);
            if (materialLeftBean.isSelect) {
                selectedPosition = i;
            }
        }
    }

    public void setOnItemClickListener(OnLeftItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnLeftItemClickListener {
        void onItemClick(int position);
    }

    /**
     * index is one-based: selectPosition(3) selects items[2]. Choosing the entry that is already
     * selected returns without a redraw, and an index more than one past the end is ignored.
     */
    public void selectPosition(int index) {
        if (items == null) {
            return;
        }
        if (index - 1 < items.size()) {
            if (selectedPosition == index - 1) {
                return;
            }

            // Clears the old flag first so that only one bean stays flagged.
            if (selectedPosition != -1) {
                items.get(selectedPosition).isSelect = false;
            }
            selectedPosition = index - 1;
            items.get(index - 1).isSelect = true;
            notifyDataSetChanged();
        }
    }
}
