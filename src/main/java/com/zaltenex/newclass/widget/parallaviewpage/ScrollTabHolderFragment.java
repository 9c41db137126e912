/*
 * Base fragment for pages that take part in header scroll syncing. It keeps its hosting activity
 * as a ScrollTabHolder between attach and detach, and leaves both holder callbacks empty for
 * subclasses. It reports lifecycle and visibility changes to the Sensors analytics helper after
 * the superclass has handled each one.
 */
package com.zaltenex.newclass.widget.parallaviewpage;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;

import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ScrollTabHolderFragment extends Fragment implements ScrollTabHolder {

	protected ScrollTabHolder scrollTabHolder;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// A host that does not implement ScrollTabHolder fails at attach time, with a message
		// naming the activity instead of a bare cast error.
		try {
			scrollTabHolder = (ScrollTabHolder) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement ScrollTabHolder");
		}
	}

	@Override
	public void onDetach() {
		// Cleared before the superclass detach, so subclasses must expect null once the fragment
		// is detached.
		scrollTabHolder = null;
		super.onDetach();
	}

	/**
	 * No-op default; subclasses override this and onScroll2 for their own list.
	 */
	@Override
	public void adjustScroll(int scrollHeight, int headerHeight) {
	}


	@Override
	public void onScroll2(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount, int pagePosition) {
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this,hidden);
	}

	@Override
	@SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}

}
