/*
 * Binds the alerts screen layout: one lookup pass fills a five-slot array, the views are cast into
 * fields, and the included toolbar and stepper layouts become child bindings. The layout has no
 * variables or observed fields, so a binding pass only clears the pending flags and runs the two
 * children. The constructor must fill toolbar and stepper before its call to invalidateAll,
 * because invalidateAll, hasPendingBindings and executeBindings all reach into them.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import br.com.normevia.R;

public class ActivityAlertsBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);
        // Slot 0, the root, holds include_toolbar bound at slot 2, and slot 1, mainLayout, holds
        // the stepper at slot 3; the 5 above is the slot count, 0 to 4.
        includedLayouts.setIncludes(0, new String[] {"include_toolbar"}, new int[] {2}, new int[] {R.layout.include_toolbar});
        includedLayouts.setIncludes(1, new String[] {"stepper"}, new int[] {3}, new int[] {R.layout.stepper});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.register_fragment_container, 4);
    }
    // views
    public final StepperBinding stepper;
    public final IncludeToolbarBinding toolbar;
    public final FrameLayout registerFragmentContainer;
    private final LinearLayout rootLayout;
    public final LinearLayout mainLayout;
    // pending binding flags
    private long dirtyFlags = -1L;

    public ActivityAlertsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        // The result is indexed by slot, so each cast below relies on these numbers matching the
        // static tables.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap);
        this.mainLayout = (LinearLayout) bindings[1];
        // Views reached by tag have their tag cleared, while registerFragmentContainer, found by
        // id at slot 4, keeps its own.
        this.mainLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.registerFragmentContainer = (FrameLayout) bindings[4];
        this.stepper = (StepperBinding) bindings[3];
        setContainedBinding(this.stepper);
        this.toolbar = (IncludeToolbarBinding) bindings[2];
        setContainedBinding(this.toolbar);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // The flags are replaced rather than OR-ed, so hasPendingBindings reports true
                // until the next executeBindings clears them; the children are invalidated too, so
                // the whole tree rebinds.
                dirtyFlags = 0x4L;
        }
        toolbar.invalidateAll();
        stepper.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either child also counts, and the checks stop at the first true.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (stepper.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Reading and clearing under the lock means an invalidation arriving after this point
            // sets fresh flags for the next pass instead of being lost.
            this.dirtyFlags = 0;
        }
        executeBindingsOn(toolbar);
        executeBindingsOn(stepper);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ActivityAlertsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root whose tag names this layout is accepted; any other tag, null included,
        // throws with that tag in the message.
        if (!"layout/activity_alerts_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAlertsBinding(bindingComponent, view);
    }
}
