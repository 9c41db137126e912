/*
 * Shows a bottom popup for picking one or more goods specifications, grouped into selectable
 * areas. showPopWindowWithCommonData turns the raw items into GoodsInfo, buckets them by area id
 * with getAreaMap, fills the area adapter, and loads the first area's goods before calling
 * showPopWindow. Picking an area swaps the goods list. Picking goods runs refreshSelectResult,
 * which sums prices and merges services and gifts into the price, service and gift sections. Show,
 * dismiss and the buy click are reported to the constructor's listener first and then to every
 * registered listener; the content lives in the inner mPopupWindow, not in this PopupWindow
 * itself.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.GoodsArea;
import com.velrono.data.server.discover.entity.GoodsAreaGroup;
import com.velrono.data.server.discover.entity.GoodsInfo;
import com.velrono.data.server.entity.FlowListItemBean;
import com.velrono.data.server.entity.GoodsGroupMultiSpecificationBean;
import com.velrono.data.server.goodsdetail.entity.GoodsGiftInfo;
import com.velrono.data.server.goodsdetail.entity.GoodsServiceInfo;
import com.zaltenex.newclass.discover.adapter.FlowTextAdapter;
import com.zaltenex.newclass.mall.goodsdetail.adapter.GoodsDetailDuplicateWindowGiftInfoAdapter;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.lorlanex.android.platform.widgets.PriceView;
import com.lorlanex.android.platform.widgets.flowlayout.FlowLayout;
import com.lorlanex.android.platform.widgets.flowlayout.FlowLayoutManager;
import com.lorlanex.android.platform.widgets.flowlayout.SpaceItemDecoration;
import com.lorlanex.android.platform.widgets.flowlayout.TagAdapter;
import com.lorlanex.android.platform.widgets.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered in the constructor as the goods adapter's select listener, so taps on goods items
 * arrive at onSelected and onUnableClicked below.
 */
public class DuplicateSpecialWindow extends PopupWindow implements FlowTextAdapter.OnSelectListener {

    protected Context mContext;
    protected Context mApplicationContext;
    protected PopupWindow mPopupWindow;
    protected View mPopRootView;
    protected TextView mPopCourseNameView;
    protected PriceView mPopDisCountPriceView;
    protected TextView mPopPriceView;
    protected TextView mPopBuyView;
    protected TextView mIntegrationTextView;
    protected TextView mSelectNoticeTextView;
    protected View mCommonTypePriceLayoutView;
    protected GoodsFlowAdapter mGoodsFlowAdapter;
    protected RecyclerView mGoodsRecyclerView;
    protected View mServiceInfoView;
    protected View mGiftInfoView;
    protected TagFlowLayout mCourseServiceFlowLayout;
    protected RecyclerView mCourseGiftRecycleView;
    protected GoodsDetailDuplicateWindowGiftInfoAdapter mGoodsDetailDuplicateWindowGiftInfoAdapter;
    protected TextView mPayModeTipsText;
    protected View mCourseAreaView;
    protected RecyclerView mCourseFlowRecyclerView;
    protected GoodsAreaAdapter mGoodsAreaAdapter;

    /**
     * Listener passed to the constructor; in each callback it is notified before any listener in
     * mOnDuplicateSpecialImplListenerList.
     */
    public OnDuplicateSpecialImplListener mOnDuplicateSpecialImplListener;
    /**
     * Stays null until addOnDuplicateSpecialImplListener is first called; every callback site
     * checks for null and an empty list before iterating.
     */
    public List<OnDuplicateSpecialImplListener> mOnDuplicateSpecialImplListenerList;
    protected List<GoodsServiceInfo> mServiceInfos = new ArrayList<>();
    protected List<GoodsGiftInfo> mGoodsGiftInfos = new ArrayList<>();
    /**
     * Rebuilt on every showPopWindowWithCommonData call and handed to mGoodsAreaAdapter, so the
     * area adapter shows this same list.
     */
    protected List<GoodsAreaGroup> goodsAreaList = new ArrayList<>(0);

