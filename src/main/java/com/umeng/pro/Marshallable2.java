package com.umeng.pro;

/**
 * A request or response of the signaling protocol: its sequence number pairs a response with its
 * request, its uri names the message.
 */
public abstract interface Marshallable2 extends Marshallable
{
  public abstract int getSeqId();

  public abstract void setSeqId(int seqId);

  public abstract int getUri();
}
