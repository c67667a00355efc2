/*
 * Callback reporting the material picked together with the current type it belongs to.
 */
package com.vellarex.tzy_dk.ui.fragments.material;

import com.vellarex.tzy_dk.entity.MaterialBean;

public interface MaterialSelectedListener {

    void onSelected(int currentType, MaterialBean selectedMaterial);

}
