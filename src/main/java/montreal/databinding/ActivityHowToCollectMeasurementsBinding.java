/*
 * Binds the how-to-collect-measurements screen and routes its two button clicks to a
 * WizardActivity held in a bindable variable. The constructor maps seven views, then creates two
 * click listeners whose ids 1 and 2 feed the shared _internalCallbackOnClick switch. Setting the
 * activity through setSyncActivity or setVariable marks bit 0x1 and requests a rebind.
 * invalidateAll marks bit 0x2, the only bit executeBindings acts on, and that rebind attaches the
 * listeners. Clicks read the activity field at click time, so the activity may be set before or
 * after the first rebind, and a null activity makes a click do nothing.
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
import android.widget.ImageView;
import android.widget.TextView;

import br.com.normevia.R;
import br.com.normevia.ui.syncdevice.WizardActivity;

public class ActivityHowToCollectMeasurementsBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView firstMessage;
    public final ImageView measurementIcon;
    public final Button primaryButton;
    public final TextView secondaryMessage;
    public final Button secondaryButton;
    /**
     * Sends callback id 2 into _internalCallbackOnClick; it is attached to primaryButton.
     */
    private final View.OnClickListener primaryClickListener;
    /**
     * Sends callback id 1; it is attached to secondaryButton.
     */
    private final View.OnClickListener secondaryClickListener;
    // 0x1: activity variable changed, 0x2: full rebind
    private long mDirtyFlags = -1L;
    /**
     * Read at click time rather than when the listeners are attached; it stays null until a setter
     * call.
     */
    private WizardActivity syncActivity;
    private final ConstraintLayout rootLayout;
    public final Toolbar toolbar;

    public ActivityHowToCollectMeasurementsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seven slots: the root at 0, the two buttons at 1 and 2 found by their layout tags, and
        // slots 3 to 6 from sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.firstMessage = (TextView) bindings[3];
        this.primaryButton = (Button) bindings[2];
        this.primaryButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.measurementIcon = (ImageView) bindings[4];
        this.secondaryMessage = (TextView) bindings[5];
        this.secondaryButton = (Button) bindings[1];
        this.secondaryButton.setTag(null);
        this.toolbar = (Toolbar) bindings[6];
        setRootTag(root);
        // Both listeners must exist before invalidateAll, because the rebind it schedules hands
        // them to the buttons.
        this.primaryClickListener = new OnClickListener(this, 2);
        this.secondaryClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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

    public void setSyncActivity(WizardActivity SyncActivity) {
        // The field is written outside the lock; only the flag update is synchronized.
        this.syncActivity = SyncActivity;
        synchronized (this) {
            // OR keeps a pending full-rebind bit; for example, flags 0x2 become 0x3, and
            // executeBindings still attaches the listeners.
            this.mDirtyFlags |= 1L;
        }
        // Tells registered property-change callbacks that the syncActivity property changed.
        notifyPropertyChanged(android.databinding.BR.syncActivity);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        WizardActivity syncActivity = this.syncActivity;
        // Bit 0x1 alone, from a setter call, skips this branch. For example, flags 0x1 attach
        // nothing, because the listeners already attached read the new activity when clicked.
        if ((dirtyFlags & 2) != 0) {
            this.primaryButton.setOnClickListener(this.primaryClickListener);
            this.secondaryButton.setOnClickListener(this.secondaryClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int _internalCallbackId, View _internalCallbackViewObj) {
        boolean _syncActivityJavaLangObjectNull = false;
        // Id 1 comes from the secondary button and id 2 from the primary button; any other id is
        // ignored.
        switch (_internalCallbackId) {
            case 1:
                WizardActivity syncActivity = this.syncActivity;
                if (syncActivity != null) {
                    // The flag becomes true only for a non-null activity, so a click before
                    // setSyncActivity is dropped.
                    _syncActivityJavaLangObjectNull = true;
                }
                if (_syncActivityJavaLangObjectNull) {
                    syncActivity.startFindDevice();
                    return;
                }
                return;
            case 2:
                WizardActivity syncActivity2 = this.syncActivity;
                // Same check as case 1, done on a fresh read of the field for the primary button.
                if (syncActivity2 != null) {
                    _syncActivityJavaLangObjectNull = true;
                }
                if (_syncActivityJavaLangObjectNull) {
                    syncActivity2.startManualMeasurements();
                    return;
                }
                return;
            default:
                return;
        }
    }

    public WizardActivity getSyncActivity() {
        return syncActivity;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false; a value of another type fails the cast with a
        // ClassCastException.
        if (android.databinding.BR.syncActivity == variableId) {
            setSyncActivity((WizardActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ActivityHowToCollectMeasurementsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag fails the comparison and leads to the exception below.
        if ("layout/activity_how_to_collect_measurements_0".equals(view.getTag())) {
            return new ActivityHowToCollectMeasurementsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Only views located by id are listed; the root and both buttons are found by their tags.
        sViewsWithIds.put(R.id.first_message, 3);
        sViewsWithIds.put(R.id.measurement_icon, 4);
        sViewsWithIds.put(R.id.secondary_message, 5);
        sViewsWithIds.put(R.id.toolbar, 6);
    }
}
