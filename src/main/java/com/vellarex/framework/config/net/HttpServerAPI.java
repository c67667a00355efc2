/*
 * Holds the server endpoint strings the client calls. Almost every endpoint appends a path to
 * URL_BASE, which is URL plus "/mobile". Each feature group first defines its own root and then
 * builds its endpoints from that root, so changing URL moves all of them together. The upgrade
 * endpoints hang off a separate download root instead. Every field is a compile-time constant, so
 * code that reads one gets the text copied in when it is compiled and must be rebuilt after a
 * change here.
 */
package com.vellarex.framework.config.net;

/**
 * @category 服务器接口常量类
 */
public class HttpServerAPI {

    /**
     * Root of all derived endpoints except the download root and the video file root. It has no
     * trailing slash, so every suffix added below starts with one.
     */
    public static final String URL = "http://www.server.example/t-gj-tzy-mobile";
    //升级包下载api根路径
    public static final String BASE_DOWNLOAD_URL = "http://www.server.example/mobiledownload/mobile";
    /**
     * Adds the "/mobile" segment; endpoints built on URL directly, such as URL_ABOUT_US, do not
     * contain it.
     */
    public static final String URL_BASE = URL + "/mobile";
    private static final String APK_DOWNLOAD_SUFFIX = "atzy_rls";
    /**
     * Resolves to the download root plus "/ClientVersionUpdate/atzy_rls". The suffix field is
     * private, so outside code only sees the joined string.
     */
    public static final String APK_VERSION_UPDATE = BASE_DOWNLOAD_URL + "/ClientVersionUpdate/" + APK_DOWNLOAD_SUFFIX;
    /**
     * Unlike the update endpoint, the check endpoint carries no suffix.
     */
    public static final String APK_VERSION_CHECK = BASE_DOWNLOAD_URL + "/ClientVersionCheck";

    /** 登录 */
    public static final String URL_LOGIN = URL_BASE + "/login";


    /** 图片上传 */
    public static final String URL_UPLOAD_IMGS = URL_BASE + "/uploadImg";
    /** 客户端日志上传 */
    public static final String URL_UPLOAD_LOGS = URL_BASE + "/uploadLog";

    /** 查询参数 */
    public static final String URL_SPIDER_LIST = URL_BASE + "/spiderList";
    
    public static final String URL_ADD_ACCOUNT = URL_BASE + "/addAccount";
    public static final String URL_CHANGE_PASSWORD = URL_BASE + "/changePwd";
    
    /** 新闻播报 */
    private static final String URL_NEWS = URL_BASE + "/news";
    /**
     * URL_NEWS is private, so outside code reaches the news group only through these five
     * endpoints.
     */
    public static final String URL_NEWS_LIST = URL_NEWS + "/list";
    public static final String URL_NEWS_DETAIL = URL_NEWS + "/detail";
    public static final String URL_NEWS_BANNER = URL_NEWS + "/banner";
    public static final String URL_NEWS_REPLY_LIST = URL_NEWS + "/reply";
    public static final String URL_NEWS_REPLY_ADD = URL_NEWS + "/addReply";

    public static final String URL_F = URL_BASE + "/favorite";
    public static final String URL_F_FINDCOUNT = URL_F + "/findCount";
    /**
     * Although it sits with the URL_F endpoints, this one is built from URL_BASE plus
     * "/search/articleDetail". It therefore has the same value as URL_S_ARTICLEDETAIL and does not
     * follow changes to URL_F.
     */
    public static final String URL_F_ARTICLEDETAIL = URL_BASE + "/search/articleDetail";
    public static final String URL_F_LIST = URL_F + "/list";
    public static final String URL_F_FINDSTATE = URL_F + "/findState";
    public static final String URL_F_ADD_FAVORITE = URL_F + "/addFavorite";

    /** 舆情首页搜索接口 */
    public static final String URL_S = URL_BASE + "/search";
    public static final String URL_S_ARTICLEDETAIL = URL_S + "/articleDetail";
    /**
     * Resolves to URL_BASE plus "/search/search", because the group root already ends in
     * "/search".
     */
    public static final String URL_S_LIST = URL_S + "/search";

