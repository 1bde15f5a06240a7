/*
 * Binds the device-search screen and routes its single button click to a FindDeviceActivity. The
 * constructor maps seven slots and creates a click listener tied to this binding with source id 1.
 * The first rebind pass, driven by bit 0x2, attaches that listener to the action button. On a
 * click, _internalCallbackOnClick reads the current findDeviceActivity and calls closeScreen if it
 * is set. setFindDeviceActivity, reached directly or through setVariable, stores the activity,
 * marks bit 0x1, notifies observers and requests a rebind.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import br.com.normevia.R;
import br.com.normevia.ui.syncdevice.finddevice.FindDeviceActivity;

import com.skyfishjy.library.RippleBackground;

public class ActivitySyncDeviceBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIds;

    static {
        // The action button has no entry here. It sits in slot 1 and mapBindings finds it through
        // its binding tag, while slots 2 to 6 come from these ids.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 2);
        viewIds.put(R.id.find_devices_msg, 3);
        viewIds.put(R.id.rv_devices, 4);
        viewIds.put(R.id.ripple, 5);
        viewIds.put(R.id.imageView4, 6);
    }

    public final Button actionButton;

    public final TextView findDevicesMsg;
    public final ImageView image;
    private final ConstraintLayout rootLayout;
    public final RecyclerView rvDevices;
    public final RippleBackground ripple;
    public final Toolbar toolbar;

    private FindDeviceActivity findDeviceActivity;

    /**
     * Bit 0x2 stands for a full invalidation and bit 0x1 for a change of findDeviceActivity. The
     * initial all-ones value is replaced by 0x2 in the constructor.
     */
    private long dirtyFlags = -1L;
    private final View.OnClickListener callback;

    public ActivitySyncDeviceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includedLayouts, viewIds);
        this.findDevicesMsg = (TextView) bindings[3];
        this.image = (ImageView) bindings[6];
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ripple = (RippleBackground) bindings[5];
        this.rvDevices = (RecyclerView) bindings[4];
        this.actionButton = (Button) bindings[1];
        this.actionButton.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        // Created before invalidateAll, so the listener exists by the time the first rebind
        // attaches it. The 1 is the source id passed back to _internalCallbackOnClick.
        this.callback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    public void setFindDeviceActivity(FindDeviceActivity findDeviceActivity) {
        this.findDeviceActivity = findDeviceActivity;
        synchronized(this) {
            // The OR keeps any pending 0x2 bit, so setting the activity does not cancel a full
            // rebind that is still scheduled.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(android.databinding.BR.findDeviceActivity);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        FindDeviceActivity findDeviceActivity = this.findDeviceActivity;

        // The listener is attached only on a full invalidation. After invalidateAll the flags are
        // 0x2 and the listener is set. After setFindDeviceActivity alone they are 0x1 and the
        // button is left as it is. This works because the listener reads the activity at click
        // time, so it needs no reattachment when the activity changes.
        if ((dirtyFlags & 0x2L) != 0) {

	            this.actionButton.setOnClickListener(callback);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // findDeviceActivity != null
        boolean findDeviceActivityJavaLangObjectNull = false;
        // The activity is read when the click happens, not when the listener was attached, so the
        // latest value set is used. The source id is not checked because this binding creates only
        // one listener.
        FindDeviceActivity findDeviceActivity = this.findDeviceActivity;

        findDeviceActivityJavaLangObjectNull = (findDeviceActivity) != (null);
        // A click before any activity is set, or after it has been set to null, does nothing.
        if (findDeviceActivityJavaLangObjectNull) {
            findDeviceActivity.closeScreen();
        }
    }
    public FindDeviceActivity getFindDeviceActivity() {
        return findDeviceActivity;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routing through setFindDeviceActivity means a value set by variable id also marks the
        // flag, notifies observers and requests a rebind. A value of another type fails the cast.
        if (android.databinding.BR.findDeviceActivity == variableId) {
            setFindDeviceActivity((FindDeviceActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ActivitySyncDeviceBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_sync_device_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySyncDeviceBinding(bindingComponent, view);
    }
}
