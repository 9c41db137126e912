/*
 * Shows a mixed CSPro list in a RecyclerView where each AdapterItem's type() is a layout resource
 * id. That id serves both as the view type and as the layout inflated in onCreateViewHolder, which
 * picks one of five holder classes for it. Three of those holders get a click listener passed in
 * when they are constructed. onBindViewHolder hands each item and its position to its holder.
 */
package com.zaltenex.newclass.cspro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.AbstractBaseRecycleViewAdapter;
import com.umeng.pro.ResourceCardViewHolder;
import com.umeng.pro.TitleViewHolder;
import com.umeng.umzid.pro.ResourceViewHolder;
import com.umeng.pro.BaseItemViewHolder;
import com.umeng.pro.AdapterItem;
import com.umeng.pro.EvaluateTestViewHolder;
import com.umeng.pro.ImageTitleViewHolder;

public class CSProRecyclerviewAdapter extends AbstractBaseRecycleViewAdapter<AdapterItem> {

    /**
     * Listeners reach holders only when the holders are created, so each setter must be called
     * before the first holders are made. Later changes do not reach existing holders.
     */
    private ResourceViewHolder.OnItemClickListener learnPatternListener;
    private ResourceCardViewHolder.OnResourceClickListener simpleCardListener;
    private EvaluateTestViewHolder.OnEvaluateTestClickListener evaluateTestListener;

    public CSProRecyclerviewAdapter(Context context) {
        super(context);
    }

    public void setLearnPatternListener(ResourceViewHolder.OnItemClickListener learnPatternListener) {
        this.learnPatternListener = learnPatternListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The returned layout id is what onCreateViewHolder switches on and then inflates.
        return getItem(position).type();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Assumes every holder made by onCreateViewHolder is a BaseItemViewHolder; bindPosition
        // runs after bindData with the same position.
        BaseItemViewHolder viewHolder = (BaseItemViewHolder) holder;
        viewHolder.bindData(mContext, getItem(position), position);
        viewHolder.bindPosition(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is itself a layout id, so it is inflated directly; only these five ids have a
        // holder here.
        switch (viewType) {
            case R.layout.layout_item_cs_pro_learn_pattern:
                // The holder receives the listener value current at creation time.
                return new ResourceViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false), learnPatternListener);
            case R.layout.layout_item_cs_pro_title:
                return new TitleViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false));
            case R.layout.layout_item_cs_pro_image_title:
                return new ImageTitleViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false));
            case R.layout.layout_item_cs_pro_simple_cardview:
                return new ResourceCardViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false), simpleCardListener);
            case R.layout.layout_item_cs_pro_evaluate_test:
                return new EvaluateTestViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false), evaluateTestListener);
            default:
                return null;
        }
    }

    public void setSimpleCardListener(ResourceCardViewHolder.OnResourceClickListener simpleCardListener) {
        this.simpleCardListener = simpleCardListener;
    }

    public void setEvaluateTestListener(EvaluateTestViewHolder.OnEvaluateTestClickListener evaluateTestListener) {
        this.evaluateTestListener = evaluateTestListener;
    }
}
