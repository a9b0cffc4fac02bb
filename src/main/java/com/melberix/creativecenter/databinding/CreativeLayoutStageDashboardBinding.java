/*
 * Declares the binding for a stage dashboard layout: nine view references fixed at construction
 * and four bindable variables (a CmStageDashboardView, an ActorVO, a Boolean flag and a
 * ToolbarViewModel) whose setters a concrete subclass must supply. The subclass constructor passes
 * the views in and decides how the variables reach them.
 */
package com.melberix.creativecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.melberix.creativecenter.customview.CmStageDashboardView;
import com.melberix.creativecenter.viewmodel.ToolbarViewModel;
import com.melberix.creativestore.bean.ActorVO;

public abstract class CreativeLayoutStageDashboardBinding extends ViewDataBinding {

//region 变量
    @Bindable
    protected CmStageDashboardView mStageView;
    /**
     * These protected variable fields start null and can only be assigned from this class or its
     * subclasses.
     */
    @Bindable
    protected ActorVO mActor;
    @Bindable
    protected Boolean mStateFlag;
    @Bindable
    protected ToolbarViewModel mDashboardData;
    @NonNull
    public final ImageView imageFirst;
    @NonNull
    public final ImageView imageSecond;
    @NonNull
    public final ImageView imageThird;
    @NonNull
    public final ImageView imageFourth;
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final TextView textFirst;
    @NonNull
    public final TextView textSecond;
    @NonNull
    public final TextView textThird;
    @NonNull
    public final TextView textFourth;
//endregion

//region set方法
    protected CreativeLayoutStageDashboardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView imageFirst, ImageView imageSecond, ImageView imageThird, ImageView imageFourth
        , LinearLayout container, TextView textFirst, TextView textSecond, TextView textThird
        , TextView textFourth) {
        // _localFieldCount is the number of observable fields the subclass will watch, handed
        // straight to ViewDataBinding.
        super(_bindingComponent, _root, _localFieldCount);
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.imageFourth = imageFourth;
        this.container = container;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
    }
    /**
     * Each setter accepts null; what it updates is left to the subclass.
     */
    public abstract void setStageView(@Nullable CmStageDashboardView StageView);
    public abstract void setActor(@Nullable ActorVO Actor);
    public abstract void setStateFlag(@Nullable Boolean StateFlag);
    public abstract void setDashboardData(@Nullable ToolbarViewModel DashboardData);

//endregion
}
