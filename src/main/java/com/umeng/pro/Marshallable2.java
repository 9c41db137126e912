package com.umeng.pro;

public abstract interface Marshallable2 extends Marshallable
{
  public abstract int getVersion();

  public abstract void setVersion(int version);

  public abstract int getRevision();
}
