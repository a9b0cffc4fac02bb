/*
 * Keeps the sidebar toolbar views in step with an EditStateModel and routes taps on its icons to
 * the model's listener or to a CmSideBar. Setters and observable-field callbacks only OR bits into
 * dirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock, reads the model, and updates only the views whose bits were set. The full-rebind bit 0x100
 * attaches the ten click listeners and forces every value to be computed. onItemClick looks up the
 * current model, its listener or the side bar at tap time, so a new listener takes effect without
 * any rebind.
 */
package com.melberix.creativecenter.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.melberix.creativecenter.BR;
import com.melberix.creativecenter.R;
import com.melberix.creativecenter.adapter.ViewBindingAdapters;
import com.melberix.creativecenter.listener.ItemClickListener;
import com.melberix.creativecenter.customview.CmSideBar;
import com.melberix.creativecenter.customview.CmSwitchView;
import com.melberix.creativecenter.viewmodel.EditStateModel;

/**
 * Implements OnItemClickCallback and passes itself to each ItemClickListener built in the
 * constructor, together with an id that onItemClick switches on.
 */
public class CreativeLayoutSidebarBindingImpl extends CreativeLayoutSidebarBinding implements ItemClickListener.OnItemClickCallback {

    /**
     * Both tables are null, so mapBindings has no included layouts and no views to collect by id
     * alone; it collects views only from the layout's binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * One listener per icon. Each is final and created once in the constructor, and
     * executeBindings attaches them only while the full-rebind bit is set.
     */
    @Nullable
    private final View.OnClickListener closeClick;
    @Nullable
    private final View.OnClickListener searchClick;
    @Nullable
    private final View.OnClickListener moreClick;
    @Nullable
    private final View.OnClickListener homeClick;
    @Nullable
    private final View.OnClickListener backClick;
    @Nullable
    private final View.OnClickListener helpClick;
    @Nullable
    private final View.OnClickListener logoClick;
    @Nullable
    private final View.OnClickListener menuClick;
    @Nullable
    private final View.OnClickListener notifyClick;
    @Nullable
    private final View.OnClickListener profileClick;
    // 0x1-0x20: observable fields of the view model, 0x40: view model, 0x80: side bar, 0x100: full rebind
    private long dirtyFlags = -1;

    /**
     * mapBindings collects 13 views into an array indexed by binding position. The private
     * constructor then casts each slot to its view type.
     */
    public CreativeLayoutSidebarBindingImpl(
            @Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root
    ) {
        this(bindingComponent, root, mapBindings(
                bindingComponent, root, 13, sIncludes, sViewsWithIds
        ));
    }

