/*
 * Binds the dashboard screen and routes clicks on its floating action button and action button to
 * the attached activity. The constructor looks up six slots, creates callbacks numbered 2 and 1,
 * and its call to invalidateAll sets the 0x2 bit that makes executeBindings attach them. On a
 * click, _internalCallbackOnClick reads the current activity: number 1 opens the portal app and
 * number 2 opens the measurements screen. setActivity stores the activity, sets its flag, notifies
 * listeners and requests a rebind.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import br.com.normevia.R;
import br.com.normevia.ui.dashboard.DashboardActivity;

public class ActivityDashboardBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.toolbar2, 3);
        viewIdMap.put(R.id.progressBar, 4);
        viewIdMap.put(R.id.dashboard_recycler_view, 5);
    }
    // views
    public final RecyclerView dashboardRecyclerView;
    public final FloatingActionButton fab;
    private final ConstraintLayout rootLayout;
    public final ProgressBar progressBar;
    private final Button actionButton;
    public final Toolbar toolbar;
    // variables
    private DashboardActivity mActivity;
    // pending binding flags
    private long dirtyFlags = -1L;
    // listeners
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback4;

    public ActivityDashboardBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includedLayouts, viewIdMap);
        this.dashboardRecyclerView = (RecyclerView) bindings[5];
        this.fab = (FloatingActionButton) bindings[2];
        this.fab.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton = (Button) bindings[1];
        // Slots 0 to 2, the root, fab and actionButton, are found by tag and have their tags
        // cleared; the id-mapped toolbar, progress bar and list keep theirs.
        this.actionButton.setTag(null);
        this.progressBar = (ProgressBar) bindings[4];
        this.toolbar = (Toolbar) bindings[3];
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 2);
        // Field names and ids cross: mCallback3 carries id 2 and mCallback4 carries id 1, and the
        // switch below is keyed by id, not by field name.
        mCallback4 = new OnClickListener(this, 1);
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

    public void setActivity(DashboardActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // Bit 0x1 marks the activity change; clicks still reach the new activity because each
            // one reads mActivity at click time.
            dirtyFlags |= 0x1L;
        }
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
        DashboardActivity activity = mActivity;
        // Only invalidateAll sets 0x2, so listeners are attached on the first pass and after each
        // full invalidation.
        if ((dirtyFlags & 0x2L) != 0) {

            // Through the ids above, fab ends up calling openMeasurementsScreen and actionButton
            // calls openPortalApp.
            this.fab.setOnClickListener(mCallback3);
            this.actionButton.setOnClickListener(mCallback4);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int callbackId, View callbackArg_0) {
        switch(callbackId) {
            // Example: tapping actionButton delivers id 1, which copies mActivity once and calls
            // openPortalApp only if it is non-null; with no activity attached, the click does
            // nothing.
            case 1: {
                // localize variables for thread safety
                DashboardActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.openPortalApp();
                }
                break;
            }
            // Tapping fab delivers id 2 and follows the same null check before
            // openMeasurementsScreen.
            case 2: {
                // localize variables for thread safety
                DashboardActivity activity = mActivity;
                // activity != null
                boolean activityJavaLangObjectNull = false;



                activityJavaLangObjectNull = (activity) != (null);
                if (activityJavaLangObjectNull) {


                    activity.openMeasurementsScreen();
                }
                break;
            }
        }
    }

    public DashboardActivity getActivity() {
        return mActivity;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (android.databinding.BR.activity == variableId) {
            // The activity id goes through setActivity so that the flag, the notification and the
            // rebind also happen; any other id returns false.
            setActivity((DashboardActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ActivityDashboardBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root not tagged for this layout, an untagged one included, is rejected with the
        // found tag in the message.
        if (!"layout/activity_dashboard_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityDashboardBinding(bindingComponent, view);
    }
}
