/*
 * Holds the literal values shared across the client: keys prefixed pre_, action strings, result
 * and error codes, refresh flags, favorite and task type numbers, role codes, request parameter
 * names and news-type codes. All of them are compile-time constants, so readers get the values
 * copied in when they are compiled. Several groups reuse the same numbers or strings, so a value
 * alone does not show which group it came from. Any comparison must also use the type of its own
 * group, int or String.
 */
package com.vellarex.framework.config.variables;

/**
 * @category 常量类
 */
public class Constants {
    public static final String DB_NAME = "db_dk";
    public static final String PRE_USER_ID = "pre_user_id";
    public static final String PRE_USERNAME = "pre_username";
    public static final String PRE_SESSION_TOKEN = "pre_sessionToken";
    public static final String PRE_IS_LOGOUT = "pre_is_logout";
    public static final String PRE_USER_PASSWORD = "pre_user_password";
    public static final String PRE_AUTO_LOGIN = "pre_auto_login";
    public static final String PRE_USER_ROLE = "pre_user_role";
    /**
     * Unlike the keys around it, this value has no pre_ prefix and is just body_font.
     */
    public static final String PRE_ARTICLE_BODY_FONT = "body_font";
    //用户ID
    public static final String PRE_USER_OPENID = "pre_user_openid";
    public static final String PRE_USER_LEVEL = "pre_user_level";
    //组织名称
    public static final String PRE_USER_ORGANIZATION = "pre_user_organization";
    /**
     * These error codes are ints, while the RESULT_CODE_ values are Strings. A code held as one
     * type cannot match a constant of the other type through equals.
     */
    public static final int ERROR_CODE_SESSION = 5;
    public static final int ERROR_CODE_LOGIN = 6;

    /**
     * Both action strings start with com.vellarex.tzy_dk, which is not this class's package name.
     * They must be matched character for character, not derived from the package.
     */
    public static final String ACTION_SESSIONTOKEN_ERROR = "com.vellarex.tzy_dk.ACTION_SESSIONTOKEN_ERROR";
    public static final String ACTION_LOGIN = "com.vellarex.tzy_dk.ACTION_LOGIN";

    public static final String RESULT_TYPE_ERROR = "error";
    public static final String RESULT_TYPE_SUCCESS = "success";
    /**
     * Result codes are Strings, so compare them with equals. "-1" and "-2" are the only negative
     * codes; "16" is the only positive one.
     */
    public static final String RESULT_CODE_FAIL = "-1";
    public static final String RESULT_CODE_NETWORK = "-2";
    public static final String RESULT_CODE_FAVORITE_NOT_EXIST = "16";//任务未收藏

    //请求分页下拉刷新状态
    public static final String PULL_DEFAULT = "2";
    /**
     * PULL_UP_REFRESH "0" and PULL_DOWN_REFRESH "1" have the same values as FLAG_PULLTOREFRESH and
     * FLAG_LOADMORE below. A "0" or "1" therefore only has meaning together with the group it was
     * read against. PULL_DEFAULT "2" has no FLAG_ counterpart.
     */
    public static final String PULL_UP_REFRESH = "0";
    public static final String PULL_DOWN_REFRESH = "1";

    public static final String FLAG_PULLTOREFRESH = "0";//刷新
    public static final String FLAG_LOADMORE = "1";//加载

    //收藏类型
    public static final int FAVORITE_WARN = 1;
    /**
     * These number 1 to 4 in the same order as Variables.FAVORITE_TYPE_WARN to FAVORITE_TYPE_VE.
     * Here they are int, there they are Integer.
     */
    public static final int FAVORITE_SECTION = 2;
    public static final int FAVORITE_TASK = 3;
    public static final int FAVORITE_VECENTER = 4;


    /**
     * These use the values 1 to 3, which overlap TYPE_TASK_SENT and TYPE_COMMENT below, so the
     * number alone does not name its group.
     */
    public static final int TASK_RECEIVE_INFO_XUAN = 1;
    public static final int TASK_RECEIVE_INFO_MEDIA = 2;
    public static final int TASK_RECEIVE_INFO_PUSH = 3;

    public static final int TYPE_TASK_SENT = 1;
    /**
     * Variables has a field with the same name but a different type and value: int 2 here, String
     * "1" there. Which class is imported changes the result.
     */
    public static final int TYPE_COMMENT = 2;
    public static final int VERSION_NEW = 10;

