/*
 * Binds a login home layout with an image and three buttons, each routed to a method on the
 * LoginHomeFragment variable. The constructor creates three OnClickListener stubs with source ids
 * 1, 2 and 3, and each one calls back into _internalCallbackOnClick, which switches on that id.
 * executeBindings() attaches the stubs only when bit 0x2 is dirty, which invalidateAll() sets
 * during construction; setHomeFragment() sets bit 0x1 and requests a rebind. The fragment is read
 * at click time, so a replaced fragment needs no reattachment, and clicks made before a fragment
 * is set do nothing.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.view.View;

import br.com.normevia.R;
import br.com.normevia.ui.login.LoginHomeFragment;

public class FragmentHomeBinding extends ViewDataBinding implements OnClickListener.Listener {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final android.util.SparseIntArray viewIds;
  static {
    viewIds = new android.util.SparseIntArray();
    // The image is found by its view id and placed at index 4, after indexes 0 to 3, which hold
    // the root and the three buttons.
    viewIds.put(R.id.imageView, 4);
  }
  // views
  public final android.widget.ImageView imageView;
  public final android.widget.Button firstButton;
  public final android.widget.Button secondButton;
  public final android.widget.Button thirdButton;
  public final android.support.constraint.ConstraintLayout rootLayout;
  // variables
  private LoginHomeFragment homeFragment;
  // listeners
  private final android.view.View.OnClickListener clickListenerOne;
  private final android.view.View.OnClickListener clickListenerTwo;
  private final android.view.View.OnClickListener clickListenerThree;
  // Dirty flags
  private  long dirtyFlags = -1;
  public FragmentHomeBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // There are five slots: 0 is the root, 1 to 3 are the buttons and 4 is the image found by id.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
    this.imageView = (android.widget.ImageView) bindings[4];
    this.firstButton = (android.widget.Button) bindings[2];
    this.firstButton.setTag(null);
    this.secondButton = (android.widget.Button) bindings[3];
    this.secondButton.setTag(null);
    this.thirdButton = (android.widget.Button) bindings[1];
    this.thirdButton.setTag(null);
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // listeners
    clickListenerOne = new OnClickListener(this, 2);
    clickListenerTwo = new OnClickListener(this, 3);
    clickListenerThree = new OnClickListener(this, 1);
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

  public void setHomeFragment(LoginHomeFragment homeFragment) {
    this.homeFragment = homeFragment;
    synchronized(this) {
      // Bit 0x1 marks the variable as changed. executeBindings() acts only on 0x2, so this bit
      // alone reattaches nothing.
      dirtyFlags |= 0x1L;
    }
    // notify that the fragment variable changed
    notifyPropertyChanged(android.databinding.BR.homeFragment);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    LoginHomeFragment homeFragment = this.homeFragment;
    if ((dirtyFlags & 0x2L) != 0) {
      this.firstButton.setOnClickListener(clickListenerOne);
      this.secondButton.setOnClickListener(clickListenerTwo);
      this.thirdButton.setOnClickListener(clickListenerThree);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View view) {
    // Example: a tap on firstButton arrives with sourceId 2 and calls showUserLogin(), and a tap
    // on thirdButton arrives with sourceId 1 and calls openRegister(). An id outside 1 to 3
    // matches no case and does nothing.
    switch(sourceId) {
      case 1: {
        LoginHomeFragment homeFragment = this.homeFragment;
        boolean homeFragmentJavaLangObjectNull = false;


        homeFragmentJavaLangObjectNull = (homeFragment) != (null);
        // With no fragment set, the click is dropped instead of throwing.
        if (homeFragmentJavaLangObjectNull) {



          homeFragment.openRegister();
        }
        break;
      }
      case 2: {
        LoginHomeFragment homeFragment = this.homeFragment;
        boolean homeFragmentJavaLangObjectNull = false;


        homeFragmentJavaLangObjectNull = (homeFragment) != (null);
        if (homeFragmentJavaLangObjectNull) {



          homeFragment.showUserLogin();
        }
        break;
      }
      case 3: {
        LoginHomeFragment homeFragment = this.homeFragment;
        boolean homeFragmentJavaLangObjectNull = false;


        homeFragmentJavaLangObjectNull = (homeFragment) != (null);
        if (homeFragmentJavaLangObjectNull) {



          homeFragment.showCorporateLogin();
        }
        break;
      }
    }
  }
  public LoginHomeFragment getHomeFragment() {
    return homeFragment;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the home fragment variable id is accepted; any other id returns false, so the caller
    // knows the value was not taken. A value of another type for this id fails the cast with a
    // ClassCastException.
    if (android.databinding.BR.homeFragment == variableId) {
      setHomeFragment((LoginHomeFragment) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public static FragmentHomeBinding bind(View view, DataBindingComponent bindingComponent) {
    // Accepts only views tagged with this layout's marker; any other tag throws.
    if (!"layout/fragment_home_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
    return new FragmentHomeBinding(bindingComponent, view);
  }
}
