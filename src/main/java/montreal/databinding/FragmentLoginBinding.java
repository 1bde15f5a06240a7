/*
 * Binds a username and password login form with a text input layout, a progress bar and two
 * buttons wired to a LoginFragment variable. The constructor builds two click stubs with source
 * ids 1 and 2, and both route through _internalCallbackOnClick: id 1 (firstButton) attempts a
 * login and id 2 (secondButton) opens password recovery. executeBindings() attaches the stubs when
 * bit 0x2 is dirty, which invalidateAll() sets during construction. setLoginFragment() sets bit
 * 0x1, notifies observers and requests a rebind. The text fields and progress bar are only
 * exposed; this binding never writes to them.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.View;

import br.com.normevia.R;
import br.com.normevia.ui.login.users.LoginFragment;

public class FragmentLoginBinding extends ViewDataBinding implements OnClickListener.Listener {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final android.util.SparseIntArray viewIds;
  static {
    viewIds = new android.util.SparseIntArray();
    // Views found by id fill indexes 3 to 6, and indexes 0 to 2 hold the root and the two buttons,
    // which gives the 7 slots passed to mapBindings.
    viewIds.put(R.id.login_username, 3);
    viewIds.put(R.id.textInputLayout, 4);
    viewIds.put(R.id.login_passwd, 5);
    viewIds.put(R.id.progressBar, 6);
  }
  // views
  public final android.widget.Button secondButton;
  public final android.widget.Button firstButton;
  public final com.rengwuxian.materialedittext.MaterialEditText passwordField;
  public final com.rengwuxian.materialedittext.MaterialEditText usernameField;
  private final android.support.constraint.ConstraintLayout rootLayout;
  public final android.widget.ProgressBar progressBar;
  public final android.support.design.widget.TextInputLayout textInputLayout;
  // variables
  private LoginFragment loginFragment;
  // listeners
  private final android.view.View.OnClickListener clickListenerOne;
  private final android.view.View.OnClickListener clickListenerTwo;
  // Dirty flags
  private  long dirtyFlags = -1;
  public FragmentLoginBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIds);
    this.secondButton = (android.widget.Button) bindings[2];
    this.secondButton.setTag(null);
    this.firstButton = (android.widget.Button) bindings[1];
    this.firstButton.setTag(null);
    // passwordField comes from index 5 (login_passwd) and usernameField from index 3
    // (login_username), as set in the id map.
    this.passwordField = (com.rengwuxian.materialedittext.MaterialEditText) bindings[5];
    this.usernameField = (com.rengwuxian.materialedittext.MaterialEditText) bindings[3];
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.progressBar = (android.widget.ProgressBar) bindings[6];
    this.textInputLayout = (android.support.design.widget.TextInputLayout) bindings[4];
    setRootTag(root);
    // listeners
    clickListenerTwo = new OnClickListener(this, 2);
    clickListenerOne = new OnClickListener(this, 1);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
        // Sets only the full-rebind bit, which executeBindings() needs in order to attach the listeners.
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

  public void setLoginFragment(LoginFragment loginFragment) {
    this.loginFragment = loginFragment;
    synchronized(this) {
      // Bit 0x1 only marks the variable as changed, and the listeners depend on bit 0x2. Because
      // the listeners look up the fragment at click time, a new fragment takes effect without
      // reattaching them.
      dirtyFlags |= 0x1L;
    }
    // notify that the fragment variable changed
    notifyPropertyChanged(android.databinding.BR.loginFragment);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    LoginFragment loginFragment = this.loginFragment;
    if ((dirtyFlags & 0x2L) != 0) {
      this.secondButton.setOnClickListener(clickListenerTwo);
      this.firstButton.setOnClickListener(clickListenerOne);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
    // Example: a tap on secondButton arrives as sourceId 2 and calls openPasswordRecover().
    // Unknown ids fall through with no effect.
    switch(sourceId) {
      case 1: {
        LoginFragment loginFragment = this.loginFragment;
        boolean loginFragmentJavaLangObjectNull = false;


        loginFragmentJavaLangObjectNull = (loginFragment) != (null);
        // A click made before a fragment is set is ignored.
        if (loginFragmentJavaLangObjectNull) {



          loginFragment.attemptLogin();
        }
        break;
      }
      case 2: {
        LoginFragment loginFragment = this.loginFragment;
        boolean loginFragmentJavaLangObjectNull = false;


        loginFragmentJavaLangObjectNull = (loginFragment) != (null);
        if (loginFragmentJavaLangObjectNull) {



          loginFragment.openPasswordRecover();
        }
        break;
      }
    }
  }
  public LoginFragment getLoginFragment() {
    return loginFragment;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Any other variable id returns false; a value of another type for this id fails the cast.
    if (android.databinding.BR.loginFragment == variableId) {
      setLoginFragment((LoginFragment) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public static FragmentLoginBinding bind(View view, DataBindingComponent bindingComponent) {
    // Throws when the view's tag is not this layout's marker, null included.
    if (!"layout/fragment_login_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
    return new FragmentLoginBinding(bindingComponent, view);
  }
}
