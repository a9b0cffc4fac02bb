/*
 * Four public int counters, one private pair and one public pair, each with a total; all default
 * to 0.
 */
package com.melberix.creativestore.bean;

public class CloudInfo extends BaseJsonBean {
    public int private_cv;
    public int private_cv_total;
    public int public_cv;
    public int public_cv_total;

}
