// Stand-in for luizgrp SectionedRecyclerViewAdapter (not served here):
// io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter, a RecyclerView adapter
// that lays out its sections one after another, each as its header row and then its item rows.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
    /** Each section gets two view types: base for its header, base + 1 for its items. */
    private final Map<Section, Integer> viewTypeBases = new HashMap<>();
    private int nextViewTypeBase = 0;

    /** Adds a section under tag, after the others. */
    public void addSection(String tag, Section section) {
        sections.put(tag, section);
        viewTypeBases.put(section, nextViewTypeBase);
        nextViewTypeBase += 2;
    }

    /** The section added under tag, or null. */
    public Section getSection(String tag) {
        return sections.get(tag);
    }

    /** All sections by tag, in list order. */
    public Map<String, Section> getSectionsMap() {
        return sections;
    }

    /** Removes all sections. */
    public void removeAllSections() {
        sections.clear();
        viewTypeBases.clear();
    }

    /** Tells the list that section got a new item at position (within the section). */
    public void notifyItemInsertedInSection(Section section, int position) {
        notifyItemInserted(sectionStart(section) + 1 + position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Counts every section, while the library's count skips sections set invisible, which this
        // stub's Section has no way to be.
        for (Section section : sections.values()) {
            count += section.rowCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (Section section : sections.values()) {
            if (position < start + section.rowCount()) {
                return viewTypeBases.get(section) + (position == start ? 0 : 1);
            }
            start += section.rowCount();
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        for (Map.Entry<Section, Integer> entry : viewTypeBases.entrySet()) {
            Section section = entry.getKey();
            if (entry.getValue() == viewType) {
                return section.getHeaderViewHolder(inflate(section.headerResourceId, parent));
            } else if (entry.getValue() + 1 == viewType) {
                return section.getItemViewHolder(inflate(section.itemResourceId, parent));
            }
        }
        throw new IllegalArgumentException("Invalid view type " + viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : sections.values()) {
            if (position < start + section.rowCount()) {
                if (position == start) {
                    section.onBindHeaderViewHolder(holder);
                } else {
                    section.onBindItemViewHolder(holder, position - start - 1);
                }
                return;
            }
            start += section.rowCount();
        }
        throw new IndexOutOfBoundsException("Invalid position " + position);
    }

    private int sectionStart(Section section) {
        int start = 0;
        for (Section other : sections.values()) {
            if (other == section) {
                return start;
            }
            start += other.rowCount();
        }
        throw new IllegalArgumentException("Section not in this adapter");
    }

    private View inflate(int layoutResourceId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutResourceId, parent, false);
    }
}
