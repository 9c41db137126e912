/*
 * Assembles GIF decoding and encoding parts from two existing ModelLoaderFactory instances and a
 * BitmapPool, and serves them through the ModelLoaderFactory getters. The constructor builds one
 * GifFrameDecoder from both factories' decoders. It uses that decoder directly as the model
 * decoder and, wrapped in a FileAdapter and FileResourceDecoder, as the file decoder. The encoder
 * combines both factories' encoders, and the data fetcher is the stream factory's own.
 */
package com.umeng.pro;

import android.graphics.Bitmap;

import java.io.File;
import java.io.InputStream;

public class GifFrameLoaderFactory implements ModelLoaderFactory<com.bumptech.glide.load.model.f, GifDrawable> {
    private final DataFetcher<com.bumptech.glide.load.model.f> dataFetcher;
    private final ResourceDecoder<File, GifDrawable> fileDecoder;
    private final ResourceDecoder<com.bumptech.glide.load.model.f, GifDrawable> gifDecoder;
    private final ResourceEncoder<GifDrawable> encoder;

    public GifFrameLoaderFactory(ModelLoaderFactory<com.bumptech.glide.load.model.f, Bitmap> streamFactory,
                                 ModelLoaderFactory<InputStream, com.bumptech.glide.load.resource.gif.b> fileDescriptorFactory,
                                 BitmapPool bitmapPool) {
        // The same decoder instance backs both getDecoder and getFileDecoder, so both use one
        // bitmap pool.
        GifFrameDecoder gifFrameDecoder = new GifFrameDecoder(streamFactory.getDecoder(), fileDescriptorFactory.getDecoder(), bitmapPool);
        fileDecoder = new FileResourceDecoder<>(new FileAdapter(gifFrameDecoder));
        gifDecoder = gifFrameDecoder;
        encoder = new GifResourceEncoder(streamFactory.getEncoder(), fileDescriptorFactory.getEncoder());
        dataFetcher = streamFactory.getDataFetcher();
    }

    @Override
    public DataFetcher<com.bumptech.glide.load.model.f> getDataFetcher() {
        return dataFetcher;
    }

    @Override
    public ResourceDecoder<com.bumptech.glide.load.model.f, GifDrawable> getDecoder() {
        return gifDecoder;
    }

    @Override
    public ResourceDecoder<File, GifDrawable> getFileDecoder() {
        return fileDecoder;
    }

    @Override
    public ResourceEncoder<GifDrawable> getEncoder() {
        return encoder;
    }

}
