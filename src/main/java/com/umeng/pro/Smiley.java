/*
 * Mutable holder for a smiley's resource id, tag and resource file name, with a toString that
 * prints all three.
 */
package com.umeng.pro;

public class Smiley {

    // MARK: 资源ID
    private int resId;
    /**
     * Tag and file name stay null until set, and toString then prints null inside the quotes.
     */
    private String smilTag;

    private String resFileName;

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getResId() {
        return resId;
    }

    public String getSmilTag() {
        return smilTag;
    }

    @Override
    public String toString() {
        return "Smiley{" +
                "resId=" + resId +
                ", smilTag='" + smilTag + '\'' +
                ", resFileName='" + resFileName + '\'' +
                '}';
    }

    public String getResFileName() {
        return resFileName;
    }

    public void setSmilTag(String smilTag) {
        this.smilTag = smilTag;
    }

    public void setResFileName(String resFileName) {
        this.resFileName = resFileName;
    }
}
