/*
 * Renders the stage header rows of the same course schedule tree, one level above the lesson rows.
 * The binding is cached in the item view's tag when the holder is created and read back on each
 * bind. A full bind shows the stage name and an expand arrow, and sets the arrow's angle without
 * animation. A click toggles the stage, and the resulting payload 110 makes the partial bind
 * animate the arrow to its new angle.
 */
package com.zaltenex.newclass.studycenter.courseschedule.adapter;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cs.crazyschool.R;
import com.velrono.data.db.entity.DBCourseScheduleStage;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.umeng.pro.CourseScheduleStageItemBinding;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Stage header row. getItemViewType() returns 1, where lesson rows return 2.
 */
public class StageItemProvider extends BaseNodeProvider {

    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.course_schedule_item_stage;
    }

    @Override
    public void onViewHolderCreated(@NotNull BaseViewHolder helper, int viewType) {
        super.onViewHolderCreated(helper, viewType);
        // The binding is stored under R.id.binding_id, and both convert and rotateArrow cast the
        // tag back. The tag must therefore exist before the first bind.
        CourseScheduleStageItemBinding binding = CourseScheduleStageItemBinding.bind(helper.itemView);
        helper.itemView.setTag(R.id.binding_id, binding);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode data) {
        CourseScheduleStageItem stageItem = (CourseScheduleStageItem) data;
        DBCourseScheduleStage stage = stageItem.getStage();
        CourseScheduleStageItemBinding binding = (CourseScheduleStageItemBinding) helper.itemView.getTag(R.id.binding_id);
        binding.tvStageName.setText(stage.getStageName());
        // A stage without children, whether its list is null or empty, keeps the arrow's space but
        // hides it with INVISIBLE. Lesson rows use GONE for the same case.
        if (stageItem.getChildNode() == null || stageItem.getChildNode().size() == 0) {
            binding.expandIcon.setVisibility(View.INVISIBLE);
        } else {
            binding.expandIcon.setVisibility(View.VISIBLE);
        }
        // A full bind snaps the arrow to the angle for the current expanded state. This stops a
        // recycled header from keeping another stage's rotation.
        rotateArrow(helper, data, false);
    }

    @Override
    public void convert(@NotNull BaseViewHolder helper, BaseNode data, @NotNull List<?> payloads) {
        // Only the Integer payload 110 is acted on. Any other payload leaves the header untouched.
        for (Object o : payloads) {
            if (o instanceof Integer) {
                Integer payload = (Integer) o;
                //110: 刷新箭头
                if (payload == 110) {
                    rotateArrow(helper, data, true);
                }
            }
        }
    }

    /**
     * When isExpanded() is true the arrow goes to 0 degrees and binding.bottomDivider is hidden. When false it goes to
     * 180 and binding.bottomDivider is shown. With animated the turn takes 200 with a decelerate interpolator;
     * otherwise the rotation is set directly, so a recycled view starts at the right angle.
     */
    private void rotateArrow(BaseViewHolder helper, BaseNode data, boolean animated) {
        CourseScheduleStageItem stageItem = (CourseScheduleStageItem) data;
        CourseScheduleStageItemBinding binding = (CourseScheduleStageItemBinding) helper.itemView.getTag(R.id.binding_id);
        ImageView arrowIcon = binding.expandIcon;
        if (stageItem.isExpanded()) {
            if (animated) {
                ViewPropertyAnimatorCompat vpa = ViewCompat.animate(arrowIcon);
                vpa.setDuration(200);
                vpa.setInterpolator(new DecelerateInterpolator());
                vpa.rotation(0f);
                vpa.start();
            } else {
                arrowIcon.setRotation(0f);
            }
            binding.bottomDivider.setVisibility(View.INVISIBLE);
        } else {
            if (animated) {
                ViewPropertyAnimatorCompat vpa = ViewCompat.animate(arrowIcon);
                vpa.setDuration(200);
                vpa.setInterpolator(new DecelerateInterpolator());
                vpa.rotation(180f);
                vpa.start();
            } else {
                arrowIcon.setRotation(180f);
            }
            binding.bottomDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        // Every click toggles expansion, even for stages with no children. Payload 110 routes the
        // refresh to the partial convert, so the arrow rotates with animation.
        getAdapter().expandOrCollapse(position, true, true, Integer.valueOf(110));
    }
}
