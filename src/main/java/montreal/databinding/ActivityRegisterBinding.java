/*
 * Binds the registration screen: a constraint-layout root holding an included stepper layout, an
 * app bar, a toolbar and a fragment container. The constructor maps five slots and keeps the
 * stepper as a contained child binding. Every invalidation, pending check and rebind pass is
 * forwarded to that stepper after this binding's own flags are handled. No variables are accepted.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import br.com.normevia.R;

public class ActivityRegisterBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    static {
        // Five slots: the root at 0, the stepper include at 1, and the three views found by id at
        // 2 to 4. The stepper include is declared on the root, slot 0.
        includedLayouts = new ViewDataBinding.IncludedLayouts(5);

        includedLayouts.setIncludes(0, new String[] {"stepper"},
                new int[] {1},
                new int[] {R.layout.stepper});
    }
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.register_appbar_layout, 2);
        viewIds.put(R.id.register_toolbar, 3);
        viewIds.put(R.id.register_fragment_container, 4);
    }

    public final AppBarLayout appBar;

    public final FrameLayout fragmentContainer;
    public final Toolbar toolbar;

    private final ConstraintLayout constraintLayout;
    public final StepperBinding stepper;

    /**
     * All bits are set until invalidateAll in the constructor replaces them with 0x2. It is
     * accessed only under synchronized(this).
     */
    private long dirtyFlags = -1L;

    public ActivityRegisterBinding(DataBindingComponent bindingComponent, View root) {
        // Reserves one observable local field slot. onFieldChange returns false for any change
        // reported on it.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
        this.constraintLayout = (ConstraintLayout) bindings[0];
        this.constraintLayout.setTag(null);
        this.appBar = (AppBarLayout) bindings[2];
        this.fragmentContainer = (FrameLayout) bindings[4];
        this.toolbar = (Toolbar) bindings[3];
        this.stepper = (StepperBinding) bindings[1];
        // Links the stepper to this binding as its container. The stepper is assigned before
        // invalidateAll, which dereferences it.
        setContainedBinding(stepper);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        // The stepper is invalidated before the rebind is scheduled, so the one pending pass
        // covers both bindings.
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
        // Pending work in the stepper counts as pending here even when this binding's own flags
        // are clear.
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
            this.dirtyFlags = 0;
        }
        // Runs the stepper's bindings in this same pass, after the local flags have been taken and
        // cleared.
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

    public static ActivityRegisterBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, throwing a RuntimeException
        // that includes the tag found.
        if (!"layout/activity_register_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRegisterBinding(bindingComponent, view);
    }
}
