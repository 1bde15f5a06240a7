/*
 * Binds the six views of the manual measurement screen: a relative-layout root, a toolbar, a
 * measurement image and text, an info panel and a next label. The constructor maps them once,
 * stores the binding on the root and schedules a first rebind. With no variables or expressions,
 * that rebind only clears the dirty flags. The static bind factory rejects views whose tag does
 * not name this layout.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.normevia.R;

public class ActivityManualMeasurementBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView imgMeasurement;
    public final LinearLayout measurementsInfoLayout;
    public final TextView measurementText;
    public final TextView nextText;
    public final Toolbar toolbar;
    private long mDirtyFlags = -1L;
    private final RelativeLayout rootLayout;

    public ActivityManualMeasurementBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 is found by tag, and slots 1 to 5 come from ids in the static
        // block.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.imgMeasurement = (ImageView) bindings[2];
        this.measurementsInfoLayout = (LinearLayout) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag that was used to locate the root.
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.measurementText = (TextView) bindings[3];
        this.nextText = (TextView) bindings[5];
        setRootTag(root);
        // Leaves flag 0x1 set, so hasPendingBindings is true until the scheduled rebind runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // Schedules executeBindings, which zeroes the flag.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // The flags are cleared under the lock; no view receives a value.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ActivityManualMeasurementBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag fails the comparison and throws.
        if ("layout/activity_manual_measurement_0".equals(view.getTag())) {
            return new ActivityManualMeasurementBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Each slot must match the cast in the constructor; for example, slot 2 is cast to
        // ImageView, so img_measurement must name an ImageView.
        sViewsWithIds.put(R.id.toolbar2, 1);
        sViewsWithIds.put(R.id.img_measurement, 2);
        sViewsWithIds.put(R.id.txt_measurement, 3);
        sViewsWithIds.put(R.id.lyt_measurements_info, 4);
        sViewsWithIds.put(R.id.txt_next, 5);
    }
}
