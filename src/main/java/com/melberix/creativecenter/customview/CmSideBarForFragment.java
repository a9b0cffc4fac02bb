/*
 * Hosts a side bar that inflates either a phone layout or a pad layout and drives it from an
 * EditStateModel's selectedIndex. selectItem has to run first: it stores the work id and screen
 * width, picks the layout from AppSettings, and binds it. Binding registers one property callback
 * on selectedIndex, and the embedded CmSwitchView writes the user's picks back through
 * setSelectedIndex. Each PlayerView method routes to whichever binding was inflated. The attach
 * and detach hooks keep that callback registered only while the view is in a window.
 */
package com.melberix.creativecenter.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;

import com.melberix.creativecenter.R;
import com.melberix.creativecenter.databinding.CreativeLayoutSidebarForFragmentBinding;
import com.melberix.creativecenter.databinding.CreativeLayoutSidebarForFragmentPadBinding;
import com.melberix.creativecenter.host.PlayerView;
import com.melberix.creativecenter.util.AppSettings;
import com.melberix.creativecenter.util.DensityUtil;
import com.melberix.creativecenter.util.ImageLoader;
import com.melberix.creativecenter.viewmodel.EditStateModel;

public class CmSideBarForFragment extends ConstraintLayout implements PlayerView {
    /**
     * Set by showControls and cleared by hideControls; isPlaying returns it, so here it reports
     * whether the cover image is in its scaled-up state.
     */
    private boolean enlarged = false;
    /**
     * Screen width in pixels, read in selectItem; the pad layout derives its content frame height
     * from it.
     */
    private int screenWidth;
    /**
     * These stay null until selectItem inflates one of them; most methods below pick the layout by
     * testing padBinding for null.
     */
    private CreativeLayoutSidebarForFragmentBinding binding;
    private CreativeLayoutSidebarForFragmentPadBinding padBinding;
    private String workId;
    /**
     * Cached result of the AppSettings check in selectItem; getRunView branches on this flag
     * rather than on padBinding.
     */
    private boolean isPad;
    private EditStateModel viewModel;
    /**
     * The callback registered on viewModel.selectedIndex, kept in a field so the attach and detach
     * hooks can remove and re-add it.
     */
    private Observable.OnPropertyChangedCallback selectedIndexCallback;

