package com.sy37.sdk.mi;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int ic_launcher=0x7f020053;
        public static final int mio_btn_bg=0x7f020054;
        public static final int mio_btn_bg_click=0x7f020055;
        public static final int mio_btn_change_account_nor=0x7f020056;
        public static final int mio_btn_change_account_sel=0x7f020057;
        public static final int mio_close=0x7f020058;
        public static final int mio_icon_login_wait=0x7f020059;
        public static final int mio_img_title=0x7f02005a;
        public static final int mio_list_item_single_bg_60_n=0x7f02005b;
        public static final int mio_list_item_single_bg_60_p=0x7f02005c;
        public static final int mio_login_third_account_mi=0x7f02005d;
        public static final int mio_login_third_account_mi_pure=0x7f02005e;
        public static final int mio_login_third_account_qq=0x7f02005f;
        public static final int mio_login_third_account_qq_pure=0x7f020060;
        public static final int mio_login_third_account_wb=0x7f020061;
        public static final int mio_login_third_account_wx=0x7f020062;
        public static final int mio_mipay_payment_alipay=0x7f020063;
        public static final int mio_mipay_payment_arrow=0x7f020064;
        public static final int mio_mipay_payment_wx=0x7f020065;
        public static final int mio_pad_bg_float_win=0x7f020066;
        public static final int mio_selector_mipayment_item=0x7f020067;
    }
    public static final class id {
        public static final int act_item_arrow=0x7f0a006f;
        public static final int botlayout=0x7f0a0054;
        public static final int btn_a_1=0x7f0a0082;
        public static final int btn_a_120=0x7f0a0084;
        public static final int btn_a_60=0x7f0a0083;
        public static final int btn_b_1=0x7f0a0086;
        public static final int btn_b_120=0x7f0a0088;
        public static final int btn_b_60=0x7f0a0087;
        public static final int btn_change=0x7f0a0061;
        public static final int btn_change_debugmode=0x7f0a0059;
        public static final int btn_change_screen=0x7f0a0056;
        public static final int btn_exit=0x7f0a0064;
        public static final int btn_gam=0x7f0a0062;
        public static final int btn_get_role=0x7f0a0067;
        public static final int btn_login=0x7f0a005d;
        public static final int btn_loginstaus=0x7f0a0063;
        public static final int btn_moneypayment=0x7f0a0060;
        public static final int btn_repeatpay=0x7f0a005e;
        public static final int btn_set_role=0x7f0a0066;
        public static final int btn_unrepeatpay=0x7f0a005f;
        public static final int debugmodelayout=0x7f0a0057;
        public static final int et_set_role_name=0x7f0a0065;
        public static final int iv_logo=0x7f0a006d;
        public static final int layout_repeatpay=0x7f0a0081;
        public static final int layout_unrepeatpay=0x7f0a0085;
        public static final int lineview=0x7f0a005a;
        public static final int ll_container=0x7f0a0069;
        public static final int lv_pay=0x7f0a006c;
        public static final int mio_method_square_item_icon=0x7f0a0071;
        public static final int mio_method_square_item_title=0x7f0a0072;
        public static final int mipay_method_square=0x7f0a0070;
        public static final int text_debugmode=0x7f0a0058;
        public static final int text_screen=0x7f0a0055;
        public static final int text_setting=0x7f0a005b;
        public static final int toplayout=0x7f0a005c;
        public static final int tv_name=0x7f0a006e;
        public static final int tv_price=0x7f0a006b;
        public static final int tv_purchase_name=0x7f0a006a;
        public static final int tv_role_info=0x7f0a0068;
        public static final int txt_bottext=0x7f0a008a;
        public static final int txt_title=0x7f0a0080;
        public static final int txt_title1=0x7f0a0089;
    }
    public static final class integer {
        public static final int MiLinkGroupAppID=0x7f0b0000;
    }
    public static final class layout {
        public static final int activity_main=0x7f03001a;
        public static final int mio_activity_paylist=0x7f03001b;
        public static final int mio_item_pay=0x7f03001c;
        public static final int mio_login_item_method_square=0x7f03001d;
        public static final int payment=0x7f030026;
    }
    public static final class string {
        public static final int already_login=0x7f050015;
        public static final int app_name=0x7f050016;
        public static final int billing_code_con=0x7f050017;
        public static final int billing_code_non=0x7f050018;
        public static final int button_text_login=0x7f050019;
        public static final int button_text_purchase=0x7f05001a;
        public static final int cancel=0x7f05001b;
        public static final int change_account=0x7f05001c;
        public static final int change_debug_mode=0x7f05001d;
        public static final int change_screen=0x7f05001e;
        public static final int check_sys_account=0x7f05001f;
        public static final int check_value=0x7f050059;
        public static final int consumable_prop_title=0x7f050020;
        public static final int demo_already_purchased=0x7f050021;
        public static final int demo_btn_ok=0x7f050022;
        public static final int demo_choess_money=0x7f050023;
        public static final int demo_input_amount=0x7f050024;
        public static final int demo_islogin=0x7f050025;
        public static final int demo_mibi_to_rmb=0x7f050026;
        public static final int demo_pay_amount_100yuan=0x7f050027;
        public static final int demo_pay_amount_10yuan=0x7f050028;
        public static final int demo_pay_amount_12yuan=0x7f050029;
        public static final int demo_pay_amount_12yuan_1=0x7f05002a;
        public static final int demo_pay_amount_1fen=0x7f05002b;
        public static final int demo_pay_amount_1fen_1=0x7f05002c;
        public static final int demo_pay_amount_1yuan=0x7f05002d;
        public static final int demo_pay_amount_500yuan=0x7f05002e;
        public static final int demo_pay_amount_50yuan=0x7f05002f;
        public static final int demo_pay_amount_5yuan=0x7f050030;
        public static final int demo_pay_amount_6yuan=0x7f050031;
        public static final int demo_pay_amount_6yuan_1=0x7f050032;
        public static final int demo_payment_cancel=0x7f050033;
        public static final int demo_payment_failed=0x7f050034;
        public static final int demo_payment_please_login=0x7f050035;
        public static final int demo_payment_success=0x7f050036;
        public static final int demo_tip=0x7f050037;
        public static final int demo_tip1=0x7f050038;
        public static final int demo_tip_text=0x7f050039;
        public static final int demo_title=0x7f05003a;
        public static final int exit=0x7f05003b;
        public static final int hello_world=0x7f05003c;
        public static final int in_app_friends=0x7f05003d;
        public static final int login_failed=0x7f05003e;
        public static final int login_mi=0x7f05003f;
        public static final int login_success=0x7f050040;
        public static final int non_expendable_props_des=0x7f050041;
        public static final int non_expendable_props_title=0x7f050042;
        public static final int not_login=0x7f050043;
        public static final int ok=0x7f0500e3;
        public static final int out_app_friends=0x7f0500e4;
        public static final int pay_by_amount=0x7f050044;
        public static final int screen_h=0x7f050045;
        public static final int screen_v=0x7f050046;
        public static final int settings=0x7f050047;
        public static final int should_send_message=0x7f0500ea;
        public static final int social_relevance=0x7f050048;
        public static final int update_me=0x7f0500ec;
        public static final int useheart=0x7f0500ee;
    }
}
