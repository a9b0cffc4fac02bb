/*
 * Drives a RecyclerView of sounds taken from a ScanController, followed by one footer row that
 * opens the sound material screen. Rows 0 to n-1 are sounds (view type 0) and row n is the footer
 * (type 1), so getItemCount is always one more than the number of sounds. selectedPosition marks
 * the row bound as playing; row taps, the play and cover buttons, and selectPosition all move it,
 * and the adapter redraws the affected rows. Playback goes through one shared MusicPlayer,
 * soundLoader, which resolves each sound to a playable path and redraws its row when playback
 * stops or fails. The footer and ivSelected handlers cast a Context to Activity, so the adapter
 * has to run inside an Activity.
 */
package com.melberix.creativecenter.adpater;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.nemo.core.adapter.ScanController;

import cn.melberix.android.sketch.utils.UiUtils;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.activity.MaterialActivity;
import com.melberix.creativecenter.databinding.CreativeItemAdapterChangeSoundFooterBinding;
import com.melberix.creativecenter.databinding.CreativeLayoutMaterialSoundPopBinding;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativecenter.util.MusicPlayer;
import com.melberix.creativecenter.util.SpUtils;
import com.melberix.creativecenter.util.ToastUtils;
import com.melberix.creativestore.bean.SoundVO;
import com.melberix.midi.MidiPlayerManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.List;

/**
 * 分两类type  媒体播放器   和    底部添加按钮
 */
public class SelectSoundAdapter extends RecyclerView.Adapter<SelectSoundAdapter.BaseViewHolder> {
    /**
     * Supplies the sound list, plus the works directory, name and event data that are passed on to
     * other screens.
     */
    private ScanController materialProvider;
    private LayoutInflater inflater;
    private Context context;
    private List<SoundVO> sounds;
    /**
     * Row bound as playing; -1 means none.
     */
    private int selectedPosition = -1;
    /**
     * Appended to the text handed to the MIDI player, after the resolved style name if there is
     * one.
     */
    private String extraInfo;

    /**
     * Read once at construction, so later changes to the setting do not reach this adapter.
     */
    private boolean enabled;

    public SelectSoundAdapter(Context context, ScanController materialProvider, String effectKey, String extraInfo) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.materialProvider = materialProvider;
        enabled = AppSettings.getInstance().enabled;
        this.extraInfo = extraInfo;
        this.context = context;

