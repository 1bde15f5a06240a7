/*
 * Binds a measurement row whose two TextViews are found by view id, not by expressions.
 * sViewsWithIds maps each id to a slot, mapBindings fills the slots from the view tree, and the
 * constructor casts them into tvHour and tvValue. With no variables, callers set the texts
 * directly on those fields.
 */
package montreal.databinding;

import android.view.View;

/**
 * Binding for one measurement row: tvHour is the time text (txt_hour) and tvValue the value text
 * (txt_value).
 */
public class MeasurementItemBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots start at 1 because slot 0 holds the root, which is why mapBindings is asked for 3
        // slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(br.com.normevia.R.id.txt_hour, 1);
        sViewsWithIds.put(br.com.normevia.R.id.txt_value, 2);
    }
    // views
    private final android.view.View mboundView0;
    public final android.widget.TextView tvHour;
    public final android.widget.TextView tvValue;
    // variables
    private long mDirtyFlags = -1L;

    public MeasurementItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.view.View) bindings[0];
        this.mboundView0.setTag(null);
        // The cast throws ClassCastException if the view under txt_hour is not a TextView; the
        // same holds for txt_value below.
        this.tvHour = (android.widget.TextView) bindings[1];
        this.tvValue = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Starting at -1, the flags read as dirty until the first executeBindings.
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
        // There is no variable to set, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * A null or mismatched tag throws RuntimeException.
     */
    public static MeasurementItemBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        if (!"layout/measurement_item_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new MeasurementItemBinding(bindingComponent, view);
    }

}
