// Stand-in for luizgrp SectionedRecyclerViewAdapter (not served here):
// io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters, the layouts of a section's items
// and header.
package io.github.luizgrp.sectionedrecyclerviewadapter;

public class SectionParameters {

    final int itemResourceId;
    final int headerResourceId;

    private SectionParameters(Builder builder) {
        itemResourceId = builder.itemResourceId;
        headerResourceId = builder.headerResourceId;
    }

    public static class Builder {

        private final int itemResourceId;
        /**
         * This is 0 when unset, while the library's is null then, and such a section has no
         * header.
         */
        private int headerResourceId;

        public Builder(int itemResourceId) {
            this.itemResourceId = itemResourceId;
        }

        /** The header layout. */
        public Builder headerResourceId(int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        /** Builds the parameters. */
        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
