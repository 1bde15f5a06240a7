/*
 * Binds the alerts list screen, which holds a recycler view, an empty-state panel, an add button
 * and an included toolbar layout that has its own binding. This binding owns the included one:
 * invalidateAll, hasPendingBindings and executeBindings each forward to it. As a result, the
 * toolbar's pending work is reported and run together with this layout's. No variables or
 * expressions exist here, so the only real rebinding is the nested one.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.normevia.R;

public class ActivityListAlertsBinding extends ViewDataBinding {
    /**
     * Assigned in the static block; it tells mapBindings where the included layout sits and which
     * slot receives its binding.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button addAlertButton;
    public final RecyclerView rvAlerts;
    public final TextView firstMessage;
    public final LinearLayout emptyStateLayout;
    public final ImageView measurementIcon;
    public final IncludeToolbarBinding includeToolbar;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public ActivityListAlertsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.addAlertButton = (Button) bindings[6];
        this.firstMessage = (TextView) bindings[5];
        this.emptyStateLayout = (LinearLayout) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.measurementIcon = (ImageView) bindings[4];
        this.rvAlerts = (RecyclerView) bindings[2];
        // mapBindings places the included layout's binding object in slot 1, so this cast yields a
        // binding rather than a view.
        this.includeToolbar = (IncludeToolbarBinding) bindings[1];
        // Registers the toolbar binding as a child, so its rebind requests go through this
        // binding.
        setContainedBinding(this.includeToolbar);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // A full rebind here also fully rebinds the toolbar.
        this.includeToolbar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked after the lock is released, so this binding's lock is never held while the child
        // is queried; pending work in either binding returns true.
        if (this.includeToolbar.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Runs the toolbar's pending bindings right after this layout's flags are cleared.
        executeBindingsOn(this.includeToolbar);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ActivityListAlertsBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_list_alerts_0".equals(view.getTag())) {
            return new ActivityListAlertsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // the toolbar layout is included at binding index 1 under the root
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        // The include sits under the view at slot 0, the root; its tag is include_toolbar, its
        // binding goes to slot 1, and R.layout.include_toolbar is its layout.
        sIncludes.setIncludes(0, new String[]{"include_toolbar"}, new int[]{1}, new int[]{R.layout.include_toolbar});
        // The views located by id take slots 2 to 6, after the root and the include.
        sViewsWithIds.put(R.id.rv_alerts, 2);
        sViewsWithIds.put(R.id.lyt_empty_state, 3);
        sViewsWithIds.put(R.id.measurement_icon, 4);
        sViewsWithIds.put(R.id.first_message, 5);
        sViewsWithIds.put(R.id.btn_add_alert, 6);
    }
}
