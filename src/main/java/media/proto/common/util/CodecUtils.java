package media.proto.common.util;

import com.umeng.pro.IpAddress;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the signaling protocol: the client's timestamp, a packet's uri and server lists for
 * the log.
 */
public final class CodecUtils {

    private CodecUtils() {
    }

    /**
     * Seconds since the epoch, as the protocol's timestamps are.
     */
    public static int getTimestamp() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * The uri of a packet: the little-endian int after its 4-byte length. The buffer's position is
     * not moved.
     */
    public static int readUnsignedInt(ByteBuffer packet) {
        if (packet == null || packet.limit() < 8) {
            return 0;
        }
        return packet.duplicate().order(ByteOrder.LITTLE_ENDIAN).getInt(4);
    }

    public static String formatProxyInfo(List<IpAddress> servers) {
        if (servers == null || servers.isEmpty()) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder("[");
        for (IpAddress server : servers) {
            if (sb.length() > 1) {
                sb.append(", ");
            }
            sb.append(server);
        }
        return sb.append("]").toString();
    }

    /**
     * Each server as ip:tcp/udp; an empty list for none.
     */
    public static List<String> toStringList(List<?> servers) {
        List<String> list = new ArrayList<>();
        if (servers != null) {
            for (Object server : servers) {
                list.add(String.valueOf(server));
            }
        }
        return list;
    }

    /**
     * The servers' addresses alone, joined by commas.
     */
    public static String ipsToString(List<IpAddress> servers) {
        StringBuilder sb = new StringBuilder();
        if (servers != null) {
            for (IpAddress server : servers) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(com.umeng.pro.NetworkUtils4.intToIpString(server.ip));
            }
        }
        return sb.toString();
    }

    public static String ipListToString(List<IpAddress> servers) {
        return formatProxyInfo(servers);
    }
}
