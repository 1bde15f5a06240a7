/*
 * Binds the second profile layout, whose root is a coordinator layout. The constructor finds the
 * app bar, collapsing toolbar, toolbar, personal-data card and floating button by id and exposes
 * them as fields. No layout variables or observable fields are bound, so setVariable and
 * onFieldChange always return false and a rebind pass only clears the dirty flags. Callers get an
 * instance through bind, which rejects a view whose tag does not name this layout.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import br.com.normevia.R;

public class ActivityProfile2Binding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * the five ids take slots 1 to 5, which is why the constructor asks for 6 slots.
     */
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.app_bar, 1);
        viewIds.put(R.id.toolbar_layout, 2);
        viewIds.put(R.id.toolbar, 3);
        viewIds.put(R.id.fragment_card__personal_data, 4);
        viewIds.put(R.id.fab, 5);
    }

    public final AppBarLayout appBar;
    public final FloatingActionButton fab;
    public final LinearLayout personalDataCard;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with the single bit
     * 0x2. Every read and write happens inside synchronized(this).
     */
    private long dirtyFlags = -1L;

    private final CoordinatorLayout coordinatorLayout;
    public final Toolbar toolbar;
    public final CollapsingToolbarLayout toolbarLayout;

    public ActivityProfile2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIds);
        this.appBar = (AppBarLayout) bindings[1];
        this.fab = (FloatingActionButton) bindings[5];
        this.personalDataCard = (LinearLayout) bindings[4];
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // Clears the lookup tag on the root view, which is the same view that setRootTag then
        // marks with this binding.
        this.coordinatorLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[3];
        this.toolbarLayout = (CollapsingToolbarLayout) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any earlier bits are dropped and only 0x2 marks the
                // pending rebind.
                dirtyFlags = 0x2L;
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
            // The snapshot and the reset share one lock, so a flag set by another thread between
            // the read and the clear cannot be lost.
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

    public static ActivityProfile2Binding bind(View view, DataBindingComponent bindingComponent) {
        // The tag check stops bind from wrapping a view inflated from another layout. A null tag
        // also fails the check and shows as "null" in the message.
        if (!"layout/activity_profile2_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityProfile2Binding(bindingComponent, view);
    }
}
