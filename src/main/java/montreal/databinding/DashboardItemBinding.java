/*
 * Binds one dashboard card: a CardView root with a description text and an icon image, both found
 * by id and exposed as fields. No values are bound, so the binding's only state is a dirty flag
 * that invalidateAll sets to 0x1 and executeBindings clears. bind checks the root's tag before
 * constructing.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.normevia.R;

public class DashboardItemBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIds;

    static {
        // Slots 1 and 2 follow the root at slot 0, giving the array size of 3 used in the
        // constructor.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.measure_type_description, 1);
        viewIds.put(R.id.measure_type_icon, 2);
    }

    private final CardView card;
    public final TextView measureTypeDescription;
    public final ImageView measureTypeIcon;

    private long dirtyFlags = -1L;

    public DashboardItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);
        this.card = (CardView) bindings[0];
        // The card is the root view. Its lookup tag is cleared before setRootTag stores this
        // binding on it.
        this.card.setTag(null);
        this.measureTypeDescription = (TextView) bindings[1];
        this.measureTypeIcon = (ImageView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x1, so hasPendingBindings reports true until the next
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
            // The flag is taken and zeroed under one lock, so an invalidation arriving meanwhile
            // is not lost.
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

    public static DashboardItemBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's root tag passes. Any other tag causes a RuntimeException that reports
        // the tag found.
        if (!"layout/dashboard_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DashboardItemBinding(bindingComponent, view);
    }
}