    /** 预警 */
    public static final String URL_W = URL_BASE + "/warning";
    /** 预警不分页列表 */
    public static final String URL_W_LIST = URL_W + "/list";
    /** 预警分页列表 */
    public static final String URL_W_PAGE_LIST = URL_W + "/pageList";
    public static final String URL_W_DETAIL = URL_W + "/detail";
    public static final String URL_W_TRANSFER_VE = URL_W + "/transferVecenter";

    /** v舆情 */
    public static final String URL_E_VE = URL_BASE + "/execute";
    public static final String URL_E_LIST = URL_E_VE + "/list";
    public static final String URL_E_DETAIL = URL_E_VE + "/detail";
    public static final String URL_E_SAVE_FEEDBACK = URL_E_VE + "/saveTaskFeedback";
    public static final String URL_E_FEEDBACK_LIST = URL_E_VE + "/feedbackList";
    public static final String URL_E_SAVE_PUBLISH_FEEDBACK = URL_E_VE + "/savePublishFeedback";

    public static final String URL_C_TASK = URL_BASE + "/contact";
    public static final String URL_C_TASK_LEVEL = URL_C_TASK + "/level";
    public static final String URL_C_TASK_CONTACT = URL_C_TASK + "/list";

    public static final String URL_M_TASK = URL_BASE + "/task";
    public static final String URL_M_TASK_DETAIL = URL_M_TASK + "/taskDetail";
    public static final String URL_M_TASK_ADD = URL_M_TASK + "/taskAdd";
    public static final String URL_M_TASK_SEARCH = URL_M_TASK + "/search";
    public static final String URL_M_TASK_FIND_SITE = URL_M_TASK + "/findSiteList";
    public static final String URL_M_TASK_FLOWLIST = URL_M_TASK + "/flowList";
    public static final String URL_M_TASK_LIST = URL_M_TASK + "/list";
    public static final String URL_M_TASK_REISSUE = URL_M_TASK + "/taskReissue";
    public static final String URL_M_TASK_FEEDBACK = URL_M_TASK + "/feedbackList";
    public static final String URL_M_TASK_FEEDBACK_ADD = URL_M_TASK + "/feedbackAdd";
    public static final String URL_M_TASK_WEBSITES = URL_M_TASK + "/websites";


    /** v现场(视频新闻) */
    private static final String URL_VIDEO = URL_BASE + "/video";
    /**
     * An absolute literal that is not built from URL, so changing URL leaves it as it is. Its
     * trailing slash lets a file name be appended directly.
     */
    public static final String URL_VIDEO_URL = "http://www.server.example/t-gj-tzy/videos/";

    public static final String URL_VIDEO_COLUMN_LIST = URL_VIDEO + "/columnList";
    public static final String URL_VIDEO_VIDEO_LIST = URL_VIDEO + "/videoList";

    /**
     * Ends with "?urlName=", so callers append only the value, e.g. URL_VIDEO_PLAYER + name.
     * Nothing here encodes that value.
     */
    public static final String URL_VIDEO_PLAYER = URL_VIDEO + "/player?urlName=";
    /**
     * Built on URL rather than URL_BASE, so the path has no "/mobile" segment.
     */
    public static final String URL_ABOUT_US = URL + "/aboutus.html";

    /**
     * Works like the player endpoint: the caller appends the image name right after "name=".
     */
    public static final String URL_IMAGE = URL_BASE + "/image?name=";

    private static final String URL_WEB = "http://www.server.example/t-gj-tzy";
    /** 视频网络 */
    private static final String URL_MEDIA = URL_BASE + "/media";
    /**
     * URL_MEDIA is private, so these two endpoints are the only way to reach it.
     */
    public static final String URL_MEDIA_LIST_OR_SEARCH = URL_MEDIA + "/listOrSearch";
    public static final String URL_MEDIA_DETAIL = URL_MEDIA + "/detail";

}
