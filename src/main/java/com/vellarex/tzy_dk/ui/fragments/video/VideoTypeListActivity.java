/*
 * An empty activity that takes all its behavior from BaseActivity.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import com.vellarex.framework.base.BaseActivity;

public class VideoTypeListActivity extends BaseActivity {
}
