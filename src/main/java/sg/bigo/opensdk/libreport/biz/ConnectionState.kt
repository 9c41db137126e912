/*
 * Maps each connection state to a one-byte code: the MS_ states use 0 to 4 and the VS_ states use
 * 10 to 16.
 */
package sg.bigo.opensdk.libreport.biz

enum class ConnectionState(val code: Byte) {
    MS_DISCONNECTED(0),
    MS_CONNECTING(1),
    MS_CONNECTED(2),
    MS_RECONNECTING(3),
    MS_FAILED(4),

    VS_CONNECTING(10),
    VS_CONNECTED(11),
    VS_RECONNECTING(12),
    VS_DISCONNECTED(13),

    VS_P2PCONNECTED(14),
    VS_P2PDISCONNECTED(15),
    VS_CONNECTFAILED(16),
}
