/*
 * Reads the entries of a zip archive and passes each file whose name ends with a registered
 * pattern to that pattern's handlers. Callers register handlers with addHandler and then call
 * load. When load finishes or fails, it closes the archive and clears every route, so handlers
 * must be added again before the next load.
 */
package com.zaltenex.android.ebookviewsdk;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * zip文件资源加载器
 */
public class ResourceLoader {
    private String zipPath;
    /**
     * Checked before each entry. When it is true, load returns early and still closes the archive
     * and clears the routes.
     */
    private boolean stopped = false;

    private List<Route> routes = new ArrayList<Route>();

    public ResourceLoader(String zipPath) {
        this.zipPath = zipPath;
    }

    public void load() throws IOException {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipPath);
            for (Enumeration<? extends ZipEntry> entries = zipFile.entries(); entries.hasMoreElements(); ) {
                if (stopped) {
                    return;
                }
                ZipEntry nextEntry = entries.nextElement();
                if (!nextEntry.isDirectory()) {
                    String name = nextEntry.getName();

                    // Every matching route contributes, in the order it was registered, so an
                    // entry that matches two patterns reaches two handlers.
                    List<ResourceHandler> resourceHandlers = findHandlers(name);
                    if (!resourceHandlers.isEmpty()) {
                        for (ResourceHandler resourceHandler : resourceHandlers) {
                            // Each handler gets its own stream for the entry. The handler must
                            // read it inside handle, because the archive is closed once the loop
                            // ends.
                            resourceHandler.handle(name, zipFile.getInputStream(nextEntry));
                        }
                    }
                }
            }
        } finally {
            if (zipFile != null) {
                zipFile.close();
            }
            routes.clear();
        }
    }

    private List<ResourceHandler> findHandlers(String name) {
        List<ResourceHandler> resourceHandlers = new ArrayList<ResourceHandler>();

        for (Route route : routes) {
            // Matching is by suffix: the pattern ".html" matches "OEBPS/ch1.html".
            if (name.endsWith(route.pattern)) {
                resourceHandlers.add(route.handler);
            }
        }

        return resourceHandlers;
    }

    /**
     * Null or empty patterns are ignored. The pattern is URL-decoded with the default charset, or
     * with UTF-8 if that charset is unsupported, so "cover%20art.jpg" is stored as "cover
     * art.jpg".
     */
    public void addHandler(String pattern, ResourceHandler resourceHandler) throws AssertionError {
        if (TextUtils.isEmpty(pattern)) {
            return;
        }

        Route route = new Route();
        String charsetName = Charset.defaultCharset().name();
        if (!Charset.isSupported(charsetName)) {
            Log.w("ResourceLoader", charsetName + "is not a supported Charset. Will fall back to UTF-8");
            charsetName = "UTF-8";
        }
        try {
            route.pattern = URLDecoder.decode(pattern, charsetName);
            route.handler = resourceHandler;
            routes.add(route);
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    public interface ResourceHandler {
        public void handle(String entryName, InputStream inputStream);
    }

    private class Route {
        String pattern;
        ResourceHandler handler;
    }
}
