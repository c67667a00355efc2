/*
 * Summarizes organization management: how many organizations there are, their OrgDetailBean list,
 * and the verified and unverified counts.
 */
package com.vellarex.tzy_dk.entity;

import java.util.List;

public class OrgManageBean {
    public int orgCount;                 // 组织机构数量
    public List<OrgDetailBean> listView;
    public int idenCount;               // 已认证人数
    public int unIdenCount;             // 未认证人数
}
