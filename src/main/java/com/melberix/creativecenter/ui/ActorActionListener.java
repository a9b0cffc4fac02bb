/*
 * Lets actor lists report user actions to their host: paging (refresh, load more, retry), actions
 * on a single actor, checkbox changes, recycled view holders, and adding or deleting screens.
 * isEditing is the only method returning a value, letting list code ask whether multi-select mode
 * is on.
 */
package com.melberix.creativecenter.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.melberix.creativestore.bean.ActorVO;

/**
 * 角色操作回调
 */
public interface ActorActionListener {
    /**
     * 刷新
     */
    void onRefresh();

    /**
     * 加载更多
     */
    void onLoadMore();

    /**
     * 重试
     */
    void onRetry();

    /**
     * 查看角色详情
     */
    void onActorDetail(ActorVO item);

    /**
     * 添加角色
     */
    void onActorAdd(ActorVO actor);

    /**
     * 收藏
     */
    void onActorCollect(ActorVO item);

    /**
     * 下载
     */
    void onActorDownload(ActorVO actor);

    /**
     * 删除
     */
    void onActorDelete(ActorVO entrance);

    /**
     * 角色分享
     */
    void onActorShare(ActorVO actor);

    /**
     * checkbox的选中状态变更
     */
    void onActorCheckChanged(ActorVO data, boolean checked);

    /**
     * 是否多选模式
     */
    boolean isEditing();

    /**
     * 视图点击
     */
    void onActorViewClick(View view);

    /**
     * Requests playback for the given actor, passed as its ActorVO.
     */
    void onActorPlay(ActorVO data);

    /**
     * item被回收
     */
    void onItemRecycled(RecyclerView.ViewHolder holder);

    /**
     * 选中角色
     */
    void onActorClick(ActorVO actor);

    /**
     * 锁定或解锁角色
     */
    void onActorLock(ActorVO actor);

    /**
     * 重命名角色
     */
    void onActorRename(ActorVO actor);

    /**
     * 增加屏幕（场景）
     */
    void onAddScreen();

    /**
     * 删除当前屏幕（场景）
     */
    void onDeleteScreen();
}
