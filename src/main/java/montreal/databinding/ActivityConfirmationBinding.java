/*
 * Binds the confirmation screen and routes its two button clicks to the attached activity. The
 * constructor looks up eight slots, creates click callbacks numbered 1 and 2, and its call to
 * invalidateAll sets the 0x2 bit that makes executeBindings attach them to the buttons. A click
 * reaches _internalCallbackOnClick with its number: 1 calls register and 2 calls close on whatever
 * activity is attached at that moment. setActivity stores the activity, sets its flag, notifies
 * listeners and requests a rebind.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.normevia.R;
import br.com.normevia.ui.confirmation.ConfirmationActivity;

public class ActivityConfirmationBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.textView4, 3);
        viewIdMap.put(R.id.textView5, 4);
        viewIdMap.put(R.id.imageView3, 5);
        viewIdMap.put(R.id.textView6, 6);
        viewIdMap.put(R.id.progressBar, 7);
    }
    // views
    public final ConstraintLayout rootLayout;
    public final Button firstButton;
    public final Button secondButton;
    public final ImageView iconImage;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView messageText;
    // variables
    private ConfirmationActivity mActivity;
    // pending binding flags
    private long dirtyFlags = -1L;
    // listeners
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback2;

    public ActivityConfirmationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstButton = (Button) bindings[1];
        // Slots 0 to 2, the root and both buttons, are found by tag and have their tags cleared;
        // the id-mapped texts, icon and progress bar keep theirs.
        this.firstButton.setTag(null);
        this.secondButton = (Button) bindings[2];
        this.secondButton.setTag(null);
        this.iconImage = (ImageView) bindings[5];
        this.progressBar = (ProgressBar) bindings[7];
        this.titleText = (TextView) bindings[3];
        this.subtitleText = (TextView) bindings[4];
        this.messageText = (TextView) bindings[6];
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        // Both callbacks must exist before invalidateAll, since the pass it schedules attaches
        // them: callback 1 to firstButton, callback 2 to secondButton.
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (dirtyFlags != 0) {
                    return true;
                }
        }
        return false;
    }

    public void setActivity(ConfirmationActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x1 marks the activity change, yet listeners are attached only on bit 0x2;
            // clicks still reach a newly set activity because each one reads mActivity afresh.
            dirtyFlags |= 0x1L;
        }
        // Property-change listeners on this binding hear of the new activity before the rebind is
        // requested.
        notifyPropertyChanged(android.databinding.BR.activity);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ConfirmationActivity activity = mActivity;
        // Only invalidateAll sets 0x2, so listeners are attached on the first pass and after each
        // full invalidation, not on every activity change.
        if ((dirtyFlags & 0x2L) != 0) {

            this.firstButton.setOnClickListener(mCallback1);
            this.secondButton.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int callbackId, View callbackArg_0) {
        switch(callbackId) {
            // Example: tapping firstButton delivers id 1, which copies mActivity once and calls
            // register only if it is non-null; with no activity attached, the click does nothing.
            case 1: {
                // localize variables for thread safety
                ConfirmationActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.register();
                }
                break;
            }
            // Tapping secondButton follows the same pattern with id 2 and calls close.
            case 2: {
                // localize variables for thread safety
                ConfirmationActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.close();
                }
                break;
            }
        }
    }

    public ConfirmationActivity getActivity() {
        return mActivity;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (android.databinding.BR.activity == variableId) {
            // The activity id is routed through setActivity so that the flag, the notification and
            // the rebind happen as well; other ids return false.
            setActivity((ConfirmationActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ActivityConfirmationBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root not tagged for this layout is rejected, and the message names the tag found.
        if (!"layout/activity_confirmation_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityConfirmationBinding(bindingComponent, view);
    }
}
