/*
 * Full-screen popup that shows an actor's styles in a four-column grid and reports the chosen
 * style when OK is pressed. The constructor only stores its arguments. The grid, animator and
 * adapter are built in onCreate(), and the list then scrolls to the adapter's selected position.
 * On OK, the popup passes that position to the CompletionHandler and dismisses itself.
 */
package com.melberix.creativecenter.pop;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.nemo.core.adapter.ScanController;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.adpater.BlockChangeStylesAdapter;
import com.melberix.creativecenter.customview.CreativeWrapGridLayoutmanager;
import com.melberix.creativecenter.customview.GridItemDecoration;
import com.melberix.creativecenter.customview.ScaleInOutItemAnimator;
import com.melberix.creativecenter.customview.StyleDragRecyclerView;
import com.melberix.creativestore.bean.ActorVO;
import com.melberix.creativestore.dsbridge.CompletionHandler;
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class BlockChangeStylePop extends FullScreenPopupView implements View.OnClickListener {

    private ScanController project;
    private CompletionHandler callback;
    private ActorVO actor;
    private int styleIndex;
    private StyleDragRecyclerView styleList;
    private BlockChangeStylesAdapter adapter;


    public BlockChangeStylePop(@NonNull Context context, ActorVO actor, ScanController project, int styleIndex, CompletionHandler callback) {
        super(context);
        this.actor = actor;
        this.project = project;
        this.styleIndex = styleIndex;
        this.callback = callback;
    }

    /**
     * adapter is set in onCreate(), which also attaches this listener, so it exists by the time a
     * click arrives. When callback is null, the choice is dropped, but the popup still closes.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (this.callback != null) {
            this.callback.complete(adapter.getSelectedPosition());
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_change_style;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        styleList = findViewById(R.id.style_list);
        findViewById(R.id.ok).setOnClickListener(this);
        styleList.setLayoutManager(new CreativeWrapGridLayoutmanager(getContext(), 4));
        styleList.addItemDecoration(new GridItemDecoration(getContext(), 2));
        ScaleInOutItemAnimator animator = new ScaleInOutItemAnimator(styleList);
        animator.setAddDuration(200);
        styleList.setItemAnimator(animator);
        // styleIndex goes to the adapter, which decides the initial selected position; onClick
        // later reads that position back.
        adapter= new BlockChangeStylesAdapter(getContext(), actor, project, styleIndex);
        styleList.setAdapter(adapter);
        // The scroll is posted so it runs after the adapter has just been set and layout has been
        // queued, rather than before any item exists.
        styleList.post(new Runnable() {
            @Override
            public void run() {
                styleList.scrollToPosition(adapter.getSelectedPosition());
            }
        });
    }
}
