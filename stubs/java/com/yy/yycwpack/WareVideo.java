// Stand-in for the YY courseware package reader (not served here): where the video stream lies in a package.
package com.yy.yycwpack;

public class WareVideo {
    public String pakfile;
    public long pos;
    public long len;
}
