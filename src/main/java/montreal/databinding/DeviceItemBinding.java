/*
 * Binds one entry of a device list: a linear-layout root with a measurement image and a
 * description text, found by id. No variables or observable fields are bound, so setVariable and
 * onFieldChange always return false and a rebind pass only resets the dirty flag. Instances come
 * from bind, which rejects views whose tag is not this layout's.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.normevia.R;

public class DeviceItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIds;

    static {
        // The image takes slot 1 and the text slot 2, after the root at 0, hence the 3 slots.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.img_measurement, 1);
        viewIds.put(R.id.txt_device_desc, 2);
    }

    public final ImageView measurementImage;

    private final LinearLayout rootLayout;
    public final TextView descriptionText;

    /**
     * All bits are set until the constructor's invalidateAll leaves only 0x1. Access is guarded by
     * synchronized(this).
     */
    private long dirtyFlags = -1L;

    public DeviceItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);
        this.measurementImage = (ImageView) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the root's lookup tag before setRootTag stores this binding on the same view.
        this.rootLayout.setTag(null);
        this.descriptionText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from invalidateAll until the next executeBindings has taken and cleared
            // the flag.
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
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

    public static DeviceItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // A tag other than this layout's root tag, null included, raises a RuntimeException that
        // shows the tag found.
        if (!"layout/device_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DeviceItemBinding(bindingComponent, view);
    }
}
