/*
 * Callback that receives the user ids chosen once contact selection completes.
 */
package com.vellarex.tzy_dk.im.sample;

import java.util.List;

public interface ISelectContactListener {

    public void onSelectCompleted(List<String> userIdList);
}
