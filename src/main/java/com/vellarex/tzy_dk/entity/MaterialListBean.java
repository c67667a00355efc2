/*
 * Plain page holder with public fields, the same shape as PageBean but fixed to MaterialBean.
 */
package com.vellarex.tzy_dk.entity;

import java.util.List;

/**
 * One page of materials; isEnd is true when no further page follows.
 */
public class MaterialListBean {
    public List<MaterialBean> list;
    public boolean isEnd;
}
