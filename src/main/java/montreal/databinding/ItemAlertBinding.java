/*
 * Binds an alert item layout, mapped from a 4-slot array: a private LinearLayout root holding a
 * min-value text view, a max-value text view and a delete image view. There is no layout variable
 * or observed field. invalidateAll sets the flags to 0x1 and schedules a pass, and executeBindings
 * only clears them.
 */
package montreal.databinding;

import android.view.View;

public class ItemAlertBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots are 1 for txt_min, 2 for txt_max and 3 for img_delete_alert. With the root in slot
        // 0, this gives the count of 4 used in the constructor.
        sViewsWithIds.put(br.com.normevia.R.id.txt_min, 1);
        sViewsWithIds.put(br.com.normevia.R.id.txt_max, 2);
        sViewsWithIds.put(br.com.normevia.R.id.img_delete_alert, 3);
    }
    // views
    public final android.widget.ImageView deleteAlertButton;
    public final android.widget.TextView maxValueView;
    public final android.widget.TextView minValueView;
    private final android.widget.LinearLayout rootLayout;
    // variables
    private long mDirtyFlags = -1L;

    public ItemAlertBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // deleteAlertButton reads slot 3, maxValueView slot 2 and minValueView slot 1.
        this.deleteAlertButton = (android.widget.ImageView) bindings[3];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag that marked the root during mapping.
        this.rootLayout.setTag(null);
        this.maxValueView = (android.widget.TextView) bindings[2];
        this.minValueView = (android.widget.TextView) bindings[1];
        setRootTag(root);
        // Schedules the first binding pass.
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
                // A nonzero flag word means a pass is still due.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and zeroes the flags under the lock.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Never reports a field change.
        return false;
    }

    public static ItemAlertBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // Throws RuntimeException unless the tag equals the alert item layout's string; a null tag
        // is rejected too.
        if (!"layout/item_alert_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new ItemAlertBinding(bindingComponent, view);
    }

}
