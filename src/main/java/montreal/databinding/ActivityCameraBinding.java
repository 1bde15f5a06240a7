/*
 * Binds the camera screen: one lookup pass fills a 14-slot array, the views are cast into fields,
 * and three included layouts, one toolbar and two loading overlays, become child bindings.
 * Invalidation, pending checks and binding passes all fan out to those three children, so a rebind
 * of this screen also refreshes the toolbar and both overlays. The CameraView preview, photo and
 * buttons are only exposed as fields for the caller to drive.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.normevia.R;

import io.fotoapparat.view.CameraView;

public class ActivityCameraBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewIdMap;
    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(14);
        // include_toolbar sits inside slot 1, topLayout, at slot 3; one include_loading sits
        // inside slot 2, containerLayout, at slot 4; the other sits directly under the root at
        // slot 5.
        includedLayouts.setIncludes(1, new String[] {"include_toolbar"}, new int[] {3}, new int[] {R.layout.include_toolbar});
        includedLayouts.setIncludes(2, new String[] {"include_loading"}, new int[] {4}, new int[] {R.layout.include_loading});
        includedLayouts.setIncludes(0, new String[] {"include_loading"}, new int[] {5}, new int[] {R.layout.include_loading});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.lyt_measurement_info, 6);
        viewIdMap.put(R.id.txt_date, 7);
        viewIdMap.put(R.id.txt_value, 8);
        viewIdMap.put(R.id.img_pulse, 9);
        viewIdMap.put(R.id.img_photo_measurement, 10);
        viewIdMap.put(R.id.lyt_camera_view, 11);
        viewIdMap.put(R.id.camera_view, 12);
        viewIdMap.put(R.id.img_take_picture, 13);
    }
    // views
    public final CameraView cameraView;
    private final RelativeLayout containerLayout;
    public final ImageView photoMeasurementImage;
    public final ImageView pulseImage;
    private final RelativeLayout rootLayout;
    public final LinearLayout topLayout;
    public final ImageView takePictureImage;
    public final IncludeLoadingBinding loadingFirst;
    public final IncludeLoadingBinding loadingSecond;
    public final RelativeLayout cameraViewLayout;
    public final LinearLayout measurementInfoLayout;
    public final IncludeToolbarBinding toolbar;
    public final TextView dateText;
    public final TextView valueText;
    // pending binding flags
    private long dirtyFlags = -1L;

    public ActivityCameraBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 14, includedLayouts, viewIdMap);
        this.cameraView = (CameraView) bindings[12];
        this.photoMeasurementImage = (ImageView) bindings[10];
        this.pulseImage = (ImageView) bindings[9];
        this.takePictureImage = (ImageView) bindings[13];
        // Slot 4 is the overlay inside containerLayout and slot 5 the one under the root, so
        // loadingFirst and loadingSecond are not interchangeable.
        this.loadingFirst = (IncludeLoadingBinding) bindings[4];
        setContainedBinding(this.loadingFirst);
        this.loadingSecond = (IncludeLoadingBinding) bindings[5];
        setContainedBinding(this.loadingSecond);
        this.cameraViewLayout = (RelativeLayout) bindings[11];
        this.topLayout = (LinearLayout) bindings[1];
        // Only slots 0 to 2, reached by tag, have their tags cleared; views mapped by id keep
        // theirs.
        this.topLayout.setTag(null);
        this.measurementInfoLayout = (LinearLayout) bindings[6];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.containerLayout = (RelativeLayout) bindings[2];
        this.containerLayout.setTag(null);
        this.toolbar = (IncludeToolbarBinding) bindings[3];
        setContainedBinding(this.toolbar);
        this.dateText = (TextView) bindings[7];
        this.valueText = (TextView) bindings[8];
        // The root must be associated with this binding before invalidateAll, which also
        // invalidates the three children assigned above.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Any earlier flags are overwritten with this single bit; the children keep their
                // own flags and are invalidated separately below.
                dirtyFlags = 0x8L;
        }
        toolbar.invalidateAll();
        loadingFirst.invalidateAll();
        loadingSecond.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any child also makes this binding pending, and the checks stop at the
        // first child that has some.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (loadingFirst.hasPendingBindings()) {
            return true;
        }
        if (loadingSecond.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The children are bound in the same pass, after this binding's flags were reset, so work
        // queued while they run waits for the next pass.
        executeBindingsOn(toolbar);
        executeBindingsOn(loadingFirst);
        executeBindingsOn(loadingSecond);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ActivityCameraBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root not tagged for this layout, an untagged one included, is rejected with the
        // found tag in the message.
        if (!"layout/activity_camera_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityCameraBinding(bindingComponent, view);
    }
}
