/*
 * Shows the signed-in user's courses as one vertical list in which each course package forms a
 * visual group. The fragment asks MyCoursePresenter for courses. In showMyCourses it refills a
 * sections list that the adapter holds by reference, then switches between a login prompt, an
 * empty message and the list. A broadcast receiver, registered in onCreateView and removed in
 * onDestroyView, reloads on login and clears the list on logout. The adapter flattens the sections
 * into row positions and styles each row by whether it is a lone course or the first, middle or
 * last of a package.
 */
package com.cs.crazyschool.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.ImageLoader;
import com.cs.crazyschool.R;
import com.cs.crazyschool.UserSession;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.MyCourseRes;
import com.cs.crazyschool.state.CourseItem;
import com.cs.crazyschool.api.ApiClient;
import com.cs.crazyschool.ui.activity.LoginActivity;
import com.cs.crazyschool.ui.coursedetail.LiveDetailActivity;
import com.cs.crazyschool.ui.coursedetail.VideoDetailActivity;
import com.cs.crazyschool.ui.widget.EmptyView;
import com.cs.crazyschool.ui.widget.GroupDividerDecoration;
import com.lorlanex.android.platform.utils.ToastUtil;
import com.yy.android.educommon.log.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class MyCourseFragment extends Fragment implements
    MyCourseContract.MyCourseView {

  public static MyCourseFragment newInstance() {
    return new MyCourseFragment();
  }

  /**
   * Created in onCreate, before any view exists, so the refresh listener, the receiver and
   * onViewCreated can all call it.
   */
  private MyCoursePresenter presenter;
  private MyCourseAdapterForRecyclerView adapter;
  private SwipeRefreshLayout refreshLayout;
  /**
   * Together with refreshLayout these form three states, and each show* helper leaves exactly one
   * of them visible.
   */
  private EmptyView emptyView, loginView;
  /**
   * Each pair holds a key and the courses of one group. The adapter reads this same list object,
   * so it must be changed in place and never reassigned.
   */
  private List<Pair<Integer, List<CourseItem>>> sections = new ArrayList(0);
  private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // Login reloads with the same arguments as the other load calls. Logout only empties the
      // list and does not switch to the login view.
      if ("intent.action.LOGIN_SUCCESS".equals(action)) {
        if (presenter != null) {
          presenter.loadMyCourses(1, 999);
        }
      } else if ("intent.action.LOGOUT".equals(action)) {
        sections.clear();
        adapter.notifyDataSetChanged();
      }
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The view is handed to the presenter directly, so setPresenter is not needed and stays empty.
    presenter = new MyCoursePresenter(ApiClient.getService(getContext()), this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_my_course, container, false);
    emptyView = (EmptyView) root.findViewById(R.id.empty_view);
    emptyView.setButtonClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ((MainActivity) getActivity()).selectTab(1);
      }
    });
    loginView = (EmptyView) root.findViewById(R.id.login_view);
    loginView.setButtonClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        LoginActivity.start(v.getContext());
      }
    });
    // Passes sections itself, not a copy, so later clear and addAll calls appear once
    // notifyDataSetChanged runs.
    adapter = new MyCourseAdapterForRecyclerView(getContext(), sections);
    RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(
        new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    recyclerView.setAdapter(adapter);
    refreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.refresh_layout);
    refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh() {
        presenter.loadMyCourses(1, 999);
      }
    });
    recyclerView.addItemDecoration(new GroupDividerDecoration(getContext()));

    IntentFilter filter = new IntentFilter("intent.action.LOGIN_SUCCESS");
    filter.addAction("intent.action.LOGOUT");
    // Registered on each view creation and paired with the unregister in onDestroyView, so each
    // view lifetime holds one registration.
    getActivity().registerReceiver(loginReceiver, filter);
    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (UserSession.getInstance().isLogin()) {
      // Skips the request when the list survived a view recreation, since sections belongs to the
      // fragment, not the view.
      if (sections.isEmpty()) {
        presenter.loadMyCourses(1, 999);
      }
    } else {
      showLoginView();
      // Drops courses kept from an earlier login so that a later login starts from an empty list.
      sections.clear();
    }
  }

  private void showLoginView() {
    loginView.setVisibility(View.VISIBLE);
    refreshLayout.setVisibility(View.GONE);
    emptyView.setVisibility(View.GONE);
  }

  private void showEmptyView() {
    loginView.setVisibility(View.GONE);
    refreshLayout.setVisibility(View.GONE);
    emptyView.setVisibility(View.VISIBLE);
  }

  private void showCourseList() {
    loginView.setVisibility(View.GONE);
    refreshLayout.setVisibility(View.VISIBLE);
    emptyView.setVisibility(View.GONE);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    getActivity().unregisterReceiver(loginReceiver);
  }

  @Override
  public void setPresenter(MyCourseContract.MyCourseContractPresenter presenter) {

  }

  @Override
  public boolean isCancelled() {
    return isAdded();
  }

  @Override
  public void showMyCourses(BaseRes<List<MyCourseRes.InfoBean>> courses) {
    // Stops the pull-to-refresh spinner whether or not a swipe started the load.
    refreshLayout.setRefreshing(false);
    sections.clear();
    // The list is cleared before this check, so old rows never remain; an empty result then shows
    // the empty view instead of the list.
    if (courses.info.isEmpty()) {
      showEmptyView();
    } else {
      showCourseList();
      sections.addAll(MyCourseRes.getCourseModels(courses.info));
    }
    // Called in both branches so the adapter also forgets its rows after an empty result.
    adapter.notifyDataSetChanged();
  }

  @Override
  public void showMyCoursesError(Throwable e) {
    AppLogger.error(this, e);
    ToastUtil.showMessage(getContext(), e.getMessage());
    // On failure the previous list and the visible state are left as they were.
    refreshLayout.setRefreshing(false);
  }

  /**
   * Rows are numbered across all sections in order. With section sizes 2 and 3, positions 0 to 1
   * belong to the first package and 2 to 4 to the second. The class is static, so it keeps no
   * reference to the fragment.
   */
  public static class MyCourseAdapterForRecyclerView extends
      RecyclerView.Adapter<MyCourseAdapterForRecyclerView.MyCourseViewHolder> implements SectionIndexer {

    private Context context;
    private List<Pair<Integer, List<CourseItem>>> sections;

    public MyCourseAdapterForRecyclerView(
        Context context,
        List<Pair<Integer, List<CourseItem>>> sections) {
      this.context = context;
      this.sections = sections;
    }

    @Override
    public MyCourseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View contentView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_mycourse, parent, false);
      return new MyCourseViewHolder(contentView);
    }

    /**
     * Walks the sections while tracking the start and end of each position range. Example with
     * sizes 2 and 3: position 3 misses range [0,2), falls in [2,5), and returns the second
     * section's item at 3 - 2 = 1. Past the last range it returns null.
     */
    private Object getItemAt(int position) {
      int prevSectionPosition = 0;
      int nextSectionPosition = 0;
      for (int i = 0; i < sections.size(); i++) {
        nextSectionPosition = prevSectionPosition + sections.get(i).second.size();
        if (position >= prevSectionPosition && position < nextSectionPosition) {
          return sections.get(i).second.get(position - prevSectionPosition);
        }
        prevSectionPosition = nextSectionPosition;
      }
      return null;
    }

    @Override
    public int getItemViewType(int position) {
      // Type codes: 4 for a section with one course, 1 for a package's first row, 3 for its last
      // row and 2 for rows in between. With sizes 2 and 3, positions 0 to 4 give 1, 3, 1, 2, 3.
      int sectionNum = getSectionForPosition(position);
      int coursePackageSize = sections.get(sectionNum).second.size();
      int sectionPosition = getPositionForSection(sectionNum);
      boolean isFirst = sectionPosition == position;
      boolean isLast = getPositionForSection(sectionNum) + coursePackageSize - 1 == position;
      if (coursePackageSize == 1) {
        return 4;
      } else if (isFirst) {
        return 1;
      } else if (isLast) {
        return 3;
      } else {
        return 2;
      }
    }

    @Override
    public void onBindViewHolder(MyCourseViewHolder viewHolder, int position) {
      CourseItem course = (CourseItem) getItemAt(position);
      if (course == null) {
        return;
      }
      int sectionNum = getSectionForPosition(position);
      int coursePackageSize = sections.get(sectionNum).second.size();
      boolean isFirst = getPositionForSection(sectionNum) == position;
      boolean isLast = getPositionForSection(sectionNum) + coursePackageSize - 1 == position;
      // Follows the same grouping as getItemViewType. A lone course gets no package header and a
      // fully rounded background. A package shows its header with title and course count on its
      // first row, a top-rounded background there, a bottom-rounded one on its last row and square
      // corners in between.
      if (coursePackageSize == 1) {// 单独的一个课程
        viewHolder.mPackageTitlePanel.setVisibility(View.GONE);
        viewHolder.mTopDivider.setVisibility(View.GONE);
        viewHolder.mBottomDivider.setVisibility(View.GONE);
        viewHolder.mContainer.setBackgroundResource(R.drawable.bg_item_corner);
      } else if (isFirst) {// 课程包的头一个课程
        viewHolder.mPackageTitlePanel.setVisibility(View.VISIBLE);
        viewHolder.mPackageTitle.setText(course.packageTitle);
        viewHolder.mTopDivider.setVisibility(View.GONE);
        viewHolder.mBottomDivider.setVisibility(View.GONE);
        viewHolder.mPackageCourseCount.setText("共" + course.packageCount + "个课程");
        viewHolder.mContainer.setBackgroundResource(R.drawable.bg_item_corner_top);
      } else {
        viewHolder.mPackageTitlePanel.setVisibility(View.GONE);
        viewHolder.mTopDivider.setVisibility(View.GONE);
        viewHolder.mBottomDivider.setVisibility(View.GONE);
        if (isLast) {// 课程包的最后一个课程
          viewHolder.mContainer.setBackgroundResource(R.drawable.bg_item_corner_bottom);
        } else {
          viewHolder.mContainer.setBackgroundResource(R.drawable.bg_item_no_corner);
        }
      }
      // These three are reset on every bind because rows are recycled. The live branch below is
      // the only place that changes them again.
      viewHolder.mLive.setVisibility(View.GONE);
      viewHolder.mAction.setText("继续学习");
      viewHolder.mProgressBar.setVisibility(View.VISIBLE);
      ImageLoader.with(context).load(course.cover).into(viewHolder.mCover);
      // Course type 2 gets the live icon and the split between live and not live. Every other type
      // is treated as a video.
      if (course.courseType == 2) {
        viewHolder.mCategory.setImageResource(R.mipmap.ic_mycourse_live);
        if (course.live) {// 正在直播
          viewHolder.mLive.setVisibility(View.VISIBLE);
          viewHolder.mAction.setText("进入直播");
          viewHolder.mProgressText.setText("本期正在直播...");
          viewHolder.mProgressBar.setVisibility(View.GONE);
        } else {
          viewHolder.mProgressText
              .setText(context.getString(R.string.finish_progress, course.progress + "%"));
          viewHolder.mProgressBar.setMax(100);
          viewHolder.mProgressBar.setProgress(course.progress);
        }
      } else {
        viewHolder.mCategory.setImageResource(R.mipmap.ic_mycourse_video);
        viewHolder.mProgressText
            .setText(context.getString(R.string.finish_progress, course.progress + "%"));
        viewHolder.mProgressBar.setMax(100);
        viewHolder.mProgressBar.setProgress(course.progress);
      }
      viewHolder.mTitle.setText(course.title);
      // Id and type are stored on the row for the click listener set up in MyCourseViewHolder,
      // which reads both back.
      viewHolder.itemView.setTag(R.id.tag_key_id, course.id);
      viewHolder.itemView.setTag(R.id.tag_key_type, course.courseType);
    }

    @Override
    public int getItemCount() {
      // Sum of all section sizes; a null list counts as zero rows.
      int size = 0;
      if (sections != null) {
        for (Pair<Integer, List<CourseItem>> pairs : sections) {
          size += pairs.second.size();
        }
      }
      return size;
    }

    @Override
    public Object[] getSections() {
      // Section names are the pair keys as strings, one per section in list order.
      String[] sectionNames = new String[sections.size()];
      for (int i = 0; i < sections.size(); i++) {
        sectionNames[i] = String.valueOf(sections.get(i).first);
      }
      return sectionNames;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
      // Out-of-range indexes are clamped to the first or last section. The result is the number of
      // rows before that section: with sizes 2 and 3, section 1 gives 2. With no sections the
      // clamping leaves -1, the loop does not run, and the result is 0.
      if (sectionIndex < 0) {
        sectionIndex = 0;
      }
      if (sectionIndex > sections.size() - 1) {
        sectionIndex = sections.size() - 1;
      }
      if (sectionIndex == 0) {
        return 0;
      }
      int index = 0;
      for (int i = 0; i < sectionIndex; i++) {
        index += sections.get(i).second.size();
      }
      return index;
    }

    @Override
    public int getSectionForPosition(int position) {
      // Scans the same ranges as getItemAt. A position beyond the last row also yields section 0.
      if (position == 0) {
        return 0;
      }
      int temp = 0;
      for (int i = 0; i < sections.size(); i++) {
        int next = temp + sections.get(i).second.size();
        if (position >= temp && position < next) {
          return i;
        }
        temp = next;
      }
      return 0;
    }

    static class MyCourseViewHolder extends RecyclerView.ViewHolder {

      @BindView(R.id.package_title_panel)
      View mPackageTitlePanel;
      @BindView(R.id.tv_package_title)
      TextView mPackageTitle;
      @BindView(R.id.tv_package_course_count)
      TextView mPackageCourseCount;
      @BindView(R.id.iv_package)
      ImageView mPackage;
      @BindView(R.id.iv_cover)
      ImageView mCover;
      @BindView(R.id.iv_category)
      ImageView mCategory;
      @BindView(R.id.tv_live)
      TextView mLive;
      @BindView(R.id.tv_title)
      TextView mTitle;
      @BindView(R.id.tv_teacher)
      TextView mTeacher;
      @BindView(R.id.tv_progress)
      TextView mProgressText;
      @BindView(R.id.tv_action)
      TextView mAction;
      @BindView(R.id.progressBar)
      ProgressBar mProgressBar;
      @BindView(R.id.top_divider)
      View mTopDivider;
      @BindView(R.id.bottom_divider)
      View mBottomDivider;
      @BindView(R.id.container)
      View mContainer;

      MyCourseViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Both tags are set in onBindViewHolder. Type 2 opens the live detail screen, and any
            // other type opens the video detail screen.
            int type = (Integer) v.getTag(R.id.tag_key_type);
            int id = (Integer) v.getTag(R.id.tag_key_id);
            if (type == 2) {
              LiveDetailActivity.startWithNeedBuy(v.getContext(), id, false);
            } else {
              VideoDetailActivity.startAndContinue(v.getContext(), id, false, true);
            }
          }
        });
      }
    }
  }
}
