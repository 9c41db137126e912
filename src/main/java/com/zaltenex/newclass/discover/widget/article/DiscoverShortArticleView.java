/*
 * Fills an inflated short-article layout from an ArticleInfo through three independent bind calls:
 * one for the text body, one for a picture grid and one for a recommended-course card. Every
 * constructor calls initView, which looks up the child views once and fixes contentWidth. That
 * width is then used by bindContent to measure the text and cut it to five lines, with an optional
 * stick icon drawn over the first character. Subclasses can swap the layout through
 * getContentLayoutResourceId, as long as it still holds the ids that initView looks up.
 */
package com.zaltenex.newclass.discover.widget.article;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.velrono.data.server.entity.GoodsGroupListBean;
import com.zaltenex.newclass.discover.adapter.DiscoverShortPicListAdapter;
import com.zaltenex.newclass.discover.util.DiscoverIconSpans;
import com.zaltenex.newclass.discover.util.SpanHighlighter;
import com.zaltenex.newclass.discover.widget.DiscoverGridImgItemDecoration;
import com.zaltenex.newclass.discover.widget.TextViewFixTouchConsume;
import com.lorlanex.android.platform.utils.DensityUtils;

import java.util.List;

/**
 * 短文章的处理view
 */
public class DiscoverShortArticleView extends ConstraintLayout {
    /**
     * 短文章的文字处理
     */
    protected TextViewFixTouchConsume titleView;
    /**
     * 全部展开功能提示view
     */
    protected TextView showTotalView;
    /**
     * 图片列表
     */
    protected RecyclerView picRecyclerView;
    /**
     * 推荐课程的根view
     */
    protected View courseRootView;
    /**
     * 课程名称
     */
    protected TextView courseNameView;
    /**
     * 课程分类
     */
    protected TextView courseCategoryView;
    /**
     * 课程信息提示
     */
    protected TextView courseInfoView;
    /**
     * 学习人数
     */
    protected TextView learnCountView;

    /**
     * Pixel width available to the text: screen width minus two 15dp margins, matching the padding
     * set in applyHorizontalPadding. If dp2px(15) gives 45 on a 1080px screen, this is 1080 - 90 =
     * 990; getEllipsizedText wraps lines at this width.
     */
    protected int contentWidth;

    public DiscoverShortArticleView(@NonNull Context context) {
        super(context);
        initView();
    }

    public DiscoverShortArticleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DiscoverShortArticleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * 绑定推荐课程，没有课程时隐藏
     */
    public void bindCourse(ArticleInfo articleInfo, View.OnClickListener listener) {
        // Only the first goods entry is shown; a null or empty list hides the card.
        List<GoodsGroupListBean> goodsList = articleInfo.goodsList;
        if (goodsList != null && goodsList.size() > 0) {
            setShortCourseView(articleInfo.goodsList.get(0));
            courseRootView.setVisibility(VISIBLE);
        } else {
            courseRootView.setVisibility(GONE);
        }
        // The listener is attached in both branches, but a GONE view receives no clicks.
        courseRootView.setOnClickListener(listener);
    }

    protected void initView() {
        // attachToRoot is true, so the layout's children become children of this view and the
        // lookups below search this view.
        View root = LayoutInflater.from(getContext()).inflate(getContentLayoutResourceId(),this,true);
        titleView = root.findViewById(R.id.item_discover_short_title_view);
        // The movement method makes link spans in the text clickable; setMovementMethod can turn
        // focusability on, so it is switched off again afterwards.
        titleView.setMovementMethod(TextViewFixTouchConsume.FixTouchLinkMovementMethod.getInstance());
        titleView.setFocusable(false);
        showTotalView = root.findViewById(R.id.item_discover_short_show_total_view);
        picRecyclerView = root.findViewById(R.id.item_discover_short_pic_recycler_view);
        picRecyclerView.setFocusableInTouchMode(false);
        picRecyclerView.requestFocus();
        courseRootView = root.findViewById(R.id.item_discover_recommend_course_root_view);
        courseNameView = root.findViewById(R.id.item_discover_recommend_course_name_view);
        courseCategoryView = root.findViewById(R.id.item_discover_recommend_course_category_view);
        courseInfoView = root.findViewById(R.id.item_discover_recommend_course_info_view);
        learnCountView = root.findViewById(R.id.item_discover_recommend_learn_count_view);

        // Computed once from screen size, not from the measured width, so it assumes the view
        // spans the full screen width.
        contentWidth = DensityUtils.getScreenWidth(getContext()) - (DensityUtils.dp2px(getContext(),15f)*2);
        applyHorizontalPadding();
    }

