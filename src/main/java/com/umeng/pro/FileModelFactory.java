/*
 * Bundles the Glide pieces for loading a File from an InputStream model: a stream fetcher, a file
 * encoder, a File-to-File decoder and a placeholder stream decoder. The placeholder decoder is one
 * static instance shared by all factories, while the fetcher and file decoder belong to each
 * instance.
 */
package com.umeng.pro;

import java.io.File;
import java.io.InputStream;

public class FileModelFactory implements ModelLoaderFactory<InputStream, File> {
    private static final PlaceholderDecoder placeholderDecoder = new PlaceholderDecoder();
    private final ResourceDecoder<File, File> fileDecoder = new FileDecoder();
    private final DataFetcher<InputStream> streamFetcher = new com.bumptech.glide.load.model.n();

    @Override
    public DataFetcher<InputStream> getStreamFetcher() {
        return streamFetcher;
    }

    @Override
    public ResourceEncoder<File> getFileEncoder() {
        return FileEncoders.get();
    }

    @Override
    public ResourceDecoder<InputStream, File> getPlaceholderDecoder() {
        return placeholderDecoder;
    }

    @Override
    public ResourceDecoder<File, File> getFileDecoder() {
        return fileDecoder;
    }

    private static class PlaceholderDecoder implements ResourceDecoder<InputStream, File> {

        @Override
        public Resource<File> decode(InputStream data, int width, int height) {
            // Every call fails with an Error, so a File can come only by skipping this step or
            // supplying another decoder.
            throw new Error("You cannot decode a File from an InputStream by default, try either #diskCacheStratey(DiskCacheStrategy.SOURCE) to avoid this call or #decoder(ResourceDecoder) to replace this Decoder");
        }

        @Override
        public String getId() {
            return "";
        }
    }
}
