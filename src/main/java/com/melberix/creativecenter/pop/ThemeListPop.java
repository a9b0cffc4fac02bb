/*
 * Shows a full-screen horizontal list of theme packages fetched from MaterialApi, with skeleton
 * placeholders while loading and a retry layer on failure. Tapping an item opens a ThemeDetailPop
 * for its id, and tapping an item's child view puts a download task on the shared
 * MaterialDownloadQueue. Download progress, start and error events from EventBus update the
 * matching items' progress and status. The popup registers with EventBus in onCreate; in onDismiss
 * it unregisters and notifies the listener the caller passed in. After each load, items whose ids
 * appear in MaterialCache.folderNames are moved to the end.
 */
package com.melberix.creativecenter.pop;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.nemo.util.FileUtils;
import app.nemo.util.MaterialCache;

import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.base.BaseCreativeActivity;
import com.melberix.creativecenter.event.RefreshEvent;
import com.melberix.creativecenter.event.ThemeMaterialDownloadStartEvent;
import com.melberix.creativecenter.http.AccountManager;
import com.melberix.creativecenter.http.HttpTransformers;
import com.melberix.creativecenter.http.ResponseObserver;
import com.melberix.creativecenter.material.MaterialApi;
import com.melberix.creativecenter.theme.ThemeMaterialListAdapter;
import com.melberix.creativecenter.util.DensityUtil;
import com.melberix.creativecenter.util.DownloadTipHelper;
import com.melberix.creativecenter.util.NetworkUtils;
import com.melberix.creativecenter.util.SpUtils;
import com.melberix.creativecenter.util.ToastUtils;
import com.melberix.creativecenter.download.DownloadFile;
import com.melberix.creativecenter.download.MaterialDownloadQueue;
import com.melberix.creativecenter.download.MaterialTask;
import com.melberix.creativecenter.unzip.UnzipInfo;
import com.melberix.creativestore.bean.ThemeMaterialList;
import com.melberix.creativestore.bean.ThemeMaterialListItem;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.lanreza.commonui.popup.builder.PopupBuilder;
import com.lanreza.commonui.xpopup.enums.PopupAnimation;
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ThemeListPop extends FullScreenPopupView {
    private BaseCreativeActivity activity;
    private ImageView closeButton;
    private TextView refreshButton;
    private ConstraintLayout contentLayout;
    private RecyclerView recyclerView;
    private ThemeMaterialListAdapter adapter;
    /**
     * Rows shown by the adapter; this same instance is passed to it and refilled in place.
     */
    private List<ThemeMaterialListItem> items;
    /**
     * The caller's callback, run from onDismiss; it may be null.
     */
    private PopupWindow.OnDismissListener dismissListener;
    private SkeletonScreen loadingSkeleton;
    /**
     * The latest detail popup opened from this list, kept so the failure toast is not shown twice
     * while that popup is visible.
     */
    private ThemeDetailPop detailPop;
    /**
     * True while the skeleton is up; the item decoration reads it.
     */
    private boolean isLoading;

    public ThemeListPop(@NonNull BaseCreativeActivity context, PopupWindow.OnDismissListener dismissListener) {
        super(context);
        activity = context;
        items = new ArrayList<>();
        this.dismissListener = dismissListener;
    }

    @Override
    protected int getImplLayoutId() {
        return DensityUtil.isPad() ? R.layout.creative_pop_theme_floor3 : R.layout.creative_pop_theme_floor2;
    }

    /**
     * Matches the task to a row by comparing the id, as a string, with the task's uuid. Only the
     * first match is updated, and its status becomes 2 only once unzipping reaches 100.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeDownloadProgressChange(MaterialTask task) {
        for (ThemeMaterialListItem listItem : items) {
            if ((listItem.getId() + "").equals(task.getUuid())) {
                listItem.setProgress(task.getDownloadFile().getProgress());
                if (task.getUnzipInfo().getProgress() == 100) {
                    listItem.setStatus(2);
                }
                break;
            }
        }
    }

    /**
     * Any RefreshEvent resets every row still in the queue to status 0, not only the one that
     * failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeMaterialDownloadError(RefreshEvent eventMaterial) {
        for (ThemeMaterialListItem listItem : items) {
            if (MaterialDownloadQueue.getInstance().containsUuid(listItem.getId() + "")) {
                listItem.setStatus(0);
            }
        }
        // A showing ThemeDetailPop displays its own download-failed toast, so the list stays
        // silent then.
        if (detailPop == null || !detailPop.isShow()) {
            ToastUtils.show(getContext(), getContext().getString(R.string.download_failed));
        }
    }

    /**
     * Marks every queued row as status 1 whenever any download starts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThemeMaterialDownloadStart(ThemeMaterialDownloadStartEvent event) {
        for (ThemeMaterialListItem listItem : items) {
            if (MaterialDownloadQueue.getInstance().containsUuid(listItem.getId() + "")) {
                listItem.setStatus(1);
            }
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EventBus.getDefault().register(this);
        closeButton = findViewById(R.id.creative_iv_back);
        contentLayout = findViewById(R.id.cl_net_error_container);
        refreshButton = findViewById(R.id.pop_theme_refresh);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Item clicks open the detail sheet; child clicks start a download from the list.
        adapter = new ThemeMaterialListAdapter(activity, items, new ThemeMaterialListAdapter.ItemListener() {
            @Override
            public void onItemClick(ThemeMaterialListItem item) {
                // A new detail popup is built for each tap; touching outside does not close it,
                // only the back press or its own close paths do.
                detailPop = new ThemeDetailPop(activity, item.getId());
                new PopupBuilder(getContext())
                        .dismissOnBackPressed(true)
                        .dismissOnTouchOutside(false)
                        .popupAnimation(PopupAnimation.TranslateFromBottom)
                        .asCustom(detailPop)
                        .show();
            }

            @Override
            public void onItemChildClick(View v, ThemeMaterialListItem item, int index, int scrollDx) {
                // An offline tap only shows a toast, and nothing is queued.
                if (!NetworkUtils.isConnected(getContext())) {
                    ToastUtils.showNoNetwork(getContext());
                    return;
                }
                showItemTip(v, index, scrollDx);
                // Uses the same task layout as the detail popup: the id string as uuid, and
                // userDataDir/zipcache/<package>.zip unzipped into userDataDir/zipcache/<package>.
                // Both popups therefore match events for the same theme.
                String uuid = item.getId() + "";
                String zipPath = CreativeCenterUtils.getInstance().userDataDir + "zipcache/" + item.getPackage_name() + ".zip";
                String zipTarget = CreativeCenterUtils.getInstance().userDataDir + "zipcache/" + item.getPackage_name();
                DownloadFile downloadFile = new DownloadFile(item.getDownload_url(), zipPath);
                UnzipInfo unzipInfo = new UnzipInfo(zipPath, zipTarget);
                MaterialTask task = new MaterialTask(uuid, downloadFile, unzipInfo);
                MaterialDownloadQueue.getInstance().enqueue(task);
                // Set at once so the row's state changes before the first progress event.
                item.setStatus(1);
            }
        });

        recyclerView = findViewById(R.id.rv_theme_list);
        // 设置LayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // Every row gets a left gap (16dp, or 20dp on tablets), and only the last real row also
        // gets a right gap. With 3 rows on a phone, there is 16dp before each row and 16dp after
        // the third. While loading, placeholder rows get the left gap only.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            int edgeSpacingPad = DensityUtil.dp2px(20.0F);
            int edgeSpacing = DensityUtil.dp2px(16.0F);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // 获取itemView对应的ViewHolder
                RecyclerView.ViewHolder viewHolder = parent.findContainingViewHolder(view);
                // Skips views that have no holder or no adapter position.
                if (viewHolder == null) return;

                int position = viewHolder.getAdapterPosition();
                // 无效位置直接返回
                if (position < 0) return;

                if (isLoading) {
                    outRect.left = DensityUtil.isPad() ? edgeSpacingPad : edgeSpacing;
                } else if (items != null && position < items.size()) {
                    outRect.left = DensityUtil.isPad() ? edgeSpacingPad : edgeSpacing;
                    if (position == items.size() - 1) {
                        outRect.right = DensityUtil.isPad() ? edgeSpacingPad : edgeSpacing;
                    }
                }
            }

        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the failure layer and then reloads; getThemList shows the skeleton again.
                hideContent();
                getThemList();
            }
        });
        getThemList();
    }

    private void hideContent() {
        contentLayout.setVisibility(GONE);
    }

    /**
     * Every failure path ends here: it shows contentLayout, hides the skeleton and clears
     * isLoading.
     */
    private void showContent() {
        contentLayout.setVisibility(VISIBLE);
        if (loadingSkeleton != null) {
            loadingSkeleton.hide();
        }
        isLoading = false;
    }

    /**
     * Shows the download tip only once, guarded by the SpUtils flag. x is the cell's left plus
     * scrollDx plus the list's scrollX, and y is the cell's top plus the list's top.
     */
    private void showItemTip(View v, int index, int scrollDx) {
        if (SpUtils.isDownloadTipShown()) {
            return;
        }
        SpUtils.setDownloadTipShown();
        int y = v.getTop() + recyclerView.getTop();
        int x = v.getLeft() + scrollDx + recyclerView.getScrollX();
        DownloadTipHelper.show(activity, v, x, y, false);
    }

    /**
     * Moves rows whose id string appears in MaterialCache.folderNames to the end of items, leaving
     * the other rows in their order.
     */
    private void moveFolderItemsToEnd() {
        List<String> folderIds = new ArrayList<>(MaterialCache.getInstance().folderNames);
        List<ThemeMaterialListItem> pendingList = new ArrayList<>();

        // 倒序遍历查找匹配项
        for (int i = items.size() - 1; i >= 0; i--) {
            if (folderIds.contains(items.get(i).getId() + "")) {
                pendingList.add(items.get(i));
                items.remove(i);
            }
        }

        // The collected rows are passed with folderIds to FileUtils.sortItemsByIdOrder and then
        // appended after the remaining rows.
        FileUtils.sortItemsByIdOrder(pendingList, folderIds);

        items.addAll(pendingList);
    }

    @SuppressLint("ResourceType")
    private void getThemList() {
        // When offline, no request is sent and the retry layer shows at once.
        if (!NetworkUtils.isConnected(getContext())) {
            showContent();
            return;
        }
        // Built once with 4 placeholder rows, then shown again on later retries.
        if (loadingSkeleton == null) {
            loadingSkeleton = Skeleton.bind(recyclerView)
                    .adapter(adapter)
                    .shimmer(true)
                    .color(R.color.ux_grey_80_85)
                    .angle(0)
                    .duration(3000)
                    .count(4)
                    .load(DensityUtil.isPad() ? R.layout.layout_religbility_skeleton_floor_3 : R.layout.layout_religbility_skeleton)
                    .show();
        } else {
            loadingSkeleton.show();
        }
        isLoading = true;
        // Bound to the activity lifecycle; ResponseObserver sends the result to one of the
        // callbacks below.
        AccountManager.getInstance().getCreationService(MaterialApi.class)
                .getThemeMaterialList()
                .compose(activity.<retrofit2.Response<ThemeMaterialList>>bindRxLifeCycle())
                .compose(HttpTransformers.<retrofit2.Response<ThemeMaterialList>>transformer())
                .subscribe(new ResponseObserver<ThemeMaterialList>() {
                    @Override
                    protected void onSuccess(ThemeMaterialList data) {
                        // A null payload shows the error view so the user can retry.
                        if (data == null || data.getItems() == null) {
                            showContent();
                            return;
                        }
                        // Rows are replaced in place and reordered before the adapter is told, so
                        // it sees the final order in one refresh.
                        items.clear();
                        items.addAll(data.getItems());
                        moveFolderItemsToEnd();
                        adapter.notifyDataSetChanged();
                        // Hides the skeleton without showing the failure layer, which a retry has
                        // already hidden.
                        if (loadingSkeleton != null) {
                            loadingSkeleton.hide();
                        }
                        isLoading = false;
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

    /**
     * 关闭弹窗: 释放资源
     */
    @Override
    protected void onDismiss() {
        // Runs after the popup closes: the listener passed to the constructor is notified, then
        // EventBus delivery to this list stops.
        super.onDismiss();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        EventBus.getDefault().unregister(this);
    }
}
