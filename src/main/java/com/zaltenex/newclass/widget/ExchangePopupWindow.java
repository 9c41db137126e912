/*
 * Shows a bottom sheet where the user picks course specs to exchange and confirms with the buy
 * button. The constructor inflates the content layout into a separate inner PopupWindow, finds its
 * views and wires the buy button. show() then fills the tag list, preselects the current good,
 * sets the fixed texts and displays the inner window at the bottom of anchorView's window.
 * ExchangeListener hears about showing, dismissal and the confirmed selection, and the selected
 * ids reach it in one shared set that is rebuilt on each confirm. The constructor must run before
 * show(), since show() uses the views it finds.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.server.integration.entity.IntegrationGoodsMultiSpecBean;
import com.lorlanex.android.platform.widgets.PriceView;
import com.lorlanex.android.platform.widgets.flowlayout.FlowLayout;
import com.lorlanex.android.platform.widgets.flowlayout.TagAdapter;
import com.lorlanex.android.platform.widgets.flowlayout.TagFlowLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExchangePopupWindow extends PopupWindow {

    /**
     * This is the window that is actually displayed and dismissed. The content view is attached to
     * it at full width and only as tall as its content.
     */
    private PopupWindow popupWindow;

    private View priceLayout;

    private TextView integrationValueView;

    private TagFlowLayout flowLayout;

    private TextView classNameView;

    private TextView buyView;

    private View closeView;

    private TextView noticeView;

    private Context context;

    /**
     * The same set is reused for every confirm: it is cleared and refilled on each buy click. A
     * listener that keeps it after onSelectionConfirmed returns will see it change on the next
     * confirm.
     */
    private Set<Integer> selectedIds = new HashSet<>();

    private View anchorView;

    /**
     * The listener is public and read at the moment of each event, so replacing it later redirects
     * the callbacks; null silences them.
     */
    public ExchangeListener listener;

    public interface ExchangeListener {

        void onPopupWindowShow();

        void onPopupWindowDissmiss();

        void onSelectionConfirmed(Set<Integer> selectedIds);
    }

    /**
     * Each call installs a new adapter, which replaces the tags and selection from any earlier
     * call. selectGoodId picks which tag starts selected; when no tag id matches it, nothing is
     * preselected.
     */
    public void show(List<IntegrationGoodsMultiSpecBean> tags, String className,String integrationValue,long selectGoodId) {
        TagAdapter mTadapter = new TagAdapter<IntegrationGoodsMultiSpecBean>(tags) {

            @Override
            public View getView(FlowLayout parent, int position, IntegrationGoodsMultiSpecBean t) {
                TextView mTAHV = (TextView) LayoutInflater.from(context).inflate(R.layout.tag_intent_exam, null);
                // The alias wins when present; an item with a null or empty alias shows its name
                // instead, e.g. alias "" and name "A" shows "A".
                if (!TextUtils.isEmpty(t.alias)) {
                    mTAHV.setText(t.alias);
                } else {
                    mTAHV.setText(t.name);
                }
                return mTAHV;
            }

            @Override
            public boolean isEnable(int position) {
                // Only canExchange == 1 enables a tag; 0 or any other value leaves it
                // unselectable.
                return tags.get(position).canExchange == 1;
            }

            @Override
            public void onUnableClicked(int pos) {
                super.onUnableClicked(pos);
            }
        };
        flowLayout.setAdapter(mTadapter);

        // Only the first tag whose id matches is selected. Its view is made unclickable so the
        // user cannot clear that starting choice by tapping it.
        for (int i = 0; i < tags.size(); i++) {
           if ( tags.get(i).id == selectGoodId){
               flowLayout.setSelected(i);
               // 设置不可点击
               flowLayout.getChildAt(i).setClickable(false);
               break;
           }
        }

        noticeView.setText("请选择你要兑换的课程");
        buyView.setText("立即兑换");
        classNameView.setText(className);
        integrationValueView.setText(integrationValue);
        integrationValueView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the price area's space in the layout while the exchange
        // value is shown in its place.
        priceLayout.setVisibility(View.INVISIBLE);
        showPopup();
    }

    /**
     * Notifies the listener before showing, then re-registers the dismiss and close handlers on
     * every call, replacing those from the previous show.
     */
    private void showPopup() {
        if (listener != null) {
            listener.onPopupWindowShow();
        }
        // A background plus focus lets the window take the back key and close on an outside touch.
        // These routes, like the close and buy buttons, all end in the dismiss listener below.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimStyle);
        // anchorView only supplies the window to attach to; the sheet is placed at the bottom-left
        // of the screen with no offset.
        popupWindow.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (listener != null) {
                    listener.onPopupWindowDissmiss();
                }
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    public ExchangePopupWindow(Context context,
                               Context systemServiceContext, View anchorView, ExchangeListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
        View view = LayoutInflater.from(context).inflate(R.layout.course_detail_pop_window_layout, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        priceLayout = view.findViewById(R.id.category_course_pop_window_price_layout);
        integrationValueView = (TextView) view.findViewById(R.id.category_course_pop_window_integration_value_view);
        flowLayout = (TagFlowLayout) view.findViewById(R.id.course_pop_window_flowlayout);
        classNameView = (TextView) view.findViewById(R.id.category_course_pop_window_class_name);
        PriceView realPriceView = (PriceView) view.findViewById(R.id.category_course_pop_window_real_price);
        TextView oldPriceView = (TextView) view.findViewById(R.id.category_course_pop_window_old_price);
        TextView lastDayView = (TextView) view.findViewById(R.id.category_course_pop_window_last_day);
        buyView = (TextView) view.findViewById(R.id.course_pop_window_buy_view);
        closeView = view.findViewById(R.id.course_pop_window_close_view);
        noticeView = (TextView) view.findViewById(R.id.course_pop_window_select_notice_view);
        this.anchorView = anchorView;

        // Confirming maps each selected position back to its item's id, hands the set to the
        // listener, then closes the window. Closing also fires onPopupWindowDissmiss, after
        // onSelectionConfirmed.
        buyView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                ExchangeListener currentListener = ExchangePopupWindow.this.listener;
                // The set holds the goods ids of the checked tags.
                selectedIds.clear();
                for (int position : flowLayout.getSelectedList()) {
                    selectedIds.add((int) ((IntegrationGoodsMultiSpecBean) flowLayout.getAdapter().getItem(position)).id);
                }
                if (currentListener != null) {
                    currentListener.onSelectionConfirmed(selectedIds);
                }
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

}
