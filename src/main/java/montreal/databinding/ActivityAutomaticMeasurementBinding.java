/*
 * Binds the automatic measurement screen: one lookup pass fills an 18-slot array, and seventeen
 * views plus the root coordinator layout are cast into public fields. The layout has no includes,
 * no variables and no observed fields, so the flag methods only track whether a rebind is pending,
 * and executeBindings only takes and resets the flags. Callers obtain the views through bind or
 * the constructor and then drive the chart, list, timer and buttons themselves.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.normevia.R;
import br.com.normevia.widget.AutoResizeTextView;

import com.github.mikephil.charting.charts.LineChart;

public class ActivityAutomaticMeasurementBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    static {
        // With no included layouts, mapBindings gets null here and every slot but the root comes
        // from the id table below.
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        // Each id maps to its slot in the array built by the constructor, running from 1 to 17;
        // slot 0 stays reserved for the root view.
        viewIdMap.put(R.id.appbar, 1);
        viewIdMap.put(R.id.toolbar, 2);
        viewIdMap.put(R.id.measure_date_time, 3);
        viewIdMap.put(R.id.txt_measure, 4);
        viewIdMap.put(R.id.img_pulse, 5);
        viewIdMap.put(R.id.lyt_timer, 6);
        viewIdMap.put(R.id.txt_time_choosed, 7);
        viewIdMap.put(R.id.txt_timer, 8);
        viewIdMap.put(R.id.measurements_chart, 9);
        viewIdMap.put(R.id.rv_measurements, 10);
        viewIdMap.put(R.id.loading, 11);
        viewIdMap.put(R.id.layout_manual_measurements, 12);
        viewIdMap.put(R.id.fab_manual_measurements, 13);
        viewIdMap.put(R.id.layout_automatic_measurements, 14);
        viewIdMap.put(R.id.txt_automatic_measurements, 15);
        viewIdMap.put(R.id.fab_automatic_measurements, 16);
        viewIdMap.put(R.id.fab_options, 17);
    }
    // views
    public final AppBarLayout appBarLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final FloatingActionButton fabAutomaticMeasurements;
    public final FloatingActionButton fabManualMeasurements;
    public final FloatingActionButton fabOptions;
    public final ImageView pulseImage;
    public final LinearLayout layoutAutomaticMeasurements;
    public final LinearLayout layoutManualMeasurements;
    public final LinearLayout loadingLayout;
    public final LinearLayout timerLayout;
    public final TextView measureDateTime;
    public final LineChart measurementsChart;
    public final RecyclerView rvMeasurements;
    public final Toolbar toolbar;
    public final TextView fabAutomaticText;
    public final AutoResizeTextView measureText;
    public final TextView timeChosenText;
    public final TextView timerText;
    // pending binding flags
    private long dirtyFlags = -1L;

    public ActivityAutomaticMeasurementBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The size 18 must stay one above the highest slot in viewIdMap, which is 17, or the later
        // slots have no room.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, includedLayouts, viewIdMap);
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        // Only the root is found by tag, so only its tag is cleared; every id-mapped view keeps
        // its own.
        this.coordinatorLayout.setTag(null);
        this.fabAutomaticMeasurements = (FloatingActionButton) bindings[16];
        this.fabManualMeasurements = (FloatingActionButton) bindings[13];
        this.fabOptions = (FloatingActionButton) bindings[17];
        this.pulseImage = (ImageView) bindings[5];
        this.layoutAutomaticMeasurements = (LinearLayout) bindings[14];
        this.layoutManualMeasurements = (LinearLayout) bindings[12];
        this.loadingLayout = (LinearLayout) bindings[11];
        this.timerLayout = (LinearLayout) bindings[6];
        this.measureDateTime = (TextView) bindings[3];
        this.measurementsChart = (LineChart) bindings[9];
        this.rvMeasurements = (RecyclerView) bindings[10];
        this.toolbar = (Toolbar) bindings[2];
        // Field names differ from the ids: fabAutomaticText is txt_automatic_measurements at slot
        // 15, and timeChosenText is txt_time_choosed at slot 7.
        this.fabAutomaticText = (TextView) bindings[15];
        this.measureText = (AutoResizeTextView) bindings[4];
        this.timeChosenText = (TextView) bindings[7];
        this.timerText = (TextView) bindings[8];
        // The root is associated with this binding before the first invalidateAll schedules a
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough because nothing else is tracked; both the initial -1 and this
                // 0x1 read as pending until a pass runs.
                dirtyFlags = 0x1L;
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // There are no expressions to evaluate, so a pass ends once the flags are reset to
            // zero.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables exist, so every id is rejected with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    public static ActivityAutomaticMeasurementBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root not tagged for this layout, an untagged one included, is rejected, and the
        // message names the tag found.
        if (!"layout/activity_automatic_measurement_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAutomaticMeasurementBinding(bindingComponent, view);
    }
}
