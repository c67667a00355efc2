/*
 * Screen side of the contact-level presenter: it asks for the level list and receives the loaded
 * result.
 */
package com.vellarex.framework.ui.contact.level;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.framework.entity.ContactLevel;

import java.util.List;

public interface ContactLevelViewer extends IBaseViewer {

    void getLevelList();

    void onGetLevelList(List<ContactLevel> list);

}
