/*
 * Builds the share-poster view: the constructor inflates the poster layout into this view and
 * binds its standard and custom sections to the fields below. setShareData passes the user data on
 * and, when that step throws, reports the failure through the optional load listener. The
 * customPoster flag decides whether setLayoutBackgroud paints the standard bottom area.
 */
package com.zaltenex.newclass.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.R;
import com.lorlanex.android.platform.widgets.CircleImageView;
import com.lorlanex.android.platform.widgets.PriceView;
import com.umeng.pro.UserData;

public class XinrengiftShareConentView extends ShareImageConentView {
    @BindView(R.id.iv_avatar)
    CircleImageView mIvAvatar;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.constraint_layout_examid)
    ConstraintLayout mConstraintLayoutExamid;
    @BindView(R.id.tv_course_name)
    TextView mTvCourseName;
    @BindView(R.id.iv_icon1)
    ImageView mIvIcon1;
    @BindView(R.id.iv_icon2)
    ImageView mIvIcon2;
    @BindView(R.id.tv_instro)
    TextView mTvInstro;
    @BindView(R.id.ll_advantage)
    LinearLayout mLlAdvantage;
    @BindView(R.id.constraint_layout_top)
    ConstraintLayout mConstraintLayoutTop;
    @BindView(R.id.tv_orginal_price_label)
    TextView mTvOrginalPriceLabel;
    @BindView(R.id.price_view_top_delete)
    PriceView mPriceViewTopDelete;
    @BindView(R.id.tv_bottom_text)
    TextView mTvBottomText;
    @BindView(R.id.iv_code)
    CircleImageView mIvCode;
    @BindView(R.id.constraint_layout_bottom)
    ConstraintLayout mConstraintLayoutBottom;
    @BindView(R.id.iv_avatar_custom)
    CircleImageView mIvAvatarCustom;
    @BindView(R.id.tv_username_custom)
    TextView mTvUsernameCustom;
    @BindView(R.id.tv_orginal_price_label_custom)
    TextView mTvOrginalPriceLabelCustom;
    @BindView(R.id.price_view_top_delete_custom)
    PriceView mPriceViewTopDeleteCustom;
    @BindView(R.id.tv_bottom_text_custom)
    TextView mTvBottomTextCustom;
    @BindView(R.id.tv_second_category_name)
    TextView mTvSecondCatoryName;
    @BindView(R.id.iv_code_custom)
    CircleImageView mIvCodeCustom;
    @BindView(R.id.constraint_layout_bottom_custom)
    ConstraintLayout mConstraintLayoutBottomCustom;
    @BindView(R.id.layout_custom)
    ConstraintLayout mLayoutCustom;
    @BindView(R.id.layout_standard)
    ConstraintLayout mLayoutStandard;
    @BindView(R.id.iv_bg_custom)
    ImageView mIvBgCustom;

    /**
     * Starts false, which means the standard poster; setStandardPoster resets it to false.
     */
    private boolean customPoster;
    /**
     * The listener is optional; when it is null, a failure in setShareData is only printed.
     */
    OnLoadImageListener loadImageListener;

    public interface OnLoadImageListener {

        void onLoadFailed();
    }

    public XinrengiftShareConentView(Context context) {
        super(context);
        // The layout is attached to this view (attachToRoot true), so bind(this) below finds every
        // @BindView id inside it. A missing id makes binding throw.
        LayoutInflater.from(context).inflate(R.layout.dialog_xinrengift_share, this, true);
        ButterKnife.bind(this);
    }

    @Override
    public void setLayoutBackgroud() {
        // Skipped when the field is not bound or a custom poster is in use, which leaves the
        // custom layout's own look untouched.
        if (mConstraintLayoutBottom != null && !customPoster) {
            mConstraintLayoutBottom.setBackground(getResources().getDrawable(R.drawable.bg_xinrengift_share_bottom));
        }
    }

    private void setStandardPoster(UserData data) {
        if (data != null) {
            customPoster = false;
            data.b();
            throw null;
        }
    }

    private void setCustomPoster(UserData data) {
        if (data != null) {
            data.a();
            throw null;
        }
    }

    /**
     * A null argument is ignored. If the call on data throws, the stack trace is printed, the
     * listener is told once and the method returns.
     */
    public void setShareData(UserData data) {
        if (data == null) return;
        try {
            data.c();
        } catch (Exception e) {
            e.printStackTrace();

            if (loadImageListener != null) {
                loadImageListener.onLoadFailed();
            }
            return;
        }
        throw null;
    }

    public void setOnLoadImageLisetener(OnLoadImageListener listener) {
        this.loadImageListener = listener;
    }
}
