/*
 * Shows a paged list of experiences with pull-to-refresh. loadExperienceList is called with a page
 * number and a fixed 99. showExperiences takes the page number and page count from each response,
 * replaces the list on page 1 and appends on later pages, while showError steps the page counter
 * back. Loads start from a delayed first request, from the refresh gesture, or from scrolling to
 * the last row, and the loadingMore flag stops a second load-more while one is pending. Tapping a
 * row opens ExperienceDetailActivity with the id stored in the row's tag.
 */
package com.cs.crazyschool.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cs.crazyschool.ImageLoader;
import com.cs.crazyschool.R;
import com.cs.crazyschool.bean.BaseRes;
import com.cs.crazyschool.bean.Experience;
import com.cs.crazyschool.api.ApiClient;
import com.cs.crazyschool.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ExperiencesActivity extends BaseActivity implements ExperienceListContract.ExperienceListView {
    private ExperienceListPresenterImpl presenter;
    private SwipeRefreshLayout refreshLayout;

    private ExperienceAdapter adapter;
    /**
     * True from the moment a load-more request is sent until showExperiences or showError answers
     * it.
     */
    private boolean loadingMore;
    private int currentPage;
    private int totalPages;
    private int total;
    /**
     * This same list instance is handed to the adapter, so changes made here only need
     * notifyDataSetChanged to appear.
     */
    private List<Experience> experiences;

    public static void start(Context context) {
        Intent starter = new Intent(context, ExperiencesActivity.class);
        context.startActivity(starter);
    }

    public ExperiencesActivity() {
        currentPage = 1;
        loadingMore = false;
        experiences = new ArrayList<>(0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_experiences);
        presenter = new ExperienceListPresenterImpl(
                ApiClient.getService(getApplicationContext()),
                this
        );
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ExperienceAdapter(experiences, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int visibleItemCount = recyclerView.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstItemCount = layoutManager.findFirstVisibleItemPosition();
                int lastItemCount = layoutManager.findLastVisibleItemPosition();
                // load the next page once the last item is reached
                if (totalItemCount > 0 && lastItemCount == totalItemCount - 1) {
                    if (!loadingMore && currentPage != totalPages) {
                        Log.i("CF", "onScrollStateChanged: load more");
                        loadingMore = true;
                        // The page is advanced before the request so that showError can step it
                        // back if the request fails.
                        currentPage++;
                        presenter.loadExperienceList(currentPage, 99);
                    }
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, which makes showExperiences clear the list before
                // adding items.
                currentPage = 1;
                presenter.loadExperienceList(currentPage, 99);
            }
        });
        // The first load runs from a task posted 300 ms after onCreate, and it turns the refresh
        // spinner on before calling the presenter.
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                currentPage = 1;
                presenter.loadExperienceList(currentPage, 99);
            }
        }, 300);
    }

    @Override
    public void setPresenter(ExperienceListContract.ExperienceListPresenter presenter) {

    }

    @Override
    public boolean isCancelled() {
        return !isFinishing();
    }

    @Override
    public void showExperiences(BaseRes<List<Experience>> response) {
        total = response.total;
        // The page number from the response replaces the local counter; page 1 means a fresh list,
        // so earlier items are cleared.
        currentPage = response.pageNum;
        totalPages = response.pages;
        loadingMore = false;
        if (currentPage == 1) {
            experiences.clear();
        }
        experiences.addAll(response.info);
        adapter.notifyDataSetChanged();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showError(Throwable e) {
        // Steps the page back so the next scroll to the bottom asks for the same page again, and
        // releases the load-more flag and the spinner.
        currentPage--;
        loadingMore = false;
        refreshLayout.setRefreshing(false);
    }

    /**
     * Binds rows from the list it shares with the activity; it keeps a reference to that list, not
     * its own copy.
     */
    static class ExperienceAdapter extends RecyclerView.Adapter<ExperienceAdapter.ExperienceViewHolder> {

        private List<Experience> experiences;
        private Context context;

        ExperienceAdapter(List<Experience> experiences, Context context) {
            this.experiences = experiences;
            this.context = context;
        }

        @Override
        public ExperienceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.item_experience, parent, false);
            return new ExperienceViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(ExperienceViewHolder holder, int position) {
            Experience experience = experiences.get(position);
            ImageLoader.with(context)
                    .load(experience.image)
                    .centerCrop()
                    .into(holder.mCover);
            holder.mTitle.setText(experience.text);
            holder.mVisitedCount.setText(String.valueOf(experience.visitedNum));
            // The item's id is stored as the container's tag, so the one listener made per holder
            // opens whichever item the holder currently shows.
            holder.mContainer.setTag(experience.id);
            holder.mReplayCount.setText(String.valueOf(experience.commentNum));
        }

        @Override
        public int getItemCount() {
            return experiences == null ? 0 : experiences.size();
        }

        static class ExperienceViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.iv_cover)
            ImageView mCover;
            @BindView(R.id.tv_title)
            TextView mTitle;
            @BindView(R.id.tv_visited_count)
            TextView mVisitedCount;
            @BindView(R.id.tv_replay_count)
            TextView mReplayCount;
            @BindView(R.id.container)
            View mContainer;

            public ExperienceViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Reads the tag set in onBindViewHolder as an int and opens the detail screen for
                // that id.
                mContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int id = (int) view.getTag();
                        ExperienceDetailActivity.start(view.getContext(), id);
                    }
                });
            }
        }
    }
}
