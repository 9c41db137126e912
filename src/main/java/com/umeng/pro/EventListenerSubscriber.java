/*
 * Passes live class notices to one LiveClassListener. accept stores the listener and replays the
 * first ad the source holds, onEventMainThread forwards each later event's notice, and onEnd drops
 * the listener so later events are ignored.
 */
package com.umeng.pro;

public class EventListenerSubscriber extends BaseView implements TokenSource {

    private AdsController source;

    private String tag;

    private LiveClassListener listener;

    public EventListenerSubscriber(AdsController source, String tag) {
        this.source = source;
        this.tag = tag;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void onEventMainThread(LiveAdEvent event) {
        if (listener != null) {
            listener.onLiveClass(event.getClassNotice());
        }
    }

    @Override
    public void onEnd() {
        listener = null;
    }

    @Override
    public String getTitle() {
        return tag;
    }

    @Override
    public void accept(LiveClassListener listener) {
        this.listener = listener;
        // Nothing is replayed when the source's ad list is null or empty.
        if (source.getAds() != null && source.getAds().size() > 0) {
            this.listener.onLiveClass(source.getAds().get(0));
        }
    }

}
