package com.vellarex.tzy.jpushlib;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class style {
        public static final int MyDialogStyle=2131296470;
        public static final int push_alias=2131296394;
        public static final int push_style=2131296395;
        public static final int push_tag=2131296396;
    }
    public static final class string {
        public static final int alias_hint=2131099675;
        public static final int error_alias_empty=2131099685;
        public static final int error_network=2131099686;
        public static final int error_style_empty=2131099687;
        public static final int error_tag_empty=2131099688;
        public static final int error_tag_gs_empty=2131099689;
        public static final int hello=2131099690;
        public static final int logining=2131099691;
        public static final int setting_su=2131099692;
        public static final int style_hint=2131099693;
        public static final int tag_hint=2131099694;
    }
    public static final class layout {
        public static final int customer_notitfication_layout=2130968648;
        public static final int customer_notitfication_layout_one=2130968649;
        public static final int jpush_popwin_layout=2130968708;
        public static final int jpush_webview_layout=2130968709;
        public static final int main=2130968723;
        public static final int push_set_dialog=2130968739;
        public static final int set_push_time=2130968745;
    }
    public static final class id {
        public static final int actionbarLayoutId=2131558836;
        public static final int bt_alias=2131558912;
        public static final int bt_tag=2131558910;
        public static final int bu_setTime=2131558915;
        public static final int cb_friday=2131558926;
        public static final int cb_monday=2131558922;
        public static final int cb_saturday=2131558927;
        public static final int cb_sunday=2131558928;
        public static final int cb_thursday=2131558925;
        public static final int cb_tuesday=2131558923;
        public static final int cb_wednesday=2131558924;
        public static final int end_time=2131558930;
        public static final int et_alias=2131558911;
        public static final int et_tag=2131558909;
        public static final int fullWebView=2131558841;
        public static final int getRegistrationId=2131558867;
        public static final int icon=2131558496;
        public static final int imgRichpushBtnBack=2131558838;
        public static final int imgView=2131558839;
        public static final int init=2131558864;
        public static final int layout_root=2131558908;
        public static final int m_icon=2131558689;
        public static final int m_text=2131558691;
        public static final int m_title=2131558690;
        public static final int msg_rec=2131558868;
        public static final int popLayoutId=2131558834;
        public static final int resumePush=2131558866;
        public static final int rlRichpushTitleBar=2131558837;
        public static final int setStyle1=2131558913;
        public static final int setStyle2=2131558914;
        public static final int setting=2131558869;
        public static final int start_time=2131558929;
        public static final int stopPush=2131558865;
        public static final int text=2131558688;
        public static final int title=2131558497;
        public static final int tvRichpushTitle=2131558840;
        public static final int tv_appkey=2131558859;
        public static final int tv_device_id=2131558862;
        public static final int tv_imei=2131558861;
        public static final int tv_package=2131558860;
        public static final int tv_regId=2131558858;
        public static final int tv_version=2131558863;
        public static final int wvPopwin=2131558835;
    }
    public static final class drawable {
        public static final int border_bg=2130837581;
        public static final int bottom_bg=2130837582;
        public static final int corners_bg=2130837583;
        public static final int ic_launcher=2130837587;
        public static final int ic_richpush_actionbar_back=2130837591;
        public static final int ic_richpush_actionbar_divider=2130837592;
        public static final int jpush_notification_icon=2130837630;
        public static final int richpush_btn_selector=2130837638;
        public static final int stripes=2130837701;
        public static final int tiledstripes=2130837702;
        public static final int top_bg=2130837703;
    }
}
