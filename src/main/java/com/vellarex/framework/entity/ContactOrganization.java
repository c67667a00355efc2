package com.vellarex.framework.entity;

import com.vellarex.framework.ui.contact.filter.ISearchable;

/**
 * 组织，可按名称搜索
 */
public class ContactOrganization implements ISearchable<Integer> {
    private int id;
    public String name;
    public boolean isChecked;

    public ContactOrganization(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * 没有拼音数据，搜索按显示名称进行
     */
    @Override
    public String[] getPinyins() {
        return new String[0];
    }

    @Override
    public String[] getShortPinyins() {
        return new String[0];
    }

    @Override
    public String getShowName() {
        return name;
    }

    @Override
    public boolean isFirstCharChinese() {
        return name != null && name.length() > 0
                && chinesePattern.matcher(name.substring(0, 1)).matches();
    }

    @Override
    public Integer getId() {
        return id;
    }
}
