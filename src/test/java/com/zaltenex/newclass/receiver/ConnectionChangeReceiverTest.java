/*
 * Tests the network job of NetworkSchedulerService in three steps. A job for it must be pending
 * once the app has started. Network changes broadcast while the job runs must reach
 * EventObservable's observers as NetworkType values. A change to a connected network must store IP
 * info from the StubServer in CommonPreferences. Each test starts the job by hand with
 * onStartJob(null) and drives connectivity through Robolectric's shadow ConnectivityManager and
 * CONNECTIVITY_ACTION broadcasts. Only the last test starts the server.
 */
package com.zaltenex.newclass.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zaltenex.im.NetworkUtil.NetworkType;
import com.zaltenex.newclass.Screens;
import com.zaltenex.newclass.service.NetworkSchedulerService;
import com.zaltenex.newclass.storage.CommonPreferences;
import com.zaltenex.newclass.utils.EventObservable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * The network job the app schedules at start listens for network changes, tells the app's listeners and
 * looks up the IP.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionChangeReceiverTest {

    @Test
    public void losingTheNetworkIsPublishedWhileTheJobRuns() {
        Application app = RuntimeEnvironment.getApplication();
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The loop ORs over every pending job, so one job that targets NetworkSchedulerService is
        // enough. The test schedules nothing itself, so any such job comes from the app's start.
        boolean scheduled = false;
        for (JobInfo job : jobs.getAllPendingJobs()) {
            scheduled |= job.getService().getClassName().equals(NetworkSchedulerService.class.getName());
        }
        assertTrue(scheduled);

        List<Object> heard = new ArrayList<>();
        // The observer records every event, but only the last one is asserted, so earlier events
        // are not checked.
        EventObservable.getInstance().addObserver((o, event) -> heard.add(event));
        // onStartJob is called directly with null parameters, so the job runs without JobScheduler
        // starting it.
        Robolectric.buildService(NetworkSchedulerService.class).create().get().onStartJob(null);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means there is no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast and its event before the check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(NetworkType.NO_NET, heard.get(heard.size() - 1));
    }

    @Test
    public void anEthernetConnectionIsPublishedAsAConnectedNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        List<Object> heard = new ArrayList<>();
        EventObservable.getInstance().addObserver((o, event) -> heard.add(event));
        Robolectric.buildService(NetworkSchedulerService.class).create().get().onStartJob(null);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is dropped first, so the connected state set below arrives as a change from
        // having no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The network set here is ethernet, yet the expected event is WIFI. The test fixes that
        // this connection is reported under the WIFI type.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(NetworkType.WIFI, heard.get(heard.size() - 1));
    }

    @Test
    public void aNetworkChangeStoresTheIpInfoTheStandInAnswers() throws Exception {
        // Only this test needs the server, for the IP lookup. It is started here and stopped in
        // finally, so a failed assertion does not leave it running.
        StubServer server = Screens.startServer();
        try {
            Application app = RuntimeEnvironment.getApplication();
            Robolectric.buildService(NetworkSchedulerService.class).create().get().onStartJob(null);
            ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A connected WIFI network is set before the broadcast, so the change is to a
            // connected network.
            shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            // The wait with settle(1000) covers the request to the server before the preference is
            // read.
            Screens.settle(1000);
            assertTrue(CommonPreferences.getInstance().getIpInfo().contains("\"ip\":\"127.0.0.1\""));
        } finally {
            server.stop();
        }
    }
}