    private CreativeLayoutSidebarBindingImpl(
            androidx.databinding.DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // 6 is the number of observable fields this binding can register, matching localFieldId 0
        // to 5 in onFieldChange. The array slots are passed in the order of the superclass
        // constructor's parameters, not in index order, so the casts must line up with that
        // parameter list.
        super(
                bindingComponent,
                root,
                6,
                (ImageView) bindings[7],
                (ImageView) bindings[9],
                (ImageView) bindings[10],
                (ImageView) bindings[11],
                (ImageView) bindings[12],
                (ImageView) bindings[6],
                (View) bindings[2],
                (ImageView) bindings[1],
                (ImageView) bindings[8],
                (ImageView) bindings[4],
                (ConstraintLayout) bindings[0],
                (CmSwitchView) bindings[5],
                (ImageView) bindings[3]
        );
        // Clears the binding markers that mapBindings read, so no view keeps its binding tag.
        this.logoIcon.setTag(null);
        this.backIcon.setTag(null);
        this.homeIcon.setTag(null);
        this.searchIcon.setTag(null);
        this.profileIcon.setTag(null);
        this.menuIcon.setTag(null);
        this.divider.setTag(null);
        this.moreIcon.setTag(null);
        this.helpIcon.setTag(null);
        this.notifyIcon.setTag(null);
        this.toolbarLayout.setTag(null);
        this.switchView.setTag(null);
        this.closeIcon.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // listeners
        this.closeClick = new ItemClickListener(this, 2);
        // Ids 1 to 10 are the case labels in onItemClick, and each listener gets a different one.
        this.searchClick = new ItemClickListener(this, 9);
        this.moreClick = new ItemClickListener(this, 1);
        this.homeClick = new ItemClickListener(this, 8);
        this.backClick = new ItemClickListener(this, 7);
        this.helpClick = new ItemClickListener(this, 6);
        this.logoClick = new ItemClickListener(this, 5);
        this.menuClick = new ItemClickListener(this, 4);
        this.profileClick = new ItemClickListener(this, 10);
        this.notifyClick = new ItemClickListener(this, 3);
        // Sets only the full-rebind bit and schedules the first executeBindings, which attaches
        // these listeners and computes every view value.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including 0x80 from setSideBar, even though that bit
        // alone changes no view.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough here because 0x100 appears in every mask executeBindings
            // tests, so this bit alone makes every block run.
            dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than viewModel and sideBar, which tells the caller the
        // variable does not belong to this layout.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.melberix.creativecenter.viewmodel.EditStateModel) variable);
        } else if (BR.sideBar == variableId) {
            setSideBar((com.melberix.creativecenter.customview.CmSideBar) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSideBar(@Nullable com.melberix.creativecenter.customview.CmSideBar SideBar) {
        // The side bar is read only in onItemClick case 3. No block in executeBindings runs on
        // 0x80 alone, so the rebind this setter requests updates no view.
        this.mSideBar = SideBar;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.sideBar);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.melberix.creativecenter.viewmodel.EditStateModel ViewModel) {
        // Bit 0x40 is in every mask executeBindings tests. A new model, or null, therefore
        // recomputes all sizes, drawables and visibilities and re-registers all six observable
        // slots against the new model's fields.
        this.mViewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings: 0 is loading, 1
        // selectedIndex, 2 completed, 3 error, 4 canRetry and 5 empty. Returning true asks for a
        // rebind, and an unknown slot returns false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelHasChange((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeViewModelUseBackMode((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 2:
                return onChangeViewModelCompleted((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 3:
                return onChangeViewModelModuleSelected((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 4:
                return onChangeViewModelRefreshing((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5:
                return onChangeViewModelEmpty((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelHasChange(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelHasChange, int fieldId) {
        // Only a whole-object notification (BR._all, which ObservableField.set sends) marks the
        // slot dirty, and a change reported under any other property id returns false. Bit 0x1
        // drives the home icon's enabled state and drawable.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelUseBackMode(androidx.databinding.ObservableField<java.lang.Integer> ViewModelUseBackMode, int fieldId) {
        // Bit 0x2 drives the notify icon's visibility and also the menu icon's visibility.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCompleted(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelCompleted, int fieldId) {
        // Bit 0x4 drives only the help icon's drawable.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelModuleSelected(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelModuleSelected, int fieldId) {
        // Bit 0x8 drives only the menu icon's visibility.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelRefreshing(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelRefreshing, int fieldId) {
        // Bit 0x10 drives the back icon's enabled state and its drawable.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEmpty(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelEmpty, int fieldId) {
        // Bit 0x20 drives only the logo icon's drawable.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and clearing the bits under the lock means a change that arrives mid-pass sets
        // fresh bits and schedules another pass instead of being lost. The local copy shadows the
        // field and later gains branch bits that are never written back.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        EditStateModel viewModel = this.mViewModel;
        // 8 is View.GONE, used to hide the menu icon.
        int hiddenVisibility = 8;
        int buttonSize;
        Integer useBackModeValue;
        boolean moduleNotSelected;
        Drawable logoDrawable;
        int iconSize;
        int profileSize;
        int switchWidth;
        Drawable helpDrawable;
        Drawable homeDrawable;
        int notifyVisibility;
        int dividerMargin;
        int moreMargin;
        int profileMargin;
        Drawable backDrawable;
        boolean hasChange;
        int notifyMarginBottom;
        int closeMargin;
        int iconMargin;
        int switchMarginBottom;
        boolean refreshing;
        int homeHelpMargin;
        int toolbarWidth;
        ObservableField<Integer> useBackMode;
        int buttonPadding;

        // 0x17f covers every bit except 0x80. When only the side bar changed, the else branch
        // gives every local its default and none of the view updates below run, because each of
        // their masks is clear.
        if ((dirtyFlags & 0x17fL) != 0) {
            // The sizes depend only on viewModel.showPreview, a plain field with no registration.
            // A change to it therefore appears only after setViewModel or invalidateAll sets 0x40
            // or 0x100.
            if ((dirtyFlags & 0x140L) != 0) {
                boolean large;
                if (viewModel != null) {
                    // read viewModel.showPreview
                    large = viewModel.showPreview;
                } else {
                    // A null model gives the smaller set of sizes.
                    large = false;
                }
                if ((dirtyFlags & 0x140L) != 0) {
                    if (large) {
                        // These branch bits record which side of each conditional was taken. Of
                        // all the ones set in this pass, only 0x10000 is read later, at the
                        // menu-visibility step.
                        dirtyFlags |= 0x400L | 0x1000L | 0x4000L | 0x40000L | 0x400000L | 0x1000000L | 0x4000000L
                                | 0x40000000L | 0x100000000L | 0x1000000000L | 0x400000000000L | 0x1000000000000L
                                | 0x4000000000000L | 0x10000000000000L;
                    } else {
                        dirtyFlags |= 0x200L | 0x800L | 0x2000L | 0x20000L | 0x200000L | 0x800000L | 0x2000000L
                                | 0x20000000L | 0x80000000L | 0x800000000L | 0x200000000000L | 0x800000000000L
                                | 0x2000000000000L | 0x8000000000000L;
                    }
                }
                // Example: showPreview true gives icons of 36, a profile of 40, buttons of 50 with
                // padding 10, and a toolbar 72 wide; false gives 32, 36, 40, 8 and 64.
                iconSize = large ? 36 : 32;
                profileSize = large ? 40 : 36;
                buttonPadding = large ? 10 : 8;
                dividerMargin = large ? 12 : 7;
                moreMargin = large ? 12 : 9;
                switchMarginBottom = large ? 98 : 67;
                notifyMarginBottom = large ? 16 : 12;
                closeMargin = large ? 20 : 16;
                buttonSize = large ? 50 : 40;
                homeHelpMargin = large ? 32 : 18;
                iconMargin = large ? 31 : 23;
                toolbarWidth = large ? 72 : 64;
                switchWidth = large ? 44 : 36;
                profileMargin = large ? 28 : 21;
            } else {
                iconSize = 0;
                profileSize = 0;
                buttonPadding = 0;
                dividerMargin = 0;
                moreMargin = 0;
                switchMarginBottom = 0;
                notifyMarginBottom = 0;
                closeMargin = 0;
                buttonSize = 0;
                homeHelpMargin = 0;
                iconMargin = 0;
                toolbarWidth = 0;
                switchWidth = 0;
                profileMargin = 0;
            }
            // Home icon: loading true enables the icon and picks the selected home drawable. False
            // or null disables it and picks the plain one.
            if ((dirtyFlags & 0x141L) != 0) {
                ObservableField<Boolean> viewModelHasChange;
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelHasChange = viewModel.loading;
                } else {
                    viewModelHasChange = null;
                }
                // Points slot 0 at the current model's field, replacing the field from any earlier
                // model. With a null model the slot is cleared, so the old field stops triggering
                // rebinds.
                updateRegistration(0, viewModelHasChange);
                hasChange = ViewDataBinding.safeUnbox(viewModelHasChange != null ? viewModelHasChange.get() : null);
                if ((dirtyFlags & 0x141L) != 0) {
                    if (hasChange) {
                        dirtyFlags |= 0x100000L | 0x100000000000L;
                    } else {
                        dirtyFlags |= 0x80000L | 0x80000000000L;
                    }
                }
                Context context = homeIcon.getContext();
                homeDrawable = hasChange ? AppCompatResources.getDrawable(context, R.drawable.creative_ic_home_selected)
                        : AppCompatResources.getDrawable(context, R.drawable.creative_ic_home);
            } else {
                homeDrawable = null;
                hasChange = false;
            }
            if ((dirtyFlags & 0x142L) != 0) {
                if (viewModel != null) {
                    // read viewModel.selectedIndex
                    useBackMode = viewModel.selectedIndex;
                } else {
                    useBackMode = null;
                }
                updateRegistration(1, useBackMode);
                if (useBackMode != null) {
                    // read viewModel.selectedIndex.get()
                    useBackModeValue = useBackMode.get();
                } else {
                    useBackModeValue = null;
                }
                // Example: a selectedIndex of 2 hides the notify icon (GONE). 0, 1, null or any
                // other value shows it.
                boolean backModeTwo = ViewDataBinding.safeUnbox(useBackModeValue) == 2;
                if ((dirtyFlags & 0x142L) != 0) {
                    dirtyFlags |= backModeTwo ? 0x10000000L : 0x8000000L;
                }
                notifyVisibility = backModeTwo ? android.view.View.GONE : android.view.View.VISIBLE;
            } else {
                useBackMode = null;
                notifyVisibility = 0;
                useBackModeValue = null;
            }
            if ((dirtyFlags & 0x144L) != 0) {
                ObservableField<Boolean> viewModelCompleted;
                if (viewModel != null) {
                    // read viewModel.completed
                    viewModelCompleted = viewModel.completed;
                } else {
                    viewModelCompleted = null;
                }
                updateRegistration(2, viewModelCompleted);
                boolean completed = ViewDataBinding.safeUnbox(viewModelCompleted != null ? viewModelCompleted.get() : null);
                if ((dirtyFlags & 0x144L) != 0) {
                    dirtyFlags |= completed ? 0x10000000000L : 0x8000000000L;
                }
                // The help icon uses the same two drawables as the home icon, chosen here by
                // completed instead of loading.
                helpDrawable = completed ? AppCompatResources.getDrawable(helpIcon.getContext(), R.drawable.creative_ic_home_selected)
                        : AppCompatResources.getDrawable(helpIcon.getContext(), R.drawable.creative_ic_home);
            } else {
                helpDrawable = null;
            }
            // Mask 0x14a also contains 0x2, so a selectedIndex change re-runs this block and the
            // menu-visibility step, which reads both fields.
            if ((dirtyFlags & 0x14aL) != 0) {
                ObservableField<Boolean> viewModelModuleSelected;
                if (viewModel != null) {
                    // read viewModel.error
                    viewModelModuleSelected = viewModel.error;
                } else {
                    viewModelModuleSelected = null;
                }
                updateRegistration(3, viewModelModuleSelected);
                // moduleNotSelected is true when error is false or null.
                moduleNotSelected = !ViewDataBinding.safeUnbox(viewModelModuleSelected != null ? viewModelModuleSelected.get() : null);
                if ((dirtyFlags & 0x14aL) != 0) {
                    if (moduleNotSelected) {
                        // 0x10000 makes the menu step read selectedIndex, and it is set only when
                        // error is not true.
                        dirtyFlags |= 0x10000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                    }
                }
            } else {
                moduleNotSelected = false;
            }
            if ((dirtyFlags & 0x150L) != 0) {
                ObservableField<Boolean> viewModelRefreshing;
                if (viewModel != null) {
                    // read viewModel.canRetry
                    viewModelRefreshing = viewModel.canRetry;
                } else {
                    viewModelRefreshing = null;
                }
                updateRegistration(4, viewModelRefreshing);
                // canRetry true enables the back icon and shows the loading cloud. False or null
                // disables it and shows the plain cloud.
                refreshing = ViewDataBinding.safeUnbox(viewModelRefreshing != null ? viewModelRefreshing.get() : null);
                if ((dirtyFlags & 0x150L) != 0) {
                    if (refreshing) {
                        dirtyFlags |= 0x400000000L | 0x40000000000000L;
                    } else {
                        dirtyFlags |= 0x200000000L | 0x20000000000000L;
                    }
                }
                Context context = backIcon.getContext();
                backDrawable = refreshing ? AppCompatResources.getDrawable(context, R.drawable.creative_ic_cloud_loading)
                        : AppCompatResources.getDrawable(context, R.drawable.creative_ic_cloud);
            } else {
                refreshing = false;
                backDrawable = null;
            }
            if ((dirtyFlags & 0x160L) != 0) {
                ObservableField<Boolean> viewModelEmpty;
                if (viewModel != null) {
                    // read viewModel.empty
                    viewModelEmpty = viewModel.empty;
                } else {
                    viewModelEmpty = null;
                }
                updateRegistration(5, viewModelEmpty);
                boolean empty = ViewDataBinding.safeUnbox(viewModelEmpty != null ? viewModelEmpty.get() : null);
                if ((dirtyFlags & 0x160L) != 0) {
                    dirtyFlags |= empty ? 0x4000000000L : 0x2000000000L;
                }
                Context context;
                int drawableId;
                // empty true puts the loading cloud on the logo icon, and false or null puts the
                // plain cloud.
                if (empty) {
                    context = logoIcon.getContext();
                    drawableId = R.drawable.creative_ic_cloud_loading;
                } else {
                    context = logoIcon.getContext();
                    drawableId = R.drawable.creative_ic_cloud;
                }
                logoDrawable = AppCompatResources.getDrawable(context, drawableId);
            } else {
                logoDrawable = null;
            }
        } else {
            homeHelpMargin = 0;
            iconMargin = 0;
            moreMargin = 0;
            buttonSize = 0;
            logoDrawable = null;
            profileMargin = 0;
            notifyMarginBottom = 0;
            moduleNotSelected = false;
            iconSize = 0;
            buttonPadding = 0;
            dividerMargin = 0;
            profileSize = 0;
            useBackMode = null;
            notifyVisibility = 0;
            helpDrawable = null;
            homeDrawable = null;
            hasChange = false;
            backDrawable = null;
            refreshing = false;
            closeMargin = 0;
            switchMarginBottom = 0;
            toolbarWidth = 0;
            useBackModeValue = null;
            switchWidth = 0;
        }
        // the menu icon is shown only when no module is selected and the back mode is 0
        boolean menuVisible;
        // Runs only when 0x10000 was set in this pass, that is, when error is not true.
        if ((dirtyFlags & 0x10000L) != 0) {
            if (viewModel != null) {
                useBackMode = viewModel.selectedIndex;
            }
            menuVisible = true;
            updateRegistration(1, useBackMode);
            // If the field is null, the fallback useBackModeValue is null as well, and safeUnbox
            // gives 0, so a missing field counts as back mode 0. Example: with a null model, error
            // is null, 0x10000 is set, selectedIndex is null, menuVisible stays true and the menu
            // icon is shown.
            if (ViewDataBinding.safeUnbox(useBackMode != null ? useBackMode.get() : useBackModeValue) != 0) {
                menuVisible = false;
            }
        } else {
            // Without 0x10000 the menu is hidden, and this covers error being true.
            menuVisible = false;
        }
        int menuVisibility;
        if ((dirtyFlags & 0x14aL) != 0) {
            if (!moduleNotSelected) {
                menuVisible = false;
            }
            if ((dirtyFlags & 0x14aL) != 0) {
                dirtyFlags |= menuVisible ? 0x40000000000L : 0x20000000000L;
            }
            // 0 is View.VISIBLE.
            menuVisibility = menuVisible ? 0 : hiddenVisibility;
        } else {
            menuVisibility = 0;
        }
        // Listeners never change, so they are attached only on the full rebind.
        if ((dirtyFlags & 0x100L) != 0) {
            this.logoIcon.setOnClickListener(logoClick);
            this.backIcon.setOnClickListener(backClick);
            this.homeIcon.setOnClickListener(homeClick);
            this.searchIcon.setOnClickListener(searchClick);
            this.profileIcon.setOnClickListener(profileClick);
            this.menuIcon.setOnClickListener(menuClick);
            this.moreIcon.setOnClickListener(moreClick);
            this.helpIcon.setOnClickListener(helpClick);
            this.notifyIcon.setOnClickListener(notifyClick);
            this.closeIcon.setOnClickListener(closeClick);
        }
        if ((dirtyFlags & 0x160L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(logoIcon, logoDrawable);
        }
        // Logo, back and menu use iconMargin, while home and help share homeHelpMargin. Notify and
        // close share buttonSize and buttonPadding. The divider gets only a top margin, and the
        // toolbar gets only a width.
        if ((dirtyFlags & 0x140L) != 0) {
            ViewBindingAdapters.setLayoutHeight(logoIcon, iconSize);
            ViewBindingAdapters.setLayoutMarginTop(logoIcon, iconMargin);
            ViewBindingAdapters.setLayoutWidth(logoIcon, iconSize);
            ViewBindingAdapters.setLayoutHeight(backIcon, iconSize);
            ViewBindingAdapters.setLayoutMarginTop(backIcon, iconMargin);
            ViewBindingAdapters.setLayoutWidth(backIcon, iconSize);
            ViewBindingAdapters.setLayoutHeight(homeIcon, iconSize);
            ViewBindingAdapters.setLayoutMarginTop(homeIcon, homeHelpMargin);
            ViewBindingAdapters.setLayoutWidth(homeIcon, iconSize);
            ViewBindingAdapters.setLayoutHeight(profileIcon, profileSize);
            ViewBindingAdapters.setLayoutMarginTop(profileIcon, profileMargin);
            ViewBindingAdapters.setLayoutWidth(profileIcon, profileSize);
            ViewBindingAdapters.setLayoutHeight(menuIcon, iconSize);
            ViewBindingAdapters.setLayoutMarginTop(menuIcon, iconMargin);
            ViewBindingAdapters.setLayoutWidth(menuIcon, iconSize);
            ViewBindingAdapters.setLayoutMarginTop(divider, dividerMargin);
            ViewBindingAdapters.setLayoutHeight(moreIcon, iconSize);
            ViewBindingAdapters.setLayoutMarginTop(moreIcon, moreMargin);
            ViewBindingAdapters.setLayoutWidth(moreIcon, iconSize);
            ViewBindingAdapters.setLayoutHeight(helpIcon, iconSize);
            ViewBindingAdapters.setLayoutMarginTop(helpIcon, homeHelpMargin);
            ViewBindingAdapters.setLayoutWidth(helpIcon, iconSize);
            ViewBindingAdapters.setLayoutHeight(notifyIcon, buttonSize);
            ViewBindingAdapters.setLayoutMarginBottom(notifyIcon, notifyMarginBottom);
            ViewBindingAdapters.setLayoutWidth(notifyIcon, buttonSize);
            ViewBindingAdapters.setPadding(notifyIcon, buttonPadding);
            ViewBindingAdapters.setLayoutWidth(toolbarLayout, toolbarWidth);
            ViewBindingAdapters.setLayoutMarginBottom(switchView, switchMarginBottom);
            ViewBindingAdapters.setLayoutWidth(switchView, switchWidth);
            ViewBindingAdapters.setLayoutHeight(closeIcon, buttonSize);
            ViewBindingAdapters.setLayoutMarginTop(closeIcon, closeMargin);
            ViewBindingAdapters.setLayoutWidth(closeIcon, buttonSize);
            ViewBindingAdapters.setPadding(closeIcon, buttonPadding);
        }
        if ((dirtyFlags & 0x150L) != 0) {
            // backIcon stays enabled only while canRetry is true.
            this.backIcon.setEnabled(refreshing);
            ImageViewBindingAdapter.setImageDrawable(backIcon, backDrawable);
        }
        if ((dirtyFlags & 0x141L) != 0) {
            this.homeIcon.setEnabled(hasChange);
            ImageViewBindingAdapter.setImageDrawable(homeIcon, homeDrawable);
        }
        if ((dirtyFlags & 0x14aL) != 0) {
            this.menuIcon.setVisibility(menuVisibility);
        }
        if ((dirtyFlags & 0x144L) != 0) {
            ImageViewBindingAdapter.setImageDrawable(helpIcon, helpDrawable);
        }
        if ((dirtyFlags & 0x142L) != 0) {
            this.notifyIcon.setVisibility(notifyVisibility);
        }
    }

    @Override
    public final void onItemClick(int itemClickCallbackId, android.view.View v) {
        switch (itemClickCallbackId) {
            // Id 1, the more icon, calls the listener's onRefresh.
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.melberix.creativecenter.viewmodel.EditStateModel viewModel = this.mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // viewModel.listener != null
                    boolean viewModelListenerJavaLangObjectNull = false;
                    // viewModel.listener
                    com.melberix.creativecenter.viewmodel.EditStateModel.EditListener viewModelListener = viewModel.listener;


                    viewModelListenerJavaLangObjectNull = (viewModelListener) != (null);
                    if (viewModelListenerJavaLangObjectNull) {


                        // viewModel.listener.onMoreClick()
                        viewModelListener.onRefresh();
                    }
                }
                break;
            }
            // Id 2, the close icon, is the only case that passes the tapped view on to the
            // listener.
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.melberix.creativecenter.viewmodel.EditStateModel viewModel = this.mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // viewModel.listener != null
                    boolean viewModelListenerJavaLangObjectNull = false;
                    // viewModel.listener
                    com.melberix.creativecenter.viewmodel.EditStateModel.EditListener viewModelListener = viewModel.listener;


                    viewModelListenerJavaLangObjectNull = (viewModelListener) != (null);
                    if (viewModelListenerJavaLangObjectNull) {


                        // viewModel.listener.onCloseClick(v)
                        viewModelListener.onItemClick(v);
                    }
                }
                break;
            }
            // Id 3, the notify icon, goes to the side bar rather than the model, so it needs
            // setSideBar but not setViewModel.
            case 3: {
                // sideBar != null
                boolean sideBarJavaLangObjectNull = false;
                // sideBar
                com.melberix.creativecenter.customview.CmSideBar sideBar = this.mSideBar;


                sideBarJavaLangObjectNull = (sideBar) != (null);
                if (sideBarJavaLangObjectNull) {


                    // sideBar.clearSelection()
                    sideBar.clearSelection();
                }
                break;
            }
            // Id 4, the menu icon, calls onUndo.
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.melberix.creativecenter.viewmodel.EditStateModel viewModel = this.mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // viewModel.listener != null
                    boolean viewModelListenerJavaLangObjectNull = false;
                    // viewModel.listener
                    com.melberix.creativecenter.viewmodel.EditStateModel.EditListener viewModelListener = viewModel.listener;


                    viewModelListenerJavaLangObjectNull = (viewModelListener) != (null);
                    if (viewModelListenerJavaLangObjectNull) {


                        // viewModel.listener.onMenuClick()
                        viewModelListener.onUndo();
                    }
                }
                break;
            }
            // Id 5, the logo icon, calls onCopy.
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.melberix.creativecenter.viewmodel.EditStateModel viewModel = this.mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // viewModel.listener != null
                    boolean viewModelListenerJavaLangObjectNull = false;
                    // viewModel.listener
                    com.melberix.creativecenter.viewmodel.EditStateModel.EditListener viewModelListener = viewModel.listener;


                    viewModelListenerJavaLangObjectNull = (viewModelListener) != (null);
                    if (viewModelListenerJavaLangObjectNull) {


                        // viewModel.listener.onLogoClick()
                        viewModelListener.onCopy();
                    }
                }
                break;
            }
            // Id 6, the help icon, calls onEdit.
            case 6: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.melberix.creativecenter.viewmodel.EditStateModel viewModel = this.mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // viewModel.listener != null
                    boolean viewModelListenerJavaLangObjectNull = false;
                    // viewModel.listener
                    com.melberix.creativecenter.viewmodel.EditStateModel.EditListener viewModelListener = viewModel.listener;


                    viewModelListenerJavaLangObjectNull = (viewModelListener) != (null);
                    if (viewModelListenerJavaLangObjectNull) {


                        // viewModel.listener.onHelpClick()
                        viewModelListener.onEdit();
                    }
                }
                break;
            }
            // Id 7, the back icon, calls onReset. The icon is disabled unless canRetry is true, so
            // taps arrive here only then.
            case 7: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.melberix.creativecenter.viewmodel.EditStateModel viewModel = this.mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // viewModel.listener != null
                    boolean viewModelListenerJavaLangObjectNull = false;
                    // viewModel.listener
                    com.melberix.creativecenter.viewmodel.EditStateModel.EditListener viewModelListener = viewModel.listener;


                    viewModelListenerJavaLangObjectNull = (viewModelListener) != (null);
                    if (viewModelListenerJavaLangObjectNull) {


                        // viewModel.listener.onBackClick()
                        viewModelListener.onReset();
                    }
                }
                break;
            }
            // Id 8, the home icon, calls onSave. The icon is enabled only while loading is true,
            // so taps reach here only then.
            case 8: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.melberix.creativecenter.viewmodel.EditStateModel viewModel = this.mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // viewModel.listener != null
                    boolean viewModelListenerJavaLangObjectNull = false;
                    // viewModel.listener
                    com.melberix.creativecenter.viewmodel.EditStateModel.EditListener viewModelListener = viewModel.listener;


