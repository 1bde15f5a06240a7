/*
 * Binds a profile personal-data layout whose root is a NestedScrollView holding a LinearLayout
 * with three included divider layouts, and exposes the contact icons and the text views mapped
 * from the profile_* ids as final fields. The constructor has the base class map the view tree
 * into a 13-slot array, casts each slot into its field, registers the three divider bindings as
 * children, tags the root and invalidates. From then on invalidateAll, hasPendingBindings and
 * executeBindings each fan out to the divider bindings, so pending work in any divider counts as
 * pending work here. No variable id is accepted.
 */
package montreal.databinding;

import android.view.View;

public class FragmentProfilePersonalData2Binding extends android.databinding.ViewDataBinding  {

    /**
     * Tells mapBindings where include tags sit: 13 is the total slot count and must match the
     * count passed to mapBindings in the constructor.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array so that mapBindings can place those views by
     * their id.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(13);
        // Slot 1 is the parent view that holds the includes. The three parallel arrays pair each
        // include's layout name, its target slot (2, 3, 4) and its layout resource, so their
        // lengths must stay equal.
        sIncludes.setIncludes(1, 
            new String[] {"item_divider", "item_divider", "item_divider"},
            new int[] {2, 3, 4},
            new int[] {br.com.normevia.R.layout.item_divider, br.com.normevia.R.layout.item_divider, br.com.normevia.R.layout.item_divider});
        sViewsWithIds = new android.util.SparseIntArray();
        // These ids fill slots 5 through 12. Together with slots 0 to 4 they cover all 13 slots,
        // so adding a view here means raising both 13s.
        sViewsWithIds.put(br.com.normevia.R.id.ivContactItem6, 5);
        sViewsWithIds.put(br.com.normevia.R.id.profile_email, 6);
        sViewsWithIds.put(br.com.normevia.R.id.ivContactItem3, 7);
        sViewsWithIds.put(br.com.normevia.R.id.profile_birth_date, 8);
        sViewsWithIds.put(br.com.normevia.R.id.ivContactItem5, 9);
        sViewsWithIds.put(br.com.normevia.R.id.profile_genre, 10);
        sViewsWithIds.put(br.com.normevia.R.id.ivContactItem1, 11);
        sViewsWithIds.put(br.com.normevia.R.id.profile_mobile_phone, 12);
    }
    // views
    public final android.widget.ImageView ivContactItem1;
    public final android.widget.ImageView ivContactItem3;
    public final android.widget.ImageView ivContactItem5;
    public final android.widget.ImageView ivContactItem6;
    public final android.widget.TextView birthDateView;
    public final android.widget.TextView emailView;
    public final android.widget.TextView genreView;
    /**
     * Divider binding in slot 2. It is private and reached only through the fan-out calls in this
     * class; the same holds for slots 3 and 4.
     */
    private final montreal.databinding.ItemDividerBinding mboundView2;
    private final montreal.databinding.ItemDividerBinding mboundView3;
    private final montreal.databinding.ItemDividerBinding mboundView4;
    public final android.widget.TextView mobilePhoneView;
    private final android.support.v4.widget.NestedScrollView mboundView0;
    private final android.widget.LinearLayout mboundView1;
    // variables
    private long mDirtyFlags = -1L;

    public FragmentProfilePersonalData2Binding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots follow the two tables: 0 is the root scroll view, 1 the LinearLayout, 2 to 4 the
        // divider bindings, and 5 to 12 the views mapped by id, so ivContactItem6 comes from slot
        // 5 and emailView from slot 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.ivContactItem1 = (android.widget.ImageView) bindings[11];
        this.ivContactItem3 = (android.widget.ImageView) bindings[7];
        this.ivContactItem5 = (android.widget.ImageView) bindings[9];
        this.ivContactItem6 = (android.widget.ImageView) bindings[5];
        this.mboundView0 = (android.support.v4.widget.NestedScrollView) bindings[0];
        // Clears the layout tag that marked the root while mapping. The same is done for the
        // LinearLayout in slot 1.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (montreal.databinding.ItemDividerBinding) bindings[2];
        // Records this binding as the divider's containing binding. Each of the three dividers
        // goes through the same call.
        setContainedBinding(this.mboundView2);
        this.mboundView3 = (montreal.databinding.ItemDividerBinding) bindings[3];
        setContainedBinding(this.mboundView3);
        this.mboundView4 = (montreal.databinding.ItemDividerBinding) bindings[4];
        setContainedBinding(this.mboundView4);
        this.birthDateView = (android.widget.TextView) bindings[8];
        this.emailView = (android.widget.TextView) bindings[6];
        this.genreView = (android.widget.TextView) bindings[10];
        this.mobilePhoneView = (android.widget.TextView) bindings[12];
        // Stores this binding on the root view, so that the binding can later be found from that
        // view.
        setRootTag(root);
        // Replaces the initial -1 flags with 0x2, marks all three dividers dirty and schedules the
        // first pass.
        invalidateAll();
    }

    /**
     * Sets the pending flags to 0x2, then calls invalidateAll() on each included divider before requestRebind().
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // The dividers are invalidated before requestRebind so that the pass it schedules finds
        // them dirty and rebinds them through executeBindingsOn.
        mboundView2.invalidateAll();
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings use to write the
            // flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The dividers are checked in slot order and the first one with pending work ends the
        // check. A true result means this binding or at least one of its three children still
        // needs a pass.
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears under the lock. An invalidateAll racing with this pass either lands
            // before the read and is consumed here, or lands after the clear and shows up as
            // pending again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Runs each divider's pending bindings inside this pass, in slot order 2, 3, 4.
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView4);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variable id is recognised, so every call reports false and nothing is stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is tracked, so no change is ever reported back.
        return false;
    }

    public static FragmentProfilePersonalData2Binding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Only a view tagged exactly with this layout string is accepted. The literal is on the
        // left, so a view with no tag yields a RuntimeException reading "view tag isn't correct on
        // view:null" rather than a NullPointerException.
        if (!"layout/fragment_profile_personal_data2_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new FragmentProfilePersonalData2Binding(bindingComponent, view);
    }

}
