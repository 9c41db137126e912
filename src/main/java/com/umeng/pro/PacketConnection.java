/*
 * Blocking packet link to a server, built on a StreamConnection created by reflection. Callers run
 * loadConnectorClass, then connect, then send and receive packets. Any read or write failure calls
 * disconnect, which clears connected, so later send or receive calls return 10013 until connect
 * succeeds again. Results are numeric codes, with 0 for success. receive reads a 3-byte header, a
 * variable-length size field and the body, then hands the bytes to decodePacket, which picks the
 * packet class by message type.
 */
package com.umeng.pro;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class PacketConnection
{
  private String                url        = null ;

  // 用于加载连接的类
  private Class                  connectorClass  = null;
  // 与服务器的连接
  private StreamConnection      connector  = null;
  // 输入流
  private DataInputStream       input      = null;
  // 输出流
  private DataOutputStream      output     = null;
  // 是否处于连接状态
  private boolean               connected  = false;
  // 连接超时时间
  private int                   timeout    = 5;

  /**
   * 功能说明: 加载连接的类
   * @param timeout 参数说明:超时时间
   * @return 返回值: 0 成功 10012加载失败
   */
  public int loadConnectorClass(int timeout)
  {
    try {
        this.timeout = timeout;
        // The class is found by name at run time, so a missing class surfaces here as code 10012.
        connectorClass = Class.forName("com.umeng.umzid.pro.gj0");
        return 0;
    } catch (ClassNotFoundException e) {
      LogProxy.log(4, "ClassNotFoundException: " + e.getMessage());
      return 10012;
    }
  }

  /**
   * 功能说明: 发送一包
   * @param packet 待发的包 不能为NULL否则报错
   * @return 返回值: << ERROR_CODE >> << 0成功 10013未连接 10015包为空 10016写数据失败 10018发报错误 >>
   */
  public int send(BasePacket packet) {
    // 参数检查
    if (output == null || !connected) {
      return 10013;
    }
    if (packet == null) {
      return 10015;
    }
    try {
      byte[] contentData = packet.getPayload();
      byte[] headData = packet.buildFixedHeader();
      packet.setEncrypted(true);
      // Header bytes go out before the payload, and either part is skipped when null; flush pushes
      // both to the stream before 0 is returned.
      if (headData != null) {
          output.write(headData);
      }
      if (contentData != null) {
          output.write(contentData);
      }
      output.flush();
      return 0;
    } catch (IOException e) {
        LogProxy.log(4, "" + e.getMessage());
        disconnect();
        return 10016;
    } catch (Exception e) {
        LogProxy.log(4, "" + e.getMessage());
        disconnect();
        return 10018;
    }
  }

  /**
   *
   * 功能说明: 连接到服务器
   * @param addr 连接地址
   */
  public int connect(String addr)
  {
    // 日志打印连接url
    LogProxy.log(2, "connect url(" + addr + ")");
    try {
      url = addr;
      // 获取连接
      connector = (StreamConnection) connectorClass.newInstance();
      // The timeout goes in through writeInt before writeString receives the address; in gj0,
      // writeString opens the socket using that stored timeout.
      connector.writeInt(timeout);
      connector.writeString(url, 0);
      input = new DataInputStream(connector.getInputStream());
      output = new DataOutputStream(connector.getOutputStream());
      connected = true;
    } catch (IOException e) {
      LogProxy.log(4, "IOException: " + e.getMessage());
      disconnect();
      return 10002;
    } catch (Exception e) {
      LogProxy.log(4, "Exception: " + e.getMessage());
      disconnect();
      return 10014;
    }
    LogProxy.log(2, "connect end.");
    return 0;
  }

  /**
   *
   * 功能说明: 查询连接是否在正常连接状态中
   */
  public boolean isConnected()
  {
    return connected;
  }

  /**
   * 功能说明: 主动关闭连接
   */
  public void  disconnect()
  {
    try {
      // Teardown calls open, flush and close on the connector, in that order, each only when its
      // stream or the connector still exists. With gj0 these shut down output, shut down input,
      // then close the socket.
      if(output != null && connector != null){
        connector.open();
      }
      output = null;
      if(input != null && connector != null){
        connector.flush();
      }
      input = null;
      if(connector != null){
          connector.close();
      }
      connector = null;
    } catch (IOException e) {
      LogProxy.log(4, "disconnect IOException:" + e.getMessage());
    } catch (Exception e) {
      LogProxy.log(4, "disconnect Exception:" + e.getMessage());
    }
    // This is set after the try, so the link counts as closed even when a teardown step throws.
    connected = false;
  }

  /**
   * 读取一个完整的包：3字节消息头、变长的长度字段和包体
   */
  public  int  receive(BasePacket packet) {
    // Seven bytes hold the 3-byte header plus at most four length bytes.
    byte[] head = new byte[7];
    if ((input != null) && connected) {
      // 长度字段写入消息头之后
      int pos = 3;
      int head_pos = 0;
      int head_length = 3;

      // 开始先读取消息头
      int head_readed = 0, len, temp_read = 0, msg_type = 0, payload_len = 0;
      byte realLen;
      // Partial reads are allowed: head_pos moves forward and head_length shrinks by each read's
      // count, clamped to 3 and 0.
      while(connected) {
        if (temp_read > 0)  {
          head_pos += temp_read;
          head_pos = head_pos > 3 ? 3 : head_pos ;
          head_length -= temp_read ;
          head_length = head_length < 0 ? 0: head_length;
        }
        try {
            LogProxy.log(1, "read offset(" + head_pos + ") size(" + head_length + ") hadRead(" + head_readed + ")");
            temp_read = input.read(head, head_pos, head_length);
        } catch (Exception e1) {
            LogProxy.log(4, "read header exception:" + e1.getMessage());
            disconnect();
            return 10017;
        }
        head_readed += temp_read;
        // head_readed totals the bytes read. Exactly 3 ends the loop, 0 to 2 reads again, and any
        // other total disconnects with 10020.
        if ((head_readed == 3)) {
            LogProxy.log(1, "read "+ temp_read + "bytes of head");
            break;
        } else if (head_readed >= 0 && head_readed < 3){
            LogProxy.log(1, "read "+ temp_read + "bytes of head, go on...");
        } else {
            LogProxy.log(4, "read "+ head_readed + "bytes of head, error");
            disconnect();
            return 10020;
        }
      }

      if (connected) {
          len = 1;
          try {
            // The size uses 7 bits per byte, lowest group first, and a set high bit means another
            // byte follows. For example, 0xC1 then 0x02 gives 65 + 2 * 128 = 321.
            do {
                // A fifth length byte would pass the end of head, so a size field longer than four
                // bytes disconnects with 10020.
                if (pos >= head.length) {
                    LogProxy.log(4, "read packet length error, too many length bytes");
                    disconnect();
                    return 10020;
                }
                int lenByte = input.read();
                if (lenByte < 0) {
                    LogProxy.log(4, "read packet length error, end of stream");
                    disconnect();
                    return 10017;
                }
                realLen = (byte)lenByte;
                head[pos++] = realLen;
                payload_len += (realLen & 0x7F) * len;
                len *= 128;
            } while ((realLen & 0x80) != 0);
          } catch (Exception e1) {
              LogProxy.log(4, "read packet length exception:" + e1.getMessage());
              disconnect();
              return 10017;
          }
      }

      // The buffer keeps the header and length bytes in front, so the body starts at offset pos.
      byte[] packetBuff = new byte[pos + payload_len];
      for(int i = 0; i < pos; i++) {
          packetBuff[i] = head[i];
      }
      if (packetBuff.length >= 2) {
          // The first two header bytes form the message type, first byte high; for example, 0x00
          // 0x05 gives 5, a MessagePacket.
          msg_type = (packetBuff[0] << 8) + packetBuff[1];
      }
      while(connected) {
        if (payload_len > 0) {
          try {
              // Each read fills the tail from where the last one stopped. For example, a 321-byte
              // body after 5 header bytes starts at offset 5; after a 200-byte read it continues
              // at 205 with 121 left.
              len = input.read(packetBuff, packetBuff.length - payload_len, payload_len);
          } catch (Exception e1) {
              LogProxy.log(4, "read packet payload exception:" + e1.getMessage());
              disconnect();
              return 10017;
          }
          if (len < 0) {
              LogProxy.log(4, "read packet payload error, end of stream");
              disconnect();
              return 10017;
          }
          payload_len -= len;
        }
        if (payload_len > 0) {
          LogProxy.log(1, "read packet payload remain:" + payload_len);
        }else {
          break;
        }
      }
      try {
        // A decode failure returns 10021 but keeps the link open; the whole packet has already
        // been consumed from the stream.
        decodePacket(packetBuff, pos, (short) msg_type);
        return 0;
      } catch (Exception e2) {
          LogProxy.log(4, "decode exception:" + e2.getMessage());
          return 10021;
      }
    }else {
        return 10013;
    }
  }

  // 按命令字构造对应的包
  private BasePacket decodePacket( byte[] msg,  int position, short msgType)
    throws ServiceException
  {
      if (msg == null)
          return null;

      BasePacket packet = null;


    // Types 1 and 14 share the break and yield null, as do unknown types, which are also logged;
    // type 33, the type EncodedPacket sets, has no case.
    switch (msgType)
    {
    case 1:

    case 14:

      break;
    case 2:
      packet = new ConnectAckPacket(msg, position);
        break;
    case 3:
      packet = new SubscribePacket(msg, position);
        break;
    case 4:
      packet = new ImPacket(msg, position);
        break;
    case 5:
        packet = new MessagePacket(msg, position);
        break;
    case 6:
      packet = new DeliverPacket(msg, position);
        break;
    case 7:
      packet = new RecordPacket(msg, position);
        break;
    case 8:
      packet = new BatchPacket(msg, position);
        break;
    case 9:
      packet = new ReceiptPacket(msg, position);
        break;
    case 10:
      packet = new ResultCodeMessage(msg, position);
        break;
    case 11:
      packet = new StreamPacket(msg, position);
        break;
    case 12:
      packet = new ControlPacket(msg, position);
        break;
    case 13:
      packet = new Type13Packet(msg, position);
        break;
    case 15:
      packet = new Type15Packet(msg, position);
        break;
    case 16:
      packet = new Type16Packet(msg, position);
        break;
    case 17:
      packet = new Type17Packet(msg, position);
        break;
    case 18:
      packet = new Type18Packet(msg, position);
        break;
    case 19:
      packet = new Type19Packet(msg, position);
        break;
    case 28:
      packet = new Type28Packet(msg, position);
        break;
    case 29:
      packet = new Type29Packet(msg, position);
        break;
    case 30:
      packet = new Type30Packet(msg, position);
        break;
    case 31:
      packet = new Type31Packet(msg, position);
        break;
    case 32:
      packet = new Type32Packet(msg, position);
        break;
    case 34:
      packet = new Type34Packet(msg, position);
        break;
        default:
            LogProxy.log(4, "unknown packet, cmd:" + msgType);
            break;
    }

    return packet;
  }
}
