/*
 * Binds a corporate login screen with a title, a phone number field, a progress bar and one submit
 * button tied to a LoginCorporateFragment variable. One click stub, created with source id 1, is
 * attached to the button by executeBindings() when bit 0x2 is dirty, which invalidateAll() sets
 * during construction. A click calls submitPhone() on whatever fragment is set at that moment.
 * setCorporateLoginFragment() stores the fragment, sets bit 0x1, notifies observers and requests a
 * rebind.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.View;

import br.com.normevia.R;
import br.com.normevia.ui.login.corporate.LoginCorporateFragment;

public class FragmentLoginCorporateBinding extends ViewDataBinding implements OnClickListener.Listener {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final android.util.SparseIntArray viewIds;
  static {
    viewIds = new android.util.SparseIntArray();
    // Indexes 2 to 4 are found by id; index 0 is the root and index 1 is the button, for 5 slots
    // in total.
    viewIds.put(R.id.textView, 2);
    viewIds.put(R.id.coporate_login_phone, 3);
    viewIds.put(R.id.mobile_phone_progress_bar, 4);
  }
  // views
  public final com.rengwuxian.materialedittext.MaterialEditText phoneField;
  public final android.widget.Button button;
  public final android.support.constraint.ConstraintLayout rootLayout;
  public final android.widget.ProgressBar progressBar;
  public final android.widget.TextView titleText;
  // variables
  private LoginCorporateFragment corporateLoginFragment;
  // listeners
  private final android.view.View.OnClickListener clickListener;
  // Dirty flags
  private  long dirtyFlags = -1;
  public FragmentLoginCorporateBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
    this.phoneField = (com.rengwuxian.materialedittext.MaterialEditText) bindings[3];
    this.button = (android.widget.Button) bindings[1];
    this.button.setTag(null);
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.progressBar = (android.widget.ProgressBar) bindings[4];
    // titleText comes from the textView id at index 2, and phoneField comes from index 3.
    this.titleText = (android.widget.TextView) bindings[2];
    setRootTag(root);
    // listeners
    clickListener = new OnClickListener(this, 1);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
        // Only bit 0x2 is set, which is the bit executeBindings() checks before attaching the
        // click listener.
        dirtyFlags = 0x2L;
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

  public void setCorporateLoginFragment(LoginCorporateFragment corporateLoginFragment) {
    this.corporateLoginFragment = corporateLoginFragment;
    synchronized(this) {
      // Bit 0x1 marks the variable change. It does not cause the button listener to be reattached,
      // but the next click still sees the new fragment.
      dirtyFlags |= 0x1L;
    }
    // notify that the fragment variable changed
    notifyPropertyChanged(android.databinding.BR.corporateLoginFragment);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    LoginCorporateFragment corporateLoginFragment = this.corporateLoginFragment;
    if ((dirtyFlags & 0x2L) != 0) {
      this.button.setOnClickListener(clickListener);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
    // With only one listener, the source id is not checked; every callback is treated as a submit
    // click.
    LoginCorporateFragment corporateLoginFragment = this.corporateLoginFragment;
    boolean corporateLoginFragmentJavaLangObjectNull = false;


    corporateLoginFragmentJavaLangObjectNull = (corporateLoginFragment) != (null);
    // A null fragment turns the click into a no-op.
    if (corporateLoginFragmentJavaLangObjectNull) {



      corporateLoginFragment.submitPhone();
    }
  }
  public LoginCorporateFragment getCorporateLoginFragment() {
    return corporateLoginFragment;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for other ids; a value of the wrong type for this id throws on the cast.
    if (android.databinding.BR.corporateLoginFragment == variableId) {
      setCorporateLoginFragment((LoginCorporateFragment) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public static FragmentLoginCorporateBinding bind(View view, DataBindingComponent bindingComponent) {
    // A view without this layout's marker tag causes a RuntimeException.
    if (!"layout/fragment_login_corporate_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
    return new FragmentLoginCorporateBinding(bindingComponent, view);
  }
}
