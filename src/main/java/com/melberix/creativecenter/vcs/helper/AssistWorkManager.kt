/*
 * Keeps a JSON list of assistor version records for each user and work, and uses it to decide
 * which assistants have newer uploads. Every method reads and writes the same preference key,
 * built from the current user ID and the work ID. saveAssistWork stores one assistant's upload
 * version, and removeAssistor drops one record. markAssistUpdated compares server versions against
 * the stored records to set hasUpdate and isSelected. Once an assistant's current version has been
 * saved, the next markAssistUpdated reports no update for it until the server version grows.
 */
package com.melberix.creativecenter.vcs.helper

import app.nemo.util.GsonHelper
import com.melberix.creativecenter.CreativeCenterUtils
import com.melberix.creativecenter.util.SpUtils
import com.melberix.creativecenter.vcs.bean.AssistInfosBean
import com.melberix.creativecenter.vcs.bean.AssistantInfoBean
import com.melberix.creativecenter.vcs.bean.AssistorVersionBean
import com.melberix.creativecenter.vcs.bean.WorkVersionBean

/**
 * 求助作品列表管理
 */
object AssistWorkManager {
    /**
     * 更新状态
     */
    fun markAssistUpdated(assistInfos: AssistInfosBean, workId: String) {
        // A null list counts as empty, so nothing changes. Only the entry whose id equals applyId
        // ends up selected.
        for (infoBean in assistInfos.assistantInfoList.orEmpty()) {
            //设置状态
            infoBean.isSelected = infoBean.id == assistInfos.applyId
            val workVersionBean = GsonHelper.getInstance().fromJson<WorkVersionBean?>(
                    SpUtils.getString(
                            "${CreativeCenterUtils.getInstance().userId}_WorkVersionBean_$workId", ""),
                    WorkVersionBean::class.java)
            // When there is no record or its list is empty, every assistant is marked as updated.
            if (workVersionBean == null || workVersionBean.assistWorkList.isEmpty()) {
                infoBean.hasUpdate = true
                continue
            }
            //获取求助项目的本地信息
            val localAssistWorkInfo = workVersionBean.assistWorkList.firstOrNull { infoBean.id == it.id }
            when {
                //检查本地创建的求助没有或计算后的版本数据大于本地的上传新数
                localAssistWorkInfo == null -> {
                    infoBean.hasUpdate = true
                }
                // Example: a server uploadVersion of 3 against a stored 2 marks an update, while 2
                // against 2, or 1 against 2, clears it.
                infoBean.uploadVersion > localAssistWorkInfo.uploadVersion -> {
                    infoBean.hasUpdate = true
                }
                else -> {
                    infoBean.hasUpdate = false
                }
            }
        }
    }

    /**
     * Stores datas[position] as seen, so position must be a valid index into datas or the list
     * access throws.
     */
    fun saveAssistWork(workId: String, position: Int, datas: List<AssistantInfoBean>) {
        val workVersion = GsonHelper.getInstance().fromJson<WorkVersionBean?>(
                SpUtils.getString("${CreativeCenterUtils.getInstance().userId}_WorkVersionBean_$workId", ""),
                WorkVersionBean::class.java)
        //没有记录或者记录列表为空，直接创建新的记录写入
        if (workVersion == null || workVersion.assistWorkList.isEmpty()) {
            val assisitWorkBeans = ArrayList<AssistorVersionBean>(1).apply {
                add(datas[position].toAssistorVersionBean())
            }
            val version = WorkVersionBean(assisitWorkBeans, workId)
            SpUtils.putString("${CreativeCenterUtils.getInstance().userId}_WorkVersionBean_$workId",
                    GsonHelper.getInstance().toJson2(version))
            return
        }
        val assistWorkVersionBean = datas[position].toAssistorVersionBean()
        // If stored ids repeat, findAssistWork returns the last match, and only that entry is
        // updated.
        val localAssistWorkInfo = findAssistWork(workVersion.assistWorkList, assistWorkVersionBean.id)
        //使用本地的已经求助过的项目
        if (localAssistWorkInfo != null) {
            //已经获取到本地的求助记录就更新其中本地的版本号数据
            localAssistWorkInfo.uploadVersion = assistWorkVersionBean.uploadVersion
        } else {
            //获取不到本地记录，并且求助列表小于5
            if (workVersion.assistWorkList.size < 5) {
                workVersion.assistWorkList.add(assistWorkVersionBean)
            } else {
                // At five or more entries, stored records whose id no longer appears in datas are
                // pruned before appending. The list can still exceed five when every stored id
                // remains in datas. Example: stored A,B,C,D,E with datas A,B,F and position
                // pointing at F leaves A,B,F.
                val iterator = workVersion.assistWorkList.iterator()
                val assistWork: MutableList<AssistorVersionBean> =
                        ArrayList<AssistorVersionBean>(datas.size).apply {
                            for (data in datas) {
                                add(data.toAssistorVersionBean())
                            }
                        }
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    val assistWork2 = findAssistWork(assistWork, next.id)
                    // 本地有而当前列表中没有的记录，移除
                    if (assistWork2 == null) {
                        iterator.remove()
                    }
                }
                workVersion.assistWorkList.add(assistWorkVersionBean)
            }
        }
        // Each path that reaches here writes the whole record back and replaces the previous JSON.
        SpUtils.putString(
                "${CreativeCenterUtils.getInstance().userId}_WorkVersionBean_$workId",
                GsonHelper.getInstance().toJson2(workVersion)
        )
    }

    /**
     * 匹配需要的求助项目
     */
    fun findAssistWork(
        localWorkList: List<AssistorVersionBean>,
        assistorId: String
    ): AssistorVersionBean? {
        // The loop does not stop at a match, so with duplicate ids the last match wins. The result
        // is null when nothing matches or the list is empty.
        var finnalAssistWork: AssistorVersionBean? = null
        for (assistWorkVerionBean in localWorkList) {
            if (assistWorkVerionBean.id == assistorId) {
                finnalAssistWork = assistWorkVerionBean
            }
        }
        return finnalAssistWork
    }

    /**
     * 从本地记录中删除指定的求助者
     */
    fun removeAssistor(workId: String, assistorId: String) {
        val workVersion = GsonHelper.getInstance().fromJson<WorkVersionBean?>(
                SpUtils.getString("${CreativeCenterUtils.getInstance().userId}_WorkVersionBean_$workId", ""),
                WorkVersionBean::class.java
        )
        // When there is no stored record, nothing is written.
        workVersion?.also {
            val iterator = it.assistWorkList.iterator()
            while (iterator.hasNext()) {
                // Only the first matching entry is removed, and later duplicates stay.
                if (assistorId == iterator.next().id) {
                    iterator.remove()
                    break
                }
            }
            // The record is rewritten even when no entry matched.
            SpUtils.putString(
                    "${CreativeCenterUtils.getInstance().userId}_WorkVersionBean_$workId",
                    GsonHelper.getInstance().toJson2(workVersion)
            )
        }
    }
}
