/*
 * Wraps a GifDrawableData as a Resource whose size and value come straight from that data, and
 * whose recycle releases the bitmap and GIF resources the data holds. A null data is rejected at
 * construction, so every later call can rely on it.
 */
package com.umeng.pro;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * 定义：用于装载{@link GifDrawableData}的Resource
 *
 */
public class GifDrawableResource implements Resource<GifDrawableData>
{
    private final GifDrawableData data;
    
    public GifDrawableResource(GifDrawableData data)
    {
        if (data==null)
            throw new NullPointerException("Data must not be null");
        
        this.data=data;
    }
    
    /**
     * 回收{@link #data}中的图片资源和gif资源对象，如果它们不为null的话
     */
    @Override
    public void recycle()
    {
        // Each inner resource may be absent, so each is checked on its own, and a missing bitmap
        // does not stop the GIF resource from being recycled.
        Resource<Bitmap> b=data.getBitmapResource();
        if (b!=null) {
            b.recycle();
        }
        
        Resource<GifDrawable> gtb=data.getGifResource();
        if (gtb!=null) {
            gtb.recycle();
        }
    }
    
    /**
     * 获取data的字节数{@link GifDrawableData#getByteSize()}
     *
     * @return data的字节数
     */
    @Override
    public int getSize()
    {
        return data.getByteSize();
    }
    
    /**
     * 获取包装的对象：{@link GifDrawableData}
     *
     * @return 返回data的引用
     */
    @Override
    public GifDrawableData get()
    {
        return data;
    }
}
