/*
 * The data list is typed Object, so each entry keeps whatever shape the converter produces.
 */
package com.ixsalio.http.model;

import java.util.List;

/** 老师关联的班级 */
public class AssociateClassBean {
    private List<Object> data;

    public List<Object> getData() { return data; }
    public void setData(List<Object> data) { this.data = data; }
}
