/*
 * Describes one style of an entity: id, name, a texture or url for its image, a center point and
 * optional base64 data. createStyle sorts an image reference into texture or url, and the two copy
 * methods clone a style under the same id or a new one. getCenter_point and getUrl fill in or
 * normalize their fields when they are read.
 */
package com.melberix.creativestore.bean;

import android.net.Uri;
import android.text.TextUtils;

import com.melberix.creativecenter.util.UrlUtils;

import app.store.annotation.Exclude;

import java.io.Serializable;

public class StyleVO extends BaseJsonBean implements Serializable {
    private String id;

    private String name;
    private String texture;
    @Exclude
    public String path;
    private String url;

    private CenterPoint center_point;

    private String base64;

    /**
     * Marked transient, so Java serialization does not write it.
     */
    public transient boolean isFromCopy;

    /**
     * Copies id, texture, path and url, and gives the copy its own CenterPoint; name and base64
     * are not copied.
     */
    public StyleVO copy(){
        StyleVO styleVO = new StyleVO();
        styleVO.setId(this.id);
        if(this.center_point != null){
            styleVO.setCenter_point(new CenterPoint(center_point.getX(), center_point.getY()));
        }
        styleVO.setTexture(this.texture);
        styleVO.path = this.path;
        styleVO.setUrl(this.url);
        return styleVO;
    }

    public static StyleVO createStyle(String id, String name, String texture, CenterPoint centerPoint){
        StyleVO styleVO = new StyleVO();
        styleVO.setId(id);
        styleVO.setName(name);
        // A null center point becomes (0.0, 0.0).
        if(centerPoint == null){
            centerPoint = new CenterPoint(0.0, 0.0);
        }
        styleVO.setCenter_point(centerPoint);

        // resource paths are kept as texture, anything else is treated as a url
        if(!TextUtils.isEmpty(texture) && texture.startsWith("res")){
            styleVO.setTexture(texture);
        }else{
            styleVO.setUrl(texture);
        }
        return styleVO;
    }

    /**
     * Works the same as copy() except that the copy takes dest_id as its id.
     */
    public StyleVO copy(String dest_id){
        StyleVO styleVO = new StyleVO();
        styleVO.setId(dest_id);
        if(this.center_point != null){
            styleVO.setCenter_point(new CenterPoint(center_point.getX(), center_point.getY()));
        }
        styleVO.setTexture(this.texture);
        styleVO.path = this.path;
        styleVO.setUrl(this.url);
        return styleVO;
    }

    public String getBase64() {
        return base64;
    }

    public CenterPoint getCenter_point() {
        // A missing center point is filled with (0.0, 0.0) and stored, so callers never get null
        // and later reads return that same object.
        if(center_point == null){
            center_point = new CenterPoint(0.0, 0.0);
        }
        return center_point;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getTexture() {
        return texture;
    }

    public String getUrl() {
        // When UrlUtils.needsDecode flags the url, Uri.decode is applied and the decoded text
        // replaces the stored url.
        if(!TextUtils.isEmpty(url) && UrlUtils.needsDecode(url)){
            url = Uri.decode(url);
        }

        return url;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public void setCenter_point(CenterPoint center_point) {
        this.center_point = center_point;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTexture(String texture) {
        this.texture = texture;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
