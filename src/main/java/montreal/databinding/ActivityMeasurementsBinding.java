/*
 * Binds the measurements selection screen: six toggle buttons, a progress bar, a text view and one
 * action button whose click is forwarded to the activity variable. The constructor maps ten views
 * and creates one click listener with callback id 1. invalidateAll sets the full-rebind bit 0x2,
 * so the first executeBindings attaches that listener. Calling setMeasurementsActivity or
 * setVariable stores the activity, sets bit 0x1, notifies property observers and requests a
 * rebind. The toggles are only exposed as fields; this class neither reads nor writes their state.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import br.com.normevia.R;
import br.com.normevia.ui.measurements.MeasurementsActivity;

/**
 * Binding for the measurements screen. The action button calls saveMeasurementTypes on the activity
 * given through setMeasurementsActivity.
 */
public class ActivityMeasurementsBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final Button actionButton;
    public final ToggleButton bloodGlucoseToggle;
    public final ToggleButton bloodPressureToggle;
    public final ToggleButton continuousTempToggle;
    public final ToggleButton oximetryToggle;
    public final ProgressBar progressBar;
    public final TextView textView;
    public final ToggleButton temperatureToggle;
    public final ToggleButton weightToggle;
    /**
     * This is the only listener, so _internalCallbackOnClick does not check the callback id.
     */
    private final View.OnClickListener onClickListener;
    // 0x1: activity variable changed, 0x2: full rebind
    private long mDirtyFlags = -1L;
    /**
     * Null until it is set, and a click before then is ignored.
     */
    private MeasurementsActivity measurementsActivity;
    public final ConstraintLayout lytMeasurements;

    public ActivityMeasurementsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0 and the action button at 1 are found by tag, and slots 2 to 9
        // come from ids.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.bloodGlucoseToggle = (ToggleButton) bindings[4];
        this.bloodPressureToggle = (ToggleButton) bindings[8];
        this.actionButton = (Button) bindings[1];
        // Clears the layout tag that was used to locate the button.
        this.actionButton.setTag(null);
        this.continuousTempToggle = (ToggleButton) bindings[9];
        this.lytMeasurements = (ConstraintLayout) bindings[0];
        this.lytMeasurements.setTag(null);
        this.oximetryToggle = (ToggleButton) bindings[7];
        this.progressBar = (ProgressBar) bindings[2];
        this.temperatureToggle = (ToggleButton) bindings[5];
        this.textView = (TextView) bindings[3];
        this.weightToggle = (ToggleButton) bindings[6];
        setRootTag(root);
        // Created before invalidateAll so the scheduled rebind has a listener to attach.
        this.onClickListener = new OnClickListener(this, 1);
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

    public void setMeasurementsActivity(MeasurementsActivity MeasurementsActivity) {
        this.measurementsActivity = MeasurementsActivity;
        synchronized (this) {
            // OR keeps any pending full rebind; for example, 0x2 | 0x1 gives 0x3.
            this.mDirtyFlags |= 1L;
        }
        // Notifies property-change callbacks registered for measurementsActivity.
        notifyPropertyChanged(android.databinding.BR.measurementsActivity);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Zeroed under the lock so that a concurrent setter's bit is either seen here or kept
            // for the next pass.
            this.mDirtyFlags = 0L;
        }
        MeasurementsActivity measurementsActivity = this.measurementsActivity;
        // The listener is attached only on a full rebind. It reads measurementsActivity at click
        // time, so a later setter call needs no reattachment.
        if ((dirtyFlags & 2) != 0) {
            this.actionButton.setOnClickListener(this.onClickListener);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int _internalCallbackId, View _internalCallbackViewObj) {
        // A single read into a local means the null check and the call use the same reference,
        // even if the setter runs in between.
        MeasurementsActivity measurementsActivity = this.measurementsActivity;
        boolean _measurementsActivityJavaLangObjectNull = false;
        if (measurementsActivity != null) {
            _measurementsActivityJavaLangObjectNull = true;
        }
        if (_measurementsActivityJavaLangObjectNull) {
            measurementsActivity.saveMeasurementTypes();
        }
    }

    public MeasurementsActivity getMeasurementsActivity() {
        return measurementsActivity;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false; a value that is not a MeasurementsActivity fails the cast.
        if (android.databinding.BR.measurementsActivity == variableId) {
            setMeasurementsActivity((MeasurementsActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ActivityMeasurementsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or different tag makes the method throw instead of constructing a binding.
        if ("layout/activity_measurements_0".equals(view.getTag())) {
            return new ActivityMeasurementsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Slot 1 is absent because the action button is located by its tag.
        sViewsWithIds.put(R.id.progressBar, 2);
        sViewsWithIds.put(R.id.textView7, 3);
        sViewsWithIds.put(R.id.blood_glucose, 4);
        sViewsWithIds.put(R.id.temperature, 5);
        sViewsWithIds.put(R.id.weight, 6);
        sViewsWithIds.put(R.id.oximetry, 7);
        sViewsWithIds.put(R.id.blood_pressure, 8);
        sViewsWithIds.put(R.id.continuous_temp, 9);
    }
}
