// Stand-in for luizgrp SectionedRecyclerViewAdapter (not served here):
// io.github.luizgrp.sectionedrecyclerviewadapter.Section, one block of the list: a header row
// followed by its items. The abstract members carry the one-letter names the app overrides.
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
    public abstract int a();

    /** View holder for an item view. */
    public abstract RecyclerView.ViewHolder a(View view);

    /** View holder for the header view. */
    public abstract RecyclerView.ViewHolder b(View view);

    /** Binds the item at position (within the section). */
    public abstract void a(RecyclerView.ViewHolder holder, int position);

    /** Binds the header. */
    public abstract void a(RecyclerView.ViewHolder holder);

    /** Rows this section takes in the adapter: header plus items. */
    int rowCount() {
        return 1 + a();
    }
}
