/*
 * Describes the area scope for a number: area ids and names, a level and an organization count.
 */
package com.vellarex.tzy_dk.entity;

import java.util.List;

public class TribeArea {
    public Integer[] areaIds;
    public int level;
    public String numberId; // 直播号id
    public List<TribeAreas> areas;
    public String areaNames;        // 区域名称
    public String levelName;
    public int orgCount;            // 组织机构数量

    /**
     * Joins areaIds with commas and no trailing comma, so {3, 7, 12} gives "3,7,12". A null or
     * empty array gives an empty string, and a null element appears as the text null.
     */
    public String getAreaIds() {
        StringBuffer buffer = new StringBuffer();
        if (areaIds != null) {
            int length = areaIds.length;
            for (int i = 0; i < length; i++) {
                buffer.append(areaIds[i]);
                if (i != length - 1) {
                    buffer.append(",");
                }
            }
        }
        return buffer.toString();
    }
}
