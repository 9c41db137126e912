/*
 * Fragment showing the live-room tab bar with Discuss, Notices and TeacherInfo tabs, each tagged
 * with its PanelType so one click handler serves all three. A click marks the tab selected and
 * posts a StateRequestEvent and a LiveRoomClickTrackEvent on the EventBus; clicking Discuss while
 * it is already selected opens a popup to switch between all chat and teacher-only chat, broadcast
 * as OnlyTeacherMessagesEvent. The presenter, set through setPresenter before the view is created,
 * receives this fragment in onCreateView and drives counts, badge and visibility through
 * TabBarDisplay; destroy ends it. Lifecycle overrides forward to the Sensors Data tracking helper.
 */
package com.zaltenex.edu.module.tabbar.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltenex.edu.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import de.greenrobot.event.EventBus;
import com.umeng.pro.LiveRoomClickTrackEvent;
import com.umeng.pro.StateRequestEvent;
import com.umeng.pro.ConsultationItem;
import com.umeng.pro.PopupUserList;
import com.umeng.pro.PanelType;
import com.umeng.pro.OnlyTeacherMessagesEvent;

import java.util.ArrayList;
import java.util.List;

public class TabBarView extends Fragment implements TabBarDisplay, View.OnClickListener {
	/**
	 * When true, selecting a tab only updates the selection visuals and posts neither a
	 * StateRequestEvent nor a tracking event.
	 */
	private boolean trackingSuppressed = false;
	/**
	 * Starts on Discuss, so the first click on Discuss already counts as a repeat click and opens
	 * the popup.
	 */
	private PanelType selectedTab = PanelType.Discuss;
	private TabBarPresenter tabBarPresenter;
	private View rootView;
	private View discussTab;
	private TextView discussText;
	private TextView onlineCountText;
	private ImageView switchIcon;
	private View discussSelect;
	private View noticesTab;
	private TextView noticesText;
	private View noticesRedDot;
	private View noticesSelect;
	private View teacherSelect;
	private View teacherInfoTab;
	private TextView teacherInfoText;

	private PopupUserList userListPopup;

