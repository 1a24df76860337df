package com.belnevia.wisedu.utils;

/** 下拉刷新布局的包装：资讯详情只声明这一字段，未赋值 */
public class TwinklingRefreshWrapper {
}
