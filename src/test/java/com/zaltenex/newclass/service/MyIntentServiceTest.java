/*
 * Exercises MyIntentService's work handlers by building the service with Robolectric and calling
 * onHandleWork directly with an action intent, against a per-test server and a logged-in user. The
 * unread check is observed through a LocalBroadcastManager receiver, the sec-token work through
 * the state of the unique WorkManager work named check_kick_off_worker. The last case instead lets
 * HomeActivity queue the work through JobIntentService, captures it in the Jobs shadow and replays
 * the captured sec-token intent.
 */
package com.zaltenex.newclass.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.velrono.data.server.msgcenter.UnReadMsgRes;
import com.zaltenex.newclass.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The unread-message check the message centre queues on leaving: the home tab's badge hears the count; the sec
 * token's kickoff check, which leaving home cancels.
 */
@RunWith(RobolectricTestRunner.class)
public class MyIntentServiceTest {

    /**
     * Started before and stopped after each test, so no case sees another's server.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
        // Every case here runs with a logged-in user.
        Screens.logIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theUnreadCheckTellsHomeHowManyMessagesAreUnread() {
        Context app = RuntimeEnvironment.getApplication();
        // A one-slot array lets the anonymous receiver hand its intent back to the test; it stays
        // null if no broadcast arrives.
        final Intent[] heard = new Intent[1];
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard[0] = intent;
            }
        }, new IntentFilter("hqwx.service.action.CHECK_UNREAD_MSG"));

        // The same action string names both the work and the broadcast the receiver above listens
        // for.
        Intent work = new Intent(app, MyIntentService.class).setAction("hqwx.service.action.CHECK_UNREAD_MSG");
        // onHandleWork runs on the test thread, skipping JobIntentService's queue; the settle
        // after it lets the request and its broadcast finish.
        Robolectric.buildService(MyIntentService.class).create().get().onHandleWork(work);
        Screens.settle(1000);
        assertNotNull(heard[0]);
        // messages 105 and 104 are unread in the stand-in's data
        assertEquals(2, ((UnReadMsgRes.DataBean) heard[0].getSerializableExtra("extra_unread_data")).total);
    }

    @Test
    public void theSecTokenStartsTheKickoffCheckAndBackingOutOfHomeCancelsIt() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Policy acceptance is stored before HomeActivity starts.
        com.zaltenex.newclass.storage.CommonPreferences.getInstance().setAcceptPolicy(true);
        Activity home = Screens.start(new Intent(app, com.zaltenex.newclass.ui.home.HomeActivity.class));
        // Device id and secInfo travel as extras that the handler reads for the token request.
        Intent work = new Intent(app, MyIntentService.class).setAction("hqwx.service.action.GET_USER_SEC_TOKEN")
                .putExtra("extra_deviceId", "dev").putExtra("extra_secInfo", "stub-udb-88001");
        Robolectric.buildService(MyIntentService.class).create().get().onHandleWork(work);
        Screens.settle(1000);
        // After the token work, the kickoff check exists as unique work in the ENQUEUED state.
        assertEquals(WorkInfo.State.ENQUEUED, kickoffCheck(app));
        // Two back presses are sent; Screens.finished is then called on home before the state is
        // read again.
        home.onBackPressed();
        home.onBackPressed();
        Screens.finished(home);
        // Leaving home turns that same unique work to CANCELLED.
        assertEquals(WorkInfo.State.CANCELLED, kickoffCheck(app));
    }

    /** The system's job queue, keeping the work JobIntentService queues (Robolectric's drops it). */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class Jobs extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Static because Robolectric creates the shadow instance itself, so the test can only
         * reach what it recorded through the class.
         */
        static final List<Intent> work = new ArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem item) {
            // The intent is recorded before delegating, so the job still goes through the usual
            // shadow handling via super.
            work.add(item.getIntent());
            return super.enqueue(job, item);
        }
    }

    @Test
    @Config(shadows = Jobs.class)
    public void aLoginOnHomeAsksForTheSecTokenWithTheUsersKeyAndQueuesTheKickoffCheck() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        com.zaltenex.newclass.storage.CommonPreferences.getInstance().setAcceptPolicy(true);
        // JobIntentService keeps the job queue of the first context it queued to: this one's is taken
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.app.JobIntentService.class, "sClassWorkEnqueuer")).clear();
        Screens.start(new Intent(app, com.zaltenex.newclass.ui.home.HomeActivity.class));
        // Reports a login success through the account service; home is expected to answer by
        // queuing the sec-token work.
        com.lorlanex.android.service.ServiceLocator.getAccountService().onLoginSucceeded();
        // the system runs the work the home queued
        for (Intent work : Jobs.work) {
            if ("hqwx.service.action.GET_USER_SEC_TOKEN".equals(work.getAction())) {
                Robolectric.buildService(MyIntentService.class).create().get().onHandleWork(work);
            }
        }
        Screens.settle(1000);
        assertEquals(WorkInfo.State.ENQUEUED, kickoffCheck(app));
    }

    private static WorkInfo.State kickoffCheck(Context app) throws Exception {
        // get() blocks on the future; get(0) takes the first work info and throws if the unique
        // name has none.
        return WorkManager.getInstance(app).getWorkInfosForUniqueWork("check_kick_off_worker").get().get(0).getState();
    }
}