	/**
	 * Time of the popup's last dismissal, used by onClick to ignore a reopen within 200 ms.
	 */
	private long lastDismissTime;

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		PanelType tag = (PanelType) v.getTag();
		// The popup opens only on a repeat click of Discuss; a click on any other tab just selects
		// it.
		if (tag == selectedTab && selectedTab == PanelType.Discuss) {
			// 弹出选择列表
			if (System.currentTimeMillis() > lastDismissTime + 200) {
				showUserListPopup();
			}
		}
		selectedTab = tag;
		selectTab(tag);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.lc_p_fragment_tabbar, container, false);

		this.rootView = rootView.findViewById(R.id.rootView);

		discussTab = rootView.findViewById(R.id.lc_p_tab_bar_discuss);
		discussTab.setClickable(true);
		discussTab.setOnClickListener(this);
		discussTab.setTag(PanelType.Discuss);
		discussText = (TextView) rootView.findViewById(R.id.lc_p_tab_bar_discuss_text);
		onlineCountText = (TextView) rootView.findViewById(R.id.lc_p_tab_bar_online_count);
		switchIcon = (ImageView) rootView.findViewById(R.id.lc_p_tab_bar_switch_iv);
		discussSelect = rootView.findViewById(R.id.lc_p_tab_bar_discuss_select);

		noticesTab = rootView.findViewById(R.id.lc_p_tab_bar_notices);
		noticesTab.setClickable(true);
		noticesTab.setOnClickListener(this);
		noticesTab.setTag(PanelType.Notices);
		noticesText = (TextView) rootView.findViewById(R.id.lc_p_tab_bar_notices_text);
		noticesRedDot = rootView.findViewById(R.id.lc_p_tab_bar_notices_red_dot);
		noticesRedDot.setVisibility(View.GONE);
		noticesSelect = rootView.findViewById(R.id.lc_p_tab_bar_notices_select);


		teacherInfoTab = rootView.findViewById(R.id.lc_p_tab_bar_teacher_info);
		teacherInfoTab.setClickable(true);
		teacherInfoTab.setOnClickListener(this);
		teacherInfoTab.setTag(PanelType.TeacherInfo);
		teacherSelect = rootView.findViewById(R.id.lc_p_tab_bar_teacher_select);
		teacherInfoText = (TextView) rootView.findViewById(R.id.lc_p_tab_bar_teacher_info_text);

		// Needs setPresenter to have run first; the presenter fills in the tab bar's initial state
		// from here.
		tabBarPresenter.accept(this);

		// Reports the default Discuss tab as the first tab shown.
		trackTabClick();
		return rootView;
	}

	@Override
	public void setTeacherInfoVisible(boolean visible) {
		teacherInfoTab.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private void showUserListPopup() {
		// The popup and its two entries are built once and reused on later opens.
		if (userListPopup == null) {
			userListPopup = new PopupUserList(getActivity(),
					R.layout.lc_popup_im_user_list_portrait, R.layout.lc_list_item_im_user);
			userListPopup.setOnItemSelectListener(new PopupUserList.OnItemSelectListener() {
				@Override
				public void onSelected(ConsultationItem item, int pos) {
					if (getActivity() == null) {
						return;
					}

					String discussTxt;
					boolean onlyTeacher = false;

					// Positions follow itemList below: 0 is all chat and 1 is teacher only; any
					// other position falls back to all chat.
					if (pos == 1) {
						//只看老师
						discussTxt = getResources().getString(R.string.pref_tab_bar_discuss_teacher_text);
						onlyTeacher = true;
						// The online count is hidden in teacher-only mode and shown again for all
						// chat.
						onlineCountText.setVisibility(View.GONE);
					} else {
						//全部聊天
						discussTxt = getResources().getString(R.string.pref_tab_bar_discuss_text);
						onlyTeacher = false;
						onlineCountText.setVisibility(View.VISIBLE);
					}
					discussText.setText(discussTxt);

					// Broadcast as OnlyTeacherMessagesEvent; SlidePresenter2 turns it into setOnlyTeacher.
					EventBus.getDefault().post(new OnlyTeacherMessagesEvent(onlyTeacher));

					if (userListPopup != null) {
						userListPopup.dismiss();
					}
				}
			});

			userListPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					switchIcon.setImageResource(R.drawable.lc_tab_bar_discuss_shape);
					// Restores the closed arrow icon and records the time for onClick's 200 ms
					// reopen guard.
					lastDismissTime = System.currentTimeMillis();
				}
			});

			List<ConsultationItem> itemList = new ArrayList<ConsultationItem>();
			ConsultationItem itemAll = new ConsultationItem();
			itemAll.setNickName("全部聊天");
			ConsultationItem itemTeacher = new ConsultationItem();
			itemTeacher.setNickName(getResources().getString(R.string.pref_tab_bar_discuss_teacher_text));

			itemList.add(itemAll);
			itemList.add(itemTeacher);

			userListPopup.setUsers(itemList);
		}

		// Outside touches close the popup, which runs the dismiss listener above.
		userListPopup.setOutsideTouchable(true);
		userListPopup.showAsDropDown(rootView, 0, 0);
		// The up icon marks the open popup until the dismiss listener sets it back.
		switchIcon.setImageResource(R.drawable.lc_tabbar_up_normal_icon);
	}

	@Override
	public void setNoticesEnabled(boolean enabled) {
	}

	private void selectTab(PanelType tab) {
		setSelectedTab(tab);

		if (!trackingSuppressed) {
			EventBus.getDefault().post(new StateRequestEvent(tab));
			trackTabClick();
		}
	}

	private void trackTabClick() {
		String label;

		if (selectedTab == PanelType.TeacherInfo) {
			label = getString(R.string.event_button_tabar_teacherinfo);
		} else if (selectedTab == PanelType.Notices) {
			label = getString(R.string.event_button_tabar_notices);
		} else {
			label = getString(R.string.event_button_tabar_discuss);
		}

		// The label follows selectedTab, which onClick sets before selectTab runs, so the tracked
		// label is the tab just chosen.
		EventBus.getDefault().post(new LiveRoomClickTrackEvent("LiveRoomClick", getString(R.string.event_belong_seat_tabbar), label, null));
	}

	@Override
	public void setSelectedTab(PanelType tab) {
		updateTabSelection(tab);
	}

	private void updateTabSelection(PanelType tab) {
		// Only the views of the given tab end up selected; the views of each other tab are
		// cleared.
		discussTab.setSelected(tab == PanelType.Discuss);
		discussText.setSelected(tab == PanelType.Discuss);
		onlineCountText.setSelected(tab == PanelType.Discuss);
		discussSelect.setSelected(tab == PanelType.Discuss);
		switchIcon.setSelected(tab == PanelType.Discuss);

		noticesTab.setSelected(tab == PanelType.Notices);
		noticesText.setSelected(tab == PanelType.Notices);
		noticesSelect.setSelected(tab == PanelType.Notices);

		teacherInfoTab.setSelected(tab == PanelType.TeacherInfo);
		teacherInfoText.setSelected(tab == PanelType.TeacherInfo);
		teacherSelect.setSelected(tab == PanelType.TeacherInfo);
	}

	@Override
	public void setOnlineCount(int total) {
		// E.g. a total of 42 is shown as "42人".
		onlineCountText.setText(String.format("%d人", total));
	}

	@Override
	public void setNoticesRedDotVisible(boolean visible) {
		noticesRedDot.setVisibility(visible ? View.VISIBLE : View.GONE);
	}


	@Override
	public void destroy() {
		if (tabBarPresenter != null) {
			// Lets the presenter drop its reference to this display.
			tabBarPresenter.onEnd();
		}
	}

	@Override
	public void setPresenter(TabBarPresenter presenter) {
		this.tabBarPresenter = presenter;
	}


	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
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