                    viewModelListenerJavaLangObjectNull = (viewModelListener) != (null);
                    if (viewModelListenerJavaLangObjectNull) {


                        // viewModel.listener.onHomeClick()
                        viewModelListener.onSave();
                    }
                }
                break;
            }
            // Id 9, the search icon, calls onPreview.
            case 9: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.melberix.creativecenter.viewmodel.EditStateModel viewModel = this.mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // viewModel.listener != null
                    boolean viewModelListenerJavaLangObjectNull = false;
                    // viewModel.listener
                    com.melberix.creativecenter.viewmodel.EditStateModel.EditListener viewModelListener = viewModel.listener;


                    viewModelListenerJavaLangObjectNull = (viewModelListener) != (null);
                    if (viewModelListenerJavaLangObjectNull) {


                        // viewModel.listener.onSearchClick()
                        viewModelListener.onPreview();
                    }
                }
                break;
            }
            // Id 10, the profile icon, also calls onPreview, so it has the same effect as the
            // search icon.
            case 10: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.melberix.creativecenter.viewmodel.EditStateModel viewModel = this.mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // viewModel.listener != null
                    boolean viewModelListenerJavaLangObjectNull = false;
                    // viewModel.listener
                    com.melberix.creativecenter.viewmodel.EditStateModel.EditListener viewModelListener = viewModel.listener;


                    viewModelListenerJavaLangObjectNull = (viewModelListener) != (null);
                    if (viewModelListenerJavaLangObjectNull) {


                        // viewModel.listener.onSearchClick()
                        viewModelListener.onPreview();
                    }
                }
                break;
            }
            // Any other id is ignored.
            default:
                break;
        }
    }
}