    public DuplicateSpecialWindow(Context context, Context applicationContext, View contentView, OnDuplicateSpecialImplListener onDuplicateSpecialImplListener) {
        super(context);
        mContext = context;
        mApplicationContext = applicationContext;

        mOnDuplicateSpecialImplListener = onDuplicateSpecialImplListener;

        // Inflated without a parent and wrapped in a full-width, content-height PopupWindow; all
        // the views found below belong to this inner window.
        View contentLayout = LayoutInflater.from(context).inflate(R.layout.course_detail_duplicate_special_window_layout, null);
        mPopupWindow = new PopupWindow(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mCommonTypePriceLayoutView = contentLayout.findViewById(R.id.category_course_pop_window_price_layout);
        mIntegrationTextView = (TextView) contentLayout.findViewById(R.id.category_course_pop_window_integration_value_view);

        mGoodsRecyclerView = (RecyclerView) contentLayout.findViewById(R.id.course_pop_window_flowlayout);
        mGoodsFlowAdapter = new GoodsFlowAdapter(context);
        mGoodsFlowAdapter.setOnSelectListener(this);
        mGoodsRecyclerView.setLayoutManager(new FlowLayoutManager());
        mGoodsRecyclerView.setAdapter(mGoodsFlowAdapter);
        mGoodsRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(8.0F)));

        mPopCourseNameView = (TextView) contentLayout.findViewById(R.id.category_course_pop_window_class_name);
        mPopDisCountPriceView = (PriceView) contentLayout.findViewById(R.id.category_course_pop_window_real_price);
        mPopPriceView = (TextView) contentLayout.findViewById(R.id.category_course_pop_window_old_price);
        mPopBuyView = (TextView) contentLayout.findViewById(R.id.course_pop_window_buy_view);
        mSelectNoticeTextView = (TextView) contentLayout.findViewById(R.id.course_pop_window_select_notice_view);
        // Used only as the anchor for showAtLocation; the contentView argument is never added to
        // the popup's own content.
        mPopRootView = contentView;

        mPopBuyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnDuplicateSpecialImplListener) {
                    // The selection is read from the goods adapter at click time, so listeners get
                    // whatever goods are highlighted when the button is pressed.
                    mOnDuplicateSpecialImplListener.onBuyViewClick(mGoodsFlowAdapter.getSelectedDatas());
                }

                if (mOnDuplicateSpecialImplListenerList!=null&&mOnDuplicateSpecialImplListenerList.size()>0){
                    for (OnDuplicateSpecialImplListener listener:mOnDuplicateSpecialImplListenerList){
                        if (listener!=null){
                            listener.onBuyViewClick(mGoodsFlowAdapter.getSelectedDatas());
                        }
                    }
                }
                // Dismissing here also fires the dismiss listener set in showPopWindow, so every
                // listener gets onBuyViewClick followed by onPopupWindowDissmiss.
                mPopupWindow.dismiss();
            }
        });

        mServiceInfoView = contentLayout.findViewById(R.id.view_service_content);
        mGiftInfoView = contentLayout.findViewById(R.id.view_gift_content);
        mCourseServiceFlowLayout = (TagFlowLayout) contentLayout.findViewById(R.id.course_contains_service);
        mCourseGiftRecycleView = (RecyclerView) contentLayout.findViewById(R.id.gift_recycler_view);
        mGoodsDetailDuplicateWindowGiftInfoAdapter = new GoodsDetailDuplicateWindowGiftInfoAdapter(context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mCourseGiftRecycleView.setLayoutManager(linearLayoutManager);
        mCourseGiftRecycleView.setAdapter(mGoodsDetailDuplicateWindowGiftInfoAdapter);

        mPayModeTipsText = contentLayout.findViewById(R.id.text_pay_mode_tips);
        // The tip text is fixed here; refreshSelectResult shows it only when the selected goods
        // have a positive original price.
        mPayModeTipsText.setText("支持花呗分期支付");
        mCourseAreaView = contentLayout.findViewById(R.id.course_area_view);
        mCourseFlowRecyclerView = (RecyclerView) contentLayout.findViewById(R.id.course_area_flowlayout);
        mGoodsAreaAdapter = new GoodsAreaAdapter(context);
        mGoodsAreaAdapter.setOnSelectListener(new FlowTextAdapter.OnSelectListener() {
            @Override
            public void onSelected(int position) {
                // Replaces the goods list with the chosen area's goods; prices and extras refresh
                // only when refreshSelectResult runs after a goods selection.
                mGoodsFlowAdapter.setData(mGoodsAreaAdapter.getItem(position).getContainGoodsList());
                mGoodsFlowAdapter.notifyDataSetChanged();
            }

            @Override
            public void onUnableClicked(int position) {
            }
        });
        mCourseFlowRecyclerView.setLayoutManager(new FlowLayoutManager());
        mCourseFlowRecyclerView.setAdapter(mGoodsAreaAdapter);
        mGoodsAreaAdapter.setMaxSelectedCount(1);
        mGoodsAreaAdapter.setMinSelectedCount(1);
        mCourseFlowRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(8.0F)));

    }

    /**
     * The list is created lazily; the same listener can be added twice and would then be notified
     * twice, while null entries are skipped at notify time.
     */
    public void addOnDuplicateSpecialImplListener(OnDuplicateSpecialImplListener l){
        if (mOnDuplicateSpecialImplListenerList==null){
            mOnDuplicateSpecialImplListenerList=new ArrayList<>();
        }
        mOnDuplicateSpecialImplListenerList.add(l);
    }

    /**
     * Every item must be a GoodsGroupMultiSpecificationBean, or the cast below throws
     * ClassCastException. Key 0 always holds every converted item, and each nonzero area id holds
     * the items listing it. For example, item A with areaIds [3, 5] and item B with null areaIds
     * give {0: [A, B], 3: [A], 5: [A]}. The same GoodsInfo instance is shared between buckets.
     */
    protected Map<Integer, List<GoodsInfo>> getAreaMap(List<? extends FlowListItemBean> flowListItemBeans) {
        // Read once, so every item in this call is checked against the same instant.
        long currentTimeMillis = System.currentTimeMillis();
        Map<Integer, List<GoodsInfo>> areaMap = new HashMap<>();
        areaMap.put(0, new ArrayList<>());
        for (int i = 0; i < flowListItemBeans.size(); i++) {
            GoodsGroupMultiSpecificationBean multiSpecificationBean = (GoodsGroupMultiSpecificationBean) flowListItemBeans.get(i);
            GoodsInfo goodsInfo = new GoodsInfo();
            goodsInfo.setGoodsId(multiSpecificationBean.id);
            goodsInfo.setGoodsName(multiSpecificationBean.name);
            goodsInfo.setGoodsAlia(multiSpecificationBean.alias);
            goodsInfo.setStartTime(multiSpecificationBean.startTime);
            goodsInfo.setEndTime(multiSpecificationBean.endTime);
            goodsInfo.setServiceList(multiSpecificationBean.serviceList);
            goodsInfo.setGiftList(multiSpecificationBean.giftList);
            goodsInfo.setEnable(multiSpecificationBean.isEnable());
            //判断活动是否在有效期内，有效内才需要使用活动价
            if (multiSpecificationBean.activityStartTime <= currentTimeMillis && currentTimeMillis <= multiSpecificationBean.activityEndTime) {
                // Both bounds are inclusive; outside the window the sale price equals the original
                // price, so refreshSelectResult shows no struck-through price for that item.
                goodsInfo.setSalePrice(multiSpecificationBean.salePrice);
            } else {
                goodsInfo.setSalePrice(multiSpecificationBean.price);
            }
            //商品原价
            goodsInfo.setOriginalPrice(multiSpecificationBean.price);
            // Null or empty areaIds leave the item only in the key-0 bucket added at the end of
            // the loop.
            List<Integer> areaIds = multiSpecificationBean.areaIds;
            if (areaIds != null && areaIds.size() > 0) {
                for (int j = 0; j < multiSpecificationBean.areaIds.size(); j++) {
                    int areaId = multiSpecificationBean.areaIds.get(j);
                    // Area id 0 is skipped because key 0 is already the all-goods bucket; without
                    // this the item would appear twice there.
                    if (!(areaId == 0)) {
                        if (areaMap.containsKey(areaId)) {
                            areaMap.get(areaId).add(goodsInfo);
                        } else {
                            List<GoodsInfo> goodsInfoList = new ArrayList<>();
                            goodsInfoList.add(goodsInfo);
                            areaMap.put(areaId, goodsInfoList);
                        }
                    }
                }
            }
            areaMap.get(0).add(goodsInfo);
        }
        return areaMap;
    }


    protected String getSignUpText() {
        return mContext.getString(R.string.sign_up_immediately);
    }


    /**
     * An alias is shown in full, while a plain name is cut to its first 10 characters; a
     * 14-character name shows only its first 10. Enabled items use a colour state list so the text
     * colour can follow the item's state, and disabled items get a fixed grey.
     */
    protected void onRefreshTextView(TextView textView, int position) {
        GoodsInfo item = mGoodsFlowAdapter.getItem(position);
        String goodsName;
        if (!TextUtils.isEmpty(item.getGoodsAlia())) {
            goodsName = item.getGoodsAlia();
        } else {
            goodsName = item.getGoodsName();
            if (goodsName != null) {
                if (goodsName.length() > 10) {
                    goodsName = item.getGoodsName().substring(0, 10);
                }
            }
        }
        textView.setText(goodsName);
        if (item.isEnable()) {
            textView.setTextColor(mContext.getResources().getColorStateList(R.color.text_goods_detail_select_goods));
        } else {
            textView.setTextColor(0xFFD3D3D3);
        }
    }


    @Override
    public void onSelected(int position) {
        refreshSelectResult();
    }

    @Override
    public void onUnableClicked(int position) {
        // Only disabled goods reach this callback. Goods that are no longer in effect show the
        // expired message, and any other disabled goods are treated as already purchased. The
        // application context is used for the toast.
        if (!mGoodsFlowAdapter.getItem(position).isGoodsEffect()) {
            ToastUtil.showMessage2(mApplicationContext, "商品已过期");
        } else {
            ToastUtil.showMessage2(mApplicationContext, "已购买，请到我的学习中学习");
        }
    }

    /**
     * Recomputes everything from scratch from the goods adapter's selected positions. Prices add
     * up across the selection: selecting goods priced 80 (original 100) and 50 (original 50) gives
     * 130 and 150, so "¥150" appears struck through beside 130. Services and gifts shared by
     * several selected goods are listed once, using the equals of those classes.
     */
    protected void refreshSelectResult() {
        mServiceInfos.clear();
        mGoodsGiftInfos.clear();
        int disCountPrice = 0;
        int originalPrice = 0;
        // With nothing selected both sums stay 0, which hides the pay tip and the old price.
        for (int selectedPosition : mGoodsFlowAdapter.getSelectedPosition()) {
            GoodsInfo item = mGoodsFlowAdapter.getItem(selectedPosition);
            disCountPrice = (int) (disCountPrice + item.getSalePrice());
            originalPrice = (int) (originalPrice + item.getOriginalPrice());
            if (item.serviceList != null)
                for (GoodsServiceInfo serviceInfo : item.serviceList) {
                    if (!mServiceInfos.contains(serviceInfo)) {
                        mServiceInfos.add(serviceInfo);
                    }
                }
            if (item.giftList != null)
                for (GoodsGiftInfo goodsGiftInfo : item.giftList) {
                    if (!mGoodsGiftInfos.contains(goodsGiftInfo)) {
                        mGoodsGiftInfos.add(goodsGiftInfo);
                    }
                }
        }

        if (originalPrice > 0) {
            mPayModeTipsText.setVisibility(View.VISIBLE);
        } else {
            mPayModeTipsText.setVisibility(View.GONE);
        }


        // INVISIBLE rather than GONE keeps the old price's space, so the layout does not shift as
        // the selection changes.
        if (disCountPrice == originalPrice) {
            mPopPriceView.setVisibility(View.INVISIBLE);
            mPopDisCountPriceView.setPriceColor(mContext.getResources().getColor(R.color.primary_orange));
        } else {
            mPopPriceView.setVisibility(View.VISIBLE);
            mPopPriceView.setPaintFlags(mPopPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//设置中划线
            mPopPriceView.setText("¥" + originalPrice);
            mPopDisCountPriceView.setPriceColor(mContext.getResources().getColor(R.color.primary_orange));
        }
        mPopDisCountPriceView.setPrice(disCountPrice);


        if (mServiceInfos.size() > 0) {
            mServiceInfoView.setVisibility(View.VISIBLE);
            // A new TagAdapter is built on every refresh from the shared mServiceInfos list, which
            // the next refresh clears and refills.
            TagAdapter<GoodsServiceInfo> serviceInfos
                    = new TagAdapter<GoodsServiceInfo>(mServiceInfos) {
                @Override
                public View getView(FlowLayout parent, int position, GoodsServiceInfo serviceInfo) {
                    View goodsInfoView = LayoutInflater.from(DuplicateSpecialWindow.this.mContext).inflate(R.layout.goods_detail_duplicate_special_window_service_info_item, null);
                    TextView serviceTypeTextView = (TextView) goodsInfoView.findViewById(R.id.text_service_name);
                    serviceTypeTextView.setText(serviceInfo.getName());
                    return goodsInfoView;
                }

                @Override
                public boolean isEnable(int position) {
                    return false;
                }
            };
            // When the merged service list is empty, the earlier adapter is left in place and only
            // the section is hidden.
            mCourseServiceFlowLayout.setAdapter(serviceInfos);
        } else {
            mServiceInfoView.setVisibility(View.GONE);
        }
        if (mGoodsGiftInfos.size() > 0) {
            mGiftInfoView.setVisibility(View.VISIBLE);
            // The gift adapter receives the same mGoodsGiftInfos instance that the next refresh
            // clears and refills.
            mGoodsDetailDuplicateWindowGiftInfoAdapter.setData(mGoodsGiftInfos);
            mGoodsDetailDuplicateWindowGiftInfoAdapter.notifyDataSetChanged();
        } else {
            mGiftInfoView.setVisibility(View.GONE);
        }

    }

    /**
     * Binding goes through the outer onRefreshTextView, so item text and colour rules live in the
     * window. The item layout's root must be a TextView, because onBindViewHolder casts it to one.
     */
    protected class GoodsFlowAdapter extends FlowTextAdapter<GoodsInfo> {

        public GoodsFlowAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            TextView itemView = (TextView) holder.itemView;
            onRefreshTextView(itemView, position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tag_good_detail_select_goods, parent, false));
        }

        private class GoodsViewHolder extends RecyclerView.ViewHolder {
            public GoodsViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }

    }

    /**
     * Uses the same item layout as the goods chips and shows only the area name; selection
     * handling comes from FlowTextAdapter.
     */
    protected class GoodsAreaAdapter extends FlowTextAdapter<GoodsAreaGroup> {

        public GoodsAreaAdapter(Context context) {
            super(context);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);
            TextView itemView = (TextView) holder.itemView;
            GoodsAreaGroup item = getItem(position);
            itemView.setText(item.getName());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new AreaViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tag_good_detail_select_goods, parent, false));
        }

        private class AreaViewHolder extends RecyclerView.ViewHolder {
            public AreaViewHolder(@NonNull View itemView) {
                super(itemView);
            }
        }
    }

    /**
     * Listeners hear onPopupWindowShow before the window appears. The buy label comes from
     * getSignUpText, which subclasses can override. A background drawable with focusable lets the
     * window take focus, so the back key and outside touches can close it.
     */
    protected void showPopWindow() {
        if (mOnDuplicateSpecialImplListener != null) {
            mOnDuplicateSpecialImplListener.onPopupWindowShow();
        }
        mPopBuyView.setText(getSignUpText());

        if (mOnDuplicateSpecialImplListenerList!=null&&mOnDuplicateSpecialImplListenerList.size()>0){
            for (OnDuplicateSpecialImplListener listener:mOnDuplicateSpecialImplListenerList){
                if (listener!=null){
                    listener.onPopupWindowShow();
                }
            }
        }

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setFocusable(true);
        //设置弹出窗体动画效果
        mPopupWindow.setAnimationStyle(R.style.PopupWindowAnimStyle);
        //在底部显示
        mPopupWindow.showAtLocation(mPopRootView,
                Gravity.BOTTOM | Gravity.LEFT, 0, 0);
        //弹窗消失监听方法
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The dismiss listener is reattached on every show and fires for any dismissal,
                // whether from the buy click, the back key or an outside touch.
                if (mOnDuplicateSpecialImplListener != null) {
                    mOnDuplicateSpecialImplListener.onPopupWindowDissmiss();
                }
                if (mOnDuplicateSpecialImplListenerList!=null&&mOnDuplicateSpecialImplListenerList.size()>0){
                    for (OnDuplicateSpecialImplListener listener:mOnDuplicateSpecialImplListenerList){
                        if (listener!=null){
                            listener.onPopupWindowDissmiss();
                        }
                    }
                }

            }
        });
    }

    /**
     * Areas become GoodsAreaGroups in the given order. With no areas, a single hidden group with
     * id 0 named "全部" is used instead, and it receives the all-goods bucket. With areas, the key-0
     * bucket is kept only if some area has id 0. For example, areas [3, 5] keep buckets 3 and 5
     * and drop bucket 0. The price display is reset to 0 until a goods selection runs
     * refreshSelectResult.
     */
    public void showPopWindowWithCommonData(List<? extends FlowListItemBean> items, String goodsName, List<GoodsArea> goodsAreaList) {
        this.goodsAreaList.clear();
        if (goodsAreaList != null && goodsAreaList.size() != 0) {
            mCourseAreaView.setVisibility(View.VISIBLE);
            for (int i = 0; i < goodsAreaList.size(); i++) {
                GoodsArea area = goodsAreaList.get(i);
                GoodsAreaGroup group = new GoodsAreaGroup();
                group.setId(area.getId());
                group.setName(area.getName());
                this.goodsAreaList.add(group);
            }
        } else {
            mCourseAreaView.setVisibility(View.GONE);
            GoodsAreaGroup areaGroup = new GoodsAreaGroup();
            areaGroup.setId(0);
            areaGroup.setName("全部");
            this.goodsAreaList.add(areaGroup);
        }
        for (Map.Entry<Integer, List<GoodsInfo>> entry : getAreaMap(items).entrySet()) {
            for (GoodsAreaGroup areaGroup : this.goodsAreaList) {
                if (areaGroup.getId() == entry.getKey()) {
                    areaGroup.addContainGoods(entry.getValue());
                    // Stops at the first group with a matching id, so a repeated area id only ever
                    // receives goods in its first group.
                    break;
                }
            }
        }
        mGoodsAreaAdapter.setData(this.goodsAreaList);
        mGoodsAreaAdapter.notifyDataSetChanged();

        // Initially shows the first area's goods; the fallback group above guarantees index 0
        // exists even when no areas are passed.
        mGoodsFlowAdapter.setData(mGoodsAreaAdapter.getItem(0).getContainGoodsList());
        mGoodsFlowAdapter.notifyDataSetChanged();
        mPopCourseNameView.setText(goodsName);
        mPopPriceView.setVisibility(View.INVISIBLE);
        mPopDisCountPriceView.setPrice(0);
        mIntegrationTextView.setVisibility(View.INVISIBLE);
        mCommonTypePriceLayoutView.setVisibility(View.VISIBLE);
        showPopWindow();
    }

    public void removeOnDuplicateSpecialImplListener(OnDuplicateSpecialImplListener listener){
        if (mOnDuplicateSpecialImplListenerList==null){
            return;
        }
        // Removes only the first matching entry, so a listener added twice still gets one
        // notification afterwards.
        mOnDuplicateSpecialImplListenerList.remove(listener);
    }

    /**
     * onBuyViewClick receives the goods adapter's selected items. The show callback fires before
     * the window appears, and the dismiss callback fires on any dismissal.
     */
    public interface OnDuplicateSpecialImplListener {
        void onBuyViewClick(List<GoodsInfo> selectGoodInfoList);

        void onPopupWindowDissmiss();

        void onPopupWindowShow();
    }
}
