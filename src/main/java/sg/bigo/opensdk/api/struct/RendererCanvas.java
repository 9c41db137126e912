/*
 * Marks a render region that draws nothing and must sit under a BigoRendererView once attached. It
 * tells a LayoutListener when its bounds change and orders itself against other canvases by their
 * position in the view tree. compareTo builds both canvases' ancestor chains from the shared
 * BigoRendererView downward, then compares child indices at the first level where the chains
 * diverge.
 */
package sg.bigo.opensdk.api.struct;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The class {@link RendererCanvas} is {@link View} that with callback function onLayout method。
 */
@DataClass
public class RendererCanvas extends View implements Comparable<RendererCanvas> {
    public interface LayoutListener {
        /**
         * 当前view的layout改变后触发的回调
         */
        void onLayout2();
    }
    /**
     * May be null; onLayout checks for null before calling it.
     */
    public LayoutListener callback;

    public RendererCanvas(Context context) {
        this(context, null);
    }

    public RendererCanvas(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RendererCanvas(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Walks up getParent until it meets a BigoRendererView, and throws IllegalStateException if it
     * reaches the top without one. Because it runs on attach, a misplaced canvas fails as soon as
     * it enters a window.
     */
    private void checkParent() {
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent instanceof BigoRendererView) {
                return;
            }
            parent = parent.getParent();
        }
        throw new IllegalStateException("BigoCanvas must within BigoRendererView for render correctly");
    }

    public boolean attached;

    /**
     * 判断RendererCanvas是否已经被添加到视图层级上
     * Determine whether the {@link RendererCanvas} has been added to the view hierarchy
     * @return 添加状态
     *      true：已经被添加到视图层级上
     *      false: 未被添加到视图层级上
     */
    @Deprecated
    public boolean isAttached() {
        return attached;
    }

    @Override
    public void onAttachedToWindow() {
        attached = true;
        super.onAttachedToWindow();
        // Edit mode is the layout tools' preview, so the ancestor check is skipped there.
        if (!isInEditMode()) {
            checkParent();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && callback != null) {
            callback.onLayout2();
        }
    }

    /**
     * draw 函数不需要被调用
     * draw method is not needed to be invoked
     */
    @Deprecated
    @Override
    public void draw(Canvas canvas) {

    }

    /**
     * 设置改变回调
     * Set callback
     */
    @Deprecated
    public void setCallback(LayoutListener callback) {
        this.callback = callback;
    }


    @Override
    public int compareTo(RendererCanvas another) {
        // Stays 0 when the other canvas is null or the same canvas, when either one is not
        // attached, or when the two do not share a BigoRendererView root.
        int result = 0;
        if (another != null && another != this && another.isAttached() && isAttached()) {
            List<View> list1 = collectParents(this);
            List<View> list2 = collectParents(another);
            // A size of at least 2 means a BigoRendererView is followed by at least one view. When
            // no BigoRendererView was found, the list is not reversed and starts with the canvas
            // itself, so two distinct canvases fail the equality test here.
            if (list1.size() >= 2 && list2.size() >= 2 && list1.get(0) == list2.get(0)) {
                // Example: for chains [R, A, X] and [R, B, Y], level 1 differs, so the result is
                // R.indexOfChild(A) minus R.indexOfChild(B), for instance 0 - 2 = -2.
                int size = Math.min(list1.size(), list2.size());
                ViewGroup parent = (ViewGroup) list1.get(0);
                for (int i = 1; i < size; i++) {
                    View view1 = list1.get(i);
                    View view2 = list2.get(i);
                    if (view1 != view2) {
                        int index1 = parent.indexOfChild(view1);
                        int index2 = parent.indexOfChild(view2);
                        result = index1 - index2;
                        break;
                    }
                    // Both chains share this view, so the next level's children are looked up in
                    // it; the cast holds because it has a child in the chain.
                    parent = (ViewGroup) view1;
                }
            }
        }
        return result;
    }

    /**
     * If a BigoRendererView is found, returns the chain root first, as [BigoRendererView, ...,
     * canvas]. Otherwise it stops at the first non-ViewGroup parent and returns the partial chain
     * child first, unreversed.
     */
    private List<View> collectParents(RendererCanvas view){
        View itor = view;
        List<View> result = new ArrayList<>();
        while (!(itor instanceof BigoRendererView)) {
            result.add(itor);
            if (!(itor.getParent() instanceof ViewGroup)) {
                return result;
            }
            itor = (ViewGroup) itor.getParent();
        }
        result.add(itor);
        Collections.reverse(result);
        return result;
    }
}
