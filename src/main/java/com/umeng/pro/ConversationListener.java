package com.umeng.pro;

import java.util.List;

public interface ConversationListener
{
  public abstract void remove(ImMessage msg);

  public abstract void removeAll(List<ImMessage> msgs);

  public abstract void delete(long conversationId);

  public abstract void clear();

  public abstract void add(ImMessage msg);

  public abstract void addAll(List<ImMessage> msgs);

  public abstract void updateStatus(ImMessage msg, MessageStatus status);

  public abstract void updateTimes(ImMessage msg, long arrivedTime, long readTime);
}
