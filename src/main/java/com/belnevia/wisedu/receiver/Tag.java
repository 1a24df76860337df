/*
 * Plain data holder: one public, mutable list of tag strings.
 */
package com.belnevia.wisedu.receiver;

import java.util.List;

/**
 * 信鸽标签查询结果
 */
public class Tag {
    public List<String> tags;
}
