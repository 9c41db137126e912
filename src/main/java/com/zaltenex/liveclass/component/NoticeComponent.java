/*
 * Keeps the last notice list from the suite service plus the ids the user has opened, as reported
 * by NoticeReportEvent. Each update replaces the list and posts two filtered copies: the enabled
 * notices, then the enabled notices not yet read. A read report only adds to the id set and posts
 * nothing, so listeners see the unread list change only on the next update, while the getters
 * recompute from current state on every call. destroy detaches the listener and the subscription.
 */
package com.zaltenex.liveclass.component;

import com.zaltenex.edusdk.Notice;
import com.zaltenex.edusdk.PlayerListener;
import com.zaltenex.edusdk.PlayerListenerAdapter;
import com.zaltenex.edusdk.SuiteService;
import com.zaltenex.ghost.util.EventBus;
import com.zaltenex.liveclass.core.event.notice.NoticeChangeEvent;
import com.zaltenex.liveclass.core.event.notice.NoticeListEvent;
import com.zaltenex.liveclass.core.event.notice.NoticeReportEvent;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The teacher's notices in the room. Each update from the suite service posts the enabled notices
 * (NoticeChangeEvent) and those the user has not opened yet (NoticeListEvent).
 */
public class NoticeComponent implements LiveComponent {

    private final SuiteService suiteService;
    private final PlayerListener listener;
    private final Subscription reportSubscription;
    /**
     * Grows for the component's lifetime, so a notice stays read even if it leaves a later list
     * and comes back.
     */
    private final Set<Long> readIds = new HashSet<Long>();
    private List<Notice> received = new ArrayList<Notice>();

    public NoticeComponent(SuiteService suiteService) {
        this.suiteService = suiteService;
        this.listener = new PlayerListenerAdapter() {
            @Override
            public void onItemsAdded(List<Notice> notices) {
                // A null update counts as an empty list.
                received = notices != null ? notices : new ArrayList<Notice>();
                // The change event goes first, then the list event; each carries a list built at
                // that moment.
                EventBus.getDefault().post(new NoticeChangeEvent(getNotices()));
                EventBus.getDefault().post(new NoticeListEvent(getUnreadNotices()));
            }
        };
        suiteService.addListener(listener);

        reportSubscription = EventBus.getDefault().toObservable(NoticeReportEvent.class)
                .subscribe(new Action1<NoticeReportEvent>() {
                    @Override
                    public void call(NoticeReportEvent event) {
                        // A report without a notice is ignored.
                        if (event.getNotice() != null) {
                            readIds.add(event.getNotice().noticeId);
                        }
                    }
                });
    }

    public void destroy() {
        suiteService.removeListener(listener);
        EventBus.unsubscribe(reportSubscription);
    }

    public List<Notice> getNotices() {
        List<Notice> notices = new ArrayList<Notice>();
        for (Notice notice : received) {
            if (notice.enabled) {
                notices.add(notice);
            }
        }
        return notices;
    }

    public List<Notice> getUnreadNotices() {
        List<Notice> notices = new ArrayList<Notice>();
        // E.g. received [A enabled, B disabled, C enabled] with C read: getNotices gives [A, C]
        // and this gives [A]; a disabled notice never appears, read or not.
        for (Notice notice : getNotices()) {
            if (!readIds.contains(notice.noticeId)) {
                notices.add(notice);
            }
        }
        return notices;
    }
}
