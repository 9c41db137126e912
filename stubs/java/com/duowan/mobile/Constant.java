// Stand-in for the YY media SDK's constants (engine not served): only the scale-mode type the video view passes on.
package com.duowan.mobile;

public class Constant {
    public enum ScaleMode {
        AspectFit,
        FillParent
    }
}
