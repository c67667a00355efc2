/*
 * Contract for submitting material ids and receiving the server's reply data.
 */
package com.vellarex.tzy_dk.ui.fragments.material;

import com.vellarex.framework.base.IBaseViewer;

public interface MaterialAddViewer extends IBaseViewer{
    void addMaterial(String materialIds);

    void onAddMaterial(String data);
}
