/*
 * Shows a full-screen sheet for one theme. On creation it fetches the theme's package and its
 * material list by themeId, shows shimmer skeletons while waiting, and then fills in the name, the
 * description, the download button and a grid of materials. The download button puts a
 * MaterialTask on the shared MaterialDownloadQueue, and EventBus events from that queue update the
 * same materialItem, whose property callback drives the button's progress and state. The popup
 * registers with EventBus in onCreate and unregisters in dismiss, so events arrive only between
 * those two calls. Being offline, an empty response or an error all end in showContent, from which
 * retryText runs getThemeDetail again.
 */
package com.melberix.creativecenter.pop;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Observable;
import androidx.recyclerview.widget.RecyclerView;

import com.melberix.creativecenter.BindingIds;
import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.base.BaseCreativeActivity;
import com.melberix.creativecenter.customview.CreativeDownLoadThemeButton;
import com.melberix.creativecenter.customview.CreativeSmartDragLayout;
import com.melberix.creativecenter.customview.CreativeWrapGridLayoutmanager;
import com.melberix.creativecenter.event.RefreshEvent;
import com.melberix.creativecenter.http.AccountManager;
import com.melberix.creativecenter.http.HttpTransformers;
import com.melberix.creativecenter.http.ResponseObserver;
import com.melberix.creativecenter.material.MaterialApi;
import com.melberix.creativecenter.theme.ThemeMaterialDetailAdapter;
import com.melberix.creativecenter.util.DensityUtil;
import com.melberix.creativecenter.util.DownloadTipHelper;
import com.melberix.creativecenter.util.NetworkUtils;
import com.melberix.creativecenter.util.SpUtils;
import com.melberix.creativecenter.util.ToastUtils;
import com.melberix.creativecenter.download.DownloadFile;
import com.melberix.creativecenter.download.MaterialDownloadQueue;
import com.melberix.creativecenter.download.MaterialTask;
import com.melberix.creativecenter.unzip.UnzipInfo;
import com.melberix.creativestore.bean.ThemeMaterialDetail;
import com.melberix.creativestore.bean.ThemeMaterialInfo;
import com.melberix.creativestore.bean.ThemeMaterialListItem;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThemeDetailPop extends FullScreenPopupView {
    private ImageView closeButton;
    private TextView descriptionText;
    private TextView packageNameText;
    private ConstraintLayout contentLayout;
    private TextView retryText;
    private CreativeDownLoadThemeButton downloadButton;
    private CreativeSmartDragLayout dragLayout;
    /**
     * Id of the theme that getThemeDetail requests; it is fixed at construction.
     */
    private long themeId;
    private BaseCreativeActivity activity;
    private SkeletonScreen detailSkeleton;
    private SkeletonScreen listSkeleton;
    private ThemeMaterialDetailAdapter adapter;
    /**
     * Material rows shown in the grid; this same list instance is passed to the adapter and is
     * refilled in place on each successful load.
     */
    private List<ThemeMaterialDetail> details;
    /**
     * Package of the loaded theme; it stays null until the first successful response, which is why
     * the event handlers and the download click check it.
     */
    private ThemeMaterialListItem materialItem;
    private RecyclerView recyclerView;
    private ConstraintLayout anchorLayout;
    /**
     * True while the skeletons are up; the item decoration reads it so placeholder cells get the
     * same spacing as real ones.
     */
    private boolean isLoading;

    public ThemeDetailPop(@NonNull BaseCreativeActivity context, long themeId) {
        super(context);
        this.themeId = themeId;
        activity = context;
        details = new ArrayList<>();
    }

    @Override
    protected int getImplLayoutId() {
        // Tablets get the floor3 layout and other devices get floor2; getThemeDetail picks its
        // skeleton layout by the same test.
        return DensityUtil.isPad() ? R.layout.creative_pop_theme_detail_floor3 : R.layout.creative_pop_theme_detail_floor2;
    }

    @Override
    public void dismiss() {
        // Undoes the register call in onCreate; without it the bus would keep delivering download
        // events to this closed popup.
        EventBus.getDefault().unregister(this);
        super.dismiss();
    }

    /**
     * Works out the status from disk and queue. It sets status 2 if themeDir plus the id exists
     * (id 42 checks themeDir + "42"). If the id is queued, it sets 0 when the queue has pending
     * tasks and 1 when it has none. Otherwise it sets 0. bindDetail calls it each time a new
     * package is bound.
     */
    private void refreshDownloadStatus() {
        File file = new File(CreativeCenterUtils.getInstance().themeDir + materialItem.getId());
        if (file.exists()) {
            materialItem.setStatus(2);
        }
        if (file.exists()) {
            materialItem.setStatus(2);
        } else if (MaterialDownloadQueue.getInstance().containsUuid(materialItem.getId() + "")) {
            if (MaterialDownloadQueue.getInstance().hasPendingTasks()) {
                materialItem.setStatus(0);
            } else {
                materialItem.setStatus(1);
            }
        } else {
            materialItem.setStatus(0);
        }
    }

    /**
     * Runs on the main thread for every MaterialTask posted; the task is matched to this theme by
     * comparing the id, as a string, with the task's uuid.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeDownloadProgressChange(MaterialTask task) {
        // Events can arrive before the detail request returns, because registration happens in
        // onCreate.
        if (materialItem == null) {
            return;
        }
        if ((materialItem.getId() + "").equals(task.getUuid())) {
            materialItem.setProgress(task.getDownloadFile().getProgress());
            // Progress follows the download, but the status turns to 2 only once unzipping reports
            // 100.
            if (task.getUnzipInfo().getProgress() == 100) {
                materialItem.setStatus(2);
            }
        }
    }

    /**
     * Any RefreshEvent is treated as a failed download. The id is reset to status 0 only if the
     * queue still holds it, and the toast shows even when no theme is loaded. ThemeListPop skips
     * its own toast while this popup is showing, so only one toast appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeMaterialDownloadError(RefreshEvent eventMaterial) {
        if (materialItem != null) {
            if (MaterialDownloadQueue.getInstance().containsUuid(materialItem.getId() + "")) {
                materialItem.setStatus(0);
            }
        }
        ToastUtils.show(getContext(), getContext().getString(R.string.download_failed));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registered before the request is sent, so progress for a download already queued for
        // this theme is seen.
        EventBus.getDefault().register(this);
        closeButton = findViewById(R.id.creative_iv_back);
        dragLayout = findViewById(R.id.csl_drag);
        descriptionText = findViewById(R.id.pop_theme_detail_introduction);
        packageNameText = findViewById(R.id.pop_theme_detail_name);
        contentLayout = findViewById(R.id.cl_net_error_container);
        anchorLayout = findViewById(R.id.cl_skeleton_anchor);
        retryText = findViewById(R.id.pop_theme_refresh);
        downloadButton = findViewById(R.id.pop_theme_detail_download);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Dragging the sheet closed goes through the same dismiss as the back button, so EventBus
        // is unregistered either way; the open and drag callbacks need no action.
        dragLayout.setOnCloseListener(new CreativeSmartDragLayout.OnCloseListener() {
            @Override
            public void onOpen() {

            }

            @Override
            public void onClose() {
                dismiss();
            }

            @Override
            public void onDrag(int upOrLeft, float percent, boolean fromUpToDown) {

            }
        });

        adapter = new ThemeMaterialDetailAdapter(activity, details);

        // Material grid with 6 columns on tablets and 5 otherwise, backed by the adapter over
        // details.
        recyclerView = findViewById(R.id.rv_theme_list);
        // 设置LayoutManager
        recyclerView.setLayoutManager(new CreativeWrapGridLayoutmanager(getContext(), DensityUtil.isPad() ? 6 : 5));
        recyclerView.setAdapter(adapter);
        // Gives each cell horizontal and bottom spacing in px converted from dp: 3dp per side and
        // 6dp below on phones, 4dp and 8dp on tablets. Two neighbouring cells therefore sit 6dp
        // (or 8dp) apart.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int bottomSpacingPad = DensityUtil.dp2px(8.0F);
            int bottomSpacing = DensityUtil.dp2px(6.0F);
            int sideSpacingPad = DensityUtil.dp2px(4.0F);
            int sideSpacing = DensityUtil.dp2px(3.0F);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // 获取itemView对应的ViewHolder
                RecyclerView.ViewHolder viewHolder = parent.findContainingViewHolder(view);
                // Views with no holder or no adapter position keep zero offsets.
                if (viewHolder == null) return;

                int position = viewHolder.getAdapterPosition();
                // 无效位置直接返回
                if (position < 0) return;

                // While loading, the cells are skeleton placeholders that details does not back,
                // so every position is spaced; after loading, only positions inside details are
                // spaced.
                if (isLoading) {
                    outRect.left = DensityUtil.isPad() ? sideSpacingPad : sideSpacing;
                    outRect.right = DensityUtil.isPad() ? sideSpacingPad : sideSpacing;
                    outRect.bottom = DensityUtil.isPad() ? bottomSpacingPad : bottomSpacing;
                } else if (details != null && position < details.size()) {
                    outRect.left = DensityUtil.isPad() ? sideSpacingPad : sideSpacing;
                    outRect.right = DensityUtil.isPad() ? sideSpacingPad : sideSpacing;
                    outRect.bottom = DensityUtil.isPad() ? bottomSpacingPad : bottomSpacing;
                }
            }

        });

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An offline tap only shows a toast; nothing is queued and the status stays
                // unchanged.
                if (!NetworkUtils.isConnected(getContext())) {
                    ToastUtils.showNoNetwork(getContext());
                    return;
                }
                // Ignored until a detail response has set materialItem.
                if (materialItem == null) {
                    return;
                }
                showTip(v);
                String uuid = materialItem.getId() + "";
                // Download and unzip paths come from the package name under userDataDir/zipcache:
                // package "aurora" downloads to zipcache/aurora.zip and unzips into
                // zipcache/aurora. The task uuid is the id as a string, which is what the event
                // handlers compare against.
                String zipPath = CreativeCenterUtils.getInstance().userDataDir + "zipcache/" + materialItem.getPackage_name() + ".zip";
                String zipTarget = CreativeCenterUtils.getInstance().userDataDir + "zipcache/" + materialItem.getPackage_name();
                DownloadFile downloadFile = new DownloadFile(materialItem.getDownload_url(), zipPath);
                UnzipInfo unzipInfo = new UnzipInfo(zipPath, zipTarget);
                MaterialTask task = new MaterialTask(uuid, downloadFile, unzipInfo);
                MaterialDownloadQueue.getInstance().enqueue(task);
                // Set at once so the button changes state without waiting for the first progress
                // event.
                materialItem.setStatus(1);
            }
        });

        retryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the failure layer before reloading; getThemeDetail shows the skeletons
                // again.
                hideContent();
                getThemeDetail();
            }
        });
        getThemeDetail();
    }

    private void hideContent() {
        contentLayout.setVisibility(GONE);
    }

    /**
     * Also clears isLoading so the decoration stops spacing placeholder positions.
     */
    private void hideSkeletons() {
        if (detailSkeleton != null) {
            detailSkeleton.hide();
        }
        if (listSkeleton != null) {
            listSkeleton.hide();
        }
        isLoading = false;
    }

    /**
     * Used by every failure path: it makes contentLayout visible and removes the skeletons.
     */
    private void showContent() {
        contentLayout.setVisibility(VISIBLE);
        hideSkeletons();
    }

    /**
     * Shows the download tip only once: the SpUtils flag is set before showing, so later taps
     * return early. The y position adds anchorLayout's top to the button's top, which Android
     * measures relative to the button's parent.
     */
    private void showTip(View v) {
        if (SpUtils.isDownloadTipShown()) {
            return;
        }
        SpUtils.setDownloadTipShown();
        DownloadTipHelper.show(activity, v, v.getLeft(), v.getTop() + anchorLayout.getTop(), true);
    }

    /**
     * Must run only after materialItem has been set.
     */
    private void bindDetail() {
        // The callback is attached before refreshDownloadStatus, so a status change notified there
        // also reaches downloadButton. Later setProgress or setStatus calls from the events or the
        // click are mirrored on the button when the item notifies with these ids.
        materialItem.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                if (propertyId == BindingIds.progress) {
                    downloadButton.setProgress(materialItem.getProgress());
                } else if (propertyId == BindingIds.status) {
                    downloadButton.setState(materialItem.getStatus());
                }
            }
        });
        refreshDownloadStatus();
        packageNameText.setText(materialItem.getPackage_name());
        descriptionText.setText(materialItem.getPackage_description());
    }

    private void getThemeDetail() {
        // When offline, no request is made and the failure layer shows at once.
        if (!NetworkUtils.isConnected(getContext())) {
            showContent();
            return;
        }
        // Skeletons are built on the first call and only shown again on retries, so the same
        // SkeletonScreen objects are reused.
        if (detailSkeleton == null) {
            detailSkeleton = Skeleton.bind(anchorLayout)
                    .shimmer(true)
                    .duration(3000)
                    .color(R.color.ux_grey_80_85)
                    .angle(0)
                    .color(R.color.ux_grey_80_85)
                    .load(DensityUtil.isPad() ? R.layout.layout_theme_detail_skeleton_floor3 : R.layout.layout_theme_detail_skeleton_floor2)
                    .show();
        } else {
            detailSkeleton.show();
        }

        if (listSkeleton == null) {
            listSkeleton = Skeleton.bind(recyclerView)
                    .adapter(adapter)
                    .shimmer(true)
                    .color(R.color.ux_grey_80_85)
                    .angle(0)
                    .duration(3000)
                    .load(R.layout.layout_theme_detail_list_skeleton)
                    .show();
        } else {
            listSkeleton.show();
        }
        // Set after both skeletons are up; the decoration reads it to space placeholder cells.
        isLoading = true;

        // The request is bound to the activity's lifecycle through bindRxLifeCycle, and
        // ResponseObserver sends the result to one of the three callbacks below.
        AccountManager.getInstance().getCreationService(MaterialApi.class)
                .getThemeMaterialInfo(themeId)
                .compose(activity.<retrofit2.Response<ThemeMaterialInfo>>bindRxLifeCycle())
                .compose(HttpTransformers.<retrofit2.Response<ThemeMaterialInfo>>transformer())
                .subscribe(new ResponseObserver<ThemeMaterialInfo>() {
                    @Override
                    protected void onSuccess(ThemeMaterialInfo data) {
                        // An empty response hides the skeletons and shows the retry layer.
                        if (data == null || data.getMaterial_package() == null) {
                            showContent();
                            return;
                        }
                        // materialItem is assigned before bindDetail because bindDetail reads it.
                        // The skeletons are then hidden without calling showContent, so the
                        // failure layer stays hidden.
                        materialItem = data.getMaterial_package();
                        bindDetail();
                        hideSkeletons();
                        if (data.getMaterial_info_list() != null) {
                            // A missing material list leaves the previous rows in place.
                            details.clear();
                            details.addAll(data.getMaterial_info_list());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    protected void onFailure(String errorCode, String msg) {
                        showContent();
                    }

                    @Override
                    protected void onHttpError(String httpCode, String msg) {
                        showContent();
                    }
                });
    }
}
