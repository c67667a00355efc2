/*
 * A contact group for selection lists. It gives ISelectGroup its id, name and members, and it
 * carries the group's checked and expanded flags. The nested User is one member, which ISearchable
 * matches by name or by initials from PinyinUtils. The group's isChecked and each User's isCheck
 * are separate fields; nothing here keeps them in step.
 */
package com.vellarex.framework.entity;

import com.vellarex.framework.ui.contact.filter.ISearchable;
import com.vellarex.tzy_dk.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人分组：分组名称与组内成员，isChecked 为整组选中，isExpand 为分组已展开
 */
public class ContactGroup implements ISelectGroup {
    private String groupId;
    private String groupName;
    private List<User> groupMember;
    private boolean isChecked;
    private boolean isExpand;

    public String getGroupName() {
        return groupName;
    }

    /**
     * 组内成员，没有成员时为空列表
     */
    public List<User> getGroupMember() {
        // Lazy creation means callers never get null and can add to the returned list, which is
        // the group's own list.
        if (groupMember == null) {
            groupMember = new ArrayList<>();
        }
        return groupMember;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    @Override
    public String getId() {
        return groupId;
    }

    @Override
    public String getName() {
        return groupName;
    }

    @Override
    public List getChildList() {
        // Returns the same lazily created member list, so this raw List holds User objects.
        return getGroupMember();
    }

    /**
     * 联系人，可按名称搜索
     */
    public static class User implements ISearchable<Integer> {
        private int userId;
        private String name;
        private boolean isCheck;

        public int getUserId() {
            return userId;
        }

        public String getName() {
            return name;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }

        /**
         * 没有全拼数据；简拼为各字的拼音首字母（如“张三”为“ZS”），搜索按名称和简拼进行
         */
        @Override
        public String[] getPinyins() {
            // An empty array, so matching on full pinyin never finds a contact.
            return new String[0];
        }

        @Override
        public String[] getShortPinyins() {
            StringBuilder initials = new StringBuilder();
            // Each character is converted on its own. A null or empty name gives a single empty
            // string.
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
            // False for a null or empty name; otherwise only the first character is tested against
            // chinesePattern.
            return name != null && name.length() > 0
                    && chinesePattern.matcher(name.substring(0, 1)).matches();
        }

        @Override
        public Integer getId() {
            return userId;
        }
    }
}
