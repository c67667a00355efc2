/*
 * Contract for the type picker: getLevelList starts the load and onGetLevelList receives the
 * result.
 */
package com.vellarex.tzy_dk.ui.tribe.type;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.framework.entity.ContactLevel;

import java.util.List;

/**
 * 类型等级列表
 */
public interface TypeLevelViewer extends IBaseViewer {
    void getLevelList();
    void onGetLevelList(List<ContactLevel> list);
}
