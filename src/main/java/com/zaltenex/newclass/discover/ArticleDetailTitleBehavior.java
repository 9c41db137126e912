/*
 * Switches a RelativeLayout title bar's title views and back icon as the user scrolls a list
 * inside a CoordinatorLayout. It depends on any SmartRefreshLayout or RecyclerView sibling and
 * accepts every nested scroll. On each pre-scroll it checks whether the author image inside the
 * list is still on screen. When the image is gone it shows the full title bar. Otherwise it hides
 * the title views and, based on the ArticleInfo stored as the coordinator's tag, picks the back
 * icon's visibility and colour. It never fills `consumed` itself, so the scroll reaches the list
 * unchanged.
 */
package com.zaltenex.newclass.discover;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cs.crazyschool.R;
import com.velrono.data.server.discover.entity.ArticleInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ArticleDetailTitleBehavior extends CoordinatorLayout.Behavior<RelativeLayout> {

    /**
     * CoordinatorLayout uses this (Context, AttributeSet) constructor when the behavior is
     * declared on a view in layout XML.
     */
    public ArticleDetailTitleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull RelativeLayout child, @NonNull View dependency) {
        // Any refresh layout or recycler sibling counts as a dependency, whatever its id.
        if (dependency instanceof SmartRefreshLayout || dependency instanceof RecyclerView) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                       @NonNull RelativeLayout child, @NonNull View directTargetView, @NonNull View target, int axes, int type) {


        // Accepting every axis and scroll type makes onNestedPreScroll run for all nested scrolls,
        // flings included.
        return true;
    }

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout,
                                  @NonNull RelativeLayout child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        RecyclerView recyclerView = null;
        // A refresh layout wraps the list, so the list is looked up inside it by id; any other
        // scroll target leaves recyclerView null, and then only the super call runs.
        if (target instanceof SmartRefreshLayout) {
            recyclerView = ((SmartRefreshLayout) target).findViewById(R.id.recycler_view);
        } else if (target instanceof RecyclerView) {
            recyclerView = (RecyclerView) target;
        }
        if (recyclerView != null) {
            View positionContainer = child.findViewById(R.id.view_tool_title);
            View titleBackground = child.findViewById(R.id.title_background);
            // Both title views must exist in the child; otherwise no visibility changes.
            if (positionContainer != null && titleBackground != null) {
                // The author image is searched only among the list's attached views, so once its
                // item scrolls out and is detached it is not found and isNeedShow stays true.
                View imageViewAuthorImage = recyclerView.findViewById(R.id.author_image);
                boolean isNeedShow = true;
                if (imageViewAuthorImage != null) {
                    Rect rect = new Rect();
                    imageViewAuthorImage.getGlobalVisibleRect(rect);
                    // A bottom edge at 0 or below the screen top, for example 120, counts as the
                    // image still showing, so the full title stays hidden.
                    if (rect.bottom >= 0) {
                        isNeedShow = false;
                    }
                }

                // The back icon belongs to the coordinator layout, not to the title bar child, so
                // it is looked up from the coordinator.
                ImageView iconBack = (ImageView) coordinatorLayout.findViewById(R.id.icon_back);

                // The author image has scrolled away, so the title, its background and the dark
                // back icon are all shown.
                if (isNeedShow) {
                    positionContainer.setVisibility(View.VISIBLE);
                    titleBackground.setVisibility(View.VISIBLE);
                    iconBack.setVisibility(View.VISIBLE);
                    iconBack.setImageResource(R.mipmap.common_back);
                } else {
                    positionContainer.setVisibility(View.INVISIBLE);

                    // Without an ArticleInfo tag, the screen keeps the dark back icon and drops
                    // the title background.
                    if (coordinatorLayout.getTag() == null) {
                        titleBackground.setVisibility(View.GONE);
                        iconBack.setVisibility(View.VISIBLE);
                        iconBack.setImageResource(R.mipmap.common_back);
                    } else {
                        ArticleInfo currentArticle = (ArticleInfo) coordinatorLayout.getTag();
                        // Only content type 2 looks at the category image and the video header;
                        // every other type takes the default dark back icon path.
                        if (currentArticle.contentType == 2) {
                            ImageView categoryBackImg = (ImageView) coordinatorLayout.findViewById(R.id.category_detail_back_img);
                            View videoHeaderView = coordinatorLayout.findViewById(R.id.video_header_view);

                            // If either view is missing in the type 2 path, the back icon and
                            // background keep whatever state they last had.
                            if (videoHeaderView != null && categoryBackImg != null) {
                                Rect categoryBackRect = new Rect();
                                categoryBackImg.getGlobalVisibleRect(categoryBackRect);

                                // Here the test is strictly greater than 0, so a category image
                                // whose bottom is exactly at the screen top already counts as
                                // scrolled away and brings the back icon back.
                                if (categoryBackRect.bottom > 0) {
                                    titleBackground.setVisibility(View.GONE);
                                    iconBack.setVisibility(View.GONE);
                                } else {
                                    Rect headerViewRect = new Rect();

                                    videoHeaderView.getGlobalVisibleRect(headerViewRect);

                                    iconBack.setVisibility(View.VISIBLE);
                                    titleBackground.setVisibility(View.GONE);

                                    // While the video header still reaches below the screen top,
                                    // the white icon is used; once it has fully scrolled up, the
                                    // dark icon is used.
                                    if (headerViewRect.bottom > 0) {
                                        iconBack.setImageResource(R.mipmap.common_back_white);
                                    } else {
                                        iconBack.setImageResource(R.mipmap.common_back);
                                    }
                                }
                            }
                        } else {
                            titleBackground.setVisibility(View.GONE);
                            iconBack.setVisibility(View.VISIBLE);
                            iconBack.setImageResource(R.mipmap.common_back);
                        }
                    }
                }
            }
        }
        // Runs on every path, including when no list was found or the title views are missing.
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }
}
