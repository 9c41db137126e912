/*
 * Records whether goods are pushed in the room and how many there are. setGoodsState sets both
 * together, and detaching resets them.
 */
package com.umeng.pro;

/**
 * 商品组件：记下是否有推送的商品（商品、组队、秒杀）以及它们的总数
 */
public class GoodsModule extends BaseModule {
    private boolean pushed;
    private int count;

    @Override
    public ComponentType getType() {
        return ComponentType.Goods;
    }

    @Override
    protected void onAttached() {
    }

    @Override
    protected void onDetached() {
        // Detaching clears both, so a later attach starts with nothing pushed and a count of 0.
        pushed = false;
        count = 0;
    }

    public boolean isPushed() {
        return pushed;
    }

    public int getCount() {
        return count;
    }

    public void setGoodsState(boolean pushed, int count) {
        this.pushed = pushed;
        this.count = count;
    }
}
