// Stand-in for the YY courseware package reader (not served here): one lecture paragraph of a package.
package com.yy.yycwpack;

public class WarePara {
    /** start of the paragraph, in seconds of the video */
    public int ts;
    public String name;
    /** paragraph text, valid for the first ncontbytes bytes */
    public byte[] content;
    public int ncontbytes;
    /** path of the lecture page for this paragraph */
    public String lecpath;
}
