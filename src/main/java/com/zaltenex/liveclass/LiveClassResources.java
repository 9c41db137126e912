/*
 * Maps the live room's resource names to ids by copying each generated R field into a static int
 * of a nested holder class, one holder per resource kind. Each holder is initialized on first
 * access to any of its fields, and nothing is computed beyond that copy. Some kinds are split over
 * more than one holder: view ids over IdRes and id, layouts over LayoutIds and layout, and styles
 * over StyleIds, StyleRes and style, so a caller reads each constant from the holder that declares
 * it.
 */
package com.zaltenex.liveclass;

/**
 * The live room's resource ids under the names its views use, grouped by kind; each value is the
 * generated R id of the same name.
 */
public final class LiveClassResources {

    /**
     * Color resource ids, not color values: a caller must resolve one through a Context or
     * Resources before painting with it, since passing the id itself as an ARGB int would draw an
     * unrelated color.
     */
    public static final class ColorRes {
        public static final int lc_backgroundcolor = R.color.lc_backgroundcolor;
        public static final int lc_white = R.color.lc_white;
    }

    /**
     * Drawable ids handed to a Context to load the image; lc_btn_on_mic and lc_btn_off_mic are two
     * separate resources, so code showing one state or the other chooses between these two ids
     * itself.
     */
    public static final class DrawableRes {
        public static final int lc_btn_content_arrow = R.drawable.lc_btn_content_arrow;
        public static final int lc_btn_content_camera = R.drawable.lc_btn_content_camera;
        public static final int lc_btn_off_mic = R.drawable.lc_btn_off_mic;
        public static final int lc_btn_on_mic = R.drawable.lc_btn_on_mic;
        public static final int lc_icon_alert = R.drawable.lc_icon_alert;
        public static final int lc_icon_switch_orientation = R.drawable.lc_icon_switch_orientation;
        public static final int lc_icon_video_quality = R.drawable.lc_icon_video_quality;
        public static final int lc_thumbnail_place_holder = R.drawable.lc_thumbnail_place_holder;
        /**
         * The five lc_title_signal ids are assigned by the resource compiler and need not be
         * consecutive, so code choosing one from a number from 1 to 5 has to map each number to
         * its own field rather than add an offset to lc_title_signal_1.
         */
        public static final int lc_title_signal_1 = R.drawable.lc_title_signal_1;
        public static final int lc_title_signal_2 = R.drawable.lc_title_signal_2;
        public static final int lc_title_signal_3 = R.drawable.lc_title_signal_3;
        public static final int lc_title_signal_4 = R.drawable.lc_title_signal_4;
        public static final int lc_title_signal_5 = R.drawable.lc_title_signal_5;
    }

    /**
     * View ids for findViewById or for matching a clicked view's id; findViewById returns null
     * when the inflated layout lacks the id, so each must exist in the layout the caller searches.
     */
    public static final class IdRes {
        public static final int lc_app_action_close = R.id.lc_app_action_close;
        public static final int lc_app_action_show_left = R.id.lc_app_action_show_left;
        public static final int lc_app_action_show_right = R.id.lc_app_action_show_right;
        public static final int lc_app_holder_background = R.id.lc_app_holder_background;
        public static final int lc_app_holder_image = R.id.lc_app_holder_image;
        public static final int lc_dialog_coupon_close = R.id.lc_dialog_coupon_close;
        public static final int lc_dialog_coupon_close_p = R.id.lc_dialog_coupon_close_p;
        public static final int lc_dialog_coupon_header = R.id.lc_dialog_coupon_header;
        public static final int lc_dialog_coupon_webview = R.id.lc_dialog_coupon_webview;
        public static final int lc_im_message_item_err = R.id.lc_im_message_item_err;
        public static final int lc_im_message_item_icon = R.id.lc_im_message_item_icon;
        public static final int lc_im_message_item_loading = R.id.lc_im_message_item_loading;
        public static final int lc_im_message_item_msg = R.id.lc_im_message_item_msg;
        public static final int lc_im_message_item_time = R.id.lc_im_message_item_time;
        public static final int lc_im_message_list = R.id.lc_im_message_list;
        public static final int lc_im_swipe = R.id.lc_im_swipe;
        public static final int lc_item_notice_text = R.id.lc_item_notice_text;
        public static final int lc_liveclass_root = R.id.lc_liveclass_root;
        public static final int lc_marquee_notice_content = R.id.lc_marquee_notice_content;
        public static final int lc_marquee_notice_layout = R.id.lc_marquee_notice_layout;
        public static final int lc_message_action_copy = R.id.lc_message_action_copy;
        public static final int lc_notice_close = R.id.lc_notice_close;
        public static final int lc_notice_indicator = R.id.lc_notice_indicator;
        public static final int lc_notice_viewpager = R.id.lc_notice_viewpager;
        public static final int lc_private_chat_close = R.id.lc_private_chat_close;
        public static final int lc_private_chat_edit = R.id.lc_private_chat_edit;
        public static final int lc_private_chat_name = R.id.lc_private_chat_name;
        public static final int lc_private_chat_send = R.id.lc_private_chat_send;
        public static final int lc_rdb_red_dot = R.id.lc_rdb_red_dot;
        public static final int lc_title_cart = R.id.lc_title_cart;
        public static final int lc_title_class_name = R.id.lc_title_class_name;
        public static final int lc_title_count = R.id.lc_title_count;
        public static final int lc_title_coupon = R.id.lc_title_coupon;
        public static final int lc_title_danmaku = R.id.lc_title_danmaku;
        public static final int lc_title_marquee_notice = R.id.lc_title_marquee_notice;
        public static final int lc_title_notice = R.id.lc_title_notice;
        public static final int lc_title_setting = R.id.lc_title_setting;
        public static final int lc_title_share = R.id.lc_title_share;
        public static final int lc_title_signal = R.id.lc_title_signal;
        public static final int lc_wbc_select_thumb = R.id.lc_wbc_select_thumb;
        public static final int lc_wbc_thumb = R.id.lc_wbc_thumb;
        public static final int lc_wbc_thumb_bg = R.id.lc_wbc_thumb_bg;
        public static final int lc_wbc_thumb_del = R.id.lc_wbc_thumb_del;
        public static final int lc_wbc_thumb_list = R.id.lc_wbc_thumb_list;
        public static final int lc_wbc_thumb_list_empty = R.id.lc_wbc_thumb_list_empty;
        public static final int lc_wbc_thumb_page_number = R.id.lc_wbc_thumb_page_number;
    }