    protected void applyHorizontalPadding() {
        int paddingHorizontal = DensityUtils.dp2px(getContext(), 15f);
        setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
    }

    public void setShortCourseView(GoodsGroupListBean listBean) {
        courseNameView.setText(listBean.name);
        courseCategoryView.setText(listBean.getSecondCategoryName());
        // The format string receives two arguments in order: lesson count, then hours.
        courseInfoView.setText(getContext().getString(R.string.discover_recommend_course_notice, listBean.lessonCount, listBean.hours));
        // Learner count is buyerCount plus boughtCount, e.g. 12 + 30 gives "42人在学".
        String countText = String.valueOf(listBean.buyerCount + listBean.boughtCount) + "人在学";
        learnCountView.setText(countText);
    }

    /**
     * 绑定显示的图片
     */
    public void bindPictures(ArticleInfo articleInfo) {
        DiscoverShortPicListAdapter picAdapter;
        // The first bind creates the adapter; later binds reuse it, which assumes any adapter
        // already set is a DiscoverShortPicListAdapter.
        if (picRecyclerView.getAdapter() == null) {
            picAdapter = new DiscoverShortPicListAdapter(getContext());
            picAdapter.setImages(articleInfo.shortArticlePictures);
            picRecyclerView.setAdapter(picAdapter);
        } else {
            picAdapter = (DiscoverShortPicListAdapter) picRecyclerView.getAdapter();
            picAdapter.setImages(articleInfo.shortArticlePictures);
            picAdapter.notifyDataSetChanged();
        }
        int spanCount;
        //处理布局
        int picCount = picAdapter.getItemCount();
        // Column count by picture count: 0 or 1 gives 1 column; 2 or 4 give 2 columns (a 2x2 grid
        // for four); 3, 5, 6 or more give 3 columns (five pictures become a row of 3 and a row of
        // 2).
        if (picCount > 1) {
            //利用grid来适配布局样式
            boolean byColumns;
            if (picCount == 2 || picCount == 4) {
                //一行两个
                byColumns = false;
            } else {
                //一行三个
                byColumns = true;
            }
            spanCount = byColumns ? 3: 2;
        } else {
            spanCount = 1;
        }

        // A new layout manager is set on every bind because the span count changes with each
        // article.
        RecyclerView.LayoutManager picLayoutManager = new GridLayoutManager(getContext(), spanCount);
        picLayoutManager.setAutoMeasureEnabled(true);
        picRecyclerView.setLayoutManager(picLayoutManager);
        // The decoration is added only once, so rebinding a recycled view does not stack extra
        // spacing.
        if (picRecyclerView.getItemDecorationCount() == 0) {
            picRecyclerView.addItemDecoration(new DiscoverGridImgItemDecoration(getContext()));
        }
    }

