/*
 * Serializable holder for a list of MaterialActorBean entries behind a getter and setter; the list
 * stays null until setActorBeans is called.
 */
package com.melberix.creativecenter.event;

import com.melberix.creativestore.bean.MaterialActorBean;

import java.io.Serializable;
import java.util.List;

public class UploadImgEvent implements Serializable {
    private List<MaterialActorBean> actorBeans;

    public List<MaterialActorBean> getActorBeans() {
        return actorBeans;
    }

    public void setActorBeans(List<MaterialActorBean> actorBeans) {
        this.actorBeans = actorBeans;
    }
}