    /********************任务中心**************/
    public static final String ROLE_RWJS = "RWJS";
    public static final String ROLE_MTRW = "MTRW";
    public static final String ROLE_RWXD = "RWXD";

    /********************各种请求参数名************************/
    public static final String REQUEST_SIZE = "size";
    /**
     * Parameter names are case-sensitive, so mixed-case values such as fIds, dateLine and isHire
     * must be used exactly as written.
     */
    public static final String REQUEST_START = "start";
    public static final String REQUEST_INFORMTYPES = "informTypes";
    public static final String REQUEST_TYPEIDS = "typeIds";
    public static final String REQUEST_URL = "url";
    public static final String REQUEST_CONTENT = "content";
    public static final String REQUEST_CURRENTPAGE = "currentPage";
    public static final String REQUEST_FIDS = "fIds";
    public static final String REQUEST_PAGE = "page";
    public static final String REQUEST_TYPEID = "typeId";
    public static final String REQUEST_TITLE = "title";
    public static final String REQUEST_HANDEDID = "handedId";
    public static final String REQUEST_ID = "id";
    public static final String REQUEST_NUID = "nuid";

    public static final String REQUEST_START_TIME = "startTime";
    public static final String REQUEST_ENDTIME = "endTime";
    public static final String REQUEST_RECEIVEID = "receiveId";
    public static final String REQUEST_USERNAME = "username";
    public static final String REQUEST_PASSWORD = "password";
    public static final String REQUEST_VERSION = "version";
    public static final String REQUEST_LIMIT = "limit";
    public static final String REQUEST_KEYWORD = "keyword";
    public static final String REQUEST_TASK_ID = "taskId";
    public static final String REQUEST_PAGESIZE = "pageSize";
    public static final String REQUEST_PAGENO = "pageNo";
    public static final String REQUEST_OLDPWD = "oldPwd";
    public static final String REQUEST_NEWPWD = "newPwd";
    public static final String REQUEST_TYPE = "type";
    public static final String REQUEST_DATELINE = "dateLine";
    public static final String REQUEST_BEFORE = "before";
    public static final String REQUEST_MOBILE_TYPE = "mobileType";
    public static final String REQUEST_MOBILE_TOKEN = "mobileToken";
    public static final String REQUEST_SESSION_TOKEN = "sessionToken";
    public static final String REQUEST_SITE_TYPE = "siteType";
    public static final String REQUEST_ENDDATESTR = "endDateStr";
    public static final String REQUEST_STARTDATESTR = "startDateStr";
    public static final String REQUEST_LEVEL = "level";
    public static final String REQUEST_DATE = "date";
    public static final String REQUEST_TASKSUBID = "taskSubId";
    /**
     * REQUEST_TASKINFO and REQUEST_TASKTYPE both hold "taskType", so the two names refer to one
     * parameter, not two.
     */
    public static final String REQUEST_TASKINFO = "taskType";
    public static final String REQUEST_AUTHOR = "author";
    public static final String REQUEST_COLUMN_ID = "columnId";
    public static final String REQUEST_SOLVE = "solve";
    public static final String REQUEST_HANDEDSUBID = "handedSubId";
    public static final String REQUEST_FLAG = "flag";
    public static final String REQUEST_ISHIRE = "isHire";
    public static final String REQUEST_VEHIREID = "vehireId";
    public static final String REQUEST_FLOW_TYPE = "flowType";
    public static final String REQUEST_SUBTYPE = "subType";
    public static final String REQUEST_DEVICE = "device";
    public static final String REQUEST_RECEIVERS = "receivers";
    public static final String REQUEST_SENDERID = "senderId";
    /**
     * Differs from REQUEST_RECEIVEID only by the final s; the two are separate parameter names.
     */
    public static final String REQUEST_RECEIVEIDS = "receiveIds";
    public static final String REQUEST_VEHANDEDID = "vehandedId";
    public static final String REQUEST_TASKTYPE = "taskType";
    public static final String REQUEST_WORD = "word";
    public static final String REQUEST_IMGPATH = "imgPath";

    /********************新闻播报类型******************/
    public static final String INFORM_TYPE_APP = "2";
    public static final String INFORM_TYPE_WEB = "3";

    /**
     * The names follow the same APP, WEB order as the codes above. The codes are "2" and "3",
     * though, so they cannot serve directly as indices into this two-element array.
     */
    public static final String[] INFOTYPE = new String[]{"APP", "WEB"};
}
