/*
 * Binds the registration name layout, mapped from a 3-slot array: a ConstraintLayout root, a
 * resizing text view and an edit-text input from user_registration_name. There is no layout
 * variable or observed field. invalidateAll sets the flags to 0x1 and schedules a pass, and
 * executeBindings only clears them.
 */
package montreal.databinding;

import android.view.View;

public class FragmentRegisterNameBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 comes from the textView3 id but is stored in the field textView. Slot 2 is the
        // name input, and slot 0 the root.
        sViewsWithIds.put(br.com.normevia.R.id.textView3, 1);
        sViewsWithIds.put(br.com.normevia.R.id.user_registration_name, 2);
    }
    // views
    public final com.rengwuxian.materialedittext.MaterialEditText nameInput;
    public final br.com.normevia.widget.AutoResizeTextView textView;
    private final android.support.constraint.ConstraintLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    public FragmentRegisterNameBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // nameInput reads slot 2. Swapping these casts would fail, because slot 1 holds the
        // resizing text view.
        this.nameInput = (com.rengwuxian.materialedittext.MaterialEditText) bindings[2];
        this.textView = (br.com.normevia.widget.AutoResizeTextView) bindings[1];
        setRootTag(root);
        // Schedules the first binding pass with the flags set to 0x1.
        invalidateAll();
    }

    /**
     * Sets the flags to 0x1, then calls requestRebind().
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Pending whenever the flag word is nonzero.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and zeroes the flags in one locked step.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Refuses every variable id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a field change.
        return false;
    }

    public static FragmentRegisterNameBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Throws RuntimeException for any tag other than the name layout's string, including null.
        if (!"layout/fragment_register_name_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new FragmentRegisterNameBinding(bindingComponent, view);
    }

}
