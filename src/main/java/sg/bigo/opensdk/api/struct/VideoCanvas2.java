package sg.bigo.opensdk.api.struct;

import sg.aestron.common.annotation.Nullable;

@DataClass
public class VideoCanvas2 implements Comparable<VideoCanvas2> {

    /**
     * 用户ID
     * User id of the video stream
     */
    public long uid;

    /**
     * 视频渲染模式
     * Video rendering mode
     */
    public int renderMode;

    /**
     * RendererCanvas，需要由用户创建并额外设置
     */
    @Nullable
    public RendererCanvas rendererCanvas;

    /**
     * orientation
     */
    @DocIgnore
    public int orientation;

    /**
     * 多个VideoCanvas2实例相互比较
     * Compare those instances of {@link VideoCanvas2 }
     * @param another the instance of {@link VideoCanvas2 }
     * @return 比较结果，与{@link Comparable}重写的方法一致
     *      Compare result, which rewrite the method of {@link Comparable}
     */
    @Deprecated
    @Override
    public int compareTo(VideoCanvas2 another) {
        if (another == null || another == this) {
            return 0;
        }

        // Order comes from the canvases' positions in the view tree. A null own canvas gives 0,
        // and a null other canvas also gives 0 through RendererCanvas.compareTo.
        if (rendererCanvas != null) {
            return rendererCanvas.compareTo(another.rendererCanvas);
        }
        return 0;
    }

    @Deprecated
    @Override
    public String toString() {
        // The label reads VideoCanvas rather than the class name.
        return "VideoCanvas{" +
                "uid=" + uid +
                ", renderMode=" + renderMode +
                ", orientation=" + orientation +
                ", rendererCanvas=" + rendererCanvas +
                '}';
    }
}
