/*
 * Binds a profile editing form: name, e-mail, mobile phone, genre and birth fields, a label, a
 * change-password button, a progress bar and two guidelines, all found by view id and exposed as
 * public fields. Every view other than the root comes from the id map, which fills indexes 1 to 10
 * of an 11-slot array. No listeners or values are bound, because executeBindings() only clears the
 * dirty flags, so the binding serves as a typed holder of views. The EditProfileFragment variable
 * can be set and read back but drives nothing here.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import br.com.normevia.R;
import br.com.normevia.ui.profile.edit.EditProfileFragment;

public class FragmentProfileEditBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
  private static final android.util.SparseIntArray viewIds;
  static {
    viewIds = new android.util.SparseIntArray();
    // Each id maps to one fixed index, and the constructor casts bindings[n] using the same
    // numbers: for example, the mobile phone field is at 1 and the progress bar at 10. This map
    // and the casts must therefore change together.
    viewIds.put(R.id.profile_edit_mobile_phone, 1);
    viewIds.put(R.id.profile_edit_genre, 2);
    viewIds.put(R.id.profile_edit_birth, 3);
    viewIds.put(R.id.profile_edit_email, 4);
    viewIds.put(R.id.textView9, 5);
    viewIds.put(R.id.profile_edit_name, 6);
    viewIds.put(R.id.guideline, 7);
    viewIds.put(R.id.guideline2, 8);
    viewIds.put(R.id.profile_edit_change_passwd, 9);
    viewIds.put(R.id.progressBar, 10);
  }
  // views
  public final android.support.constraint.Guideline guidelineOne;
  public final android.support.constraint.Guideline guidelineTwo;
  private final android.support.constraint.ConstraintLayout rootLayout;
  public final com.rengwuxian.materialedittext.MaterialEditText birthField;
  public final android.widget.Button changePasswordButton;
  public final com.rengwuxian.materialedittext.MaterialEditText emailField;
  public final com.rengwuxian.materialedittext.MaterialEditText genreField;
  public final com.rengwuxian.materialedittext.MaterialEditText mobilePhoneField;
  public final com.rengwuxian.materialedittext.MaterialEditText nameField;
  public final android.widget.ProgressBar progressBar;
  public final android.widget.TextView label;
  // variables
  private EditProfileFragment profileEditFragment;
  // Dirty flags
  private  long dirtyFlags = -1;
  public FragmentProfileEditBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // There are 11 slots: index 0 for the root plus the ten views mapped by id.
    final Object[] bindings = mapBindings(bindingComponent, root, 11, includedLayouts, viewIds);
    this.guidelineOne = (android.support.constraint.Guideline) bindings[7];
    this.guidelineTwo = (android.support.constraint.Guideline) bindings[8];
    this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.birthField = (com.rengwuxian.materialedittext.MaterialEditText) bindings[3];
    // The change-password button is exposed for callers to use; this binding attaches no listener
    // to it.
    this.changePasswordButton = (android.widget.Button) bindings[9];
    this.emailField = (com.rengwuxian.materialedittext.MaterialEditText) bindings[4];
    this.genreField = (com.rengwuxian.materialedittext.MaterialEditText) bindings[2];
    this.mobilePhoneField = (com.rengwuxian.materialedittext.MaterialEditText) bindings[1];
    this.nameField = (com.rengwuxian.materialedittext.MaterialEditText) bindings[6];
    this.progressBar = (android.widget.ProgressBar) bindings[10];
    this.label = (android.widget.TextView) bindings[5];
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized (this) {
        // Sets the full-rebind bit, but executeBindings() reads no bits, so this only marks the binding as
        // pending.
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

  public void setProfileEditFragment(EditProfileFragment profileEditFragment) {
    // Only stores the fragment: no dirty bit is set, no rebind is requested, and executeBindings() never reads
    // it.
    this.profileEditFragment = profileEditFragment;
  }

  @Override
  protected void executeBindings() {
    // Taking and clearing the flags makes hasPendingBindings() return false after the first
    // rebind; nothing else is done with them.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
  }

  public EditProfileFragment getProfileEditFragment() {
    return profileEditFragment;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns true for the profile edit fragment id even though the value is only stored. Other
    // ids return false, and a value of the wrong type for this id throws on the cast.
    if (android.databinding.BR.profileEditFragment == variableId) {
      setProfileEditFragment((EditProfileFragment) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public static FragmentProfileEditBinding bind(View view, DataBindingComponent bindingComponent) {
    // A view without this layout's marker tag, null included, causes a RuntimeException.
    if (!"layout/fragment_profile_edit_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentProfileEditBinding(bindingComponent, view);
  }
}
