/*
 * Builds a cover-flow page effect for a ViewPager. CoverFlowBuilder collects the view pager and
 * four float settings through chained setters, and build() passes the builder to the CoverFlow
 * constructor. The constructor copies those values and installs a CoverFlowTransformer on the
 * pager. Every setting defaults to 0, which the transformer treats as turning that effect off, so
 * only the values actually set change the pages.
 */
package com.zaltenex.newclass.widget.coverflow;

import androidx.viewpager.widget.ViewPager;

public class CoverFlow {

    private final ViewPager viewPager;
    private final float scale;
    private final float translationX;
    private final float translationLimit;
    private final float rotation;

    /**
     * Rejects a null builder and copies its values, so changing the builder after build() does not
     * affect this instance.
     */
    public CoverFlow(CoverFlowBuilder builder) {
        if (builder == null) {
            throw new IllegalArgumentException("A non-null CoverFlow.Builde must be provided");
        }

        this.viewPager = builder.viewPager;
        this.scale = builder.scale;
        this.translationX = builder.translationX;
        this.translationLimit = builder.translationLimit;
        this.rotation = builder.rotation;

        // Without a view pager the values are only stored; false keeps the pager's normal drawing
        // order.
        if (viewPager != null) {
            viewPager.setPageTransformer(false, new CoverFlowTransformer(scale, translationX, translationLimit, rotation));
        }

    }

    public static class CoverFlowBuilder {

        private ViewPager viewPager;
        private float scale=0;
        private float translationX=0;
        private float translationLimit=0;
        private float rotation=0;

        public CoverFlowBuilder() {

        }

        public CoverFlowBuilder setViewPager(ViewPager viewPager) {
            this.viewPager = viewPager;
            return this;
        }

        public CoverFlowBuilder setScale(float scale) {
            this.scale = scale;
            return this;
        }

        public CoverFlowBuilder setTranslationLimit(float translationLimit) {
            this.translationLimit = translationLimit;
            return this;
        }

        public CoverFlowBuilder setTranslationX(float translationX) {
            this.translationX = translationX;
            return this;
        }

        public CoverFlowBuilder setRotation(float rotation) {
            this.rotation = rotation;
            return this;
        }

        public CoverFlow build() {
            return new CoverFlow(this);
        }
    }
}
