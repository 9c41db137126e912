package media.engine.core.common;

/**
 * The device's own IPv4 address (little-endian int, 0 when unknown), as the network listener last
 * read it.
 */
public final class LocalNetInfo {
    public static volatile int localIp;

    private LocalNetInfo() {
    }
}
