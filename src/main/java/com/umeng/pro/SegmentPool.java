package com.umeng.pro;

import javax.annotation.Nullable;

/**
 * Process-wide pool. Each segment counts as 8192 bytes, so at most 8 segments fit under MAX_SIZE.
 */
final class SegmentPool {
  /** The maximum number of bytes to pool. */
  static final long MAX_SIZE = 64 * 1024; // 64 KiB.

  /** Singly-linked list of segments. */
  @Nullable static  Segment2 head;

  /** Total bytes in this pool. */
  static  long poolSize;

  private SegmentPool() {
  }

  /**
   * Pops the head under the class lock. When the pool is empty, a new segment is created outside
   * the lock.
   */
  static Segment2 take() {
    synchronized (SegmentPool.class) {
      if (head != null) {
        Segment2 result = head;
        head = result.next;
        result.next = null;
        poolSize -= 8192L;
        return result;
      }
    }

    return new Segment2(); // Pool is empty.
  }

  /**
   * The segment must already be unlinked. Shared segments, and any past the cap, are not pooled.
   */
  static void recycle(Segment2 segment) {
    if (segment.next != null || segment.prev != null) throw new IllegalArgumentException();
    if (segment.shared) return;

    synchronized (SegmentPool.class) {
      if (poolSize + 8192L > MAX_SIZE) return; // Pool is full.
      poolSize += 8192L;
      segment.next = head;
      segment.limit = segment.pos = 0;
      head = segment;
    }
  }
}
