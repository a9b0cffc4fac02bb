/*
 * Shows one numbered tab per scene and tracks which one is selected. A row click stores its
 * position in selectedIndex, reports the old and new positions to the ScanController through
 * moveScene, and rebinds every row so the highlight follows. setClickable switches all rows
 * between an active look and a dimmed, non-clickable one. refresh forwards to the PopHost's
 * onClose.
 */
package com.melberix.creativecenter.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.nemo.core.adapter.ScanController;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.databinding.CreativeItemSceneEditBinding;
import com.melberix.creativecenter.host.PopHost;
import com.melberix.creativecenter.ui.ActorActionListener;
import com.melberix.creativecenter.ui.RefreshCallback;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativestore.bean.SceneVO;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CreateSceneAdapter extends RecyclerView.Adapter<CreateSceneAdapter.BaseHolder> implements RefreshCallback {

    private List<SceneVO> scenes;
    private ActorActionListener sceneCallback;
    private PopHost sceneManager;
    private LayoutInflater inflater;
    private ScanController selectionListener;
    /**
     * Position of the highlighted scene. setSelectedIndex changes it without rebinding, so a new
     * highlight appears only at the next bind.
     */
    private int selectedIndex = 0;
    private boolean clickable = true;

    public CreateSceneAdapter(Context context,
                              List<SceneVO> scenes,
                              ScanController selectionListener,
                              PopHost sceneManager,
                              ActorActionListener sceneCallback) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.sceneCallback = sceneCallback;
        this.sceneManager = sceneManager;
        this.selectionListener = selectionListener;
        this.scenes = scenes;
    }


    @Override
    public void refresh() {
        sceneManager.onClose();
    }


    @Override
    public int getItemCount() {
        return scenes.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, final int position) {

            CreativeItemSceneEditBinding binding = (CreativeItemSceneEditBinding) holder.getBinding();
            // Every row receives the same selected flag, taken from the shared AppSettings enabled
            // value rather than from the row's position.
            binding.setSelected(AppSettings.getInstance().enabled);
            // Titles are 1-based, so position 0 shows "1".
            binding.titleText.setText(position + 1 + "");
            binding.executePendingBindings();

            // The selected row is fully opaque and the others sit at 0.3 alpha.
            binding.divider.setSelected(position == selectedIndex);
            binding.titleText.setAlpha(position == selectedIndex ? 1f : 0.3f);
            binding.divider.setAlpha(1f);

        binding.contentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The previous index is read before it is overwritten, so moveScene receives both
                // ends of the change. For example, moving from 2 to 0 calls moveScene(2, 0, false,
                // false).
                int lastIndex = selectedIndex;
                selectedIndex = position;
                selectionListener.moveScene(lastIndex, position, false, false);
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // When clicks are disabled, the listener set above is removed and the alphas drop further:
        // 0.3 for the selected row and 0.09 for the rest.
        if (!clickable) {
            binding.titleText.setAlpha(position == selectedIndex ? 0.3f : 0.09f);
            binding.divider.setAlpha(0.3f);
            binding.contentFrame.setOnClickListener(null);
        }
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewDataBinding binding;
        binding = DataBindingUtil.inflate(inflater, R.layout.creative_item_scene_edit, parent, false);
        // Every row uses the same layout and holder type, whatever the viewType.
        return new RoleHolder(binding);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
        // Rebinding all rows is what applies or removes the dimmed look and the click listener.
        notifyDataSetChanged();
    }

    public class RoleHolder extends BaseHolder {

        public RoleHolder(ViewDataBinding binding) {
            super(binding);
        }
    }

    public class BackGroundHolder extends BaseHolder {

        protected BackGroundHolder() {
            super(null);
        }
    }

    public class BaseHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {

        private T binding;

        public BaseHolder(T binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public T getBinding() {
            return binding;
        }
    }
}
