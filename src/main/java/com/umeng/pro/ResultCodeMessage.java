/*
 * Message of type 34 that carries an 8-byte packet id and a 2-byte result code. buildFixedHeader
 * lays out 13 bytes: three bytes taken from the base header, the packet id at offset 3 and the
 * result code at offset 11, then it calls encodeHeader. The parsing constructor reads the same two
 * fields starting at the given position.
 */
package com.umeng.pro;

/**
 * 结果协议
 */
public class ResultCodeMessage extends BasePacket {

    private int resultCode = 0;//错误码

    public ResultCodeMessage() {
        super.setMsgType((short) 34);
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    @Override
    public byte[] buildFixedHeader() {
        //固定头（1字节） + 数据包长度(2字节) + packetId（8字节） + 错误码（2字节）

        //第一步 计算可变头长度
        int varLen = 1 + 2 + 8 + 2;
        variableHeader = new byte[varLen];

        //第二步 放入字节数组
        byte[] baseData = super.buildFixedHeader();
        System.arraycopy(baseData, 0, variableHeader, 0, 3);

        //放入扩展字段数据
        int offset = 3;
        byte[] fidValueBytes = MqttByteUtils.encodeLong(getPacketId());
        System.arraycopy(fidValueBytes, 0, variableHeader, offset, fidValueBytes.length);

        offset += 8;
        // The code is narrowed to 16 bits, so values outside the short range wrap; for example,
        // 70000 is written as 4464.
        fidValueBytes = MqttByteUtils.encodeShort((short) resultCode);
        System.arraycopy(fidValueBytes, 0, variableHeader, offset, fidValueBytes.length);

        encodeHeader();
        return variableHeader;
    }

    public int getResultCode() {
        return resultCode;
    }

    /**
     * pos must point at the packet id inside baseData, and the result code is read from the two
     * bytes that follow it.
     */
    public ResultCodeMessage(byte[] baseData, int pos) {
        super(baseData);

        super.setMsgType((short) 34);

        //packetId 占8字节
        long packetId = MqttByteUtils.readLong(baseData, pos);
        setPacketId(packetId);
        pos = pos + 8;

        int resultCode = (int) MqttByteUtils.readShort(baseData, pos);
        setResultCode(resultCode);
    }

}
