package com.zaltenex.liveclass;

/**
 * The live room's resource ids under the names its views use, grouped by kind; each value is the
 * generated R id of the same name.
 */
public final class LiveClassResources {

    public static final class ColorRes {
        public static final int lc_backgroundcolor = R.color.lc_backgroundcolor;
        public static final int lc_white = R.color.lc_white;
    }

    public static final class DrawableRes {
        public static final int lc_btn_content_arrow = R.drawable.lc_btn_content_arrow;
        public static final int lc_btn_content_camera = R.drawable.lc_btn_content_camera;
        public static final int lc_btn_on_mic = R.drawable.lc_btn_on_mic;
        public static final int lc_icon_alert = R.drawable.lc_icon_alert;
        public static final int lc_thumbnail_place_holder = R.drawable.lc_thumbnail_place_holder;
        public static final int lc_title_signal_1 = R.drawable.lc_title_signal_1;
        public static final int lc_title_signal_2 = R.drawable.lc_title_signal_2;
        public static final int lc_title_signal_3 = R.drawable.lc_title_signal_3;
        public static final int lc_title_signal_4 = R.drawable.lc_title_signal_4;
        public static final int lc_title_signal_5 = R.drawable.lc_title_signal_5;
    }

    public static final class IdRes {
        public static final int lc_app_action_close = R.id.lc_app_action_close;
        public static final int lc_app_action_show_left = R.id.lc_app_action_show_left;
        public static final int lc_app_action_show_right = R.id.lc_app_action_show_right;
        public static final int lc_app_holder_background = R.id.lc_app_holder_background;
        public static final int lc_app_holder_image = R.id.lc_app_holder_image;
        public static final int lc_dialog_coupon_close_p = R.id.lc_dialog_coupon_close_p;
        public static final int lc_dialog_coupon_webview = R.id.lc_dialog_coupon_webview;
        public static final int lc_item_notice_text = R.id.lc_item_notice_text;
        public static final int lc_marquee_notice_content = R.id.lc_marquee_notice_content;
        public static final int lc_marquee_notice_layout = R.id.lc_marquee_notice_layout;
        public static final int lc_notice_close = R.id.lc_notice_close;
        public static final int lc_notice_viewpager = R.id.lc_notice_viewpager;
        public static final int lc_title_class_name = R.id.lc_title_class_name;
        public static final int lc_title_count = R.id.lc_title_count;
        public static final int lc_title_notice = R.id.lc_title_notice;
        public static final int lc_title_share = R.id.lc_title_share;
        public static final int lc_title_signal = R.id.lc_title_signal;
        public static final int lc_wbc_thumb_list = R.id.lc_wbc_thumb_list;
        public static final int lc_wbc_thumb_list_empty = R.id.lc_wbc_thumb_list_empty;
    }

    public static final class id {
        public static final int lc_ad_close_l = R.id.lc_ad_close_l;
        public static final int lc_ad_close_p = R.id.lc_ad_close_p;
        public static final int lc_ad_webview = R.id.lc_ad_webview;
        public static final int lc_dlg_share_close = R.id.lc_dlg_share_close;
        public static final int lc_dlg_share_key = R.id.lc_dlg_share_key;
        public static final int lc_dlg_share_moments = R.id.lc_dlg_share_moments;
        public static final int lc_dlg_share_wechat = R.id.lc_dlg_share_wechat;
    }

    public static final class LayoutIds {
        public static final int lc_app_action = R.layout.lc_app_action;
        public static final int lc_dialog_coupon = R.layout.lc_dialog_coupon;
        public static final int lc_dlg_common = R.layout.lc_dlg_common;
        public static final int lc_fragment_title = R.layout.lc_fragment_title;
        public static final int lc_fragment_wb_thumb = R.layout.lc_fragment_wb_thumb;
        public static final int lc_item_notice = R.layout.lc_item_notice;
        public static final int lc_popup_notice_l = R.layout.lc_popup_notice_l;
        public static final int lc_view_app_holder = R.layout.lc_view_app_holder;
        public static final int lc_widget_marquee_notice = R.layout.lc_widget_marquee_notice;
    }

    public static final class layout {
        public static final int lc_dlg_ad = R.layout.lc_dlg_ad;
        public static final int lc_dlg_common_5 = R.layout.lc_dlg_common_5;
        public static final int lc_dlg_share = R.layout.lc_dlg_share;
    }

    public static final class StyleIds {
        public static final int lc_ChatInputDialog = R.style.lc_ChatInputDialog;
    }

    public static final class StyleRes {
        public static final int lc_dialog_fullscreen_dim = R.style.lc_dialog_fullscreen_dim;
    }

    public static final class style {
        public static final int lc_dialog_fullscreen_dim = R.style.lc_dialog_fullscreen_dim;
    }
}
