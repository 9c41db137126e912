/*
 * Holds one reported event and converts it to and from a ByteBuffer. marshall, size and unmarshall
 * must use the same field order: timestamp, node type, event id, then the attribute list.
 */
package com.umeng.pro

import sdk.proto.codec.util.ByteBufferUtils
import java.nio.ByteBuffer

// 用户事件
class ClientEvent : Marshallable {

    // 事件时间戳
    var timestamp = 0

    // 埋点节点类型
    var nodeType : Byte = 0

    // 事件的唯一标识id
    var eventId : Short = 0

    // 上报事件的属性
    var params = mutableListOf<ReportAttribute>()

    constructor()

    constructor(nodeType: Byte, eventId: Short, timestamp: Int) {
        this.nodeType = nodeType
        this.eventId = eventId
        this.timestamp = timestamp
    }

    override fun marshall(out: ByteBuffer): ByteBuffer {
        out.putInt(timestamp)
        out.put(nodeType)
        out.putShort(eventId)
        ByteBufferUtils.marshallList(out, params, ReportAttribute::class.java)
        return out
    }

    /**
     * The fixed part is 4 + 1 + 2 = 7 bytes for the Int, Byte and Short, plus the list size
     * reported by ByteBufferUtils.
     */
    override fun size(): Int = 4 + 1 + 2 + ByteBufferUtils.calcListSize(params)

    override fun toString(): String {
        return "ClientEvent(timestamp=$timestamp, nodeType=$nodeType, eventId=$eventId, params=$params)"
    }

    @Throws(InvalidProtocolDataException::class)
    override fun unmarshall(buffer: ByteBuffer?) {
        buffer?.let {
            timestamp = it.int
            nodeType = it.get()
            eventId = it.short
            ByteBufferUtils.unmarshallList(it, params, ReportAttribute::class.java)
        }
    }
}
