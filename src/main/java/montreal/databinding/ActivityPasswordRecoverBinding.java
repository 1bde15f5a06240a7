/*
 * Binds the password-recovery screen and forwards its recover button's click to the activity set
 * on the binding. The constructor maps six views and creates one click listener with callback id
 * 1. The full rebind scheduled by invalidateAll, bit 0x2, attaches that listener. Setting the
 * activity marks bit 0x1, notifies observers and requests a rebind, but only the listener's
 * click-time read of the field uses the new activity. A click while no activity is set does
 * nothing.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.normevia.R;
import br.com.normevia.ui.login.passwdrecover.PasswordRecoverActivity;

import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Binding for the password-recovery screen. The recover button calls onRecoverClicked on the
 * activity given through setPasswordRecoverActivity.
 */
public class ActivityPasswordRecoverBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button recoverButton;
    public final ProgressBar progressBar;
    public final TextView textView;
    public final Toolbar toolbar;
    public final MaterialEditText userEmailEditText;
    /**
     * The only click listener; its callback id 1 is not checked when the click arrives.
     */
    private final View.OnClickListener onClickListener;
    // 0x1: activity variable changed, 0x2: full rebind
    private long mDirtyFlags = -1L;
    /**
     * Stays null until a setter call, and clicks are ignored while it is null.
     */
    private PasswordRecoverActivity passwordRecoverActivity;
    public final ConstraintLayout rootLayout;

    public ActivityPasswordRecoverBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 and the recover button at 1 are found by tag, and slots 2 to 5
        // come from ids.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.recoverButton = (Button) bindings[1];
        this.recoverButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.textView = (TextView) bindings[2];
        this.toolbar = (Toolbar) bindings[5];
        this.userEmailEditText = (MaterialEditText) bindings[3];
        setRootTag(root);
        // Created before invalidateAll, because the rebind that call schedules attaches this
        // listener.
        this.onClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the bit executeBindings checks before attaching the listener.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public void setPasswordRecoverActivity(PasswordRecoverActivity PasswordRecoverActivity) {
        this.passwordRecoverActivity = PasswordRecoverActivity;
        synchronized (this) {
            // OR preserves a pending 0x2, so a setter call before the first rebind does not
            // prevent the listener from being attached.
            this.mDirtyFlags |= 1L;
        }
        // Tells property-change callbacks registered for passwordRecoverActivity that it changed.
        notifyPropertyChanged(android.databinding.BR.passwordRecoverActivity);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PasswordRecoverActivity passwordRecoverActivity = this.passwordRecoverActivity;
        // Flags of 0x1 alone skip this branch; the listener already in place reads the new
        // activity when clicked.
        if ((dirtyFlags & 2) != 0) {
            this.recoverButton.setOnClickListener(this.onClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int _internalCallbackId, View _internalCallbackViewObj) {
        // Read once, so the null check and the call below use the same instance.
        PasswordRecoverActivity passwordRecoverActivity = this.passwordRecoverActivity;
        boolean _passwordRecoverActivityJavaLangObjectNull = false;
        if (passwordRecoverActivity != null) {
            _passwordRecoverActivityJavaLangObjectNull = true;
        }
        if (_passwordRecoverActivityJavaLangObjectNull) {
            // Reached only when the activity is non-null.
            passwordRecoverActivity.onRecoverClicked();
        }
    }

    public PasswordRecoverActivity getPasswordRecoverActivity() {
        return passwordRecoverActivity;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Other ids return false; a value of the wrong type throws a ClassCastException.
        if (android.databinding.BR.passwordRecoverActivity == variableId) {
            setPasswordRecoverActivity((PasswordRecoverActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ActivityPasswordRecoverBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag fails the comparison and the method throws.
        if ("layout/activity_password_recover_0".equals(view.getTag())) {
            return new ActivityPasswordRecoverBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Slot 1 is missing because the recover button is found by its tag.
        sViewsWithIds.put(R.id.textView, 2);
        sViewsWithIds.put(R.id.user_email, 3);
        sViewsWithIds.put(R.id.progress_bar, 4);
        sViewsWithIds.put(R.id.toolbar, 5);
    }
}
