/*
 * Binds the screen for choosing a measurement duration: five radio buttons, a confirm button, an
 * app bar and a toolbar are cast from a nine-slot lookup, and an activity can be attached as the
 * layout's one variable. The activity is only stored and read back; no binding pass reads it and
 * no listener is attached here, so whoever holds this binding handles the radio buttons and the
 * button.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import br.com.normevia.R;
import br.com.normevia.ui.measurements.automatic.ChooseTimeActivity;

public class ActivityChooseTimeBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // The ids take slots 1 to 8, and the array of 9 also holds the root at slot 0.
        viewIdMap.put(R.id.appbar, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.radio_4hours, 3);
        viewIdMap.put(R.id.radio_8hours, 4);
        viewIdMap.put(R.id.radio_12hours, 5);
        viewIdMap.put(R.id.radio_16hours, 6);
        viewIdMap.put(R.id.radio_24hours, 7);
        viewIdMap.put(R.id.btn_confirm, 8);
    }
    // views
    public final AppBarLayout appBarLayout;
    public final Button confirmButton;
    private final LinearLayout rootLayout;
    /**
     * Fields are not in slot order: radio4hours is slot 3 and radio24hours is slot 7.
     */
    public final RadioButton radio12hours;
    public final RadioButton radio16hours;
    public final RadioButton radio24hours;
    public final RadioButton radio4hours;
    public final RadioButton radio8hours;
    public final Toolbar toolbar;
    // variables
    private ChooseTimeActivity mActivity;
    // pending binding flags
    private long dirtyFlags = -1L;

    public ActivityChooseTimeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 9, includedLayouts, viewIdMap);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.confirmButton = (Button) bindings[8];
        this.rootLayout = (LinearLayout) bindings[0];
        // The root is the only view reached by tag, so it alone has its tag cleared.
        this.rootLayout.setTag(null);
        this.radio12hours = (RadioButton) bindings[5];
        this.radio16hours = (RadioButton) bindings[6];
        this.radio24hours = (RadioButton) bindings[7];
        this.radio4hours = (RadioButton) bindings[3];
        this.radio8hours = (RadioButton) bindings[4];
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // This replaces the initial -1, so the screen counts as pending until the first
                // executeBindings resets the flags.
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

    public void setActivity(ChooseTimeActivity Activity) {
        // Only the reference is stored: no flag is set and no rebind requested, and getActivity
        // returns this same object.
        this.mActivity = Activity;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    public ChooseTimeActivity getActivity() {
        return mActivity;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the activity id is handled, with a cast to ChooseTimeActivity that throws for any
        // other type; every other id returns false to show it was not handled.
        if (android.databinding.BR.activity == variableId) {
            setActivity((ChooseTimeActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ActivityChooseTimeBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root not tagged for this layout is rejected, and the message names the tag found.
        if (!"layout/activity_choose_time_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChooseTimeBinding(bindingComponent, view);
    }
}
