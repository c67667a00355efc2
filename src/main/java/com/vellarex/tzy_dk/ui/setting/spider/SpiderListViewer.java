/*
 * The contract between the collected-list screen and its presenter: the screen requests pages by
 * number and gets each parsed page back.
 */
package com.vellarex.tzy_dk.ui.setting.spider;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.tzy_dk.entity.SpiderTaskScore;

public interface SpiderListViewer extends IBaseViewer {
    // 发起请求
    void getList(int pageNo);

    // 得到信息列表
    void onGetList(PageInfoBean<SpiderTaskScore> data);
}