        // The list is taken from the provider once here; getSounds returns this same reference.
        sounds = materialProvider.getSounds();
        // Preselects the first sound whose id equals effectKey; for ids a, b, c and key "b" the
        // selection is 1. An empty key, or no match, leaves nothing selected.
        if (!TextUtils.isEmpty(effectKey) && sounds != null) {
            for (int i = 0; i < sounds.size(); i++) {
                SoundVO sound = sounds.get(i);
                if (TextUtils.equals(sound.getId(), effectKey)) {
                    selectedPosition = i;
                    break;
                }
            }
        }
    }

    /**
     * Redraws only the old and new rows, and setting the same value again does nothing.
     */
    private void setSelectedPosition(int selectedPosition) {
        int oldPosition = this.selectedPosition;
        if (selectedPosition == oldPosition) {
            return;
        }
        this.selectedPosition = selectedPosition;
        if (oldPosition != -1) {
            notifyItemChanged(oldPosition);
        }
        notifyItemChanged(this.selectedPosition);
    }

    @Override
    public int getItemViewType(int position) {
        // The position just past the last sound is the footer.
        if (position == sounds.size()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return sounds.size() + 1;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any non-zero view type builds the footer.
        if (viewType != 0) {
            return new BottomHolder(DataBindingUtil.inflate(inflater, R.layout.creative_item_adapter_change_sound_footer, parent, false));
        } else {
            return new SoundHolder(DataBindingUtil.inflate(inflater, R.layout.creative_layout_material_sound_pop, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (holder instanceof SoundHolder) {
            ((SoundHolder) holder).bind(sounds.get(position), position);
        } else {
            CreativeItemAdapterChangeSoundFooterBinding binding = (CreativeItemAdapterChangeSoundFooterBinding) holder.getBinding();
            binding.rootLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Releases the shared player before leaving for the material screen, so no
                    // sound keeps playing behind it.
                    refreshLoader();
                    // Casts the clicked view's context to Activity and passes the request code and
                    // the provider's works data along unchanged.
                    MaterialActivity.jumpSoundMaterial((Activity) view.getContext(), MaterialActivity.REQUEST_SOUND_CODE,
                            materialProvider.getWorksDirectory(), materialProvider.getNamePrefix(), materialProvider.getPathText(),
                            materialProvider.getWorksName(), materialProvider.getWorksId(), materialProvider.getWorksEvent().materialsUrl,
                            materialProvider.getWorksEvent().isLandscapeStage());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            binding.executePendingBindings();
        }
    }

    public class SoundHolder extends BaseViewHolder<CreativeLayoutMaterialSoundPopBinding> {
        public SoundHolder(CreativeLayoutMaterialSoundPopBinding binding) {
            super(binding);
        }

        @SensorsDataInstrumented
        private void onSelectClick(View view) {
            // Uses the holder's current adapter position rather than the one it was bound with, so
            // it stays correct after rows above it move.
            setSelectedPosition(getAdapterPosition());
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        public void bind(SoundVO sound, int position) {
            binding.setSound(sound);
            // Only the selected row is bound as playing.
            binding.setPlaying(position == selectedPosition);
            // The selected variable carries the global setting, not row selection; row selection
            // is shown through rootLayout below.
            binding.setSelected(enabled);
            // Every sound row is handed the same soundLoader instance.
            binding.playMusic.setPlayer(soundLoader);
            binding.playMusic.setMusicUrl(sound);

            binding.rootLayout.setOnClickListener(v -> onSelectClick(v));
            binding.rootLayout.setSelected(position == selectedPosition);
            // The cover and confirm buttons appear only on the selected row, and only when its
            // sound's extension is "mid".
            binding.ivCover.setVisibility(binding.getPlaying() && sound.getExt().equals("mid") ? View.VISIBLE : View.GONE);

            binding.ivSelected.setVisibility(binding.getPlaying() && sound.getExt().equals("mid") ? View.VISIBLE : View.GONE);
            binding.ivSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Builds the info text as "name:extraInfo" when the provider resolves a style
                    // name and as just extraInfo otherwise; name "Piano" with extraInfo "x" gives
                    // "Piano:x".
                    String name = materialProvider.resolveStyleUrl(sound.getName());
                    StringBuilder appendInfo = new StringBuilder();
                    if (!TextUtils.isEmpty(name)) {
                        appendInfo.append(name);
                        appendInfo.append(":");
                    }
                    String info = appendInfo.append(SelectSoundAdapter.this.extraInfo)
                            .toString();
                    // The same record-directory path that getPath uses for MIDI sounds.
                    String filename = materialProvider.getWorksDirectory() + "/record/" + sound.getId() + ".mid";
                    MidiPlayerManager.startPlayerNamed((Activity) context, sound.getName(), filename, info, SpUtils.getMidiMode(), sound.getId());
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            binding.ivPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // Taps within 1000 ms of the previous one are dropped; every exit path still
                    // reports the click to analytics.
                    if (UiUtils.isFastClickWithin(1000L)) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // NO_POSITION means the row is being removed or is not laid out yet.
                    int adapterPosition = getAdapterPosition();
                    if (adapterPosition == RecyclerView.NO_POSITION) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // The selection stays on the tapped row, except that tapping the last sound
                    // moves it to the one before, floored at 0. With 4 sounds, tapping row 3
                    // selects 2; with 1 sound, tapping row 0 selects 0.
                    if (adapterPosition == sounds.size() - 1) {
                        selectedPosition = Math.max(sounds.size() - 2, 0);
                    } else {
                        selectedPosition = adapterPosition;
                    }
                    if (selectedPosition < 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    if (sounds.size() > adapterPosition) {
                        SoundVO sound = sounds.get(adapterPosition);
                        // Stops playback only if the player holds this very object, compared by
                        // reference.
                        if (soundLoader.item == sound) {
                            soundLoader.stopPlayer(sound);
                        }
                        // Hands the sound to the provider's addSound; the row at this position is
                        // then animated as removed.
                        materialProvider.addSound(sound);
                    }
                    notifyItemRemoved(adapterPosition);
                    // Reads the list after the provider call; NO_POSITION equals -1, the same
                    // no-selection value used by setSelectedPosition, and in that case no full
                    // redraw follows.
                    if (sounds.size() == 0) {
                        //全部删完了，重置选中位置
                        selectedPosition = RecyclerView.NO_POSITION;
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // A full redraw follows the removal so every row rebinds with the new
                    // selectedPosition.
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            binding.ivCover.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    //逻辑 保存
                    int adapterPosition = getAdapterPosition();
                    // A negative position means the row is no longer bound, so nothing is saved.
                    if (adapterPosition < 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // The selection moves one row below the tapped sound: tapping row 2 sets 3,
                    // and that value is also the position passed to saveSound.
                    selectedPosition = adapterPosition + 1;
                    if (selectedPosition < 0) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    SoundVO sound = sounds.get(adapterPosition);
                    if (soundLoader.item == sound) {
                        soundLoader.stopPlayer(sound);
                    }
                    // After the provider saves the sound at that position, the whole list is
                    // redrawn.
                    materialProvider.saveSound(sound, selectedPosition);
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            binding.executePendingBindings();
        }
    }

    public class BottomHolder extends BaseViewHolder {

        public BottomHolder(CreativeItemAdapterChangeSoundFooterBinding binding) {
            super(binding);
            // The footer's highlight follows the enabled setting and is bound only once here,
            // because onBindViewHolder only sets the footer's click listener.
            binding.setHighlighted(enabled);
            binding.executePendingBindings();
        }

    }

    /**
     * Keeps the row's data binding, typed to its layout, for both row kinds.
     */
    public class BaseViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder    {
        protected T binding;

        public BaseViewHolder(T binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public T getBinding() {
            return binding;
        }
    }

    /**
     * Turns a SoundVO into a playable path and keeps rows in step with playback. As a field
     * initializer it exists before the constructor body and before any bind runs.
     */
    private MusicPlayer soundLoader = new MusicPlayer<SoundVO>() {
        @Override
        public String getPath(SoundVO entity) {
            // Lookup order: a remote http URL is replaced by the provider's local copy, a res/raw/
            // path is returned as is, and anything else is looked up as a file in the works record
            // directory.
            String url = entity.getUrl();
            if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                String localUrl = materialProvider.resolveUrl(url);
                // A result that still starts with http means there is no local copy, so the checks
                // below run instead.
                if (!TextUtils.isEmpty(localUrl) && !localUrl.startsWith("http")) {
                    return localUrl;
                }
            }
            if (!TextUtils.isEmpty(url) && url.startsWith("res/raw/")) {
                return url;
            }
            // The extension picks the file suffix: "mid" gives id.mid, "mp3" gives id.mp3, and
            // anything else gives id.aac, so ext "wav" with id 42 looks for record/42.aac. A
            // missing file returns null.
            if (entity.getExt().equals("mid")) {
                String fileName = materialProvider.getWorksDirectory() + "/record/" + entity.getId() + ".mid";
                if (new File(fileName).exists()) {
                    return fileName;
                }
                return null;
            } else if (entity.getExt().equals("mp3")) {
                String fileName = materialProvider.getWorksDirectory() + "/record/" + entity.getId() + ".mp3";
                if (new File(fileName).exists()) {
                    return fileName;
                }
                return null;
            } else {
                String fileName = materialProvider.getWorksDirectory() + "/record/" + entity.getId() + ".aac";
                if (new File(fileName).exists()) {
                    return fileName;
                }
                return null;
            }

        }

        @Override
        public void onPlayError(SoundVO entity) {
            // Stops playback first, then redraws the row and tells the user the media does not
            // exist.
            super.stopPlayer(entity);
            // indexOf compares with equals; an entity no longer in the list is only stopped.
            if (sounds.indexOf(entity) < 0) {
                return;
            }
            notifyItemChanged(sounds.indexOf(entity));
            ToastUtils.showToastBottom(context, context.getString(R.string.creative_media_no_exist));
        }

        @Override
        public void stopPlayer(SoundVO entity) {
            // Redraws the sound's row after stopping so its play state refreshes; entities not in
            // the list are skipped.
            super.stopPlayer(entity);
            if (sounds.indexOf(entity) < 0) {
                return;
            }
            notifyItemChanged(sounds.indexOf(entity));
        }
    };


    /**
     * 选中
     *
     * @param selectPosition
     */
    public void selectPosition(int selectPosition) {
        // Public entry to the same redraw that touches only the old and new rows.
        setSelectedPosition(selectPosition);
    }

    public List<SoundVO> getSounds() {
        return sounds;
    }

    public void refreshLoader() {
        // Frees the shared player; the footer calls this before opening the material screen.
        soundLoader.release();
    }
}
