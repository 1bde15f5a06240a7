/*
 * Binds the registration gender layout, mapped from a 4-slot array: the root ConstraintLayout
 * (kept public as rootLayout), a resizing text view, a RadioGroup and a ProgressBar. One layout
 * variable, a GenderFragment, is stored by setGenderFragment or by setVariable under
 * BR.genderFragment, and returned by getGenderFragment. invalidateAll sets the flags to 0x2 and
 * schedules a pass, and executeBindings clears them.
 */
package montreal.databinding;

import android.view.View;

public class FragmentRegisterGenderBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(br.com.normevia.R.id.textView, 1);
        // Slot 2 is the radio group and slot 3 the progress bar. Slot 1 is the text view and slot
        // 0 the root, for a total of 4.
        sViewsWithIds.put(br.com.normevia.R.id.gender_radio_group, 2);
        sViewsWithIds.put(br.com.normevia.R.id.gender_progressBar, 3);
    }
    // views
    public final br.com.normevia.widget.AutoResizeTextView textView;
    public final android.widget.ProgressBar genderProgressBar;
    public final android.widget.RadioGroup genderRadioGroup;
    public final android.support.constraint.ConstraintLayout rootLayout;
    // variables
    private br.com.normevia.ui.register.gender.GenderFragment mGenderFragment;
    /**
     * All bits are set until the constructor's invalidateAll stores 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentRegisterGenderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The 4 here must equal the slots listed in the id table plus the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the layout tag that marked the root during mapping. The root stays reachable
        // through the public rootLayout field.
        this.rootLayout.setTag(null);
        this.genderProgressBar = (android.widget.ProgressBar) bindings[3];
        this.genderRadioGroup = (android.widget.RadioGroup) bindings[2];
        this.textView = (br.com.normevia.widget.AutoResizeTextView) bindings[1];
        setRootTag(root);
        // Schedules the first binding pass.
        invalidateAll();
    }

    /**
     * Sets the flags to 0x2, then calls requestRebind().
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Any nonzero flag word, including the initial -1, counts as pending.
                return true;
            }
        }
        return false;
    }

    /**
     * Only stores the fragment. No flag is set, and executeBindings() never reads it.
     */
    public void setGenderFragment(br.com.normevia.ui.register.gender.GenderFragment GenderFragment) {
        this.mGenderFragment = GenderFragment;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and resets the flags while holding the lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public br.com.normevia.ui.register.gender.GenderFragment getGenderFragment() {
        // Returns the last fragment stored, or null if none was stored.
        return mGenderFragment;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts only BR.genderFragment. The cast throws ClassCastException for other types, null
        // is stored as is, and every other id yields false.
        if (android.databinding.BR.genderFragment == variableId) {
            setGenderFragment((br.com.normevia.ui.register.gender.GenderFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static FragmentRegisterGenderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Throws RuntimeException unless the tag equals the gender layout's string.
        if (!"layout/fragment_register_gender_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new FragmentRegisterGenderBinding(bindingComponent, view);
    }

}
