/*
 * Gives ConnectionChangeReceiver a runtime registration for connectivity broadcasts. The receiver
 * stays registered from the start of the job until the scheduler stops it.
 */
package com.zaltenex.newclass.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.zaltenex.newclass.receiver.ConnectionChangeReceiver;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class NetworkSchedulerService extends JobService {

    private ConnectionChangeReceiver connectionReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service, so register and unregister act on the same object.
        connectionReceiver = new ConnectionChangeReceiver();
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        Log.i("NetworkSchedulerService", "onStartJob: ");
        try {
            registerReceiver(connectionReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        } catch (Exception e) {
            Log.i("NetworkSchedulerService", "onStartJob: registerReceiver error!");
        }

        // True tells the scheduler that work continues after return, which keeps the receiver
        // registered until onStopJob.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i("NetworkSchedulerService", "onStopJob: ");
        try {
            unregisterReceiver(connectionReceiver);
        } catch (Exception e) {
            Log.i("NetworkSchedulerService", "onStopJob: unregisterReceiver error!");
        }
        // Returning true asks the scheduler to reschedule the job after it is stopped.
        return true;
    }
}
