/*
 * Adds gaps between pictures in a picture grid based on how many there are. Two or four pictures
 * are laid out two to a row; any other count, three to a row. Each cell except the last in its row
 * gets a right gap of 6dp. Cells after the first row get the same gap on top. A single picture
 * gets no offsets.
 */
package com.zaltenex.newclass.discover.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlanex.android.platform.utils.DensityUtils;

public class DiscoverGridImgItemDecoration extends RecyclerView.ItemDecoration {

    private Context context;


    public DiscoverGridImgItemDecoration(Context context){
        this.context = context;
    }
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getAdapter() == null) {//adapter还没加载
            return;
        }

        //如果只有一张图片
        if (parent.getAdapter().getItemCount() == 1) {
            return;
        }

        // The item count is the number of pictures, and the row width is chosen from it.
        int position = parent.getChildAdapterPosition(view);//当前item的position位置
        int type = parent.getAdapter().getItemCount();// 图片数量

        int space = DensityUtils.dp2px(context, 6);//间隔6

        boolean singleRow = false;

        //每行两张图片
        if (type == 2 || type == 4) {
            // true means two pictures per row. It applies only to counts 2 and 4.
            singleRow = true;
        }

        if (singleRow) {
            // With two per row, even positions (0, 2) are first in their row and get the right
            // gap.
            if ((position + 1) % 2 != 0) {//每行第一个
                outRect.right = space;
            }
        } else {
            // With three per row, positions 2, 5 and 8 end a row and get no right gap. Example: 5
            // pictures give a right gap to 0, 1, 3 and 4.
            if ((position + 1) % 3 != 0) {//除每行最后一个
                outRect.right = space;
            }
        }

        //只有4张图片时，第二排有间距
        if (type == 4) {
            // With four pictures, positions 2 and 3 form the second row and get the top gap.
            if (position >= 2) {
                outRect.top = space;
            }
        } else {
            // Otherwise the first row is positions 0–2. With two pictures no position reaches 3,
            // so neither gets a top gap.
            if (position >= 3) {//第一排图片不用间距
                outRect.top = space;
            }
        }

    }
}
