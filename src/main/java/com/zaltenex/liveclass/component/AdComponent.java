/*
 * Keeps the ads pushed through the suite service and the ids of ads the user closed, and after
 * each change posts the filtered list as a MediaListEvent. Each suite update replaces the whole
 * received list, while closed ids pile up for the component's lifetime, so an ad closed once stays
 * hidden even if a later update sends it again. destroy detaches both the suite listener and the
 * bus subscription.
 */
package com.zaltenex.liveclass.component;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.edusdk.PlayerListener;
import com.zaltenex.edusdk.PlayerListenerAdapter;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.liveclass.event.media.MediaEvent;
import com.zaltenex.liveclass.event.media.MediaListEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The ads the teacher side pushes into the room. Each update from the suite service, and each ad
 * the user closes, posts the enabled ads not yet closed as a MediaListEvent.
 */
public class AdComponent implements LiveComponent {

    private final SuiteService suiteService;
    private final PlayerListener listener;
    private final Subscription closeSubscription;
    /**
     * Ids of closed ads, never cleared, so a closed ad stays filtered out across every later
     * update.
     */
    private final Set<Long> closedIds = new HashSet<Long>();
    private List<Notice> received = new ArrayList<Notice>();

    public AdComponent(SuiteService suiteService) {
        this.suiteService = suiteService;
        this.listener = new PlayerListenerAdapter() {
            @Override
            public void onItemsRemoved(List<Notice> ads) {
                // A null update counts as no ads, so getAds never walks a null list.
                received = ads != null ? ads : new ArrayList<Notice>();
                EventBus.getDefault().post(new MediaListEvent(getAds()));
            }
        };
        suiteService.addListener(listener);

        closeSubscription = EventBus.getDefault().toObservable(MediaEvent.class)
                .subscribe(new Action1<MediaEvent>() {
                    @Override
                    public void call(MediaEvent event) {
                        // A MediaEvent without media is ignored and posts nothing.
                        if (event.getMedia() != null) {
                            closedIds.add(event.getMedia().noticeId);
                            EventBus.getDefault().post(new MediaListEvent(getAds()));
                        }
                    }
                });
    }

    public void destroy() {
        suiteService.removeListener(listener);
        EventBus.unsubscribe(closeSubscription);
    }

    /**
     * The enabled ads the user has not closed, in the order they came.
     */
    public List<Notice> getAds() {
        // Builds a new list on each call, e.g. received [A enabled, B disabled, C enabled] with C
        // closed gives [A].
        List<Notice> ads = new ArrayList<Notice>();
        for (Notice ad : received) {
            if (ad.enabled && !closedIds.contains(ad.noticeId)) {
                ads.add(ad);
            }
        }
        return ads;
    }
}
