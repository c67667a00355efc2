/*
 * Empty subclass of Umeng's WBShareCallBackActivity; all of its behaviour comes from that base
 * class.
 */
package com.vellarex.tzy_dk;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}
