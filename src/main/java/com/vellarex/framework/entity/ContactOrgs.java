/*
 * A group of organisations for selection lists. It gives ISelectGroup its id, name and
 * ContactOrganization children, and it holds the group's checked and expanded flags.
 */
package com.vellarex.framework.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 组织（分组）及其下级组织，isChecked 为整组选中，isExpand 为分组已展开
 */
public class ContactOrgs implements ISelectGroup {
    public String id;
    public String name;
    public List<ContactOrganization> listBean;
    private boolean isChecked;
    private boolean isExpand;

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
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * 下级组织，没有时为空列表
     */
    @Override
    public List<ContactOrganization> getChildList() {
        // listBean is public and can be set to null from outside; this check hands callers an
        // empty, writable list instead.
        if (listBean == null) {
            listBean = new ArrayList<>();
        }
        return listBean;
    }
}
