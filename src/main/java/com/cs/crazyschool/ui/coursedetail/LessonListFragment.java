/*
 * Shows a vertical list of lessons, with an adapter and an optional item decoration supplied from
 * outside, plus a text view that can replace the list when it is empty. setAdapter and
 * setItemDecoration must be called before onCreateView, because their values are applied only when
 * the view is built.
 */
package com.cs.crazyschool.ui.coursedetail;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cs.crazyschool.R;

public class LessonListFragment extends Fragment {
    private RecyclerView recyclerView;
    private TextView emptyView;
    private RecyclerView.Adapter adapter;
    private RecyclerView.ItemDecoration itemDecoration;

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    public void setItemDecoration(RecyclerView.ItemDecoration itemDecoration) {
        this.itemDecoration = itemDecoration;
    }

    public static LessonListFragment newInstance() {
        return new LessonListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A decoration set after this point is never added, and an adapter passed to setAdapter
        // later is not applied to the existing list.
        View view = inflater.inflate(R.layout.fragment_lesson_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        if (itemDecoration != null) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        emptyView = (TextView) view.findViewById(R.id.tv_empty);
        return view;
    }


    /**
     * This is valid only after onCreateView has run; before that, emptyView and recyclerView are
     * null and the call throws NullPointerException, and the same holds for hideEmptyView.
     */
    public void showEmptyView() {
        emptyView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }
}
