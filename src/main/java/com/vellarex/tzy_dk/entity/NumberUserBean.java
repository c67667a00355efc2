/*
 * Holds one user's record under a number. orgIds is a boxed Integer array, so its entries may be
 * null, while the primitive numeric fields default to zero.
 */
package com.vellarex.tzy_dk.entity;

public class NumberUserBean {
    public int owner;// 首代id
    public int id;
    public String orgName;
    public int numberId;
    public int userId;
    public String numberName;
    public long createTime;
    public String sex;
    public int distances;// 距离创建者的间隔代数
    public String icon;
    public String direction;
    public String mobile;
    public String area;
    public String realName;
    public String nickName;
    public String levelName;
    public Integer[] orgIds;
    public int count;//接收数量
}
