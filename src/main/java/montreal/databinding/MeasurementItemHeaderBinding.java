/*
 * Binds the header row of a measurement list. Having no variables, it only tracks whether a rebind
 * is pending: invalidateAll sets mDirtyFlags to 1 and asks for a rebind, executeBindings sets it
 * back to 0, and no view is ever written.
 */
package montreal.databinding;

import android.view.View;

/**
 * Binding for the header row of a measurement list; it binds only its root.
 */
public class MeasurementItemHeaderBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final android.view.View mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    public MeasurementItemHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // With no includes or id table, mapBindings fills only slot 0, with the root view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first rebind is requested during construction, so a fresh binding reports pending
        // work until that rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind only schedules the work; the flag is cleared when executeBindings runs
        // later.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change ever calls for a rebind.
        return false;
    }

    /**
     * A null or mismatched tag throws RuntimeException.
     */
    public static MeasurementItemHeaderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        if (!"layout/measurement_item_header_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new MeasurementItemHeaderBinding(bindingComponent, view);
    }

}
