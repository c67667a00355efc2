/*
 * Callbacks the command tab presenter drives: grid lists and monthly statistics arrive here, while
 * errors go through onError from the base viewer contract.
 */
package com.vellarex.tzy_dk.ui.fragments.command;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.ClassIconModule;
import com.vellarex.tzy_dk.entity.NumberSubjectBean;

import java.util.List;

public interface TabCommandViewer extends IBaseViewer {
    void getGridViewModule();

    void onGridViewModule(List<ClassIconModule> mainGV, List<ClassIconModule> settingGV);

    void getNumberSubject();

    void onGetNumberSubject(NumberSubjectBean data);
}
