/*
 * Builds a labelled, line-by-line report from a UserInfoBean and shows it in infoText, using
 * Android data binding. The constructor maps ten view slots once and hands them to the parent
 * class. setUserInfo, or setVariable with id 36, stores the bean and sets dirty bit 0x1;
 * invalidateAll sets bit 0x2; each then requests a rebind. executeBindings later takes and clears
 * the bits under the object lock. If either bit was set, it rebuilds the report and sets it on
 * infoText. The other mapped views go to the parent and get nothing from executeBindings.
 */
package cn.melberix.nctcontest.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.melberix.nctcontest.R;

public class RunningCheckBindingImpl extends RunningCheckBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each layout id to its slot in the array that mapBindings returns. Slots 2 to 9 come
        // from this table. Slot 0 (the root) and slot 1 (infoText) have no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.issueBack, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.tvTitle, 4);
        sViewsWithIds.put(R.id.mScrollView, 5);
        sViewsWithIds.put(R.id.btnRefresh, 6);
        sViewsWithIds.put(R.id.btnCopy, 7);
        sViewsWithIds.put(R.id.btnSave, 8);
        sViewsWithIds.put(R.id.btnClean, 9);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public RunningCheckBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten is the slot count: the root, infoText and the eight ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private RunningCheckBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Hands views to the parent by slot index, and these indexes must match the slot numbers
        // in sViewsWithIds. Each cast throws ClassCastException if the layout holds a different
        // view type at that slot. The 0 is the local field count.
        super(bindingComponent, root, 0
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[7]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[8]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (cn.melberix.nctcontest.componentbase.view.FontTextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root and infoText have no entry in sViewsWithIds. Their tags are cleared here once
        // they sit in slots 0 and 1.
        this.rootLayout.setTag(null);
        this.infoText.setTag(null);
        setRootTag(root);
        // Runs last, after every view is in place. The first rebind therefore fills infoText even
        // if setUserInfo is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (36 == variableId) {
            setUserInfo((cn.melberix.nctcontest.module.mine.model.UserInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserInfo(@Nullable cn.melberix.nctcontest.module.mine.model.UserInfoBean UserInfo) {
        this.mUserInfo = UserInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step. A setUserInfo that arrives during the
        // rebuild sets a fresh bit and triggers another pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        cn.melberix.nctcontest.module.mine.model.UserInfoBean userInfo = mUserInfo;
        java.lang.String phoneType = null;
        java.lang.String userId = null;
        java.lang.String netType = null;
        java.lang.String memoryInfo = null;
        java.lang.String storageInfo = null;
        java.lang.String authorizedPermissions = null;
        java.lang.String voiceStatus = null;
        java.lang.String networkStatus = null;
        java.lang.String systemVersion = null;
        java.lang.String currentTime = null;
        java.lang.String appVersion = null;
        int cpuCounts = 0;
        java.lang.String appMemoryInfo = null;
        java.lang.String cameraStatus = null;
        java.lang.String runningCheckText = null;

        // The mask 0x3 covers both the bean bit and the invalidateAll bit. For example, a fresh
        // binding holds 0x2, and 0x2 & 0x3 is nonzero, so the report is built.
        if ((dirtyFlags & 0x3L) != 0) {

                // With no bean, every string stays null and cpuCounts stays 0, so string
                // concatenation writes null after those labels.
                if (userInfo != null) {
                    // read userInfo.phoneType
                    phoneType = userInfo.phoneType;
                    // read userInfo.userId
                    userId = userInfo.userId;
                    // read userInfo.getNetType()
                    netType = userInfo.getNetType();
                    // read userInfo.getMemoryUseInfo()
                    memoryInfo = userInfo.getMemoryUseInfo();
                    // read userInfo.getStorageUseInfo()
                    storageInfo = userInfo.getStorageUseInfo();
                    // read userInfo.getAuthorizedPermissions()
                    authorizedPermissions = userInfo.getAuthorizedPermissions();
                    // read userInfo.getVoiceStatus()
                    voiceStatus = userInfo.getVoiceStatus();
                    // read userInfo.getNetworkStatus()
                    networkStatus = userInfo.getNetworkStatus();
                    // read userInfo.systemVersion
                    systemVersion = userInfo.systemVersion;
                    // read userInfo.getCurrentTime()
                    currentTime = userInfo.getCurrentTime();
                    // read userInfo.appVersion
                    appVersion = userInfo.appVersion;
                    // read userInfo.getCpuCounts()
                    cpuCounts = userInfo.getCpuCounts();
                    // read userInfo.getAppMemoryUseInfo()
                    appMemoryInfo = userInfo.getAppMemoryUseInfo();
                    // read userInfo.getCameraStatus()
                    cameraStatus = userInfo.getCameraStatus();
                }

                // each line is a label from the string resources followed by its value
                runningCheckText = infoText.getResources().getString(R.string.running_check_user_id) + userId + " \n";
                runningCheckText = runningCheckText + infoText.getResources().getString(R.string.running_check_app_version) + appVersion + " \n";
                runningCheckText = runningCheckText + infoText.getResources().getString(R.string.running_check_system_version) + systemVersion + " \n";
                runningCheckText = runningCheckText + infoText.getResources().getString(R.string.running_check_phone_type) + phoneType + " \n";
                runningCheckText = runningCheckText + infoText.getResources().getString(R.string.running_check_net_type) + netType + "\n";
                runningCheckText = runningCheckText + infoText.getResources().getString(R.string.running_check_network_status) + networkStatus + "\n";
                runningCheckText = runningCheckText + infoText.getResources().getString(R.string.running_check_permissions) + authorizedPermissions + "\n";
                runningCheckText = runningCheckText + infoText.getResources().getString(R.string.running_check_camera_status) + cameraStatus + "\n";
                runningCheckText = runningCheckText + infoText.getResources().getString(R.string.running_check_voice_status) + voiceStatus + "\n";
                runningCheckText = runningCheckText + infoText.getResources().getString(R.string.running_check_cpu_counts) + cpuCounts + " \n";
                runningCheckText = runningCheckText + infoText.getResources().getString(R.string.running_check_app_memory) + appMemoryInfo + " \n";
                runningCheckText = runningCheckText + infoText.getResources().getString(R.string.running_check_memory) + memoryInfo + " \n";
                runningCheckText = runningCheckText + infoText.getResources().getString(R.string.running_check_storage) + storageInfo + " \n";
                // The current-time line comes last and has no trailing newline, so the text ends
                // right after that value.
                runningCheckText = runningCheckText + infoText.getResources().getString(R.string.running_check_current_time) + currentTime;
        }
        // Uses the same mask as above. When neither bit was set, runningCheckText was never built
        // and infoText keeps the text it already shows.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.infoText, runningCheckText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
