/*
 * Shows a bottom dialog with a title, a cancel button and a vertical list that mixes coupon, gift,
 * service and divider rows. Callers can set it up directly or fill a Builder, whose DialogParams
 * copies the settings onto a new dialog in create(). Setters only store values until onCreate
 * runs. onCreate then reads the stored title, cancel text, background color, decoration and list,
 * builds the adapter and binds them. Each row's type() value is also the layout resource inflated
 * for it, and it picks the row's view holder.
 */
package com.zaltenex.newclass.mall.goodsdetail.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.BaseBottomDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.umeng.pro.GrayDividerViewHolder;
import com.umeng.pro.BaseItemViewHolder;
import com.umeng.pro.CouponViewHolder;
import com.umeng.pro.NamedItem;
import com.umeng.pro.GoodsGiftInfoViewHolder;
import com.umeng.pro.AdapterItem;
import com.umeng.pro.GoodsServiceInfoViewHolder;

import java.util.List;

/**
 * 商品详情相关的dialog
 */
public class GoodsRelatedBottomListDialog<T extends NamedItem> extends BaseBottomDialog {
    private TextView mTextTitle;
    private TextView mTextCancel;
    private RecyclerView mRecyclerView;
    /**
     * The rows handed to the adapter in onCreate. Calling setData after onCreate stores a new
     * list, but the adapter that already exists does not receive it.
     */
    private List<AdapterItem> mVisitableList;
    /**
     * Null until onCreate runs, so getAdapter returns null before the dialog is first shown.
     */
    private GoodsRelatedBottomListDialog<T>.BottomListDialogAdapter mAdapter;
    private RecyclerView.ItemDecoration mItemDecoration;
    /**
     * Zero means no color was chosen, and onCreate then falls back to white.
     */
    private int mContainerViewBgColor;
    private View mContainerView;
    private String mTitleStr;
    private String mCancelButtonStr;
    private TextView mCancelBtn;

    public GoodsRelatedBottomListDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Holds the Builder's settings until create() copies them onto the dialog.
     */
    public static class DialogParams {
        public final Context mContext;

        public DialogParams(Context context) {
            mContext = context;
        }

        public CharSequence mTitle;

        public List<AdapterItem> mVisitableList;

        public RecyclerView.ItemDecoration mItemDecoration;

        public int mContainerViewBgColor;

        /**
         * A null or empty title, or a null or empty list, is not applied and the dialog keeps its
         * defaults. The decoration and color are passed even when they are null or zero.
         */
        public void apply(GoodsRelatedBottomListDialog dialog) {
            if (!TextUtils.isEmpty(mTitle)) {
                dialog.setTitle(mTitle);
            }
            if (mVisitableList != null && mVisitableList.size() > 0) {
                dialog.setData(mVisitableList);
            }

            dialog.setItemDecoration(mItemDecoration);
            dialog.setContainerViewBgColor(mContainerViewBgColor);

        }
    }

    public static class Builder {

        private final DialogParams mParams;

        public Builder(Context context) {
            mParams = new DialogParams(context);
        }

        /**
         * Each call builds a new dialog from the same params, so dialogs created this way receive
         * the same list and decoration objects.
         */
        public GoodsRelatedBottomListDialog create() {
            final GoodsRelatedBottomListDialog dialog = new GoodsRelatedBottomListDialog(mParams.mContext);
            mParams.apply(dialog);
            return dialog;
        }

        public GoodsRelatedBottomListDialog.Builder setTitle(CharSequence title) {
            mParams.mTitle = title;
            return this;
        }

        /**
         * The list is raw, but the adapter reads its elements as AdapterItem, so elements of any
         * other type fail when rows are bound.
         */
        public GoodsRelatedBottomListDialog.Builder setVisitableList(List values) {
            mParams.mVisitableList = values;
            return this;
        }

        public GoodsRelatedBottomListDialog.Builder setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
            mParams.mItemDecoration = itemDecoration;
            return this;
        }

