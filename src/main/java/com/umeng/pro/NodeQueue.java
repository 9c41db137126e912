package com.umeng.pro;

/**
 * A simple thread safe queue to place nodes.
 */
final class NodeQueue {

    private QueueNode head;
    private QueueNode tail;

    /**
     * Adds a new node to the tail of the queue. If a head is present without a
     * tail, an exception is thrown.
     *
     * @param node The node to add.
     */
    synchronized void enqueue(QueueNode node) {
        if (node == null) {
            throw new NullPointerException("null cannot be enqueued");
        }
        // Invariant: head and tail are both null or both set. A head without a tail means the
        // state is corrupt.
        if (tail != null) {
            tail.next =  node;
            tail = node;
        } else {
            if (head != null) {
                throw new IllegalStateException("Head present, but no tail");
            }
            tail = node;
            head = node;
        }
        // Wakes any thread blocked in dequeueWait.
        notifyAll();
    }

    /**
     * Removes the head of the queue from the start and returns it.
     * @return The deleted object.
     */
    synchronized QueueNode dequeue() {
        QueueNode x = head;
        if (head != null) {
            head = head.next;
            // Clears tail once the last node leaves, which keeps the both-null invariant.
            if (head == null) {
                tail = null;
            }
        }
        return x;
    }

    /**
     * Dequeues a Node. If the queue is empty, it will wait for an element to be added within
     * maxWait milliseconds.
     *
     * @param maxWaitMs The maximum to wait, before null is returned.
     *
     * @return The dequeued Node, or null if it could not be dequeued.
     *
     * @throws InterruptedException if interrupted while waiting
     */
    synchronized QueueNode dequeueWait(int maxWaitMs) throws InterruptedException {
        // Waits at most once. It can still return null on timeout, on a spurious wakeup, or when
        // another thread took the node first. A maxWaitMs of 0 waits with no limit.
        if (head == null) {
            wait(maxWaitMs);
        }
        return dequeue();
    }
}
