// Stand-in for luizgrp SectionedRecyclerViewAdapter (not served here):
// io.github.luizgrp.sectionedrecyclerviewadapter.Section, one block of the list: a header row
// followed by its items.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class Section {

    final int itemResourceId;
    final int headerResourceId;

    public Section(SectionParameters parameters) {
        itemResourceId = parameters.itemResourceId;
        headerResourceId = parameters.headerResourceId;
    }

    /** Number of items (the header not counted). */
    public abstract int getContentItemsTotal();

    /** View holder for an item view. */
    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /** View holder for the header view. */
    public abstract RecyclerView.ViewHolder getHeaderViewHolder(View view);

    /** Binds the item at position (within the section). */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /** Binds the header. */
    public abstract void onBindHeaderViewHolder(RecyclerView.ViewHolder holder);

    /** Rows this section takes in the adapter: header plus items. */
    int rowCount() {
        // Always counts a header, while the library counts one only when the section has a header
        // layout.
        return 1 + getContentItemsTotal();
    }
}
