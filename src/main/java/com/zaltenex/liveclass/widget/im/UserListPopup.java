/*
 * Anchored popup that lists IM users in a RecyclerView and reports the tapped user to one optional
 * listener. The popup registers itself as the adapter's item click listener and maps the clicked
 * position back to a user through the adapter.
 */
package com.zaltenex.liveclass.widget.im;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zaltenex.ghost.widget.AnchoredPopupWindow;
import com.zaltenex.ghost.widget.WrapLinearLayoutManager;
import com.zaltenex.ghost.widget.adapter.RecyclerAdapter;
import com.zaltenex.im.ImUserInfo;
import com.zaltenex.liveclass.R;

import java.util.List;

public class UserListPopup extends AnchoredPopupWindow implements RecyclerAdapter.OnItemClickListener {

    public interface OnUserSelectListener {
        void onUserSelected(ImUserInfo item);
    }

    private OnUserSelectListener listener;
    private RecyclerView recyclerView;
    private UserListAdapter adapter;

    public UserListPopup(Context context, int layoutId, int itemLayoutId) {
        super();

        // Inflated without a parent, so the wrap-content layout params are set by hand. The layout
        // must contain a RecyclerView with the id lc_popup_im_user_list.
        View contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(contentView);

        recyclerView = (RecyclerView) contentView.findViewById(R.id.lc_popup_im_user_list);
        recyclerView.setLayoutManager(new WrapLinearLayoutManager(context));

        adapter = new UserListAdapter();
        adapter.setItemLayoutId(itemLayoutId);
        adapter.setItemClickEnabled(true);
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
    }

    public void setListener(OnUserSelectListener listener) {
        this.listener = listener;
    }

    public void setUsers(List<ImUserInfo> users) {
        adapter.setData(users);
    }

    @Override
    public void onItemClick(int position, View view) {
        // Taps are ignored while no listener is set. The user is read from the adapter's current
        // data at the clicked position, so it reflects the last setUsers call.
        if (listener != null) {
            listener.onUserSelected(adapter.getItem(position));
        }
    }

}
