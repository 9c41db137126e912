/*
 * Hosts a DiscoverFansFragment for the user id taken from the intent, and adds it to fl_container
 * only on the first creation.
 */
package com.zaltenex.newclass.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cs.crazyschool.R;
import com.zaltenex.newclass.base.AppBaseActivity;
import com.zaltenex.newclass.discover.fragment.DiscoverFansFragment;

public class DiscoverFansActivity extends AppBaseActivity {
    public static void startFans(Context context,long uid){
        Intent intent = new Intent(context, DiscoverFansActivity.class);
        intent.putExtra("intent_uid", uid);
        // NEW_TASK allows this screen to be started from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        long uid = getIntent().getLongExtra("intent_uid",0);
        setContentView(R.layout.activity_following);
        // On recreation the fragment manager restores the fragment that already exists, so adding
        // another one here would stack a duplicate.
        if (savedInstanceState != null) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Fragment fragment = DiscoverFansFragment.newInstance();
        Bundle bundle = new Bundle();
        // The uid is passed to the fragment under the same "intent_uid" key, and is 0 when the
        // extra was missing.
        bundle.putLong("intent_uid",uid);
        fragment.setArguments(bundle);
        fragmentTransaction.add(R.id.fl_container, fragment);
        fragmentTransaction.commit();
    }
}