    public CmSideBarForFragment(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CmSideBarForFragment(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before adding means a re-attach never registers the callback twice; nothing
        // happens until selectItem has set both fields.
        if (viewModel != null && selectedIndexCallback != null) {
            viewModel.selectedIndex.removeOnPropertyChangedCallback(selectedIndexCallback);
            viewModel.selectedIndex.addOnPropertyChangedCallback(selectedIndexCallback);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (viewModel != null && selectedIndexCallback != null) {
            // Unregistering here stops the model from calling into this view while it is off
            // screen.
            viewModel.selectedIndex.removeOnPropertyChangedCallback(selectedIndexCallback);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Wires the phone binding to the model and to the switch; relies on selectItem having set
     * viewModel, workId and binding first.
     */
    private void bindPhoneLayout() {

        binding.setViewModel(viewModel);
        binding.setSideBar(this);
        binding.vSwitch.setWorkId(workId);
        // The callback is assigned to the field inline so the lifecycle hooks can manage it later.
        // Each change first resets everything to the neutral look, then the switch reveals the
        // parts for the new index. -1 is the running state, 0 shows vipLayout, and 1 shows
        // vipLayout plus headImage. Example: a change from 1 to -1 hides headImage and vipLayout,
        // turns on the switch's run flag and swaps the bottom background.
        viewModel.selectedIndex.addOnPropertyChangedCallback(selectedIndexCallback = new ObservableField.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                int status = ((ObservableField<Integer>) observable).get();
                // Any negative index selects the toggle, not only -1; the switch below only
                // handles -1, 0 and 1.
                binding.toggleButton.setSelected(status < 0);
                // Clearing the animation drops a scale that showControls left in place with
                // fillAfter, so headImage comes back at normal size.
                binding.headImage.clearAnimation();
                binding.headImage.setVisibility(View.INVISIBLE);
                binding.vipLayout.setVisibility(View.INVISIBLE);
                binding.vSwitch.setRun(false);
                binding.bottom.setBackgroundResource(R.drawable.creative_bg_sidebar);
                switch (((ObservableField<Integer>) observable).get()) {
                    case -1:
                        binding.vSwitch.setRun(true);
                        binding.bottom.setBackgroundResource(R.drawable.creative_bg_sidebar_running);
                        break;
                    case 0:
                        binding.vipLayout.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        binding.vipLayout.setVisibility(View.VISIBLE);
                        binding.headImage.clearAnimation();
                        binding.headImage.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        // User taps on the switch flow back into the model; CmSwitchView asks canSwitch only
        // before moving to the video tab.
        binding.vSwitch.setStatusChangeListener(new CmSwitchView.StatusListener() {
            @Override
            public boolean canSwitch() {
                return viewModel.listener.isEditable();
            }

            @Override
            public void onModeChanged(int mode) {
                viewModel.setSelectedIndex(mode);
            }
        });
    }

    /**
     * Pad counterpart of bindPhoneLayout: the same reset-then-reveal scheme, plus a contentFrame
     * height derived from screenWidth.
     */
    private void bindPadLayout() {
        padBinding.setViewModel(viewModel);
        padBinding.setSideBar(this);
        padBinding.switchView.setWorkId(workId);
        if (screenWidth > 0) {
            // Keeps a 268:768 ratio to the screen width; e.g. 1536 px gives 1536*268/768 = 536 px.
            // Multiplying before dividing keeps the integer result exact where possible.
            int height = screenWidth * 268 / 768;
            padBinding.contentFrame.getLayoutParams().height = height;
        }
        viewModel.selectedIndex.addOnPropertyChangedCallback(selectedIndexCallback = new ObservableField.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                int status = ((ObservableField<Integer>) observable).get();
                padBinding.notifyIcon.setSelected(status < 0);
                padBinding.logoIcon.setVisibility(View.INVISIBLE);
                padBinding.moreIcon.setVisibility(View.INVISIBLE);
                padBinding.homeIcon.setVisibility(View.INVISIBLE);
                padBinding.backIcon.setVisibility(View.INVISIBLE);
                padBinding.contentFrame.setVisibility(View.INVISIBLE);
                padBinding.profileIcon.clearAnimation();
                padBinding.profileIcon.setVisibility(View.INVISIBLE);
                padBinding.switchView.setRun(false);
                padBinding.searchBar.setBackgroundResource(R.drawable.creative_bg_sidebar);
                // Index 0 shows the content frame with the logo and more icons, 1 shows it with
                // the profile, home and back icons, and -1 leaves the frame hidden but runs the
                // switch.
                switch (status) {
                    case -1:
                        padBinding.switchView.setRun(true);
                        padBinding.searchBar.setBackgroundResource(R.drawable.creative_bg_sidebar_running);
                        break;
                    case 0:
                        padBinding.contentFrame.setVisibility(View.VISIBLE);
                        padBinding.logoIcon.setVisibility(View.VISIBLE);
                        padBinding.moreIcon.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        padBinding.contentFrame.setVisibility(View.VISIBLE);
                        padBinding.profileIcon.clearAnimation();
                        padBinding.profileIcon.setVisibility(View.VISIBLE);
                        padBinding.homeIcon.setVisibility(View.VISIBLE);
                        padBinding.backIcon.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });
        padBinding.switchView.setStatusChangeListener(new CmSwitchView.StatusListener() {
            @Override
            public boolean canSwitch() {
                return viewModel.listener.isEditable();
            }

            @Override
            public void onModeChanged(int mode) {
                viewModel.setSelectedIndex(mode);
            }
        });
    }

    /**
     * Asks the model's listener to preview; needs viewModel from selectItem.
     */
    public void refreshData() {
        viewModel.listener.onPreview();
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return enlarged;
    }

    @Override
    public void setScreenSelect(boolean select) {
        // The selected flag goes to helpIcon on pad and to screenButton on phone.
        if (padBinding != null) {
            padBinding.helpIcon.setSelected(select);
        } else {
            binding.screenButton.setSelected(select);
        }
    }

    /**
     * Adds the view so it fills its container: contentFrame on pad, vipLayout on phone. A null
     * view is ignored. Both containers are visible only while selectedIndex is 0 or 1.
     */
    @Override
    public void attachView(View view) {
        if (view == null) return;
        if (padBinding != null) {
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            padBinding.contentFrame.addView(view);
        } else {
            view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            binding.vipLayout.addView(view);
        }
    }

    @Override
    public void setLocked(boolean locked) {

    }


    /**
     * Scales the cover image up by 10% around its center over 250 ms and shows an extra icon;
     * fillAfter keeps the enlarged size after the animation ends. The pivot comes from the current
     * size with integer halving, e.g. width 81 gives a pivot x of 40, so the view must already be
     * laid out for the pivot to be its center.
     */
    @Override
    public void showControls() {
        if (this.padBinding != null) {
            enlarged = true;
            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    1.0f, 1.1f, 1.0f, 1.1f,
                    padBinding.profileIcon.getWidth() / 2, padBinding.profileIcon.getHeight() / 2);
            scaleAnimation.setDuration(250);
            scaleAnimation.setFillAfter(true);
            padBinding.profileIcon.setAnimation(scaleAnimation);
            scaleAnimation.start();
            padBinding.menuIcon.setVisibility(View.VISIBLE);
        } else {
            enlarged = true;
            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    1.0f, 1.1f, 1.0f, 1.1f,
                    binding.headImage.getWidth() / 2, binding.headImage.getHeight() / 2);
            scaleAnimation.setDuration(250);
            scaleAnimation.setFillAfter(true);
            binding.headImage.setAnimation(scaleAnimation);
            scaleAnimation.start();
            binding.headBadge.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverse of showControls: scales from 1.1 back to 1.0 and removes the extra icon with GONE.
     */
    @Override
    public void hideControls() {
        if (this.padBinding != null) {
            enlarged = false;
            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    1.1f, 1.0f, 1.1f, 1.0f,
                    padBinding.profileIcon.getWidth() / 2, padBinding.profileIcon.getHeight() / 2);
            scaleAnimation.setDuration(250);
            scaleAnimation.setFillAfter(true);
            padBinding.profileIcon.setAnimation(scaleAnimation);
            scaleAnimation.start();
            padBinding.menuIcon.setVisibility(View.GONE);
        } else {
            enlarged = false;
            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    1.1f, 1.0f, 1.1f, 1.0f,
                    binding.headImage.getWidth() / 2, binding.headImage.getHeight() / 2);
            scaleAnimation.setDuration(250);
            scaleAnimation.setFillAfter(true);
            binding.headImage.setAnimation(scaleAnimation);
            scaleAnimation.start();
            binding.headBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Reuses the progress call to set the switch mode; setMode moves the thumb without calling the
     * listener, so this does not loop back into the model.
     */
    @Override
    public void setProgress(int i) {
        if (padBinding != null) {
            padBinding.switchView.setMode(i);
        } else {
            binding.vSwitch.setMode(i);
        }
    }

    @Override
    public void resetState() {

    }

    public View getBottomView() {
        if (padBinding != null) {
            return padBinding.searchBar;
        } else {
            return binding.bottom;
        }
    }

    /**
     * Unlike the other accessors this tests isPad; after selectItem the two tests agree.
     */
    public View getRunView() {
        if (isPad) {
            return padBinding.notifyIcon;
        } else {
            return binding.toggleButton;
        }
    }

    public View getSw() {
        if (padBinding != null) {
            return padBinding.switchView;
        } else {
            return binding.vSwitch;
        }
    }

    /**
     * Must run before any method that touches the bindings or the model. The assignment inside the
     * condition caches the AppSettings flag. The chosen layout is inflated with attachToParent
     * true, so it becomes a child of this view, and is then bound.
     */
    @Override
    public void selectItem(EditStateModel viewModel, String workId, boolean isFromOtherWhere) {
        this.workId = workId;
        screenWidth = DensityUtil.getScreenWidth(getContext());
        this.viewModel = viewModel;
        if (isPad = AppSettings.getInstance().enabled) {
            this.padBinding = (CreativeLayoutSidebarForFragmentPadBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.creative_layout_sidebar_for_fragment_pad, this, true);
        } else {
            this.binding = (CreativeLayoutSidebarForFragmentBinding) DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.creative_layout_sidebar_for_fragment, this, true);
        }
        if (isPad) {
            bindPadLayout();
        } else {
            bindPhoneLayout();
        }
    }

    @Override
    public void refresh() {
        // Only sets the model's canRetry flag to true.
        viewModel.canRetry.set(true);
    }

    public void setShowUpload(boolean needUpload) {

    }

    /**
     * Loads coverUrl into the cover image. Full screen uses 2 dp padding, a rounded load with
     * radius 4 and the fullscreen background; otherwise 5 dp padding, a plain load and the normal
     * cover background.
     */
    @Override
    public void setText(String coverUrl, boolean isFullScreen) {
        if (padBinding != null) {
            if (isFullScreen) {
                int padding = DensityUtil.dp2px(getContext(), 2);
                padBinding.profileIcon.setPadding(padding, padding, padding, padding);
                ImageLoader.loadRoundedImage(coverUrl, padBinding.profileIcon, 4);
                padBinding.profileIcon.setBackgroundResource(R.drawable.creative_bg_cover_fullscreen);
            } else {
                int padding = DensityUtil.dp2px(getContext(), 5);
                padBinding.profileIcon.setPadding(padding, padding, padding, padding);
                ImageLoader.loadImage(coverUrl, padBinding.profileIcon);
                padBinding.profileIcon.setBackgroundResource(R.drawable.creative_bg_cover);
            }
        } else {
            if (isFullScreen) {
                int padding = DensityUtil.dp2px(getContext(), 2);
                binding.headImage.setPadding(padding, padding, padding, padding);
                ImageLoader.loadRoundedImage(coverUrl, binding.headImage, 4);
                binding.headImage.setBackgroundResource(R.drawable.creative_bg_cover_fullscreen);
            } else {
                int padding = DensityUtil.dp2px(getContext(), 5);
                binding.headImage.setPadding(padding, padding, padding, padding);
                ImageLoader.loadImage(coverUrl, binding.headImage);
                binding.headImage.setBackgroundResource(R.drawable.creative_bg_cover);
            }
        }
    }
}
