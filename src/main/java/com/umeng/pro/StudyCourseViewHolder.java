/*
 * Binds a top-level goods row on top of the base holder's binding: the pin mark, the swipe-menu
 * pin and hide buttons, the unhide entry, the sign entry and the sub-list count. Each click goes
 * to the item's OnGoodsItemListener with this row's goods, and the click is tracked even when the
 * listener is null. Visibility is set in both branches of every check, so nothing from an earlier
 * bind is left showing.
 */
package com.umeng.pro;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBUserGoods;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * A top-level goods row with its swipe menu (pin / unpin, hide) and, under the hidden filter, the
 * unhide entry. Goods waiting for a signature show the sign entry instead of the menu, so a swipe
 * on them starts signing.
 */
public class StudyCourseViewHolder extends StudyGoodsViewHolder<StudyGoodsItem> {
    /**
     * Public so code outside the holder can reach the swipe menu; bindData hides it for goods that
     * need signing and shows it for all others.
     */
    public View menuView;
    private TextView upTextView;
    private TextView hideTextView;
    private TextView hideStatusView;
    private View alreadyUpView;
    private View signLayout;
    private View signImplView;
    private TextView subListView;

    public StudyCourseViewHolder(View itemView) {
        super(itemView);
        menuView = itemView.findViewById(R.id.study_goods_bean_up_layout);
        upTextView = itemView.findViewById(R.id.study_goods_bean_up_text_view);
        hideTextView = itemView.findViewById(R.id.study_goods_bean_hide_text_view);
        hideStatusView = itemView.findViewById(R.id.study_goods_bean_hide_status_view);
        alreadyUpView = itemView.findViewById(R.id.study_goods_bean_already_up_view);
        signLayout = itemView.findViewById(R.id.study_goods_bean_sign_layout);
        signImplView = itemView.findViewById(R.id.study_goods_bean_sign_impl_view);
        subListView = itemView.findViewById(R.id.text_expand);
    }

    @Override
    public void bindData(Context context, final StudyGoodsItem item, int position) {
        // The base binding runs first. Goods and listener are then captured as finals, so each
        // lambda acts on the goods bound here.
        super.bindData(context, item, position);
        final DBUserGoods goods = item.getGoods();
        final OnGoodsItemListener listener = item.getListener();

        // 置顶状态
        if (goods.getSafeIsGoodsUp() > 0) {
            // Pinned goods (getSafeIsGoodsUp above 0) show the pinned mark and a two-line unpin
            // label; zero or below shows the plain pin label.
            alreadyUpView.setVisibility(View.VISIBLE);
            upTextView.setText("取消\n置顶");
        } else {
            alreadyUpView.setVisibility(View.GONE);
            upTextView.setText("置顶");
        }
        // The pin state is read again at click time: pinned goods go to onThirdAction, all others
        // to onSecondAction.
        upTextView.setOnClickListener(v -> {
            if (listener != null) {
                if (goods.getSafeIsGoodsUp() > 0) {
                    listener.onThirdAction(goods);
                } else {
                    listener.onSecondAction(goods);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        hideTextView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onFifthAction(goods);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 已隐藏的课程可取消隐藏
        if (goods.getSafeIsGoodsUp() < 0) {
            // A negative getSafeIsGoodsUp marks hidden goods; only these get the unhide entry,
            // wired to onFirstAction.
            hideStatusView.setVisibility(View.VISIBLE);
            hideStatusView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onFirstAction(goods);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            hideStatusView.setVisibility(View.GONE);
        }

        // 签署协议状态：不显示侧滑菜单
        if (goods.isNeedSign()) {
            // Goods needing a signature swap the swipe menu for the sign entry, whose click goes
            // to onFourthAction.
            signLayout.setVisibility(View.VISIBLE);
            menuView.setVisibility(View.GONE);
            signImplView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onFourthAction(goods);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } else {
            signLayout.setVisibility(View.GONE);
            menuView.setVisibility(View.VISIBLE);
        }

        // 子商品展开入口
        if (goods.getSubList() != null && goods.getSubList().size() > 0) {
            subListView.setVisibility(View.VISIBLE);
            subListView.setText("共" + goods.getSubList().size() + "个课程");
            // The item travels as the view tag, so the item's sub-list listener can tell which row
            // was clicked; three sub-goods show a count of 3.
            subListView.setTag(item);
            subListView.setOnClickListener(item.getSubListClickListener());
        } else {
            subListView.setVisibility(View.GONE);
        }
    }
}
