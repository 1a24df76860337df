/*
 * Plain data holder for one news list entry and its linked resource.
 */
package com.belnevia.wisedu.campus.mvp.model.bean;

/** 资讯列表项 */
public class FreshItem {
    public String freshId;
    public String title;
    public int readNum;
    public FreshResource reference;
}
