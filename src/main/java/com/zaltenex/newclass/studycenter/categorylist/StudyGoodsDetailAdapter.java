/*
 * Lays out a goods detail list in a RecyclerView. Position 0 is always a detail header showing the
 * goods name, end date and report and service buttons. An optional enter header follows when it is
 * turned on, and every later position is one category row from mDatas. getItemCount and
 * getItemViewType share the showEnterHeader flag to map positions to view types 0, 1 and 2;
 * onCreateViewHolder turns these types into matching holders and onBindViewHolder fills them.
 * Clicks go to the public Listener, while the valid flag and goodsStatus decide how rows look. The
 * setters do not notify the RecyclerView, so their changes show only after the list is bound
 * again.
 */
package com.zaltenex.newclass.studycenter.categorylist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBUserGoods;
import com.velrono.data.server.entity.Category;
import com.velrono.data.server.entity.StudyGoodsCategoryDataBean;
import com.zaltenex.newclass.storage.DaoManager;
import com.lorlanex.android.platform.utils.DensityUtils;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class StudyGoodsDetailAdapter extends AbstractBaseRecycleViewAdapter<StudyGoodsCategoryDataBean.StudyGoodsCategoryBean> {

    private DBUserGoods userGoods;
    public Listener listener;
    private boolean showEnterHeader = false;
    private boolean showPortalIcon = false;
    /**
     * Formats the end date as year, month and day, with Chinese unit characters after each number.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
    /**
     * When this is false, the header hides the end date and every category row is drawn disabled
     * with the invalid icon. It starts false, so setValid(true) is needed for rows to look normal.
     */
    private boolean valid;
    // 4 marks goods that are out of date
    private int goodsStatus;

    public StudyGoodsDetailAdapter(Context context) {
        super(context);
    }

    private View initItemLayoutInflater(ViewGroup viewGroup, int layoutId) {
        return LayoutInflater.from(
                viewGroup.getContext()).inflate(layoutId, viewGroup, false);
    }

    public void setValid(boolean validStatus){
        valid = validStatus;
    }

    @Override
    public int getItemCount() {
        // One detail header, plus one enter header only when showEnterHeader is set, plus one row
        // per category. For example, three categories with the enter header give 5 items, and a
        // null or empty list still gives the header alone.
        return 1 + (showEnterHeader ? 1 : 0) + (mDatas != null && mDatas.size() != 0 ? mDatas.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the detail header, 1 is the enter header and 2 is a category row;
        // onCreateViewHolder relies on these same numbers.
        if (position == 0) {
            return 0;
        } else if (showEnterHeader && position == 1) {
            return 1;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof DetailHeaderHolder) {
            DetailHeaderHolder holder = (DetailHeaderHolder) viewHolder;
            // Visibility is reset first because a recycled holder may still have the date hidden
            // from an earlier bind where the goods were invalid.
            holder.effectiveDateView.setVisibility(View.VISIBLE);
            if (userGoods != null) {
                holder.nameView.setText(userGoods.getGoodsName());
                // The Date constructor reads the end time as milliseconds since the epoch.
                Date endDate = new Date(userGoods.getEndTime());
                holder.effectiveDateView.setText(mContext.getString(R.string.user_goods_detail_act_effect_end_string_notice,dateFormat.format(endDate)));
            }

            holder.reportEnterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onReportClick();
                    }
                }
            });

            holder.serviceEnterView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onServiceClick();
                    }
                }
            });


            // Hiding the date here overrides the visibility set at the top of this branch.
            if (!valid) {
                holder.effectiveDateView.setVisibility(View.GONE);
            } else if (goodsStatus != 4) {
                if (null != userGoods) {
                    long diff = (userGoods.getSafeEndTime() - System.currentTimeMillis())/(1000*60*60*24);
                }
            }
        } else if (viewHolder instanceof EnterHeaderHolder) {
            EnterHeaderHolder holder = (EnterHeaderHolder) viewHolder;
            if (showPortalIcon) {
                // Without the portal flag, the icon keeps the image it got from the layout or from
                // an earlier bind.
                holder.enterIcon.setImageResource(R.mipmap.cspro_ic_portal);
            }
            holder.enterIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onEnterClick();
                    }
                }
            });
        } else if (viewHolder instanceof CategoryItemHolder) {
            // Subtracts the detail header and, if shown, the enter header to get the list index.
            // With the enter header shown, position 2 maps to index 0; without it, position 1 maps
            // to index 0.
            int index = i - 1 - (showEnterHeader ? 1 : 0);
            CategoryItemHolder holder = (CategoryItemHolder) viewHolder;
            final StudyGoodsCategoryDataBean.StudyGoodsCategoryBean categoryBean = mDatas.get(index);
            // Category names are looked up in the local database on every bind. A missing category
            // shows an empty name and passes an empty string to the listener.
            final Category categoryInfo = DaoManager.getInstance().getCategoryDao().findCategory(categoryBean.categoryId);
            if (categoryInfo != null) {
                holder.categoryName.setText(categoryInfo.name);
            } else {
                holder.categoryName.setText("");
            }
            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCategoryClick(categoryBean, categoryInfo != null ? categoryInfo.name : "");
                    }
                }
            });

            // The last row gets 15 dp on every side, converted to pixels. Other rows get back the
            // margins saved in the holder from the layout, because a recycled holder may still
            // carry the last-row margins.
            if(index == mDatas.size() - 1){
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)holder.rootView.getLayoutParams();
                layoutParams.setMargins(DensityUtils.dip2px(mContext, 15.0f),DensityUtils.dip2px(mContext, 15.0f),DensityUtils.dip2px(mContext, 15.0f),DensityUtils.dip2px(mContext, 15.0f));
                holder.rootView.setLayoutParams(layoutParams);
            } else {
                ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams)holder.rootView.getLayoutParams();
                layoutParams.setMargins(holder.defaultMargins[0], holder.defaultMargins[1], holder.defaultMargins[2], holder.defaultMargins[3]);
                holder.rootView.setLayoutParams(layoutParams);
            }
            // The enabled state, hidden icon and dark text are restored first, so a recycled row
            // that was drawn as invalid or out of date does not keep that look.
            holder.outOfDateIcon.setVisibility(View.GONE);
            holder.rootView.setEnabled(true);
            holder.categoryName.setTextColor(mContext.getResources().getColor(R.color.common_black_text_333333));
            // The invalid look wins when both cases apply. In either case the row is disabled, so
            // it does not respond to taps and its click listener does not run.
            if (!valid) {
                holder.outOfDateIcon.setVisibility(View.VISIBLE);
                holder.outOfDateIcon.setImageResource(R.mipmap.study_goods_detail_invalid_icon);
                holder.rootView.setEnabled(false);
                holder.categoryName.setTextColor(mContext.getResources().getColor(R.color.white));
            } else if (goodsStatus == 4) {
                holder.outOfDateIcon.setVisibility(View.VISIBLE);
                holder.outOfDateIcon.setImageResource(R.mipmap.study_goods_detail_out_date);
                holder.rootView.setEnabled(false);
                holder.categoryName.setTextColor(mContext.getResources().getColor(R.color.white));
            }


        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (i) {
            case 0:
                return new DetailHeaderHolder(
                        initItemLayoutInflater(viewGroup, R.layout.study_goods_detail_header_layout)
                );
            case 1:
                return new EnterHeaderHolder(
                        initItemLayoutInflater(viewGroup, R.layout.item_new_study_goods_header_bean)
                );
            case 2:
                return new CategoryItemHolder(
                        initItemLayoutInflater(viewGroup, R.layout.item_study_goods_detail)
                );
        }
        // Any other view type gives null; getItemViewType only ever returns 0, 1 or 2.
        return null;
    }

    public void setUserGoods(DBUserGoods userGoods) {
        this.userGoods = userGoods;
    }


    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Both flags change positions and the item count, so call this before binding, or refresh the
     * list afterwards.
     */
    public void setShowOptions(boolean showEnterHeader, boolean showPortalIcon) {
        this.showEnterHeader = showEnterHeader;
        this.showPortalIcon = showPortalIcon;
    }

    public void setGoodsStatus(int goodsStatus) {
        this.goodsStatus = goodsStatus;
    }

    private class DetailHeaderHolder extends RecyclerView.ViewHolder {
        private View reportEnterView;
        private View serviceEnterView;
        private TextView nameView;
        private TextView effectiveDateView;

        public DetailHeaderHolder(View view) {
            super(view);
            reportEnterView = view.findViewById(R.id.study_goods_detail_study_report_enter_view);
            serviceEnterView = view.findViewById(R.id.study_goods_detail_service_enter_view);
            nameView = view.findViewById(R.id.study_goods_detail_name);
            effectiveDateView = view.findViewById(R.id.study_goods_detail_effective_date);
        }
    }

    private class EnterHeaderHolder extends RecyclerView.ViewHolder {
        private ImageView enterIcon;

        public EnterHeaderHolder(View view) {
            super(view);
            enterIcon = view.findViewById(R.id.study_goods_bean_header_private_enter_view);
        }
    }

    private class CategoryItemHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView categoryName;
        private ImageView outOfDateIcon;
        private final int[] defaultMargins;

        public CategoryItemHolder(View view) {
            super(view);
            rootView = view.findViewById(R.id.item_study_goods_root_view);
            categoryName = view.findViewById(R.id.item_study_goods_detail_second_category_name);
            outOfDateIcon = view.findViewById(R.id.item_study_goods_detail_out_of_date_view);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rootView.getLayoutParams();
            // Stored in left, top, right, bottom order to match setMargins, and read from the
            // freshly inflated layout before any bind changes them.
            defaultMargins = new int[]{layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin};

        }
    }

    /**
     * Click callbacks for the list. The adapter checks for a null listener before each call, so
     * setting one is optional.
     */
    public interface Listener {
        void onEnterClick();

        void onCategoryClick(StudyGoodsCategoryDataBean.StudyGoodsCategoryBean categoryBean, String name);

        void onReportClick();

        void onServiceClick();
    }
}
