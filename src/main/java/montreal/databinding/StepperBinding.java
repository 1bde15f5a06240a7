/*
 * Binds a layout made of one StepperLayout. The constructor casts the root into the public
 * stepperLayout field, which AddAlertActivity reaches through its included stepper binding to set
 * the adapter. No variables exist, so a rebind only clears mDirtyFlags.
 */
package montreal.databinding;

import android.view.View;

/**
 * Binding for a layout whose only view is the StepperLayout at its root.
 */
public class StepperBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final com.stepstone.stepper.StepperLayout stepperLayout;
    // variables
    private long mDirtyFlags = -1L;

    public StepperBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // The cast throws ClassCastException if the layout's root is not a StepperLayout.
        this.stepperLayout = (com.stepstone.stepper.StepperLayout) bindings[0];
        this.stepperLayout.setTag(null);
        setRootTag(root);
        // Requesting the first rebind here makes hasPendingBindings true until that rebind has
        // run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single bit 0x1 covers the whole layout.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // False for every id, since this layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * A null or mismatched tag throws RuntimeException.
     */
    public static StepperBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        if (!"layout/stepper_0".equals(tag)) {
            // The tag check refuses a view that was inflated from another layout.
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new StepperBinding(bindingComponent, view);
    }

}