    /**
     * A second holder of R.id values, named like R's own nested class; none of its fields is
     * repeated in IdRes, so moving or renaming an id means updating the holder that declares it.
     */
    public static final class id {
        public static final int lc_ad_close_l = R.id.lc_ad_close_l;
        public static final int lc_ad_close_p = R.id.lc_ad_close_p;
        public static final int lc_ad_webview = R.id.lc_ad_webview;
        public static final int lc_dialog_goods_close = R.id.lc_dialog_goods_close;
        public static final int lc_dialog_goods_webview = R.id.lc_dialog_goods_webview;
        public static final int lc_dlg_share_close = R.id.lc_dlg_share_close;
        public static final int lc_dlg_share_key = R.id.lc_dlg_share_key;
        public static final int lc_dlg_share_moments = R.id.lc_dlg_share_moments;
        public static final int lc_dlg_share_wechat = R.id.lc_dlg_share_wechat;
    }

    /**
     * Layout ids passed to LayoutInflater or setContentView; each names a whole layout file, and
     * the view ids in IdRes and id resolve only within a layout that declares them.
     */
    public static final class LayoutIds {
        public static final int lc_app_action = R.layout.lc_app_action;
        public static final int lc_dialog_coupon = R.layout.lc_dialog_coupon;
        public static final int lc_dialog_im_chat = R.layout.lc_dialog_im_chat;
        public static final int lc_dlg_common = R.layout.lc_dlg_common;
        public static final int lc_dlg_common_3 = R.layout.lc_dlg_common_3;
        public static final int lc_fragment_title = R.layout.lc_fragment_title;
        public static final int lc_fragment_wb_thumb = R.layout.lc_fragment_wb_thumb;
        public static final int lc_item_im_message_left = R.layout.lc_item_im_message_left;
        public static final int lc_item_im_message_right = R.layout.lc_item_im_message_right;
        public static final int lc_item_im_time = R.layout.lc_item_im_time;
        public static final int lc_item_notice = R.layout.lc_item_notice;
        public static final int lc_message_action_popup = R.layout.lc_message_action_popup;
        public static final int lc_popup_notice_l = R.layout.lc_popup_notice_l;
        public static final int lc_view_app_holder = R.layout.lc_view_app_holder;
        public static final int lc_wbc_thumb_item = R.layout.lc_wbc_thumb_item;
        public static final int lc_widget_marquee_notice = R.layout.lc_widget_marquee_notice;
        public static final int lc_widget_scale_red_dot_button = R.layout.lc_widget_scale_red_dot_button;
    }

    /**
     * A second layout holder, named like R.layout; its four fields do not appear in LayoutIds, so
     * each layout id lives in exactly one of the two.
     */
    public static final class layout {
        public static final int lc_dialog_goods = R.layout.lc_dialog_goods;
        public static final int lc_dlg_ad = R.layout.lc_dlg_ad;
        public static final int lc_dlg_common_5 = R.layout.lc_dlg_common_5;
        public static final int lc_dlg_share = R.layout.lc_dlg_share;
    }

    /**
     * Style ids usable as a theme argument, such as the themeResId of a Dialog constructor; the
     * style must exist in the app's resources, or the R reference fails to compile.
     */
    public static final class StyleIds {
        public static final int lc_ChatInputDialog = R.style.lc_ChatInputDialog;
    }

    /**
     * StyleRes and style each declare lc_dialog_fullscreen_dim from the same R field, so both
     * yield the same value; a caller may read either, and renaming the style means updating both
     * holders.
     */
    public static final class StyleRes {
        public static final int lc_dialog_fullscreen_dim = R.style.lc_dialog_fullscreen_dim;
    }

    public static final class style {
        public static final int lc_dialog_fullscreen_dim = R.style.lc_dialog_fullscreen_dim;
    }
}
