/*
 * Callbacks for changes to a conversation's messages: single or bulk additions and removals,
 * deleting a conversation by id, clearing, and updates to a message's status or its arrived and
 * read times.
 */
package com.umeng.pro;

import java.util.List;

public interface ConversationListener
{
  public abstract void remove(ChatMessage msg);

  public abstract void removeAll(List<ChatMessage> msgs);

  public abstract void delete(long conversationId);

  public abstract void clear();

  public abstract void add(ChatMessage msg);

  public abstract void addAll(List<ChatMessage> msgs);

  public abstract void updateStatus(ChatMessage msg, MessageStatus status);

  public abstract void updateTimes(ChatMessage msg, long arrivedTime, long readTime);
}
