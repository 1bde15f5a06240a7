/*
 * Binds a small form whose linear-layout root holds one MaterialEditText input, found by id.
 * Nothing is bound into it, so setVariable and onFieldChange always return false and
 * executeBindings only clears the dirty flag set by invalidateAll. Instances come from bind after
 * a tag check.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import br.com.normevia.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public class FragmentAlerts1Binding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIds;

    static {
        // One id entry at slot 1, plus the root at 0, gives the 2 slots mapBindings is asked for.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.txt_alert_min, 1);
    }

    private final LinearLayout rootLayout;
    public final MaterialEditText minAlertInput;

    /**
     * All bits are set until the constructor's invalidateAll leaves only 0x1. It is accessed under
     * synchronized(this).
     */
    private long dirtyFlags = -1L;

    public FragmentAlerts1Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, includedLayouts, viewIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.minAlertInput = (MaterialEditText) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x1, so hasPendingBindings stays true until
                // executeBindings clears them.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the flag under one lock, so an invalidation arriving meanwhile is
            // not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static FragmentAlerts1Binding bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's root tag passes. Any other tag, or none, causes a RuntimeException
        // that reports what was found.
        if (!"layout/fragment_alerts_1_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentAlerts1Binding(bindingComponent, view);
    }
}
