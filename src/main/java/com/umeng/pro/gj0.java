/*
 * StreamConnection over a TCP socket: writeInt stores the timeout in seconds, writeString then
 * opens the socket, and the stream getters, open, flush and close act on that socket. The
 * constructor checks once, by reflection, whether Socket has shutdownInput; from that result the
 * half-close methods either shut down a direction or close its stream.
 */
package com.umeng.pro;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;

public class gj0 implements StreamConnection
{
  public  Socket socket = null;

  private  boolean shutdownInputSupported = false;

  private  int timeout = 5;

  public gj0()
  {
    try
    {
      Socket.class.getMethod("shutdownInput", (Class[])null);
      shutdownInputSupported = true;
    } catch (NoSuchMethodException e) {
      shutdownInputSupported = false;
    }
  }

  @Override
  public void writeString( String name, int timeouts)
    throws IOException
  {
    int i = name.lastIndexOf(':');
    if (i < 6)
      i = name.indexOf('@');
    try {
        socket = new TimeoutSocket(
                name.substring(6, i),
                Integer.parseInt(name.substring(i + 1)), timeout * 1000);
    } catch (NoClassDefFoundError e) {
        socket = new Socket(name.substring(6, i), Integer.parseInt(name.substring(++i)));
    }
    socket.setSoTimeout(timeout * 1000);
  }

  @Override
  public void flush()
    throws IOException
  {
    if (shutdownInputSupported)
        socket.shutdownInput();
    else
      socket.getInputStream().close();
  }

  @Override
  public OutputStream getOutputStream()
    throws IOException
  {
    return (socket == null) || (socket.getOutputStream() == null) ? null : socket.getOutputStream();
  }

  @Override
  public void close()
    throws IOException
  {
    if (socket == null)
      return;
    socket.close();
  }

  @Override
  public InputStream getInputStream()
    throws IOException
  {
    return (socket == null) || (socket.getInputStream() == null) ? null : socket.getInputStream();
  }

  @Override
  public void open()
    throws IOException
  {
    try
    {
      // A linger of 10 seconds lets close wait for unsent data; a refusal to set it is ignored.
      socket.setSoLinger(true, 10);
    }
    catch (SocketException localSocketException)
    {
    }
    if (shutdownInputSupported)
      socket.shutdownOutput();
    else
      socket.getOutputStream().close();
  }

  @Override
  public void writeInt(int val) throws IOException {
    this.timeout = val;
  }
}
