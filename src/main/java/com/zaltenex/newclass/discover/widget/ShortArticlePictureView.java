/*
 * Lays out an article's pictures as a grid whose column count follows the picture count, and lets
 * the adapter resize this view to the size it reports. Each setPicture call replaces the layout
 * manager and adapter, while the spacing decoration is added only once.
 */
package com.zaltenex.newclass.discover.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrono.data.server.discover.entity.ArticleImage;
import com.zaltenex.newclass.discover.adapter.DiscoverShortPicListAdapter;

import java.util.List;

/**
 * 微头条 图片列表View
 */
public class ShortArticlePictureView extends RecyclerView {
    private DiscoverShortPicListAdapter adapter;

    public ShortArticlePictureView(@NonNull Context context) {
        super(context);
    }

    public ShortArticlePictureView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShortArticlePictureView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A null list returns early and leaves the earlier pictures in place. Column count: zero or
     * one picture gives 1 column, two or four give 2 (four pictures form a 2×2 grid), and three,
     * five or more give 3.
     */
    public void setPicture(List<ArticleImage> pics) {
        if (pics == null) return;
        RecyclerView.LayoutManager layoutManager;
        if (pics.size() > 1) {
            boolean isSpecial = pics.size() == 2 || pics.size() == 4;
            layoutManager = new GridLayoutManager(getContext(), isSpecial ? 2 : 3);
        } else {
            layoutManager = new GridLayoutManager(getContext(), 1);
        }
        layoutManager.setAutoMeasureEnabled(true);
        setLayoutManager(layoutManager);
        adapter = new DiscoverShortPicListAdapter(getContext());
        adapter.setImages(pics);
        // The adapter reports a width and height, and this view copies them into its own layout
        // params.
        adapter.setSizeListener(new DiscoverShortPicListAdapter.SizeChangeListener() {
            @Override
            public void onSizeChanged(int w, int h) {
                // 刷新图片列表的显示宽高
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = w;
                params.height = h;
                setLayoutParams(params);
            }
        });
        setAdapter(adapter);
        // Prevents another decoration, and so doubled spacing, from being stacked on each rebind.
        if (getItemDecorationCount() == 0) {
            addItemDecoration(new DiscoverGridImgItemDecoration(getContext()));
        }
    }
}
