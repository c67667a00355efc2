/*
 * Contract for entries that can be sorted and searched by display name and pinyin; chinesePattern
 * matches a single character in the common CJK ideograph range.
 */
package com.vellarex.framework.ui.contact.filter;

import java.util.regex.Pattern;

public interface ISearchable<T> {
    String[] getPinyins();   // 可以是人员或者部门的名称为key；如果为空的话就是号码；

    String[] getShortPinyins();  // 可以是人员或者部门中文名称中多音字可能的多种读法的拼音的第一个字母的组合的集合；

    String getShowName();  //界面显示的名称；

    boolean isFirstCharChinese();  //比较顺序的判断标准，字母排在中文之前

    T getId();
    //实现者提供排序和相应搜索规则

    Pattern chinesePattern = Pattern.compile("[\u4e00-\u9fa5]");
}
