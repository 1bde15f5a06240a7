/*
 * Binds a layout made only of a ConstraintLayout root, with no variables, child views, includes or
 * listeners. Construction resolves the root through mapBindings with a single slot, then sets bit
 * 0x1 and requests a rebind. executeBindings() only takes and clears that flag.
 * hasPendingBindings() is therefore true from construction until the first rebind runs.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

public class FragmentDeviceFoundBinding extends ViewDataBinding {
  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1;

  /**
   * With no includes and no id map, mapBindings has only the root to place, at index 0 of a
   * one-element array.
   */
  private static final IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIds = null;


  public FragmentDeviceFoundBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);

    final Object[] bindings = mapBindings(bindingComponent, root, 1, includedLayouts, viewIds);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
        dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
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
  }


  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public static FragmentDeviceFoundBinding bind(View view, DataBindingComponent bindingComponent) {
    // Rejects any view whose tag differs from this layout's marker; a null tag also throws.
    if (!"layout/fragment_device_found_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentDeviceFoundBinding(bindingComponent, view);
  }
}
