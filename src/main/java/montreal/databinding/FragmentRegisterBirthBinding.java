/*
 * Binds the registration birth-date layout: a ConstraintLayout root holding a resizing text view
 * and an edit-text input mapped from user_registration_birth_date. It also holds one layout
 * variable, a BirthFragment, which can be set directly or through setVariable under
 * BR.birthFragment and read back through getBirthFragment. The constructor maps a 3-slot array,
 * tags the root and invalidates. A binding pass clears the flags.
 */
package montreal.databinding;

import android.view.View;

public class FragmentRegisterBirthBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 1 is the text view and slot 2 the input, with slot 0 the root. This matches the
        // count of 3 used in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(br.com.normevia.R.id.textView, 1);
        sViewsWithIds.put(br.com.normevia.R.id.user_registration_birth_date, 2);
    }
    // views
    public final com.rengwuxian.materialedittext.MaterialEditText birthDateInput;
    public final br.com.normevia.widget.AutoResizeTextView textView;
    private final android.support.constraint.ConstraintLayout mboundView0;
    // variables
    private br.com.normevia.ui.register.birth.BirthFragment mBirthFragment;
    /**
     * Starts with every bit set. The constructor's invalidateAll overwrites it with 0x2 before
     * construction finishes.
     */
    private long mDirtyFlags = -1L;

    public FragmentRegisterBirthBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The casts below assume slot 2 holds the edit-text widget and slot 1 the resizing text
        // view. A layout with a different view type in either slot fails with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.birthDateInput = (com.rengwuxian.materialedittext.MaterialEditText) bindings[2];
        this.textView = (br.com.normevia.widget.AutoResizeTextView) bindings[1];
        setRootTag(root);
        // Marks the binding dirty and schedules its first pass.
        invalidateAll();
    }

    /**
     * Resets pending flags to 0x2, then calls requestRebind().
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
            // Nonzero flags mean a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only stores the reference, null included. mDirtyFlags is left as is, so this call does not
     * change what hasPendingBindings() returns.
     */
    public void setBirthFragment(br.com.normevia.ui.register.birth.BirthFragment BirthFragment) {
        this.mBirthFragment = BirthFragment;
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

    public br.com.normevia.ui.register.birth.BirthFragment getBirthFragment() {
        // Returns whatever setBirthFragment last stored, or null if it was never called.
        return mBirthFragment;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.birthFragment is accepted. The value is cast to BirthFragment, so an object of
        // another type throws ClassCastException, while null passes the cast and clears the stored
        // fragment. Any other id returns false.
        if (android.databinding.BR.birthFragment == variableId) {
            setBirthFragment((br.com.normevia.ui.register.birth.BirthFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static FragmentRegisterBirthBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Rejects any view whose tag is not this layout's string, including an untagged view.
        if (!"layout/fragment_register_birth_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new FragmentRegisterBirthBinding(bindingComponent, view);
    }

}
