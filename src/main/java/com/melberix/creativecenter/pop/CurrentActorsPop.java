/*
 * Shows a positioned popup that lists the current actors in a RecyclerView, whose adapter runs its
 * own show and hide animations. The content area is sized to the width and height given at
 * construction. The adapter receives the data provider, the listener and this popup. Touches
 * outside the content area are sorted into taps and drags: only a short tap asks the adapter to
 * hide the list, and every touch is marked as consumed.
 */
package com.melberix.creativecenter.pop;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.nemo.core.adapter.ScanController;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.adpater.CurrentAdapters;
import com.melberix.creativecenter.customview.SlideInOutTopItemAnimator;
import com.melberix.creativecenter.host.PopHost;
import com.melberix.creativecenter.util.DensityUtil;
import com.lanreza.commonui.utils.view.ViewUtils;
import com.lanreza.commonui.xpopup.core.PositionPopupView;

public class CurrentActorsPop extends PositionPopupView {

    private final int width;
    private final int height;
    private CurrentAdapters adapter;
    private RecyclerView recyclerView;
    private View anchorView;
    private ScanController dataProvider;
    private PopHost listener;
    public FrameLayout contentLayout;
    private float downX;
    private float downY;
    /**
     * Scaled touch slop in pixels, read once from ViewConfiguration; a release closer than this to
     * the press counts as a tap.
     */
    private final int touchSlop;
    public View anchor;

    public CurrentActorsPop(@NonNull Context context, int width, int height, ScanController dataProvider, PopHost listener, View anchor) {
        super(context);
        this.width = width;
        this.height = height;
        this.dataProvider = dataProvider;
        this.listener = listener;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.anchor = anchor;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // The content bounds are measured again on each event. Touches inside them skip the tap
        // logic but are still consumed by the return below.
        Rect contentRect = new Rect();
        getPopupContentView().getGlobalVisibleRect(contentRect);
        if(!ViewUtils.isInRect(event.getX(), event.getY(),contentRect)){
            //记录手指首次触屏位置
            float x;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //记录下手指触屏位置
                    x = event.getX();
                    float y1 = event.getY();
                    downX = x;
                    downY = y1;
                    break;

                case MotionEvent.ACTION_UP:
                    float moveX = event.getX();
                    float moveY = event.getY();
                    float disX = moveX - downX;
                    float disY = moveY - downY;
                    //计算移动距离
                    double sqrt = Math.sqrt(Math.pow(disX, 2) + Math.pow(disY, 2));
                    if ((float) sqrt < touchSlop) {
                        adapter.hide();
                    }
                    // Reset so the next gesture starts from a new press.
                    downX = 0f;
                    downY = 0f;
                    break;
            }
        }
        // Every path returns true, so this view marks each touch as handled.
        return true;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        LinearLayout llContent = findViewById(R.id.llContent);
        anchorView = findViewById(R.id.llAnchor);
        contentLayout = findViewById(R.id.frameLayout);
        recyclerView = findViewById(R.id.recyclerView);
        // Requires llContent's parent to be a FrameLayout for this cast to succeed; the
        // constructor's width and height replace the layout's own size.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) llContent.getLayoutParams();
        params.width = width;
        params.height = height;
        llContent.setLayoutParams(params);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        adapter = new CurrentAdapters(dataProvider, listener, this);
        // The item animator takes its duration from the adapter, so both use the same timing.
        recyclerView.setItemAnimator(new SlideInOutTopItemAnimator(recyclerView,adapter.getAnimDuration()));
        recyclerView.setAdapter(adapter);
        DensityUtil.setRoundCorner(llContent, 20);
        // Deferred with post so the adapter's show runs after the anchor and list views found
        // above are attached, and only then receives them.
        post(new Runnable() {
            @Override
            public void run() {
                adapter.show(anchorView, recyclerView);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_current_actors;
    }

}
