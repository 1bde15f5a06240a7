/*
 * Binds the screen for entering a corporate login token: title and subtitle text, a token field, a
 * progress bar and two buttons tied to a LoginCorporateTokenFragment variable. The constructor
 * builds two click stubs, source id 1 for firstButton and id 2 for secondButton, and
 * invalidateAll() sets bit 0x2 so that executeBindings() attaches them on the first rebind. Clicks
 * go through _internalCallbackOnClick, which looks up the current fragment and calls submitToken()
 * for id 1 or resendToken() for id 2. setLoginTokenFragment() stores the fragment, sets bit 0x1,
 * notifies observers and requests a rebind.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.View;

import br.com.normevia.R;
import br.com.normevia.ui.login.token.LoginCorporateTokenFragment;

public class FragmentLoginCorporateTokenBinding extends ViewDataBinding implements OnClickListener.Listener {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final android.util.SparseIntArray viewIds;
  static {
    viewIds = new android.util.SparseIntArray();
    // Indexes 3 to 6 are resolved by id; the root takes index 0 and the buttons take 1 and 2,
    // which gives 7 slots.
    viewIds.put(R.id.textView, 3);
    viewIds.put(R.id.token, 4);
    viewIds.put(R.id.textView2, 5);
    viewIds.put(R.id.corporate_token_loading_indicator, 6);
  }
  // views
  public final android.widget.Button firstButton;
  public final android.widget.ProgressBar progressBar;
  public final android.support.constraint.ConstraintLayout rootLayout;
  public final android.widget.Button secondButton;
  public final android.widget.TextView subtitleText;
  public final android.widget.TextView titleText;
  public final com.rengwuxian.materialedittext.MaterialEditText tokenField;
  // variables
  private LoginCorporateTokenFragment loginTokenFragment;
  // listeners
  private final android.view.View.OnClickListener clickListenerOne;
  private final android.view.View.OnClickListener clickListenerTwo;
  // Dirty flags
  private  long dirtyFlags = -1;
  public FragmentLoginCorporateTokenBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIds);
    this.firstButton = (android.widget.Button) bindings[1];
    this.firstButton.setTag(null);
    // progressBar is the view with the loading indicator id, at index 6.
    this.progressBar = (android.widget.ProgressBar) bindings[6];
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.secondButton = (android.widget.Button) bindings[2];
    this.secondButton.setTag(null);
    // subtitleText comes from index 5 and titleText from index 3, as set in the id map above.
    this.subtitleText = (android.widget.TextView) bindings[5];
    this.titleText = (android.widget.TextView) bindings[3];
    this.tokenField = (com.rengwuxian.materialedittext.MaterialEditText) bindings[4];
    setRootTag(root);
    // listeners
    clickListenerOne = new OnClickListener(this, 1);
    clickListenerTwo = new OnClickListener(this, 2);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
        // Sets only the full-rebind bit, which executeBindings() needs in order to attach both listeners.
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

  public void setLoginTokenFragment(LoginCorporateTokenFragment loginTokenFragment) {
    this.loginTokenFragment = loginTokenFragment;
    synchronized(this) {
      // Sets bit 0x1 only. executeBindings() attaches listeners on bit 0x2, and the listeners
      // fetch the fragment at click time in any case.
      dirtyFlags |= 0x1L;
    }
    // notify that the fragment variable changed
    notifyPropertyChanged(android.databinding.BR.loginTokenFragment);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    LoginCorporateTokenFragment loginTokenFragment = this.loginTokenFragment;
    // Runs on the first rebind after construction or after a later invalidateAll(); a rebind
    // triggered only by setLoginTokenFragment() skips it.
    if ((dirtyFlags & 0x2L) != 0) {
      this.firstButton.setOnClickListener(clickListenerOne);
      this.secondButton.setOnClickListener(clickListenerTwo);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
    // Example: a tap on secondButton gives sourceId 2 and calls resendToken(); any other id is
    // ignored.
    switch(sourceId) {
      case 1: {
        LoginCorporateTokenFragment loginTokenFragment = this.loginTokenFragment;
        boolean loginTokenFragmentJavaLangObjectNull = false;


        loginTokenFragmentJavaLangObjectNull = (loginTokenFragment) != (null);
        // If no fragment is set, the click has no effect.
        if (loginTokenFragmentJavaLangObjectNull) {



          loginTokenFragment.submitToken();
        }
        break;
      }
      case 2: {
        LoginCorporateTokenFragment loginTokenFragment = this.loginTokenFragment;
        boolean loginTokenFragmentJavaLangObjectNull = false;


        loginTokenFragmentJavaLangObjectNull = (loginTokenFragment) != (null);
        if (loginTokenFragmentJavaLangObjectNull) {



          loginTokenFragment.resendToken();
        }
        break;
      }
    }
  }
  public LoginCorporateTokenFragment getLoginTokenFragment() {
    return loginTokenFragment;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for any other variable id; a value of the wrong type for this id throws on the
    // cast.
    if (android.databinding.BR.loginTokenFragment == variableId) {
      setLoginTokenFragment((LoginCorporateTokenFragment) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public static FragmentLoginCorporateTokenBinding bind(View view, DataBindingComponent bindingComponent) {
    // Throws unless the view carries this layout's marker tag.
    if (!"layout/fragment_login_corporate_token_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
    return new FragmentLoginCorporateTokenBinding(bindingComponent, view);
  }
}
