/*
 * Data holder for a news entry's link and cover image.
 */
package com.belnevia.wisedu.campus.mvp.model.bean;

/** 资讯的链接与封面 */
public class FreshResource {
    public String localUrl;
    public String imgUrl;
}
