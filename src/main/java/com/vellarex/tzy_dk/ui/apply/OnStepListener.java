/*
 * Step callbacks that the host activity implements to be told which application step is current.
 */
package com.vellarex.tzy_dk.ui.apply;

public interface OnStepListener
{
    void onFirstStep();

    void onSecondStep();

    void onThirdStep();
}
