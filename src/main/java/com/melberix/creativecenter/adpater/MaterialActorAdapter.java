/*
 * Shows a mixed list of material items in a RecyclerView: actor, background and sound beans,
 * header and footer info, a download-status row, a favourites header, and strings used as section
 * titles. getItemViewType maps each item's class to a view type, onCreateViewHolder picks a layout
 * from that type and materialType, and onBindViewHolder hands the item to the matching holder's
 * bind. Selection flows one way: a click toggles a bean's selected flag, and the shared
 * beanChangeCallback then adds the bean to or removes it from selectedBeans. The
 * collectManagerMode flag is written by the favourites header and read by every item click, which
 * it turns into delete-mark toggles. All sound rows share one musicPlayer, which refreshes rows
 * and reports events when playback starts or stops.
 */
package com.melberix.creativecenter.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.nemo.util.MaterialIndexCache;
import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.bean.MaterialCollectHeaderBean;
import com.melberix.creativecenter.bean.MaterialDetailLoadingInfo;
import com.melberix.creativecenter.bean.MaterialHeaderInfo;
import com.melberix.creativecenter.databinding.CreativeItemAdapterMaterialActorBinding;
import com.melberix.creativecenter.databinding.CreativeItemAdapterMaterialBackgroundBinding;
import com.melberix.creativecenter.databinding.CreativeItemAdapterMaterialLoadingBinding;
import com.melberix.creativecenter.databinding.CreativeItemAdapterMaterialTextBinding;
import com.melberix.creativecenter.databinding.CreativeLayoutMaterialBottomBinding;
import com.melberix.creativecenter.databinding.CreativeLayoutMaterialCollectBinding;
import com.melberix.creativecenter.databinding.CreativeLayoutMaterialRecorderBinding;
import com.melberix.creativecenter.databinding.CreativeLayoutMaterialSoundBinding;
import com.melberix.creativecenter.databinding.CreativeLayoutMaterialTopBinding;
import com.melberix.creativecenter.download.BaseMaterialDownloadManager;
import com.melberix.creativecenter.download.MaterialDownloadQueue;
import com.melberix.creativecenter.http.AccountManager;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativecenter.util.DensityUtil;
import com.melberix.creativecenter.util.ImageLoader;
import com.melberix.creativecenter.util.MusicPlayer;
import com.melberix.creativecenter.util.ToastUtils;
import com.melberix.creativestore.bean.HelpParamsBuilder;
import com.melberix.creativestore.bean.MaterialActorBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MaterialActorAdapter extends RecyclerView.Adapter<MaterialActorAdapter.BaseViewHolder> {

    /**
     * Mixed list whose element class decides each row's view type; positions are recovered with
     * indexOf, so lookups depend on the items' equals.
     */
    private List<Object> items;
    /**
     * Kept in step with bean selection by beanChangeCallback; the wrapped list may be null, in
     * which case only the change notification fires.
     */
    private ObservableField<List<MaterialActorBean>> selectedBeans;
    private LayoutInflater inflater;

    /**
     * Receives header, upload, favourites and download clicks; several paths check it for null
     * before calling, and it is also passed into bindings as a variable.
     */
    private MaterialClickListener clickListener;
    /**
     * Chooses the layout for view type 1 (1 or 2 give actor rows, 3 background rows, 7 sound
     * rows), swaps the top header for the recorder when it is 7, and picks the bottom title when
     * it is 3.
     */
    private int materialType;
    private Context context;
    /**
     * Used to find the visible holder for a bean's position and to reach resources for colours.
     */
    private RecyclerView recyclerView;
    private String pageName;

    private final int largeSpacing;
    private final int mediumSpacing;
    private final int smallSpacing;

    /**
     * 收藏 open删除模式
     */
    private boolean collectManagerMode = false;

    //支持night模式
    private boolean nightMode;


    /**
     * Read once when the adapter is built, so a later change to the setting does not reach an
     * existing adapter; it sets each binding's selected or night variable and the title margins.
     */
    private boolean compactLayout = AppSettings.getInstance().enabled;


    /**
     * The inflater comes from the context's system service, and the three spacings are converted
     * from dp to pixels once here.
     */
    public MaterialActorAdapter(Context context, List<Object> items,
                                ObservableField<List<MaterialActorBean>> selectedBeans,
                                MaterialClickListener listener, int materialType, RecyclerView recyclerView, String pageName) {
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectedBeans = selectedBeans;
        this.clickListener = listener;
        this.materialType = materialType;
        this.context = context;
        this.recyclerView = recyclerView;
        this.pageName = pageName;

        // 6 dp, 4 dp and 1 dp become pixel values for the current density, e.g. 18, 12 and 3 px at
        // density 3.0.
        largeSpacing = DensityUtil.dpToPx(context, 6.0F);
        mediumSpacing = DensityUtil.dpToPx(context, 4.0F);
        smallSpacing = DensityUtil.dpToPx(context, 1.0F);
    }

    /**
     * Called from beanChangeCallback after a bean turns selected; if the row is on screen its
     * animation starts, and the bean is then appended to the shared selection list.
     */
    private void addSelectedBean(MaterialActorBean bean) {
        int pos = items.indexOf(bean);
        // Returns null when the row is not laid out or indexOf gave -1, so the instanceof check
        // below also skips the animation in those cases.
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(pos);

        if (holder instanceof ActorHolder) {
            ((CreativeItemAdapterMaterialActorBinding) ((ActorHolder) holder).binding).animImage.startAnimation();
        }

        List<MaterialActorBean> list = selectedBeans.get();
        if (list != null) {
            list.add(bean);
        }
        // Fires even when the list is null, so observers of selectedBeans always re-read after a
        // selection change.
        selectedBeans.notifyChange();
    }


    /**
     * Mirror of addSelectedBean: an on-screen row has its animation reset to the first frame and
     * stopped, and its container takes the bean's current selected state.
     */
    private void removeSelectedBean(MaterialActorBean bean) {
        int pos = items.indexOf(bean);
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(pos);
        if (holder instanceof ActorHolder) {
            ((CreativeItemAdapterMaterialActorBinding) ((ActorHolder) holder).binding).animImage.loadImage(0);
            ((CreativeItemAdapterMaterialActorBinding) ((ActorHolder) holder).binding).animImage.stopAnimation();
            ((CreativeItemAdapterMaterialActorBinding) ((ActorHolder) holder).binding).container
                    .setSelected(bean.isSelected());
        }

        List<MaterialActorBean> list = selectedBeans.get();
        if (list != null) {
            // Removes the first element equal to the bean; a bean not in the list leaves it
            // unchanged.
            list.remove(bean);
        }
        selectedBeans.notifyChange();
    }

    /**
     * Only the recorder header reads this flag, and only on its next bind; nothing is notified
     * here.
     */
    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    /**
     * Releases the single player shared by all sound rows.
     */
    public void cancelDownloads() {
        musicPlayer.release();
    }

    /**
     * One instance is registered on every bound bean; it reacts only to the selected property and
     * routes to add or remove by the bean's new value.
     */
    Observable.OnPropertyChangedCallback beanChangeCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable observable, int i) {
            if (i == BindingIds.selected) {
                // Only MaterialActorBean objects register this callback in the code here, so the
                // cast holds for them.
                MaterialActorBean bean = (MaterialActorBean) observable;
                if (bean.isSelected()) {
                    addSelectedBean(bean);
                } else {
                    removeSelectedBean(bean);
                }
            }
        }
    };

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object o = items.get(position);
        if (o instanceof MaterialActorBean) {
            return 1;
        }
        // An Integer item is used directly as its own view type, so the value picks the layout in
        // onCreateViewHolder.
        if (o instanceof Integer) {
            return (int) o;
        }
        if (o instanceof MaterialDetailLoadingInfo) {
            return 4;
        }
        if (o instanceof MaterialHeaderInfo) {
            if (((MaterialHeaderInfo) o).isHeader()) {
                return 2;
            } else {
                return 3;
            }
        }
        if (o instanceof MaterialCollectHeaderBean) {
            return 5;
        }
        // Type 0 is the text row; onBindViewHolder casts such items to String.
        return 0;
    }
    /**
     * The header beans' flags, the adapter's manager flag and the listener change here. The header
     * view shows the new mode when it is next bound.
     */
    public void exitCollectManagerMode() {
        collectManagerMode = false;
        // The flag is cleared before the loop; the listener is called once for each favourites
        // header found, and not at all when the list has none.
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof MaterialCollectHeaderBean) {
                ((MaterialCollectHeaderBean) item).setOpenManagerMode(false);
                if (this.clickListener != null) {
                    this.clickListener.clickCollectManager(false);
                }
            }
        }

    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        RecyclerView.ViewHolder vh = recyclerView.getRecycledViewPool().getRecycledView(1);
        while (vh != null) {
            if (vh instanceof BaseViewHolder) {
                ((BaseViewHolder) vh).release();
            }
            vh = recyclerView.getRecycledViewPool().getRecycledView(1);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder instanceof ActorHolder) {
            ((ActorHolder) holder).bind((MaterialActorBean) items.get(position));
        } else if (holder instanceof TextHolder) {
            CreativeItemAdapterMaterialTextBinding binding =
                    (CreativeItemAdapterMaterialTextBinding) holder.getBinding();
            // An empty or null title makes the row a thin spacer instead of a heading.
            String s = (String) items.get(position);
            boolean emptyHint = TextUtils.isEmpty(s);
            ViewGroup.MarginLayoutParams lp =
                    (RecyclerView.LayoutParams) binding.getRoot().getLayoutParams();
            // Example: an empty title gets smallSpacing (1 dp) above and below and a height of
            // largeSpacing (6 dp); a real title gets 28 and 3 px in compact layout or largeSpacing
            // on both sides otherwise, with wrap-content height.
            lp.topMargin = emptyHint ? smallSpacing : (compactLayout ? 28 : largeSpacing);
            lp.bottomMargin = emptyHint ? smallSpacing : (compactLayout ? 3 : largeSpacing);
            if (emptyHint) {
                lp.height = largeSpacing;
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // Setting the params back is what applies the new margins and height to the recycled
            // view.
            binding.getRoot().setLayoutParams(lp);
            binding.setName((String) items.get(position));
            // Applies the name now rather than on the next frame, so a recycled row does not
            // briefly show its old title.
            binding.executePendingBindings();
        } else if (holder instanceof BgHolder) {
            ((BgHolder) holder).bind((MaterialActorBean) items.get(position));
        } else if (holder instanceof LoadingHoder) {
            ((LoadingHoder) holder).bind((MaterialDetailLoadingInfo) items.get(position));
        } else if (holder instanceof TopHolder) {
            ((TopHolder) holder).bind((MaterialHeaderInfo) items.get(position));
        } else if (holder instanceof BottomHolder) {
            ((BottomHolder) holder).bind((MaterialHeaderInfo) items.get(position));
        } else if (holder instanceof SoundHolder) {
            ((SoundHolder) holder).bind((MaterialActorBean) items.get(position));
        } else if (holder instanceof RecordHolder) {
            // The recorder header gets the listener as its callback variable; night mode picks the
            // upload icon and the label colour.
            holder.getBinding().setVariable(BindingIds.callback, clickListener);
            CreativeLayoutMaterialRecorderBinding binding =
                    (CreativeLayoutMaterialRecorderBinding) (holder.getBinding());
            binding.ivUpload.setImageResource(
                    nightMode ? R.drawable.creative_btn_upload_night : R.drawable.creative_btn_upload);
            binding.tvRecorder.setTextColor(recyclerView.getResources()
                    .getColor(nightMode ? R.color.creative_ffffff : R.color.creative_f9b147));
        } else if (holder instanceof CollectHolder) {
            ((CollectHolder) holder).bind((MaterialCollectHeaderBean) items.get(position));
        } else {
            // Any holder type not matched above gets the listener through the clickListener
            // binding variable.
            holder.getBinding().setVariable(BindingIds.clickListener, clickListener);
        }

    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        switch (viewType) {
            // Type 0 leaves the switch and ends up as a text row below.
            case 0:
                break;
            case 1:
                // Types 1 and 2 share the actor row layout.
                if (materialType == 1 || materialType == 2) {
                    CreativeItemAdapterMaterialActorBinding binding =
                            DataBindingUtil.inflate(inflater, R.layout.creative_item_adapter_material_actor,
                                    parent, false);
                    return new ActorHolder(binding);
                } else if (materialType == 3) {
                    CreativeItemAdapterMaterialBackgroundBinding binding =
                            DataBindingUtil.inflate(inflater, R.layout.creative_item_adapter_material_background,
                                    parent, false);
                    return new BgHolder(binding);
                } else if (materialType == 7) {
                    CreativeLayoutMaterialSoundBinding binding =
                            DataBindingUtil.inflate(inflater, R.layout.creative_layout_material_sound, parent,
                                    false);
                    return new SoundHolder(binding);
                }
                // A type-1 item with any other materialType also leaves the switch and gets a text
                // row.
                break;
            case 2:
                // Sound pages show the recorder header in place of the usual top header.
                if (materialType == 7) {
                    CreativeLayoutMaterialRecorderBinding binding =
                            DataBindingUtil.inflate(inflater, R.layout.creative_layout_material_recorder,
                                    parent, false);
                    return new RecordHolder(binding);
                } else {
                    CreativeLayoutMaterialTopBinding binding =
                            DataBindingUtil.inflate(inflater, R.layout.creative_layout_material_top, parent,
                                    false);
                    return new TopHolder(binding);
                }
            case 3:
                CreativeLayoutMaterialBottomBinding binding =
                        DataBindingUtil.inflate(inflater, R.layout.creative_layout_material_bottom, parent,
                                false);
                return new BottomHolder(binding);
            case 4:
                CreativeItemAdapterMaterialLoadingBinding loadingBinding =
                        DataBindingUtil.inflate(inflater, R.layout.creative_item_adapter_material_loading,
                                parent, false);
                return new LoadingHoder(loadingBinding);
            case 5:
                CreativeLayoutMaterialCollectBinding collectBinding =
                        DataBindingUtil.inflate(inflater, R.layout.creative_layout_material_collect, parent,
                                false);
                return new CollectHolder(collectBinding);
            default:
                // View types outside 0 to 5 get no holder.
                return null;
        }

        // Reached from case 0 and from case 1 when materialType matched none of its layouts.
        CreativeItemAdapterMaterialTextBinding textBinding =
                DataBindingUtil.inflate(inflater, R.layout.creative_item_adapter_material_text, parent,
                        false);
        return new TextHolder(textBinding);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        holder.release();
    }

    /**
     * Callbacks from header buttons, favourites controls and item clicks; clickCollectManager gets
     * true when manager mode opens and false when it closes by cancel, delete or
     * exitCollectManagerMode.
     */
    public interface MaterialClickListener {

        void clickUpload();

        void clickCanves();

        void clickRecorder();

        void clickTheme();

        void clickMidi();

        void clickAlubm();

        /**
         * 点击 收藏或切换收藏管理模式 回调
         */
        void clickCollectManager(boolean openManager);

        /**
         * 点击删除 收藏素材按钮回调
         */
        void clickCollectDelete();

        /**
         * 点击素材item 回调
         */
        void clickToDownloadCollection(MaterialActorBean actorBean);

    }

    /**
     * Holds the data binding whose root is the item view; subclasses used with the raw type see
     * the binding as a plain ViewDataBinding.
     */
    public abstract class BaseViewHolder<T extends ViewDataBinding> extends RecyclerView.ViewHolder {
        protected T binding;
        public BaseViewHolder(T binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public T getBinding() {
            return binding;
        }

        /**
         * 解除数据绑定
         */
        public abstract void release();
    }

    /**
     * compactLayout never changes after construction, so the selected variable is set only once
     * here.
     */
    public class TextHolder extends BaseViewHolder {
        public TextHolder(CreativeItemAdapterMaterialTextBinding binding) {
            super(binding);
            binding.setSelected(compactLayout);
        }

        @Override
        public void release() {
            binding.unbind();
        }
    }

    /**
     * Row showing download progress for a MaterialDetailLoadingInfo; the tracking-only listener
     * set here is replaced by bind.
     */
    public class LoadingHoder extends BaseViewHolder<CreativeItemAdapterMaterialLoadingBinding> {
        public LoadingHoder(CreativeItemAdapterMaterialLoadingBinding binding) {
            super(binding);
            // Only records the click with the tracking helper until bind installs the retry
            // action.
            binding.subtitleView.setOnClickListener(v -> SensorsDataAutoTrackHelper.trackViewOnClick(v));
        }

        /**
         * One callback per holder, re-rendering the row when the info's downloadStatus property
         * changes.
         */
        private Observable.OnPropertyChangedCallback infoCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (propertyId == BindingIds.downloadStatus) {
                    MaterialDetailLoadingInfo info = (MaterialDetailLoadingInfo) sender;
                    updateLoadingView(info);
                }
            }
        };

        /**
         * Status 1 and 3 show the playing loading animation with the subtitle disabled and differ
         * only in text, 2 shows the image and enables the subtitle, 4 shows the icon and a
         * tappable title, and any other value hides the container.
         */
        private void updateLoadingView(MaterialDetailLoadingInfo info) {
            if (info.getDownlaodStatus() == 1) {
                binding.container.setVisibility(View.VISIBLE);
                binding.imageView.setVisibility(View.GONE);
                binding.loadingView.setVisibility(View.VISIBLE);
                binding.loadingView.playAnimation();
                binding.icon.setVisibility(View.GONE);
                binding.titleView.setVisibility(View.GONE);
                // A disabled subtitle does not perform clicks, so the restart action set in bind
                // cannot fire while the animation runs.
                binding.subtitleView.setEnabled(false);
                binding.subtitleView.setText(context.getString(R.string.material_download_loading));

            } else if (info.getDownlaodStatus() == 2) {
                binding.container.setVisibility(View.VISIBLE);
                binding.imageView.setVisibility(View.VISIBLE);
                binding.loadingView.setVisibility(View.GONE);
                binding.loadingView.cancelAnimation();
                binding.icon.setVisibility(View.GONE);
                binding.titleView.setVisibility(View.GONE);
                binding.subtitleView.setEnabled(true);
                binding.subtitleView.setText(context.getString(R.string.material_download_empty));

            } else if (info.getDownlaodStatus() == 3) {
                binding.container.setVisibility(View.VISIBLE);
                binding.imageView.setVisibility(View.GONE);
                binding.loadingView.setVisibility(View.VISIBLE);
                binding.loadingView.playAnimation();
                binding.icon.setVisibility(View.GONE);
                binding.titleView.setVisibility(View.GONE);
                binding.subtitleView.setEnabled(false);
                binding.subtitleView.setText(context.getString(R.string.material_download_delete_loading));

            } else if (info.getDownlaodStatus() == 4) {
                binding.container.setVisibility(View.VISIBLE);
                binding.imageView.setVisibility(View.GONE);
                binding.loadingView.setVisibility(View.GONE);
                binding.loadingView.cancelAnimation();
                binding.icon.setVisibility(View.VISIBLE);
                binding.titleView.setVisibility(View.VISIBLE);
                binding.subtitleView.setEnabled(true);
                // The error text is formatted with the item count from the info.
                binding.subtitleView.setText(context.getString(R.string.material_download_error, info.getDownloadItemNum()));
                // Set each time status 4 is rendered, pointing the title at the retry handler.
                binding.titleView.setOnClickListener(this::onRetryClick);
            } else {
                //隐藏
                binding.subtitleView.setEnabled(false);
                binding.container.setVisibility(View.GONE);
                binding.loadingView.setVisibility(View.GONE);
                binding.loadingView.cancelAnimation();
                binding.icon.setVisibility(View.GONE);
                binding.titleView.setVisibility(View.GONE);
            }
        }

        @SensorsDataInstrumented
        private void onRetryClick(View view) {
            // Retry passes a null bean, unlike item clicks, which pass the bean that was clicked.
            clickListener.clickToDownloadCollection(null);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @Override
        public void release() {
            binding.unbind();
        }

        public void bind(MaterialDetailLoadingInfo info) {
            // Removing before adding keeps at most one copy of this holder's callback on an info
            // that is bound again.
            info.removeOnPropertyChangedCallback(infoCallback);
            info.addOnPropertyChangedCallback(infoCallback);

            // Tapping the subtitle moves the info to status 1 first, then asks the download queue
            // for its next job and lets the download manager reset itself if needed.
            binding.subtitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    info.setDownlaodStatus(1);
                    MaterialDownloadQueue.getInstance().processNext();
                    BaseMaterialDownloadManager.getInstance().resetIfNeeded();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // The callback only fires on later changes, so the current status is rendered here
            // first.
            updateLoadingView(info);
            binding.setSelected(compactLayout);
        }
    }

    public class RecordHolder extends BaseViewHolder {
        public RecordHolder(CreativeLayoutMaterialRecorderBinding binding) {
            super(binding);
            binding.setSelected(compactLayout);
        }

        @Override
        public void release() {
            binding.unbind();
        }
    }

    /**
     * Top header whose included layout shows viewDownBottom only while the info's
     * isShowThemeNewVersion is true, both at bind and on later changes.
     */
    public class TopHolder extends BaseViewHolder<CreativeLayoutMaterialTopBinding> {
        public TopHolder(CreativeLayoutMaterialTopBinding binding) {
            super(binding);
            binding.setSelected(compactLayout);
            // The listener is bound once per holder as the actor variable.
            binding.setActor(clickListener);
        }

        @Override
        public void release() {
            binding.unbind();
        }

        private Observable.OnPropertyChangedCallback infoCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (propertyId == BindingIds.showThemeNewVersion) {
                    MaterialHeaderInfo info = (MaterialHeaderInfo) sender;
                    if (info.isShowThemeNewVersion()) {
                        binding.itemBinding.viewDownBottom.setVisibility(View.VISIBLE);
                    } else {
                        binding.itemBinding.viewDownBottom.setVisibility(View.GONE);
                    }
                }
            }
        };

        public void bind(MaterialHeaderInfo bean) {
            // Setting the header info before registering means the layout reflects the bean before
            // any change callback can arrive.
            binding.setHeaderInfo(bean);
            bean.removeOnPropertyChangedCallback(infoCallback);
            bean.addOnPropertyChangedCallback(infoCallback);
            if (bean.isShowThemeNewVersion()) {
                binding.itemBinding.viewDownBottom.setVisibility(View.VISIBLE);
            } else {
                binding.itemBinding.viewDownBottom.setVisibility(View.GONE);
            }
            // The divider is only ever hidden here; being logged in hides it, and its visible
            // state comes from the layout.
            if (CreativeCenterUtils.getInstance().isLoggedIn()) {
                binding.itemBinding.bottomDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Bottom header; the theme indicator and divider follow the same rules as in TopHolder.
     */
    public class BottomHolder extends BaseViewHolder<CreativeLayoutMaterialBottomBinding> {
        public BottomHolder(CreativeLayoutMaterialBottomBinding binding) {
            super(binding);
            binding.setSelected(compactLayout);
            binding.setItem(clickListener);
        }

        private Observable.OnPropertyChangedCallback infoCallback = new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (propertyId == BindingIds.showThemeNewVersion) {
                    MaterialHeaderInfo info = (MaterialHeaderInfo) sender;
                    if (info.isShowThemeNewVersion()) {
                        binding.itemBinding.viewDownBottom.setVisibility(View.VISIBLE);
                    } else {
                        binding.itemBinding.viewDownBottom.setVisibility(View.GONE);
                    }
                }
            }
        };

        @Override
        public void release() {
            binding.unbind();
        }

        public void bind(MaterialHeaderInfo info) {
            info.removeOnPropertyChangedCallback(infoCallback);
            info.addOnPropertyChangedCallback(infoCallback);
            if (info.isShowThemeNewVersion()) {
                binding.itemBinding.viewDownBottom.setVisibility(View.VISIBLE);
            } else {
                binding.itemBinding.viewDownBottom.setVisibility(View.GONE);
            }
            // Pages with materialType 3 use the background title; all others use the general
            // title.
            int title = materialType == 3 ? R.string.clickshop_background_title :
                    R.string.clickshop_title;
            binding.titleView.setText(title);
            if (CreativeCenterUtils.getInstance().isLoggedIn()) {
                binding.itemBinding.bottomDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Favourites header with three controls: thirdView opens manager mode, secondView deletes and
     * closes it, firstView closes it; the bean's mode flag drives what is shown.
     */
    public class CollectHolder extends BaseViewHolder<CreativeLayoutMaterialCollectBinding> {
        public CollectHolder(CreativeLayoutMaterialCollectBinding binding) {
            super(binding);
        }

        @Override
        public void release() {
            binding.unbind();
        }

        public void bind(MaterialCollectHeaderBean bean) {
            updateCollectView(bean);
            // The listeners capture the bean being bound, so each rebind points them at the
            // current item.
            binding.thirdView.setOnClickListener(v -> onManagerClick(bean, v));
            binding.secondView.setOnClickListener(v -> onDeleteClick(bean, v));
            binding.firstView.setOnClickListener(v -> onCancelClick(bean, v));
        }

        @SensorsDataInstrumented
        private void onManagerClick(MaterialCollectHeaderBean bean, View view) {
            bean.setOpenManagerMode(true);
            updateCollectView(bean);
            if (clickListener != null) {
                clickListener.clickCollectManager(true);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @SensorsDataInstrumented
        private void onDeleteClick(MaterialCollectHeaderBean bean, View view) {
            if (clickListener != null) {
                clickListener.clickCollectDelete();
            }
            bean.setOpenManagerMode(false);
            updateCollectView(bean);
            if (clickListener != null) {
                clickListener.clickCollectManager(false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        @SensorsDataInstrumented
        private void onCancelClick(MaterialCollectHeaderBean bean, View view) {
            bean.setOpenManagerMode(false);
            updateCollectView(bean);
            if (clickListener != null) {
                clickListener.clickCollectManager(false);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }

        /**
         * Three states: in manager mode it shows the confirm prompt with only secondView and
         * firstView; otherwise an empty favourites list hides every button; otherwise it shows the
         * title with only thirdView. It also writes collectManagerMode, except in the empty case,
         * where the flag keeps its previous value.
         */
        private void updateCollectView(MaterialCollectHeaderBean bean) {
            if (bean.isOpenManagerMode()) {
                collectManagerMode = true;
                binding.fourthView.setText("删除所选的收藏角色？");
                binding.thirdView.setVisibility(View.GONE);
                binding.secondView.setVisibility(View.VISIBLE);
                binding.firstView.setVisibility(View.VISIBLE);
            } else {
                if (bean.isShowEmpty()) {
                    binding.fourthView.setText("暂无收藏角色");
                    binding.thirdView.setVisibility(View.GONE);
                    binding.secondView.setVisibility(View.GONE);
                    binding.firstView.setVisibility(View.GONE);
                } else {
                    collectManagerMode = false;
                    binding.fourthView.setText("我的收藏");
                    binding.thirdView.setVisibility(View.VISIBLE);
                    binding.secondView.setVisibility(View.GONE);
                    binding.firstView.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Background material cell; it has the same selection, delete-mark and dimming logic as
     * ActorHolder, but loads a static image and hides or shows the name itself.
     */
    public class BgHolder extends BaseViewHolder<CreativeItemAdapterMaterialBackgroundBinding> {

        public BgHolder(CreativeItemAdapterMaterialBackgroundBinding binding) {
            super(binding);
            // The corner radius is applied once when the holder is created, as it does not depend
            // on the bound bean.
            DensityUtil.setCornerRadius(binding.getRoot(), 4);
        }

        @Override
        public void release() {
            binding.unbind();
        }

        public void bind(MaterialActorBean bean) {
            // Avoid multiple registrations.
            bean.removeOnPropertyChangedCallback(beanChangeCallback);
            bean.addOnPropertyChangedCallback(beanChangeCallback);

            binding.setActor(bean);
            binding.setNight(compactLayout);

            // Takes the first URL, so the bean must have at least one; the value goes through
            // MaterialIndexCache before the image is loaded.
            String url = bean.getUrl().get(0);
            String resolvedUrl = MaterialIndexCache.getInstance().resolveUrl(url);
            ImageLoader.load(resolvedUrl, binding.image);

            binding.container.setOnClickListener(v -> onItemClick(bean, v));
            binding.container.setSelected(bean.isSelected());
            // The tag lets onItemClick find the row's position with indexOf.
            binding.container.setTag(bean);
            // Clearing selection here reaches beanChangeCallback, which drops the bean from
            // selectedBeans.
            binding.selectedIcon.setOnClickListener(v -> {
                bean.setSelected(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            //处理删除模式 和非删除模式
            binding.deleteIcon.setOnClickListener(v -> onDeleteSelectClick(bean, v));
            // Restores the delete mark on recycled views from the bean.
            binding.deleteIcon.setSelected(bean.isDeleteSelect());

            // An animation already on the mask view is reused rather than loaded again.
            Animation maskAnimate = binding.maskView.getAnimation();
            // Type 2 is dimmed to 40% but stays clickable with no mask; type 3 is dimmed, enabled
            // only when isCollectDeleteAble is true, and gets an endlessly repeating mask
            // animation; every other type is fully opaque and enabled.
            if (bean.itemType == 2) {
                binding.image.setAlpha(0.4f);
                binding.nameText.setAlpha(0.4f);
                enableItem();
                binding.maskView.setVisibility(View.GONE);
                if (maskAnimate != null) {
                    maskAnimate.cancel();
                }
            } else if (bean.itemType == 3) {
                binding.image.setAlpha(0.4f);
                binding.nameText.setAlpha(0.4f);

                if (bean.isCollectDeleteAble()) {
                    enableItem();
                } else {
                    disableItem();
                }

                binding.maskView.setVisibility(View.VISIBLE);
                if (maskAnimate == null) {
                    maskAnimate = AnimationUtils.loadAnimation(context, R.anim.alpha_anim_03_1);
                    maskAnimate.setRepeatCount(Animation.INFINITE);
                    maskAnimate.setRepeatMode(Animation.RESTART);
                    maskAnimate.setInterpolator(new AccelerateDecelerateInterpolator());
                }
                // Called on every bind, so the mask animation restarts each time a type-3 row is
                // rebound.
                binding.maskView.startAnimation(maskAnimate);
            } else {
                binding.image.setAlpha(1.0f);
                binding.nameText.setAlpha(1.0f);
                enableItem();
                binding.maskView.setVisibility(View.GONE);
                if (maskAnimate != null) {
                    maskAnimate.cancel();
                }
            }

            //名称显示
            if (bean.itemType == 1 ||
                    bean.itemType == 3 ||
                    bean.itemType == 2) {
                // Name and loading view are hidden for types 1, 2 and 3 and shown for any other
                // type, such as 0.
                binding.nameText.setVisibility(View.GONE);
                binding.loadingView.setVisibility(View.GONE);
            } else {
                binding.nameText.setVisibility(View.VISIBLE);
                binding.loadingView.setVisibility(View.VISIBLE);
            }

            // Flushes the binding variables at once so the recycled cell does not show the
            // previous bean for a frame.
            binding.executePendingBindings();
        }

        @SensorsDataInstrumented
        private void onItemClick(MaterialActorBean bean, View v) {
            if (collectManagerMode) {
                // callOnClick runs the delete icon's listener directly, so the tap behaves like a
                // tap on the icon.
                binding.deleteIcon.callOnClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (bean.itemType == 2) {
                if (clickListener != null) {
                    clickListener.clickToDownloadCollection(bean);
                }
            } else if (bean.itemType == 0
                    || bean.itemType == 1) {
                // The view's selected state is set along with the bean's, so the row looks right
                // before notifyItemChanged rebinds it.
                bean.setSelected(!bean.isSelected());
                v.setSelected(bean.isSelected());
            } else {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // indexOf gives -1 when the bean is no longer in the list, so the refresh is skipped
            // then.
            int position = items.indexOf(v.getTag());
            if (position >= 0) {
                notifyItemChanged(position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @SensorsDataInstrumented
        private void onDeleteSelectClick(MaterialActorBean bean, View v) {
            // Only the bean's delete mark and the icon change; nothing is reported to the listener
            // until delete is pressed in the header.
            bean.setDeleteSelect(!bean.isDeleteSelect());
            binding.deleteIcon.setSelected(bean.isDeleteSelect());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        /**
         * Root, container and both icons are enabled or disabled together so a disabled type-3 row
         * ignores taps on every control.
         */
        private void enableItem() {
            binding.getRoot().setEnabled(true);
            binding.container.setEnabled(true);
            binding.deleteIcon.setEnabled(true);
            binding.selectedIcon.setEnabled(true);
        }

        private void disableItem() {
            binding.getRoot().setEnabled(false);
            binding.container.setEnabled(false);
            binding.deleteIcon.setEnabled(false);
            binding.selectedIcon.setEnabled(false);
        }
    }

    /**
     * Animated actor cell; the image comes from animImage.setData, and its animation is started or
     * stopped by the selection callbacks.
     */
    public class ActorHolder extends BaseViewHolder<CreativeItemAdapterMaterialActorBinding> {

        public ActorHolder(CreativeItemAdapterMaterialActorBinding binding) {
            super(binding);
        }

        @Override
        public void release() {
            binding.unbind();
        }

        //绑定处理
        public void bind(MaterialActorBean bean) {

            // Removing before adding leaves one registration of the shared callback per bean,
            // however often the bean is rebound.
            bean.removeOnPropertyChangedCallback(beanChangeCallback);
            bean.addOnPropertyChangedCallback(beanChangeCallback);

            binding.setActor(bean);
            binding.setNight(compactLayout);

            binding.animImage.setData(bean);

            // The click lambda captures this bind's bean, and the tag stores it for the position
            // lookup.
            binding.container.setOnClickListener(v -> onItemClick(bean, v));
            binding.container.setSelected(bean.isSelected());
            binding.container.setTag(bean);
            binding.selectedIcon.setOnClickListener(v -> {
                bean.setSelected(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            //处理删除模式 和非删除模式
            binding.deleteIcon.setOnClickListener(v -> onDeleteSelectClick(bean, v));
            binding.deleteIcon.setSelected(bean.isDeleteSelect());

            Animation maskAnimate = binding.maskView.getAnimation();
            // Same opacity, enabling and mask rules as BgHolder, applied to animImage instead of a
            // static image.
            if (bean.itemType == 2) {
                enableItem();
                binding.animImage.setAlpha(0.4f);
                binding.nameText.setAlpha(0.4f);
                binding.maskView.setVisibility(View.GONE);
                if (maskAnimate != null) {
                    maskAnimate.cancel();
                }
            } else if (bean.itemType == 3) {
                binding.animImage.setAlpha(0.4f);
                binding.nameText.setAlpha(0.4f);
                if (bean.isCollectDeleteAble()) {
                    enableItem();
                } else {
                    disableItem();
                }
                binding.maskView.setVisibility(View.VISIBLE);
                if (maskAnimate == null) {
                    maskAnimate = AnimationUtils.loadAnimation(context, R.anim.alpha_anim_03_1);
                    maskAnimate.setRepeatCount(Animation.INFINITE);
                    maskAnimate.setRepeatMode(Animation.RESTART);
                    maskAnimate.setInterpolator(new AccelerateDecelerateInterpolator());
                }
                binding.maskView.startAnimation(maskAnimate);
            } else {
                binding.animImage.setAlpha(1.0f);
                binding.nameText.setAlpha(1.0f);
                enableItem();
                binding.maskView.setVisibility(View.GONE);
                if (maskAnimate != null) {
                    maskAnimate.cancel();
                }
            }
            binding.executePendingBindings();
        }

        @SensorsDataInstrumented
        private void onItemClick(MaterialActorBean bean, View v) {

            // Manager-mode taps only flip the delete mark and never change selection.
            if (collectManagerMode) {
                binding.deleteIcon.callOnClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (bean.itemType == 2) {
                if (clickListener != null) {
                    clickListener.clickToDownloadCollection(bean);
                }
            } else if (bean.itemType == 0
                    || bean.itemType == 1) {
                // Toggling the bean's selected property is what beanChangeCallback listens for to
                // update selectedBeans.
                bean.setSelected(!bean.isSelected());
                v.setSelected(bean.isSelected());
            } else {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            // The position is looked up afresh, since earlier rows may have been added or removed
            // since bind.
            int position = items.indexOf(v.getTag());
            if (position >= 0) {
                notifyItemChanged(position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        @SensorsDataInstrumented
        private void onDeleteSelectClick(MaterialActorBean bean, View v) {
            // Toggles only the delete mark; the icon's selected state mirrors it.
            bean.setDeleteSelect(!bean.isDeleteSelect());
            binding.deleteIcon.setSelected(bean.isDeleteSelect());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        private void enableItem() {
            binding.getRoot().setEnabled(true);
            binding.container.setEnabled(true);
            binding.deleteIcon.setEnabled(true);
            binding.selectedIcon.setEnabled(true);
        }

        private void disableItem() {
            binding.getRoot().setEnabled(false);
            binding.container.setEnabled(false);
            binding.deleteIcon.setEnabled(false);
            binding.selectedIcon.setEnabled(false);
        }
    }

    /**
     * Sound material row with a play control; every tap toggles selection, with no check of
     * manager mode or item type.
     */
    public class SoundHolder extends BaseViewHolder<CreativeLayoutMaterialSoundBinding> {

        public SoundHolder(@NonNull CreativeLayoutMaterialSoundBinding binding) {
            super(binding);
        }

        @Override
        public void release() {
            binding.unbind();
        }

        @SensorsDataInstrumented
        private void onItemClick(MaterialActorBean bean, View v) {
            // The root layout's state is updated at once, and the rebind after notifyItemChanged
            // keeps it in step.
            bean.setSelected(!bean.isSelected());
            binding.rootLayout.setSelected(bean.isSelected());
            int position = items.indexOf(v.getTag());
            if (position >= 0) {
                notifyItemChanged(position);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }

        public void bind(MaterialActorBean bean) {
            bean.removeOnPropertyChangedCallback(beanChangeCallback);
            bean.addOnPropertyChangedCallback(beanChangeCallback);
            binding.setBean(bean);
            binding.setSelected(compactLayout);
            // Each sound row is given the single shared player and its own bean as the thing to
            // play.
            binding.playMusic.setPlayer(musicPlayer);
            binding.playMusic.setMusicUrl(bean);
            binding.rootLayout.setOnClickListener(v -> onItemClick(bean, v));
            binding.rootLayout.setSelected(bean.isSelected());
            binding.rootLayout.setTag(bean);
            binding.executePendingBindings();
        }
    }

    /**
     * One player shared by all sound rows; its hooks refresh the affected row and send usage
     * reports.
     */
    private MusicPlayer musicPlayer = new MusicPlayer<MaterialActorBean>() {

        @Override
        public String getPath(MaterialActorBean bean) {
            // Example: a resource path list of ["a", "b"] plays "a"; a null or empty list falls
            // back to the first URL.
            if (bean.getResourcePathList() != null && bean.getResourcePathList().size() > 0) {
                return bean.getResourcePathList().get(0);
            }
            return bean.getUrl().get(0);
        }

        @Override
        public void onPlayError(MaterialActorBean bean) {
            super.stopPlayer(bean);
            notifyItemChanged(items.indexOf(bean));
            ToastUtils.showToastBottom(context, context.getString(R.string.sound_play_fail));
        }

        @Override
        public void beforePlay(MaterialActorBean bean) {
            CreativeCenterUtils.getInstance().reportWithWorkId("声音素材页", "声音素材-试听",
                    HelpParamsBuilder.create().setVoiceName(bean.getName()).getParams());
        }

        @Override
        public void stopPlayer(MaterialActorBean bean) {
            super.stopPlayer(bean);
            if (bean != null) {
                CreativeCenterUtils.getInstance().reportWithWorkId("声音素材页", "声音素材-暂停",
                        HelpParamsBuilder.create().setVoiceName(bean.getName()).getParams());
            }
            notifyItemChanged(items.indexOf(bean));
        }
    };
}
