/*
 * Holds typed references to the twenty views of the edit-profile screen and runs the data-binding
 * lifecycle for a layout that declares no variables or expressions. The constructor has
 * mapBindings walk the inflated tree once and fill a 20-slot array. Slot 0 is the root coordinator
 * layout, and slots 1 to 19 come from the id table built in the static block. Each public field is
 * then cast from its slot. The static bind factory accepts a view only when its tag names this
 * layout, and the dirty-flag methods only schedule and clear rebinds, since no view receives bound
 * values.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;

import br.com.normevia.R;

import com.rengwuxian.materialedittext.MaterialEditText;

public class ActivityEditProfileBinding extends ViewDataBinding {
    /**
     * The layout has no include tags, so mapBindings gets null and creates no nested bindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; the static block fills it before any
     * constructor can run.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView appBarImage;
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsibleLayout;
    public final ConstraintLayout constraintLayout;
    public final CoordinatorLayout coordinatorLayout;
    public final ImageButton editPhoto;
    public final FrameLayout fragmentContainer;
    public final Guideline guideline;
    public final Guideline guideline2;
    public final MaterialEditText profileEditBirth;
    public final Button profileEditChangePasswd;
    public final MaterialEditText profileEditCpf;
    public final MaterialEditText profileEditEmail;
    public final MaterialEditText profileEditGenre;
    public final MaterialEditText profileEditHeight;
    public final MaterialEditText profileEditMobilePhone;
    public final MaterialEditText profileEditName;
    public final Spinner profileSpiBloodtype;
    public final ProgressBar progressBar;
    public final Toolbar toolbar;
    /**
     * Starts with every bit set, so work is reported as pending until the constructor's
     * invalidateAll narrows it to the single full-rebind bit.
     */
    private long mDirtyFlags = -1L;

    public ActivityEditProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count 20 must exceed the highest slot used, here 19 in sViewsWithIds, so that slots
        // 0 to 19 all fit in the array.
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.appBarImage = (ImageView) bindings[3];
        this.appBarLayout = (AppBarLayout) bindings[1];
        this.collapsibleLayout = (CollapsingToolbarLayout) bindings[2];
        this.constraintLayout = (ConstraintLayout) bindings[8];
        this.editPhoto = (ImageButton) bindings[5];
        this.fragmentContainer = (FrameLayout) bindings[7];
        this.guideline = (Guideline) bindings[17];
        this.guideline2 = (Guideline) bindings[18];
        this.profileEditBirth = (MaterialEditText) bindings[11];
        this.profileEditChangePasswd = (Button) bindings[19];
        this.profileEditCpf = (MaterialEditText) bindings[14];
        this.profileEditEmail = (MaterialEditText) bindings[12];
        this.profileEditGenre = (MaterialEditText) bindings[10];
        this.profileEditHeight = (MaterialEditText) bindings[15];
        this.profileEditMobilePhone = (MaterialEditText) bindings[9];
        this.profileEditName = (MaterialEditText) bindings[13];
        // Slot 0 is the root, which is located by its layout tag rather than by an id; that tag is
        // cleared once the view has been found.
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.profileSpiBloodtype = (Spinner) bindings[16];
        this.progressBar = (ProgressBar) bindings[6];
        this.toolbar = (Toolbar) bindings[4];
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only flag this class uses, and it means a full rebind.
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial -1, counts as pending work.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Reading and zeroing the flags under one lock keeps an invalidateAll on another thread
        // from being lost between the read and the reset; with no bound expressions, nothing else
        // is applied.
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero local fields, so no field change is ever acted on.
        return false;
    }

    public static ActivityEditProfileBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with a null or different tag, such as the root of another layout, fails this
        // equals check, and the method throws rather than casting the wrong views.
        if ("layout/activity_edit_profile_0".equals(view.getTag())) {
            return new ActivityEditProfileBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    static {
        // Slot numbers must be unique and smaller than the count passed to mapBindings; two ids
        // sharing a slot would leave one view without a reference.
        sViewsWithIds.put(R.id.appbar, 1);
        sViewsWithIds.put(R.id.collapsible_layout, 2);
        sViewsWithIds.put(R.id.app_bar_image, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.edit_photo, 5);
        sViewsWithIds.put(R.id.progressBar, 6);
        sViewsWithIds.put(R.id.fragment_container, 7);
        sViewsWithIds.put(R.id.constraintLayout4, 8);
        sViewsWithIds.put(R.id.profile_edit_mobile_phone, 9);
        sViewsWithIds.put(R.id.profile_edit_genre, 10);
        sViewsWithIds.put(R.id.profile_edit_birth, 11);
        sViewsWithIds.put(R.id.profile_edit_email, 12);
        sViewsWithIds.put(R.id.profile_edit_name, 13);
        sViewsWithIds.put(R.id.profile_edit_cpf, 14);
        sViewsWithIds.put(R.id.profile_edit_height, 15);
        sViewsWithIds.put(R.id.profile_spi_bloodtype, 16);
        sViewsWithIds.put(R.id.guideline, 17);
        sViewsWithIds.put(R.id.guideline2, 18);
        sViewsWithIds.put(R.id.profile_edit_change_passwd, 19);
    }
}
