/*
 * Opens a drawer that shows the materials held in a shared ObservableField as a 3-column grid
 * under a count heading. The heading text depends on multiSelect, and a missing list counts as 0.
 * A property-changed callback, active from onCreate until onDismiss, refreshes the count and the
 * grid whenever the field is set. The close button dismisses the drawer.
 */
package com.melberix.creativecenter.pop;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.recyclerview.widget.RecyclerView;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.adpater.MaterialDrawerAdapter;
import com.melberix.creativecenter.customview.CreativeWrapGridLayoutmanager;
import com.melberix.creativecenter.customview.GridItemDecoration;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativestore.bean.MaterialActorBean;
import com.lanreza.commonui.xpopup.core.DrawerPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MaterialDrawerPop extends DrawerPopupView implements View.OnClickListener {
    /**
     * This field is shared with the caller and with MaterialDrawerAdapter, and it is watched for
     * changes through propertyCallback.
     */
    private ObservableField<List<MaterialActorBean>> materials;
    private RecyclerView materialList;
    private MaterialDrawerAdapter materialAdapter;
    private boolean multiSelect = false;

    public MaterialDrawerPop(@NonNull Context context, ObservableField<List<MaterialActorBean>> materials, boolean multiSelect) {
        super(context);
        this.materials = materials;
        this.multiSelect = multiSelect;
    }

    private TextView countText;

    /**
     * Recomputes the count the same way onCreate does and redraws every grid cell. It uses
     * countText and materialAdapter, which are both assigned within onCreate.
     */
    Observable.OnPropertyChangedCallback propertyCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            int num = materials.get() != null ? materials.get().size() : 0;
            countText.setText(multiSelect ? getResources().getString(R.string.res_03_accessories, num) : getResources().getString(R.string.res_10_sound, num));
            materialAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected int getImplLayoutId() {
        // The pad layout is used when AppSettings is enabled.
        return AppSettings.getInstance().enabled ? R.layout.layout_drawer_material_pad : R.layout.layout_drawer_material;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the close button uses this listener.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        materialList = findViewById(R.id.common_list);
        countText = findViewById(R.id.add_num);
        findViewById(R.id.btn_close).setOnClickListener(this);

        int num = materials.get() != null ? materials.get().size() : 0;
        // multiSelect picks which of two string resources is formatted with the count.
        countText.setText(multiSelect ? getResources().getString(R.string.res_03_accessories, num) : getResources().getString(R.string.res_10_sound, num));
        // Registered here and removed in onDismiss(); without the removal the field would keep calling
        // into a dismissed popup.
        materials.addOnPropertyChangedCallback(propertyCallback);

        materialList.setLayoutManager(new CreativeWrapGridLayoutmanager(getContext(), 3));
        materialList.addItemDecoration(new GridItemDecoration(getContext()));
        // The adapter receives the field itself, not a copy of its list, along with the list view.
        materialAdapter = new MaterialDrawerAdapter(getContext(), materials, multiSelect, materialList);
        materialList.setAdapter(materialAdapter);
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        if (materials != null) {
            materials.removeOnPropertyChangedCallback(propertyCallback);
        }
    }

}
