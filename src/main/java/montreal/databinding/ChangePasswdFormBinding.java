/*
 * Binds a password-change form: a linear-layout root with three MaterialEditText inputs for the
 * old, new and confirmation passwords, found by id and exposed as fields. Nothing is bound into
 * the views, so setVariable and onFieldChange always return false and a rebind pass only clears
 * the dirty flags. Callers get an instance through bind, which checks the root's tag first.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import br.com.normevia.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public class ChangePasswdFormBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIds;

    static {
        // Slot 0 is the root, so the three inputs take slots 1 to 3 and mapBindings is asked for 4
        // slots.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.old_password, 1);
        viewIds.put(R.id.new_password, 2);
        viewIds.put(R.id.confirmation_password, 3);
    }

    public final MaterialEditText confirmationPassword;

    private final LinearLayout rootLayout;
    public final MaterialEditText newPassword;
    public final MaterialEditText oldPassword;

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x1. Every access
     * holds the lock on this.
     */
    private long dirtyFlags = -1L;

    public ChangePasswdFormBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includedLayouts, viewIds);
        this.confirmationPassword = (MaterialEditText) bindings[3];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the lookup tag on the root before setRootTag marks the same view with this
        // binding.
        this.rootLayout.setTag(null);
        this.newPassword = (MaterialEditText) bindings[2];
        this.oldPassword = (MaterialEditText) bindings[1];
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
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Read and clear happen under one lock, so a concurrent invalidateAll cannot slip in
        // between them.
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

    public static ChangePasswdFormBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from any other layout carries a different tag and fails here with a
        // RuntimeException.
        if (!"layout/change_passwd_form_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChangePasswdFormBinding(bindingComponent, view);
    }
}