    /**
     * 绑定文字的内容，第一行带置顶图标的值
     */
    public void bindContent(ArticleInfo articleInfo, boolean isShowTopIcon) {
        // With no content, the text is cleared and the expand hint hidden so a recycled view shows
        // nothing from its previous article.
        if (TextUtils.isEmpty(articleInfo.content)) {
            titleView.setText("");
            showTotalView.setVisibility(GONE);
            return;
        }
        String actualContent;
        if (articleInfo.isStick()) {
            // Two leading spaces reserve room for the stick icon, which createStickSpannable draws
            // over character 0.
            actualContent = isShowTopIcon ? "  " + articleInfo.content : articleInfo.content;
        } else {
            actualContent = articleInfo.content;
        }
        SpannableString spannableString = createStickSpannable(articleInfo.isStick(),isShowTopIcon,actualContent);
        //最多显示5行
        String calculatedContent = getEllipsizedText(titleView, contentWidth, 5, spannableString.toString());
        if (TextUtils.isEmpty(calculatedContent)) {
            showTotalView.setVisibility(GONE);
            applyTopicAndUserSpans(articleInfo, spannableString);
        } else {
            // The spannable is rebuilt from the truncated text so the icon sits at index 0 again
            // and highlights apply to the text actually shown.
            spannableString = createStickSpannable(articleInfo.isStick(),isShowTopIcon,calculatedContent);
            showTotalView.setVisibility(VISIBLE);
            applyTopicAndUserSpans(articleInfo, spannableString);
        }
        titleView.setText(spannableString);
    }

    protected void applyTopicAndUserSpans(ArticleInfo articleInfo, Spannable spannable) {
        SpanHighlighter.highlightTopics(spannable, articleInfo.getArticleTopics());
        SpanHighlighter.highlightAtUsers(spannable, articleInfo.getArticleATUsers());
    }

    /**
     * 创建置顶图标的Spannable
     * @param isStop 是否置顶
     */
    protected SpannableString createStickSpannable(boolean isStop ,boolean isShowTopIcon,String content){
        // The icon covers only index 0, i.e. the first of the two reserved spaces.
        SpannableString spannableString = new SpannableString(content);
        if (isStop && isShowTopIcon) {
            //置顶样式展示
            spannableString.setSpan(DiscoverIconSpans.createIcon(getContext(), R.mipmap.discover_stick_type_icon), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * 若超过指定行数，截取到该行数并加上“...”，否则返回null
     */
    protected String getEllipsizedText(TextView textView, int contentWidth, int lines, String content) {
        // Lays the text out at the given width using the view's paint and line-spacing multiplier,
        // with no extra spacing. If it needs more than lines rows, the text is cut at the start of
        // row lines+1. When the last kept row is more than 60% of the width, a few more characters
        // are dropped to leave room for "...". Trailing whitespace is stripped before "..." is
        // appended. Exactly lines rows returns null.
        TextPaint mLinePaint = textView.getPaint();
        //计算行数
        StaticLayout mLineLayout = new StaticLayout(content, mLinePaint, contentWidth, Layout.Alignment.ALIGN_NORMAL, textView.getLineSpacingMultiplier(), 0, false);
        int mLineCount = mLineLayout.getLineCount();
        if (mLineCount > lines) {
            //处理最后一行最后几个字符要换行的情况，超出边距了
            int num_residue = 0;    //记录需要修剪多少
            // Text of the last row that is kept: from the start of row lines-1 to the start of the
            // next row.
            String last_line_string = content.substring(mLineLayout.getLineStart(lines - 1), mLineLayout.getLineStart(lines));    //最后一行的字符
            float last_line_string_width = mLinePaint.measureText(last_line_string);    //最后一行字符的width
            float last_line_empty_percent = last_line_string_width / contentWidth;  //最后一行占用的比例
            if (last_line_empty_percent > 0.6f) {
                // Characters trimmed scale with how full the row is: 61% gives (int)4.88 = 4, 90%
                // gives 7, a full row gives 8.
                num_residue = (int) (last_line_empty_percent * 8);
            }
            int endPosition = mLineLayout.getLineStart(lines) - num_residue;
            String subStr = content.substring(0, endPosition);
            String newStr = subStr.replaceAll("\\s+$", "") + "...";
            return newStr;
        } else {
            return null;
        }
    }

    /**
     * 布局文件对象
     */
    protected int getContentLayoutResourceId(){
        // Default layout; an override must contain every id that initView looks up.
        return R.layout.layout_discover_short_article_view;
    }
}
