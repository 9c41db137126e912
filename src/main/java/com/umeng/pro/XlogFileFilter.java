/*
 * Accepts names ending in "xlog", case-sensitively: "a.xlog" passes, "a.XLOG" doesn't.
 */
package com.umeng.pro;

import java.io.File;
import java.io.FilenameFilter;

public final class XlogFileFilter implements FilenameFilter {

    @Override
    public boolean accept(File file, String fileName) {
        return fileName.endsWith("xlog");
    }

}
