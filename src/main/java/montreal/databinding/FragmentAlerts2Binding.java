/*
 * Binds a layout whose RelativeLayout root holds one edit field and an included loading layout,
 * and exposes the edit field as a public view. The constructor resolves the views once through
 * mapBindings, registers the included binding as a child and then marks everything dirty so the
 * first rebind runs. There are no variables or listeners. A rebind only clears the dirty flags and
 * runs the pending bindings of the included loading binding. hasPendingBindings() stays true while
 * either this binding or the child has work left.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import br.com.normevia.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public class FragmentAlerts2Binding extends ViewDataBinding {
  private final RelativeLayout rootLayout;

  public final MaterialEditText txtAlertMax;

  private final IncludeLoadingBinding loadingBinding;

  /**
   * Starts at -1 so every bit reads as set until the constructor's invalidateAll() narrows it to 0x1.
   */
  private long dirtyFlags = -1;

  private static final IncludedLayouts includedLayouts = new IncludedLayouts(3);

  static {
    // Slot 0 is the root view; its include named include_loading goes to array index 1 and is
    // inflated from the include_loading layout.
    includedLayouts.setIncludes(0, new String[] {"include_loading"}, new int[] {1}, new int[] {R.layout.include_loading});
  }

  private static final SparseIntArray viewIds = new SparseIntArray();

  static {
    // Maps the edit field's view id to array index 2, the last of the 3 slots passed to
    // mapBindings.
    viewIds.put(R.id.txt_alert_max, 2);
  }


  public FragmentAlerts2Binding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);

    final Object[] bindings = mapBindings(bindingComponent, root, 3, includedLayouts, viewIds);
    this.loadingBinding = (IncludeLoadingBinding) bindings[1];
    // loadingBinding must be assigned before invalidateAll() runs at the end of the constructor,
    // because invalidateAll() calls into it.
    setContainedBinding(loadingBinding);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.txtAlertMax = (MaterialEditText) bindings[2];

    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
        dirtyFlags = 0x1L;
    }
    // Passes the invalidation on to the included binding, so hasPendingBindings() stays true until
    // both bindings have been rebound.
    loadingBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    if (loadingBinding.hasPendingBindings()) {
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
    // run the pending bindings of the included loading layout
    executeBindingsOn(loadingBinding);
  }


  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public static FragmentAlerts2Binding bind(View view, DataBindingComponent bindingComponent) {
    if (!"layout/fragment_alerts_2_0".equals(view.getTag())) {
      // Accepts only a view tagged with this layout's marker string; any other tag, null included,
      // raises a RuntimeException that names the tag it found.
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentAlerts2Binding(bindingComponent, view);
  }
}
