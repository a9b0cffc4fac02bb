package cn.melberix.nctcontest.module.exam

import cn.melberix.nctcontest.http.bean.exampaperdetail.DragFramesJson
import com.google.gson.reflect.TypeToken

/**
 * Type token for deserializing a list of DragFramesJson with Gson.
 */
class DragFramesListToken : TypeToken<List<DragFramesJson>>()
