/*
 * Sidebar implementing PlayerView whose layout is inflated in selectItem, not in the constructors.
 * The other methods read binding or controller and so need selectItem first; only getRunView and
 * getSw check for null. Icon visibility and toolbar color are rebuilt from scratch whenever the
 * controller's selectedIndex changes. The switch view asks the controller before switching and
 * reports new modes back to it. enlarged tracks whether the profile icon is scaled up.
 */
package com.melberix.creativecenter.customview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.ScaleAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.host.PlayerView;
import com.melberix.creativecenter.databinding.CreativeLayoutSidebarBinding;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativecenter.util.DensityUtil;
import com.melberix.creativecenter.util.ImageLoader;
import com.melberix.creativecenter.viewmodel.EditStateModel;

public class CmSideBar extends ConstraintLayout implements PlayerView {
    private CreativeLayoutSidebarBinding binding;
    private boolean enlarged = false;
    private EditStateModel controller;
    private String workId;
    /**
     * Read by setLocked and selectItem to decide whether the close icon may appear.
     */
    private boolean showUpload = true;

    public CmSideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmSideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setLocked(boolean locked) {
        if (showUpload) {
            binding.closeIcon.setVisibility(locked ? View.VISIBLE : View.GONE);
        } else {
            binding.closeIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void setProgress(int progress) {
        binding.switchView.setMode(progress);
    }

    @Override
    public void refresh() {
        controller.canRetry.set(true);
    }

    @Override
    public void setText(String coverUrl, boolean isBright) {
        if (isBright) {
            int wh = DensityUtil.dp2px(getContext(), 2.0F);
            binding.profileIcon.setPadding(wh, wh, wh, wh);
            ImageLoader.loadRounded(coverUrl, binding.profileIcon, 4);
            binding.profileIcon.setBackgroundResource(R.drawable.rounded_bg_dark);
        } else {
            int wh = DensityUtil.dp2px(getContext(), 5.0F);
            binding.profileIcon.setPadding(wh, wh, wh, wh);
            ImageLoader.load(coverUrl, binding.profileIcon);
            binding.profileIcon.setBackgroundResource(R.drawable.rounded_bg_light);
        }
    }

    @Override
    public boolean isPlaying() {
        // Reports the enlarged flag set by showControls and hideControls, not any media playback.
        return enlarged;
    }

    @Override
    public boolean isFullscreen() {
        return binding.switchView.isUnlocked();
    }

    public void clearSelection() {
        controller.listener.onPreview();
    }

    @Override
    public void attachView(View view) {

    }

    @Override
    public void showControls() {
        // The icon grows from 1x to 1.3x about its center in pixels (width 40 gives pivot 20).
        // fillAfter keeps the enlarged size once the 250 ms animation ends. hideControls runs the
        // reverse.
        enlarged = true;
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.3f, 1f, 1.3f, binding.profileIcon.getWidth() / 2,
                binding.profileIcon.getHeight() / 2);
        scaleAnimation.setDuration(250);
        scaleAnimation.setFillAfter(true);
        binding.profileIcon.setAnimation(scaleAnimation);
        scaleAnimation.start();
        binding.searchIcon.setVisibility(VISIBLE);
    }

    @Override
    public void hideControls() {
        enlarged = false;
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.3f, 1f, 1.3f, 1f, binding.profileIcon.getWidth() / 2,
                binding.profileIcon.getHeight() / 2);
        scaleAnimation.setDuration(250);
        scaleAnimation.setFillAfter(true);
        binding.profileIcon.setAnimation(scaleAnimation);
        scaleAnimation.start();
        binding.searchIcon.setVisibility(GONE);
    }

    public View getRunView() {
        return binding != null ? binding.notifyIcon : null;
    }

    @Override
    public void setScreenSelect(boolean b) {
        binding.menuIcon.setSelected(b);
    }

    public View getBottomView() {
        return null;
    }

    public View getSw() {
        return binding != null ? binding.switchView : null;
    }

    public CreativeLayoutSidebarBinding getSidebarBinding() {
        return binding;
    }

    @Override
    public void resetState() {
        if (!AppSettings.getInstance().enabled) {
            binding.homeIcon.setVisibility(GONE);
            binding.helpIcon.setVisibility(GONE);
        }
        binding.switchView.enableSwitch();
    }

    /**
     * Only later setLocked or selectItem calls see this value. The close icon's current visibility
     * is not changed.
     */
    public void setShowUpload(boolean showUpload) {
        this.showUpload = showUpload;
    }

    @Override
    public void selectItem(EditStateModel controller, String workId, boolean showUpload) {
        this.workId = workId;
        this.showUpload = showUpload;
        this.controller = controller;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        binding = DataBindingUtil.inflate(inflater, R.layout.creative_layout_sidebar, this, true);
        binding.setViewModel(controller);
        binding.setSideBar(this);
        binding.switchView.setWorkId(workId);
        if (!showUpload) {
            binding.closeIcon.setVisibility(GONE);
        }
        // Everything index-dependent is first reset to hidden with the default toolbar color, then
        // only the current index re-shows its icons. Index -1 runs the switch on the darker
        // toolbar, 0 adds logo and help, 1 adds the profile, home and back, and 2 shows only more
        // and the divider. Any other value leaves all hidden. The notify icon is selected only for
        // negative indexes.
        controller.selectedIndex.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                ObservableField<Integer> field = (ObservableField<Integer>) sender;
                binding.notifyIcon.setSelected(field.get() < 0);
                binding.moreIcon.setVisibility(View.GONE);
                binding.divider.setVisibility(View.GONE);
                binding.logoIcon.setVisibility(View.GONE);
                binding.helpIcon.setVisibility(View.GONE);
                binding.homeIcon.setVisibility(View.GONE);
                binding.backIcon.setVisibility(View.GONE);
                binding.profileIcon.clearAnimation();
                binding.profileIcon.setVisibility(View.GONE);
                binding.switchView.setRun(false);
                binding.toolbarLayout.setBackgroundColor(Color.parseColor("#4F218E"));
                switch (field.get()) {
                    case -1:
                        binding.switchView.setRun(true);
                        binding.toolbarLayout.setBackgroundColor(Color.parseColor("#221a46"));

                        break;
                    case 0:
                        binding.moreIcon.setVisibility(View.VISIBLE);
                        binding.divider.setVisibility(View.VISIBLE);
                        binding.logoIcon.setVisibility(View.VISIBLE);
                        binding.helpIcon.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        binding.profileIcon.clearAnimation();
                        binding.profileIcon.setVisibility(View.VISIBLE);
                        binding.moreIcon.setVisibility(View.VISIBLE);
                        binding.divider.setVisibility(View.VISIBLE);
                        binding.homeIcon.setVisibility(View.VISIBLE);
                        binding.backIcon.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        binding.moreIcon.setVisibility(View.VISIBLE);
                        binding.divider.setVisibility(View.VISIBLE);
                        break;
                }
                // Applied after the switch so the disabled setting overrides any case that showed
                // home or help.
                if (!AppSettings.getInstance().enabled) {
                    binding.homeIcon.setVisibility(View.GONE);
                    binding.helpIcon.setVisibility(View.GONE);
                }
            }
        });
        binding.switchView.setStatusChangeListener(new CmSwitchView.StatusListener() {
            @Override
            public boolean canSwitch() {
                // A mode change is allowed only while the controller's listener reports the work
                // as editable.
                return controller.listener.isEditable();
            }

            @Override
            public void onModeChanged(int isLock) {
                controller.setSelectedIndex(isLock);
            }
        });
    }
}
