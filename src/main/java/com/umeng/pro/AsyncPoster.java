/*
 * Runs each posted event on a background executor. enqueue wraps the subscription and event into a
 * pending post, queues it and submits this runnable, and each run takes one post and invokes its
 * subscriber through the event bus.
 */
package com.umeng.pro;

/**
 * Posts events in background.
 */
class AsyncPoster implements Runnable {
    
    private final NodeQueue queue;
    private final EventBus eventBus;
    
    AsyncPoster(EventBus eventBus) {
        this.eventBus = eventBus;
        queue = new NodeQueue();
    }

    public void enqueue(Subscription subscription, Object event) {
        PendingPost pendingPost = PendingPost.obtainPendingPost(subscription, event);
        queue.enqueue(pendingPost);
        eventBus.getExecutorService().execute(this);
    }

    @Override
    public void run() {
        PendingPost pendingPost = queue.poll();
        // One run is submitted per enqueue, so a poll should find a post; an empty queue raises
        // IllegalStateException.
        if(pendingPost == null) {
            throw new IllegalStateException("No pending post available");
        }
        eventBus.invokeSubscriber(pendingPost);
    }
    
}
