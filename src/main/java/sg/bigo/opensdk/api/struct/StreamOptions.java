package sg.bigo.opensdk.api.struct;

/**
 * Mutable per-stream flags that default to an empty label, enabled, visible, active and not muted.
 */
public class StreamOptions {
    public String label = "";
    public boolean enabled = true;
    public boolean visible = true;
    public boolean active = true;
    public boolean muted = false;
}
