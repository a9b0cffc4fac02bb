/*
 * Shows a full-screen grid of one actor's styles, where the user picks a style and where new
 * styles arrive from a sketch event or a captured image. New styles get generated ids, are
 * appended to the actor's style list and are registered in the presenter's style dictionary. A
 * capture replaces the current style in place, while an event adds a style and selects it. Each
 * change goes to the presenter through setEntityStyles along with the actor and its
 * construction-time copy; only the confirm button passes true.
 */
package com.melberix.creativecenter.pop;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.nemo.util.MaterialIndexCache;
import app.nemo.core.adapter.ScanController;
import app.util.NemoUtils;

import cn.melberix.android.sketch.model.ResultInfo;

import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.adpater.ChangeStylesAdapter;
import com.melberix.creativecenter.bean.SketchResult;
import com.melberix.creativecenter.customview.CreativeWrapGridLayoutmanager;
import com.melberix.creativecenter.customview.GridItemDecoration;
import com.melberix.creativecenter.customview.ScaleInOutItemAnimator;
import com.melberix.creativecenter.customview.StyleDragRecyclerView;
import com.melberix.creativecenter.event.ItemStatus;
import com.melberix.creativecenter.event.MaterialEntryEvent;
import com.melberix.creativecenter.utils.HelperUtils;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativestore.bean.ActorVO;
import com.melberix.creativestore.bean.CenterPoint;
import com.melberix.creativestore.bean.ImgDictVO;
import com.melberix.creativestore.bean.LocalImgInfoMsg;
import com.melberix.creativestore.bean.MaterialActorBean;
import com.melberix.creativestore.bean.StyleVO;
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FullScreenChangeStylePop extends FullScreenPopupView implements View.OnClickListener {

    private StyleDragRecyclerView styleList;
    private ImageView dragImageView;
    /**
     * Read once per instance. It picks the tablet layout and sets the grid's column count (5 or 4)
     * and its decoration argument (4 or 2).
     */
    private boolean isTablet = AppSettings.getInstance().enabled;
    private ChangeStylesAdapter adapter;
    private ScanController presenter;
    private ActorVO actor;
    private ActorVO originalActor;
    private CenterPoint centerPoint;
    private HelperUtils pendingTask;
    CreativeLoadingDialog loadingDialog;

    public FullScreenChangeStylePop(@NonNull Context context, ActorVO actor, ScanController presenter, HelperUtils pendingTask) {
        super(context);
        this.actor = actor;
        this.presenter = presenter;
        // This copy goes to every setEntityStyles call next to the live actor, and onClick()
        // compares the chosen style against it.
        this.originalActor = actor.copy();
        try {
            // The first style's centre point becomes the default for styles created later. An
            // empty style list or a missing dictionary entry throws here; the exception is printed
            // and centerPoint stays null.
            String style = this.actor.getStyles().get(0);
            centerPoint = presenter.getBcm().getStyles().getStyles_dict()
                    .get(style).getCenter_point();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Registered here and unregistered only in onDismiss(). A popup that is constructed but never
        // dismissed stays subscribed.
        EventBus.getDefault().register(this);
    }

    /**
     * A null or empty list does nothing. With fromSketch the style at the adapter's current index
     * is replaced; otherwise a type of 2 goes to appendStyles() and any other type to
     * insertStyles().
     */
    private void applyMaterials(boolean fromSketch,int type, List<MaterialActorBean> materialActors) {
        if (materialActors == null || materialActors.isEmpty()) {
            return;
        }
        if (pendingTask != null) {
            throw null;
        }
        if (fromSketch) {
            addStyles(materialActors,type);
            //在原位置替换 ，默认替换就是最后一张
            Collections.swap(actor.getStyles(), adapter.getCurrentIndex(), actor.getStyles().size() - 1);
            actor.setCurrent_style_id(actor.getStyles().get(adapter.getCurrentIndex()));
            String deleteId = actor.getStyles().remove(actor.getStyles().size() - 1);
            presenter.markStyleDeleted(deleteId);
            presenter.setEntityStyles(actor.getId(), originalActor,
                    actor,
                    actor.getCurrent_style_id(),
                    actor.getStyles(), false);
            // A full refresh is needed because the swap and removal moved positions rather than
            // only adding one.
            adapter.notifyDataSetChanged();
        } else {
            if(type == 2){
                appendStyles(materialActors);
            }else {
                insertStyles(materialActors);
            }
        }
    }

    /**
     * Each material yields new style ids that are appended to the actor and entered in the
     * presenter's style dictionary. A material with no URLs yields exactly one style backed by its
     * local file; it is also added to the user image dictionary and queued as a LocalImgInfoMsg of
     * the given type. A material with URLs yields one style per URL and queues nothing.
     */
    private void addStyles(List<MaterialActorBean> materialActors,int type) {
        List<LocalImgInfoMsg> localImgInfoMsgs = new ArrayList<>();

        for (MaterialActorBean materialActorBean : materialActors) {
            if (materialActorBean.getUrl() == null || materialActorBean.getUrl().size() == 0) {
                String id = NemoUtils.generateId();
                actor.getStyles().add(id);
                StyleVO vo = StyleVO.createStyle(id, materialActorBean.getName(), materialActorBean.qiniuUrl, centerPoint);
                // The style keeps the user database path plus the material's relative path, while
                // the image dictionary keeps only the relative part.
                vo.path = presenter.getUserDbPath() + materialActorBean.getPath();
                vo.setCenter_point(materialActorBean.getCenterPoint());
                presenter.getBcm().getStyles().getStyles_dict().put(id, vo);
                ImgDictVO dictVO = new ImgDictVO();
                dictVO.setId(id);
                dictVO.setPath(materialActorBean.getPath());
                presenter.getUserImgDict().getUser_img_dict().put(id, dictVO);
                LocalImgInfoMsg localImg = new LocalImgInfoMsg(type);
                // Reads the centre point back from vo, which now holds the material's own point
                // set just above rather than the default.
                localImg.setCenter_point(vo.getCenter_point());
                localImg.setEntity_id(actor.getId());
                localImg.setLocalPath(presenter.getMaterialLocalPath(materialActorBean));
                localImg.setStyle_id(vo.getId());
                localImgInfoMsgs.add(localImg);
                continue;
            }
            for (int i = 0; i < materialActorBean.getUrl().size(); i++) {
                String id = NemoUtils.generateId();
                actor.getStyles().add(id);
                StyleVO vo = StyleVO.createStyle(id, materialActorBean.getName(), materialActorBean.getUrl().get(i), centerPoint);
                vo.setCenter_point(materialActorBean.getCenterPoint());
                String fileId = vo.getTexture();
                // When resource paths exist, they are read at the same index as the URL, so that
                // list needs at least as many entries as the URL list; otherwise the path is
                // resolved from the style's texture.
                if (materialActorBean.getResourcePathList().size() > 0) {
                    String resourcePath =
                            materialActorBean.getResourcePathList().get(i);
                    vo.path = MaterialIndexCache.getInstance().resolveUrl(resourcePath);
                } else {
                    vo.path = MaterialIndexCache.getInstance().resolveUrl(fileId);
                }
                presenter.getBcm().getStyles().getStyles_dict().put(id, vo);
            }
        }
        // Called even when every material had URLs, in which case the list is empty.
        presenter.applyLocalImgs(localImgInfoMsgs);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetImagePathResult(MaterialEntryEvent event) {
        if (event != null) {
            SketchResult detail = event.detail;
            if (detail != null && detail.getResultInfo() != null) {
                if(TextUtils.isEmpty(event.key)){
                    return;
                }
                if(!event.key.equalsIgnoreCase(presenter.getWorksName())){
                    return;
                }
                if (detail.getResultCode() == 1) {
                    return;
                }
                ResultInfo result = detail.getResultInfo();
                MaterialActorBean materialActorBean = new MaterialActorBean();
                materialActorBean.setName(result.getRoleName());
                // The Y coordinate is negated here, unlike in onImageCaptured(), which copies the
                // current style's point unchanged.
                CenterPoint centerPoint = new CenterPoint(result.getCenterPointX(), -result.getCenterPointY());
                materialActorBean.setCenterPoint(centerPoint);
                // Keeps only what follows "nemo_users_db/" by skipping its 14 characters, so
                // "/data/nemo_users_db/img/a.png" becomes "img/a.png".
                materialActorBean.setPath(result.getFilePath().substring(result.getFilePath().indexOf("nemo_users_db/") + 14));
                applyMaterials(false, detail.getResultCode(),Collections.singletonList(materialActorBean));
            }
        }
    }


    /**
     * Builds a material from the current style's name and centre point, with the captured file as
     * its path, then replaces the current style in place. A null result is ignored.
     */
    public void onImageCaptured(ResultInfo result,int type) {
        if (result == null) {
            return;
        }
        StyleVO vo = presenter.getStyleVO(actor.getCurrent_style_id());
        MaterialActorBean materialActorBean = new MaterialActorBean();
        materialActorBean.setName(vo.getName());
        CenterPoint centerPoint = new CenterPoint(vo.getCenter_point().getX(), vo.getCenter_point().getY());
        materialActorBean.setCenterPoint(centerPoint);
        materialActorBean.setPath(result.getFilePath().substring(result.getFilePath().indexOf("nemo_users_db/") + 14));
        applyMaterials(true,type, Collections.singletonList(materialActorBean));
    }


    /**
     * Adds the styles with LocalImgInfoMsg type 1, selects the last position and sends the list to
     * the presenter. Only one insertion is announced even when several styles were added; the full
     * refresh and scroll 200 ms later bring the grid in line.
     */
    public void appendStyles(List<MaterialActorBean> materialActors) {
        addStyles(materialActors,1);
        adapter.notifyItemInserted(actor.getStyles().size() - 1);
        int scrollToPosition = actor.getStyles().size() - 1;
        adapter.setCurrentIndex(scrollToPosition);
        presenter.setEntityStyles(actor.getId(), originalActor, actor, actor.getCurrent_style_id(), actor.getStyles(), false);
        styleList.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (styleList != null) {
                    styleList.scrollToPosition(scrollToPosition);
                }

            }
        }, 200);
    }


    /**
     * Same steps as appendStyles(), except that queued local images get type 0.
     */
    public void insertStyles(List<MaterialActorBean> materialActors) {
        addStyles(materialActors,0);
        adapter.notifyItemInserted(actor.getStyles().size() - 1);
        int scrollToPosition = actor.getStyles().size() - 1;
        adapter.setCurrentIndex(scrollToPosition);
        presenter.setEntityStyles(actor.getId(), originalActor, actor, actor.getCurrent_style_id(), actor.getStyles(), false);
        styleList.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (styleList != null) {
                    styleList.scrollToPosition(scrollToPosition);
                }

            }
        }, 200);

    }

    @Override
    protected int getImplLayoutId() {
        return isTablet ? R.layout.pop_change_styles_ipad : R.layout.pop_change_styles_mobile;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        styleList = findViewById(R.id.style_list);
        dragImageView = findViewById(R.id.drag_image);
        findViewById(R.id.btn_replace).setOnClickListener(this);
        styleList.setLayoutManager(new CreativeWrapGridLayoutmanager(getContext(), isTablet ? 5 : 4));
        styleList.addItemDecoration(new GridItemDecoration(getContext(), isTablet ? 4 : 2));
        RecyclerView.ItemAnimator itemAnimator = new ScaleInOutItemAnimator(styleList);

        itemAnimator.setAddDuration(200);
        styleList.setItemAnimator(itemAnimator);
        adapter = new ChangeStylesAdapter(getContext(), actor, presenter, styleList);
        styleList.setDragAdapter(adapter);
        styleList.setDropEnabled(false);
        styleList.setDragImageView(dragImageView);
        // Posted so the scroll to the adapter's current style runs once the list has been
        // attached.
        styleList.post(new Runnable() {
            @Override
            public void run() {
                styleList.scrollToPosition(adapter.getCurrentIndex());
            }
        });
        // A screenshot without a watermark is requested for every actor that is not a background.
        if (!actor.isBackground) {
            presenter.getScreenShotWithNoWaterMark();
        }
        // The same id is posted with true on open and with false in onDismiss(), so the two must stay
        // paired.
        EventBus.getDefault().post(new ItemStatus(952786,true));

    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        EventBus.getDefault().post(new ItemStatus(952786,false));
        EventBus.getDefault().unregister(this);
        // The loading dialog is dismissed only when one has been set.
        Dialog dialog = loadingDialog;
        if(dialog != null){
            dialog.dismiss();
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // An index outside the style list changes nothing and leaves the popup open; the click is
        // still tracked.
        int currentIndex = adapter.getCurrentIndex();
        if (currentIndex >= 0 && currentIndex < actor.getStyles().size()) {
            String styleId = actor.getStyles().get(currentIndex);
            // current_style_id is rewritten only when the choice differs from the one at
            // construction, but setEntityStyles always receives the chosen id together with true.
            if (!TextUtils.equals(styleId, originalActor.getCurrent_style_id())) {
                actor.setCurrent_style_id(styleId);
            }
            presenter.setEntityStyles(actor.getId(), originalActor, actor, styleId, actor.getStyles(), true);
            // Background actors and character actors report different analytics labels.
            if (actor.isBackground) {
                CreativeCenterUtils.getInstance().reportWithWorkId("背景造型页面", "背景-确定", null);
            } else {
                CreativeCenterUtils.getInstance().reportWithWorkId("角色造型页面", "造型-确定", null);
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
