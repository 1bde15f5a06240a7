// Stand-in for luizgrp SectionedRecyclerViewAdapter (not served here):
// io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection, a Section without loading/failed states.
package io.github.luizgrp.sectionedrecyclerviewadapter;

public abstract class StatelessSection extends Section {

    public StatelessSection(SectionParameters parameters) {
        super(parameters);
    }
}