        public GoodsRelatedBottomListDialog.Builder setContainerViewBgColor(int color) {
            mParams.mContainerViewBgColor = color;
            return this;
        }
    }


    /**
     * Only stored here; onCreate adds it to the list, so setting it after onCreate does not change
     * the shown list.
     */
    private void setItemDecoration(RecyclerView.ItemDecoration decoration) {
        mItemDecoration = decoration;
    }


    /**
     * Stores the text so onCreate can apply it, and updates the view at once if the view already
     * exists.
     */
    @Override
    public void setTitle(@Nullable CharSequence title) {
        mTitleStr = title != null ? title.toString() : null;
        if (mTextTitle != null) {
            mTextTitle.setText(mTitleStr);
        }
    }


    @Override
    public void setTitle(int titleId) {
        // The string resource is resolved right away; an unknown id throws
        // Resources.NotFoundException.
        mTitleStr = getContext().getString(titleId);
        if (mTextTitle != null) {
            mTextTitle.setText(mTitleStr);
        }
    }

    public void setData(List<AdapterItem> visitableList) {
        mVisitableList = visitableList;
    }

    public GoodsRelatedBottomListDialog<T>.BottomListDialogAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * Before onCreate the text is only kept; onCreate applies it if it is not empty.
     */
    public void setCancelBtnText(String text){
        mCancelButtonStr = text;
        if(mTextCancel != null){
            mTextCancel.setText(mCancelButtonStr);
        }
    }

    public void setContainerViewBgColor(int color){
        mContainerViewBgColor = color;
        if(mContainerView != null){
            mContainerView.setBackgroundColor(mContainerViewBgColor);
        }
    }

    @Override
    @SuppressLint({"WrongConstant"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up only after this layout is set, so all view fields stay null until
        // then.
        setContentView(R.layout.bottom_list_dialog);
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextCancel = (TextView) findViewById(R.id.text_cancel);
        // An empty stored title leaves the layout's own text in place.
        if (!TextUtils.isEmpty(mTitleStr)) {
            mTextTitle.setText(mTitleStr);
        }

        if(!TextUtils.isEmpty(mCancelButtonStr)){
            mTextCancel.setText(mCancelButtonStr);
        }

        mContainerView = findViewById(com.mobile.auth.R.id.container);
        // Example: color 0, the default when the color was never set, gives white. Any non-zero
        // ARGB value is used as given, so a fully transparent 0 cannot be requested.
        if(mContainerViewBgColor != 0){
            mContainerView.setBackgroundColor(mContainerViewBgColor);
        }else{
            mContainerView.setBackgroundColor(Color.WHITE);
        }

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        if(mItemDecoration != null){
            mRecyclerView.addItemDecoration(mItemDecoration);
        }
        mAdapter = new GoodsRelatedBottomListDialog.BottomListDialogAdapter();
        // The list may be null; getItemCount then reports zero rows.
        mAdapter.setVisitables(mVisitableList);
        mRecyclerView.setAdapter(mAdapter);
        // This is the same view as mTextCancel, so the cancel label and its click handler share
        // one TextView.
        mCancelBtn = (TextView) findViewById(R.id.text_cancel);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismisses first, then reports the click to the analytics helper.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Makes the window as wide as the screen and as tall as its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * A non-static inner class, so it can pass the dialog's context to the service rows.
     */
    public class BottomListDialogAdapter extends RecyclerView.Adapter {

        private List<AdapterItem> mVisitables;

        @Override
        public int getItemViewType(int position) {
            // The value returned here is also the layout id inflated in onCreateViewHolder; for
            // example, a coupon row reports the coupon item layout.
            return mVisitables.get(position).type();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each layout is inflated with a null parent, so the RecyclerView does not apply the
            // layout root's params.
            switch (viewType) {
                case R.layout.goods_detail_coupon_info_item:
                    return new CouponViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, null));
                case R.layout.goods_detail_gift_info_item:
                    return new GoodsGiftInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, null));
                case R.layout.goods_detail_item_divider:
                    return new GrayDividerViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, null));
                case R.layout.goods_detail_service_info_item:
                    return new GoodsServiceInfoViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, null), getContext());
            }
            return null;
        }

        /**
         * Casts every holder to BaseItemViewHolder and binds it with the row view's context, the
         * item and its position.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((BaseItemViewHolder) holder).bindData(holder.itemView.getContext(), mVisitables.get(position), position);
        }

        /**
         * Payloads are ignored, so a partial update always rebinds the whole row.
         */
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
            onBindViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return mVisitables == null ? 0 : mVisitables.size();
        }

        public void setVisitables(List<AdapterItem> visitables) {
            mVisitables = visitables;
        }

        /**
         * Returns the same list object the adapter reads, not a copy.
         */
        public List<AdapterItem> getDatas() {
            return mVisitables;
        }

    }


}
