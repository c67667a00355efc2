/*
 * Contract for a selectable group: a string id, a display name and an untyped list of children.
 */
package com.vellarex.framework.entity;

import java.util.List;

public interface ISelectGroup {
    String getId();
    String getName();
    List getChildList();
}
