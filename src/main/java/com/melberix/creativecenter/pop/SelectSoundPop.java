/*
 * Presents a full-screen grid of sounds from a ScanController and reports the chosen sound's id
 * through a CompletionCallback. The constructor loads display names from a JSON asset. onCreate
 * builds the SelectSoundAdapter with the default sound preselected and scrolls to it. The host
 * calls addSounds, renameSelectedSound and clearSelection to update the grid; addSounds and
 * renameSelectedSound use soundList and soundAdapter, so they need onCreate to have run.
 */
package com.melberix.creativecenter.pop;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.nemo.core.adapter.ScanController;
import app.nemo.util.FileUtils;
import app.nemo.util.GsonHelper;
import app.nemo.util.NemoLogger;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.adpater.SelectSoundAdapter;
import com.melberix.creativecenter.customview.CreativeWrapGridLayoutmanager;
import com.melberix.creativecenter.customview.GridItemDecoration;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativestore.bean.MaterialActorBean;
import com.melberix.creativestore.bean.SoundVO;
import com.melberix.creativestore.dsbridge.CompletionCallback;
import com.google.gson.reflect.TypeToken;
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;

public class SelectSoundPop extends FullScreenPopupView implements View.OnClickListener {

    private RecyclerView soundList;
    private SelectSoundAdapter soundAdapter;
    private ScanController dataSource;
    private String soundNames;
    private String defaultSoundId;
    private CompletionCallback callback;
    /**
     * Read once at construction. It chooses the layout, the column count and the grid spacing.
     */
    private final boolean isPad = AppSettings.getInstance().enabled;

    public SelectSoundPop(@NonNull Activity context, ScanController dataSource, String defaultSoundId, CompletionCallback callback) {
        super(context);
        this.dataSource = dataSource;
        this.defaultSoundId = defaultSoundId;
        this.callback = callback;
        // Runs before onCreate so the adapter gets the names when it is created.
        loadSoundNames();
    }

    /**
     * Runs in the constructor, before onCreate(), so soundNames is ready when the adapter is created. It
     * joins names with ":", e.g. A, B, C gives "A:B:C"; an empty list gives "".
     */
    private void loadSoundNames() {
        String assetPath = getResources().getString(R.string.asset_sound_name_file);
        String json = FileUtils.readAssetText(getContext(), assetPath);
        Type type = new TypeToken<List<MaterialActorBean>>() {
        }.getType();
        // Parses the asset as a JSON array of MaterialActorBean, of which only the names are used.
        List<MaterialActorBean> names = (List<MaterialActorBean>) GsonHelper.getInstance().fromJsonType(json, type);
        StringBuilder nameBuilder = new StringBuilder();
        for (MaterialActorBean name : names) {
            if (nameBuilder.length() > 0) {
                nameBuilder.append(":");
            }
            nameBuilder.append(name.getName());
        }
        soundNames = nameBuilder.toString();
    }


    /**
     * Renames duplicates in the data source, then uses countActorsToAdd as the insert position; a
     * negative value means there is nothing to show. The notifications are posted so they run
     * after any pending layout. Example: with 12 sounds after the add and insertPos 10, items 10
     * and 11 are reported as inserted. The last item is then selected and scrolled to.
     */
    public void addSounds(List<MaterialActorBean> sounds) {
        dataSource.renameDuplicates(sounds);
        final int insertPos = dataSource.countActorsToAdd(sounds);
        if (insertPos >= 0) {
            soundList.post(new Runnable() {
                @Override
                public void run() {
                    // A single added sound is reported as one insert. A null or larger list is
                    // reported as the range from insertPos to the end.
                    if (sounds != null && sounds.size() == 1) {
                        soundAdapter.notifyItemInserted(insertPos);
                    } else {
                        int countChanged = soundAdapter.getSounds().size() - insertPos;
                        soundAdapter.notifyItemRangeInserted(insertPos, countChanged);
                    }

                    final int sels = soundAdapter.getSounds().size() - 1;
                    soundAdapter.selectPosition(sels);
                    RecyclerView.LayoutManager layoutManager = soundList.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.scrollToPosition(sels);
                    }
                }
            });
        }
    }

    public void clearSelection() {
        if (soundAdapter != null) {
            // Shares refreshLoader with onDismiss.
            soundAdapter.refreshLoader();
        }
    }

    /**
     * Copies the new name onto the selected SoundVO, clears its URL, and then redraws the whole
     * grid.
     */
    public void renameSelectedSound(MaterialActorBean sound) {
        ((SoundVO) soundAdapter.getSounds().get(soundAdapter.getSelectedPosition())).setName(sound.getName());
        ((SoundVO) soundAdapter.getSounds().get(soundAdapter.getSelectedPosition())).setUrl("");
        if (soundAdapter != null)
            soundAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getImplLayoutId() {
        return isPad ? R.layout.pop_select_sound_pad : R.layout.pop_select_sound;
    }


    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        int selPos = soundAdapter.getSelectedPosition();
        // A negative position means nothing is selected, so the callback is skipped but the popup
        // still closes.
        if (selPos >= 0) {
            SoundVO sound = (SoundVO) soundAdapter.getSounds().get(selPos);
            if (callback != null) {
                // A null SoundVO at the selected position is reported as an empty id.
                callback.complete(sound != null ? sound.getId() : "");
            }
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        soundList = findViewById(R.id.sound_list);
        findViewById(R.id.btn_close).setOnClickListener(this);

        // Uses 5 columns on pad and 4 otherwise.
        soundList.setLayoutManager(new CreativeWrapGridLayoutmanager(getContext(), isPad ? 5 : 4));
        NemoLogger.logDebug("onCreate--isPad:" + isPad);
        soundList.addItemDecoration(new GridItemDecoration(getContext(), isPad ? 4 : 2));

        RecyclerView.ItemAnimator animator = soundList.getItemAnimator();
        // Selection changes redraw immediately, with no change animation.
        Objects.requireNonNull(animator).setChangeDuration(0L);
        soundAdapter = new SelectSoundAdapter(getContext(), dataSource, defaultSoundId, soundNames);
        // Set before setAdapter, which is when RecyclerView reads this setting.
        soundAdapter.setHasStableIds(true);
        soundList.setAdapter(soundAdapter);
        // Posted so the scroll to the preselected default sound runs after the first layout.
        soundList.post(new Runnable() {
            @Override
            public void run() {
                soundList.scrollToPosition(soundAdapter.getSelectedPosition());
            }
        });

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        // Runs the same adapter call as clearSelection when the popup closes.
        if (soundAdapter != null) {
            soundAdapter.refreshLoader();
        }
    }

}
