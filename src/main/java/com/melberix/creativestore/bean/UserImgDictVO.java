/*
 * Holds a map from string keys to ImgDictVO entries, which starts as an empty HashMap.
 */
package com.melberix.creativestore.bean;

import app.nemo.util.GsonHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserImgDictVO extends BaseJsonBean implements Serializable {
    private Map<String, ImgDictVO> user_img_dict;

    public UserImgDictVO() {
        user_img_dict = new HashMap<>();
    }

    /**
     * Copies by serializing this object with GsonHelper's toJson2 and parsing the text back into a
     * new UserImgDictVO.
     */
    public UserImgDictVO copy() {
        return GsonHelper.getInstance().fromJson(GsonHelper.getInstance().toJson2(this), UserImgDictVO.class);
    }

    public Map<String, ImgDictVO> getUser_img_dict() {
        return user_img_dict;
    }

    public void setUser_img_dict(Map<String, ImgDictVO> user_img_dict) {
        this.user_img_dict = user_img_dict;
    }
}
