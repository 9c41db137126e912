/*
 * Binds course category beans to grid cells. Each cell shows an icon loaded by Glide, a title and
 * an optional badge text, and a holder stored in the view's tag lets recycled cells reuse their
 * looked-up child views.
 */
package com.zaltenex.newclass.ui.home.course;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.cs.crazyschool.R;
import com.velrono.data.server.response.AppCategoryRes;
import com.zaltenex.newclass.base.AbstractBaseAdapter;

public class HomeCategoryGridViewAdapter extends AbstractBaseAdapter<AppCategoryRes.CourseCategoryBean> {


    public HomeCategoryGridViewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated and its three child views are cached in a holder set as its tag.
        // A recycled cell reuses that holder, so findViewById runs once per cell rather than once
        // per bind.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_category_item, null);
            holder.icon = (ImageView)convertView.findViewById(R.id.image_icon);
            holder.titleView = (TextView)convertView.findViewById(R.id.title);
            holder.signText = (TextView) convertView.findViewById(R.id.text_sign);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        AppCategoryRes.CourseCategoryBean category = getItem(position);

        String iconUrl = category.getImage();
        // The icon is fit-centered with no animation, and the default exam icon shows until the
        // image arrives.
        DrawableRequestBuilder imageRequest = Glide.with(mContext).load(iconUrl);
        imageRequest.fitCenter();
        imageRequest.dontAnimate();
        imageRequest.placeholder(R.mipmap.icon_exam_default);
        imageRequest.into(holder.icon);
        // The all-categories entry gets a fixed title in place of its name.
        if(category.isAll()) {
            holder.titleView.setText("全部课程");
        } else {
            holder.titleView.setText(category.getName());
        }

        // Both branches set visibility because a recycled cell may still carry the previous row's
        // badge state. A null or empty icon name hides the badge.
        if(TextUtils.isEmpty(category.getIconName())) {
            holder.signText.setVisibility(View.GONE);
        } else {
            holder.signText.setVisibility(View.VISIBLE);
            holder.signText.setText(category.getIconName());
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView icon;
        TextView titleView;
        TextView signText;
    }
}
