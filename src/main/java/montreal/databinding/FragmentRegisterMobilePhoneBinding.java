/*
 * Binds the registration mobile-phone layout, mapped from a 3-slot array: a private
 * ConstraintLayout root, a resizing text view, and an edit-text input from register_user_phone.
 * One layout variable, a MobilePhoneFragment, is stored through setMobilePhoneFragment or
 * setVariable under BR.mobilePhoneFragment, and read back through getMobilePhoneFragment.
 * invalidateAll sets the flags to 0x2 and schedules a pass that clears them.
 */
package montreal.databinding;

import android.view.View;

public class FragmentRegisterMobilePhoneBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(br.com.normevia.R.id.textView, 1);
        // Slot 2 is the phone input and slot 1 the text view. Slot 0, the root, needs no id entry.
        sViewsWithIds.put(br.com.normevia.R.id.register_user_phone, 2);
    }
    // views
    private final android.support.constraint.ConstraintLayout rootLayout;
    public final com.rengwuxian.materialedittext.MaterialEditText phoneInput;
    public final br.com.normevia.widget.AutoResizeTextView textView;
    // variables
    private br.com.normevia.ui.register.phone.MobilePhoneFragment mMobilePhoneFragment;
    /**
     * Stays -1 until the constructor calls invalidateAll, which stores 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentRegisterMobilePhoneBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root, the text view and the phone input.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the layout tag from the root after mapping. The root is kept only in the private
        // rootLayout field.
        this.rootLayout.setTag(null);
        this.phoneInput = (com.rengwuxian.materialedittext.MaterialEditText) bindings[2];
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
                // A nonzero flag word means a pass is still due.
                return true;
            }
        }
        return false;
    }

    /**
     * Only keeps the reference. The flags stay as they are, and executeBindings() never reads it.
     */
    public void setMobilePhoneFragment(br.com.normevia.ui.register.phone.MobilePhoneFragment MobilePhoneFragment) {
        this.mMobilePhoneFragment = MobilePhoneFragment;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and resets the flags under the lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public br.com.normevia.ui.register.phone.MobilePhoneFragment getMobilePhoneFragment() {
        // Returns the last stored fragment, or null if none was set.
        return mMobilePhoneFragment;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.mobilePhoneFragment is accepted. A value of the wrong type throws
        // ClassCastException, null is stored, and any other id returns false.
        if (android.databinding.BR.mobilePhoneFragment == variableId) {
            setMobilePhoneFragment((br.com.normevia.ui.register.phone.MobilePhoneFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static FragmentRegisterMobilePhoneBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Throws RuntimeException unless the view carries this layout's tag string.
        if (!"layout/fragment_register_mobile_phone_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new FragmentRegisterMobilePhoneBinding(bindingComponent, view);
    }

}
