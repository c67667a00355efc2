/*
 * An organisation entry for contact search. It gives ISearchable its id, its display name and the
 * initials that PinyinUtils builds from the name. isChecked is a public field that marks it
 * selected.
 */
package com.vellarex.framework.entity;

import com.vellarex.framework.ui.contact.filter.ISearchable;
import com.vellarex.tzy_dk.utils.PinyinUtils;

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
     * 没有全拼数据；简拼为各字的拼音首字母（如“张三”为“ZS”），搜索按名称和简拼进行
     */
    @Override
    public String[] getPinyins() {
        return new String[0];
    }

    @Override
    public String[] getShortPinyins() {
        StringBuilder initials = new StringBuilder();
        // One initial per character. A null name gives one empty string, so the array always has
        // exactly one element.
        for (char c : (name == null ? "" : name).toCharArray()) {
            initials.append(PinyinUtils.getFirstLetter(String.valueOf(c)));
        }
        return new String[]{initials.toString()};
    }

    @Override
    public String getShowName() {
        return name;
    }

    @Override
    public boolean isFirstCharChinese() {
        // Only the first character is tested against chinesePattern; a null or empty name gives
        // false.
        return name != null && name.length() > 0
                && chinesePattern.matcher(name.substring(0, 1)).matches();
    }

    @Override
    public Integer getId() {
        return id;
    }
}
