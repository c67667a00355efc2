/* Stand-in for the Umeng share SDK (com.umeng.socialize): a plain stand-in; the service can't be had here. */
package com.umeng.socialize.bean;

/** The platforms the project names. */
public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE
}
