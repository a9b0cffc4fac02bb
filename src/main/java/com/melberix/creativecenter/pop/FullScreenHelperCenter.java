/*
 * Shows a full-screen popup with a list of titled help clips beside a VideoView that streams the
 * chosen clip. A row tap first reaches VideoListAdapter, which moves its highlight and then
 * forwards the click to this popup. The popup reads the row position from the view tag, reports
 * it, and plays the matching HelpItem. The selected index starts at 0 on tablets and 9 otherwise,
 * in both the popup and the adapter, so the highlighted row matches the clip that onShow plays.
 * After dismiss sets closed, play and resume calls return without starting playback, and
 * pauseVideo/resumeVideo let the host keep the playback position across interruptions.
 */
package com.melberix.creativecenter.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import audio.KeyboardInsetConfig;

import cn.melberix.android.sketch.utils.UiUtils;

import com.melberix.creativecenter.CreativeCenterUtils;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativecenter.util.DensityUtil;
import com.melberix.creativestore.bean.HelpParamsBuilder;
import com.lanreza.commonui.xpopup.impl.FullScreenPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class FullScreenHelperCenter extends FullScreenPopupView implements View.OnClickListener {

    private RecyclerView videoList;
    private LinearLayout headerLayout;
    private ProgressBar loadingBar;
    private VideoView videoView;
    private View videoContainer, closeButton;
    private View loadingView;
    private TextView titleText;
    /**
     * Index into helpItems of the clip being shown. It is set by the constructor and onClick, and
     * read by the initial scroll and by onShow.
     */
    private int selectedIndex = 0;
    private boolean isTablet;
    private Disposable disposable;
    /**
     * Set by dismiss and never reset in this class. Once it is true, playHelpVideo and resumeVideo
     * return early.
     */
    private boolean closed = false;
    /**
     * -99 means no pause has been recorded. resumeVideo treats any value of 0 or less as "start
     * without seeking".
     */
    private int savedPosition = -99;


    public FullScreenHelperCenter(@NonNull Context context, boolean isTablet) {
        super(context);
        this.isTablet = isTablet;
        if (!isTablet) {
            // This must stay equal to the phone default in VideoListAdapter's constructor, or the
            // highlighted row will differ from the clip onShow plays.
            selectedIndex = 9;
        }
    }


    /**
     * Order matters: row positions are used directly as indices into this list by onClick and onShow(),
     * so reordering changes which video each row plays.
     */
    private List<HelpItem> helpItems = Arrays.asList(
            new HelpItem("复制角色", "https://static.media-cdn.example/nemo/22/res/help_video/1_copy_actor.mp4"),
            new HelpItem("重命名角色", "https://static.media-cdn.example/nemo/22/res/help_video/2_rename_actor.mp4"),
            new HelpItem("删除角色", "https://static.media-cdn.example/nemo/22/res/help_video/3_delete_actor.mp4"),
            new HelpItem("调整角色图层", "https://static.media-cdn.example/nemo/22/res/help_video/4_adjust_actor_layer.mp4"),
            new HelpItem("添加造型", "https://static.media-cdn.example/nemo/22/res/help_video/5_add_style.mp4"),
            new HelpItem("撤销、重做", "https://static.media-cdn.example/nemo/22/res/help_video/6_undo.mp4"),
            new HelpItem("添加删除屏幕", "https://static.media-cdn.example/nemo/22/res/help_video/7_add_delete_screen.mp4"),
            new HelpItem("全屏展示", "https://static.media-cdn.example/nemo/22/res/help_video/8_full_screen.mp4"),
            new HelpItem("调整中心点", "https://static.media-cdn.example/nemo/22/res/help_video/9_adjust_pivot.mp4"),
            new HelpItem("切换角色", "https://static.media-cdn.example/nemo/22/res/help_video/10_switch_actor.mp4"),
            new HelpItem("复制积木", "https://static.media-cdn.example/nemo/22/res/help_video/11_copy_block.mp4"),
            new HelpItem("复制全部积木", "https://static.media-cdn.example/nemo/22/res/help_video/12_copy_all_blocks.mp4"),
            new HelpItem("删除积木", "https://static.media-cdn.example/nemo/22/res/help_video/13_delete_block.mp4"),
            new HelpItem("添加变量", "https://static.media-cdn.example/nemo/22/res/help_video/14_add_variable.mp4"),
            new HelpItem("删除变量", "https://static.media-cdn.example/nemo/22/res/help_video/15_delete_variable.mp4"),
            new HelpItem("隐藏变量", "https://static.media-cdn.example/nemo/22/res/help_video/16_hide_variable.mp4"),
            new HelpItem("变量重命名", "https://static.media-cdn.example/nemo/22/res/help_video/17_rename_variable.mp4"),
            new HelpItem("添加声音", "https://static.media-cdn.example/nemo/22/res/help_video/18_add_sound.mp4")
    );

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        videoList = findViewById(R.id.list);
        loadingView = findViewById(R.id.loadingBg);
        titleText = findViewById(R.id.video_item_title);
        loadingBar = findViewById(R.id.loadingProgress);
        videoContainer = findViewById(R.id.layout_video_container);
        headerLayout = findViewById(R.id.lay_header);
        videoView = findViewById(R.id.videoView);
        closeButton = findViewById(R.id.btn_back);
        closeButton.setOnClickListener(v -> onCloseClicked(v));

        // Runs after every view above is bound, because it resizes the list, header, close button
        // and title.
        adjustLayout();
        // 列表
        videoList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The popup itself is the row listener, so the adapter updates its highlight first and
        // then calls this.onClick.
        VideoListAdapter videoListAdapter = new VideoListAdapter(helpItems, this
                , isTablet);
        videoList.setAdapter(videoListAdapter);
        videoList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(
                    Rect outRect,
                    View view,
                    RecyclerView parent,
                    RecyclerView.State state) {
                // Leaves a 1 px gap under every row.
                outRect.bottom = 1;
            }
        });

        RecyclerView.ItemAnimator animator = videoList.getItemAnimator();
        // A short change animation keeps the highlight swap, which comes from two
        // notifyItemChanged calls, quick. requireNonNull throws if the list has no item animator.
        Objects.requireNonNull(animator).setChangeDuration(50L);

        // Brings the initially selected row (0 or 9) into view.
        videoList.scrollToPosition(selectedIndex);

        if (!isTablet) {
            // Posted so the offset is applied after the layout pass in which scrollToPosition
            // takes effect. The negative scrollBy moves the content back by 25 dp, so that much of
            // the rows above stays visible.
            videoList.post(new Runnable() {
                @Override
                public void run() {
                    videoList.scrollBy(0, -DensityUtil.dpToPx(getContext(), 25f));
                }
            });
        }

    }

    /**
     * Sizes the video area from the screen size in KeyboardInsetConfig. The container is changed
     * only when the list plus a 16:9 video at full height would be wider than the screen;
     * otherwise the XML layout sizes stay.
     */
    private void adjustLayout() {
        int videoItemWidth = DensityUtil.dpToPx(getContext(), 144f);
        int videoContainerHeight = KeyboardInsetConfig.screenHeight - DensityUtil.dpToPx(getContext(), 86f);
        // Pad mode uses a wider reserved width, a larger height margin, and bigger list, header,
        // close button and title.
        if (AppSettings.getInstance().enabled) {
            videoItemWidth = DensityUtil.dpToPx(getContext(), 250f);
            videoContainerHeight = KeyboardInsetConfig.screenHeight - DensityUtil.dpToPx(getContext(), 320f);
            videoList.getLayoutParams().width = DensityUtil.dpToPx(getContext(), 124f);
            headerLayout.getLayoutParams().height = DensityUtil.dpToPx(getContext(), 64f);
            closeButton.getLayoutParams().width = DensityUtil.dpToPx(getContext(), 40f);
            closeButton.getLayoutParams().height = DensityUtil.dpToPx(getContext(), 40f);
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            ((LinearLayout.LayoutParams) titleText.getLayoutParams()).setMarginStart(DensityUtil.dpToPx(getContext(), 20f));
        }
        // 1.7777778 is 16/9. Example at density 2 with a 2000x1000 px screen: 144 dp is 288 px,
        // the height is 1000-172=828, and 288+1472=1760 fits. At a width of 1600 it does not fit,
        // so the width becomes 1312 and the height 1312/1.7777778=738.
        float totalWidth = videoItemWidth + 1.7777778f * videoContainerHeight;
        if (totalWidth > KeyboardInsetConfig.screenWidth) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) videoContainer.getLayoutParams();
            params.width = KeyboardInsetConfig.screenWidth - videoItemWidth;
            params.height = (int) (params.width / 1.7777778f);
            videoContainer.setLayoutParams(params);
        }
    }


    @SensorsDataInstrumented
    private void onCloseClicked(View v) {
        // Dismiss runs before the click is tracked, and the tracking still happens.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_full_screen_help;
    }

    private void playHelpVideo(View view, HelpItem helpItem) {

        // Guards against late calls after dismiss, such as an onShow or click that arrives during
        // teardown.
        if (closed) {
            return;
        }

        // view is null when called from onShow(); otherwise the tapped row is scrolled fully on screen
        // if it is clipped at the top or bottom.
        if (view != null) {
            if (view.getTop() < 0) {
                videoList.scrollBy(0, view.getTop());
            } else if (view.getBottom() > videoList.getHeight()) {
                videoList.scrollBy(0, view.getBottom() - videoList.getHeight());
            }
        }

        // Stops the current clip and shows the loading overlay. The overlay stays up until the new
        // clip's first frame renders.
        resetPlayer();
        // Releases the previous player before the new path is set.
        videoView.suspend();

        videoView.setVideoPath(helpItem.url);
        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own. The loading overlay stays visible.
        videoView.setOnErrorListener((mp, what, extra) -> {
            videoView.stopPlayback();
            return true;
        });
        videoView.setOnInfoListener((mp, what, extra) -> {
            // Hides the overlay only when the first frame appears, so it covers the blank view
            // while the stream buffers.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                hideLoading();
            }
            return false;
        });
        // On the first completion the clip restarts and looping is turned on, so every later end
        // just loops.
        videoView.setOnCompletionListener(mp -> {
            mp.start();
            mp.setLooping(true);
        });
        videoView.start();
    }

    private void resetPlayer() {
        videoView.stopPlayback();
        loadingView.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingView.setVisibility(View.GONE);
        loadingBar.setVisibility(View.GONE);
    }

    public void pauseVideo() {
        // The null check covers calls made before initPopupContent has bound the view.
        if (videoView != null) {
            videoView.pause();
            // Saved so resumeVideo can seek back here.
            savedPosition = videoView.getCurrentPosition();
        }
    }

    public void resumeVideo() {
        if (closed) {
            return;
        }

        if (videoView != null) {
            // A saved position of 0 or less (including the -99 default) starts playback without
            // seeking.
            if (savedPosition <= 0) {
                videoView.start();
            } else {
                videoView.start();
                // Seeks after start, from the position stored by pauseVideo.
                videoView.seekTo(savedPosition);
            }
        }
    }

    @Override
    public void dismiss() {
        // Set first so any playback callbacks during teardown see the popup as closed.
        closed = true;
        // 关闭时停止并释放视频播放
        try {
            // If the popup was dismissed before its content was built, videoView is null, and the
            // exception is caught here so super.dismiss still runs.
            videoView.stopPlayback();
            videoView.suspend();
            // The black background hides the last decoded frame while the popup closes.
            videoView.setBackgroundColor(Color.BLACK);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.dismiss();
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The tag is the adapter position set in onBindViewHolder, so it indexes helpItems
        // directly.
        selectedIndex = (Integer) v.getTag();
        CreativeCenterUtils.getInstance().reportWithWorkId("帮助中心", "帮助-查看知识", HelpParamsBuilder.create().setHelpName(helpItems.get(selectedIndex).title).getParams());

        if (disposable != null) {
            disposable.dispose();
        }
        // Passes the tapped row so that it can be scrolled fully into view.
        playHelpVideo(v, helpItems.get(selectedIndex));
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onShow() {
        super.onShow();
        // Plays the initial selection with no row view, so the list is not scrolled here.
        final HelpItem helpItem = helpItems.get(selectedIndex);
        playHelpVideo(null, helpItem);
    }


    /**
     * Title shown in the list row, plus the video URL passed to VideoView.setVideoPath.
     */
    public static class HelpItem {
        public String title;
        public String url;

        public HelpItem(String title, String url) {
            this.title = title;
            this.url = url;
        }
    }

    /**
     * Renders each HelpItem as a TextView row, keeps the index of the highlighted row, and
     * forwards only real selection changes to the popup.
     */
    public static class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ItemViewHolder> implements View.OnClickListener {

        private List<HelpItem> items;
        private View.OnClickListener itemClickListener;
        /**
         * Row drawn with the selected drawable. It starts at 0 on tablets and 9 otherwise.
         */
        int selectedPosition;

        /**
         * Background of every row that is not selected; the selected row uses a drawable instead.
         */
        int highlightColor = Color.parseColor("#FF42257A");

        private static class ItemViewHolder extends RecyclerView.ViewHolder {
            public ItemViewHolder(View itemView) {
                super(itemView);
            }
        }

        public VideoListAdapter(List<HelpItem> items, View.OnClickListener listener, boolean isTablet) {
            this.items = items;
            this.itemClickListener = listener;
            selectedPosition = isTablet ? 0 : 9;
        }

        @Override
        public void onBindViewHolder(ItemViewHolder holder, int position) {
            // The cast relies on onCreateViewHolder making each item view a bare TextView.
            TextView textView = (TextView) holder.itemView;
            if (position == selectedPosition) {
                textView.setBackground(textView.getResources().getDrawable(R.drawable.bg_video_item_selected));
            } else {
                textView.setBackgroundColor(highlightColor);
            }

            textView.setText(items.get(position).title);
            // The position stored here is read back by both this adapter's onClick and the popup's
            // onClick.
            textView.setTag(position);
            // Every row shares this adapter as its click listener.
            textView.setOnClickListener(this);
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView txv = new TextView(parent.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dpToPx(parent.getContext(), AppSettings.getInstance().enabled ? 64f : 50f));
            txv.setLayoutParams(params);
            // Text is 16 dp in pad mode and 12 dp otherwise.
            txv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, AppSettings.getInstance().enabled ? 16 : 12);
            txv.setTextColor(Color.WHITE);
            txv.setGravity(Gravity.CENTER);

            return new ItemViewHolder(txv);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }


        @SensorsDataInstrumented
        @Override
        public void onClick(View v) {
            // A tap that UiUtils.isFastClickWithin(1000L) reports as a fast repeat is only
            // tracked, and the selection does not change.
            if (UiUtils.isFastClickWithin(1000L)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            int newSelection = (Integer) v.getTag();
            // Tapping the row that is already selected does not restart its video.
            if (newSelection == selectedPosition) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            int oldSelectedPosition = selectedPosition;
            selectedPosition = newSelection;
            // Both rows are rebound, so the old row loses its highlight and the new one gains it.
            notifyItemChanged(oldSelectedPosition);
            notifyItemChanged(selectedPosition);
            if (itemClickListener != null) {
                // The highlight is updated before the popup is told, and the popup then plays the
                // matching clip.
                itemClickListener.onClick(v);
            }

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

}
