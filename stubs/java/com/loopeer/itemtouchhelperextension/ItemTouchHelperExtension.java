// Stand-in for ItemTouchHelperExtension (swipe-to-reveal row helper; no registry serves it): androidx ItemTouchHelper plus closeOpened().
package com.loopeer.itemtouchhelperextension;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Built on androidx ItemTouchHelper, a swipe here runs its full course and closeOpened only
 * rebinds the last swiped row, unlike the library, whose swipe stops once the row's actions are
 * revealed at the Extension's action width.
 */
public class ItemTouchHelperExtension extends ItemTouchHelper {
    private final Callback callback;
    private RecyclerView recyclerView;

    public ItemTouchHelperExtension(Callback callback) {
        super(callback);
        this.callback = callback;
    }

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) {
        super.attachToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    /** Puts the row that was swiped last back in place by rebinding it. */
    public void closeOpened() {
        RecyclerView.ViewHolder holder = callback.opened;
        callback.opened = null;
        if (holder == null || recyclerView == null || recyclerView.getAdapter() == null) {
            return;
        }
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            recyclerView.getAdapter().notifyItemChanged(position);
        }
    }

    public abstract static class Callback extends ItemTouchHelper.Callback {
        RecyclerView.ViewHolder opened;

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (actionState == ACTION_STATE_SWIPE && viewHolder != null) {
                opened = viewHolder;
            }
        }
    }
}
