/*
 * Binds the main profile screen: a coordinator-layout root with a collapsing app bar, a photo with
 * its progress layout, an edit-photo button, a fragment container, contact rows of icon and text,
 * a logout button, and six included item_divider layouts bound as child bindings. The constructor
 * fills a 34-slot array through mapBindings, casts each slot into a field, registers the six
 * dividers as contained bindings and triggers a first rebind. invalidateAll, hasPendingBindings
 * and executeBindings each forward to all six dividers, so refreshing this binding also refreshes
 * them. The profileActivity variable is accepted through setVariable and held for callers.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import br.com.normevia.R;
import br.com.normevia.ui.profile.ProfileActivity;

public class ActivityProfileBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;

    private static final SparseIntArray viewIds;

    static {
        // Sized 34 to match the binding array. The includes are declared on slot 1, the content
        // layout, and their bindings take slots 2 to 7, each inflated from R.layout.item_divider.
        // For example, the first include lands in bindings[2] and becomes itemDivider2.
        includedLayouts = new ViewDataBinding.IncludedLayouts(34);

        includedLayouts.setIncludes(1, new String[] {"item_divider","item_divider","item_divider","item_divider","item_divider","item_divider"},
                new int[] {2,3,4,5,6,7},
                new int[] {R.layout.item_divider, R.layout.item_divider, R.layout.item_divider, R.layout.item_divider, R.layout.item_divider, R.layout.item_divider});

        // Views found by id go in slots 8 to 33, after the root (0), the content layout (1) and
        // the six dividers (2 to 7). Slot 33 is the highest, which is why 34 slots are allocated.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.appbar, 8);
        viewIds.put(R.id.collapsible_layout, 9);
        viewIds.put(R.id.app_bar_image, 10);
        viewIds.put(R.id.progressBarImage, 11);
        viewIds.put(R.id.toolbar, 12);
        viewIds.put(R.id.edit_photo, 13);
        viewIds.put(R.id.progressBar, 14);
        viewIds.put(R.id.fragment_container, 15);
        viewIds.put(R.id.ivContactItem1, 16);
        viewIds.put(R.id.profile_email, 17);
        viewIds.put(R.id.ivContactItem2, 18);
        viewIds.put(R.id.profile_birth_date, 19);
        viewIds.put(R.id.ivContactItem3, 20);
        viewIds.put(R.id.profile_genre, 21);
        viewIds.put(R.id.ivContactItem4, 22);
        viewIds.put(R.id.profile_mobile_phone, 23);
        viewIds.put(R.id.lyt_cpf, 24);
        viewIds.put(R.id.ivContactItem5, 25);
        viewIds.put(R.id.profile_cpf, 26);
        viewIds.put(R.id.lyt_height, 27);
        viewIds.put(R.id.ivContactItem6, 28);
        viewIds.put(R.id.profile_height, 29);
        viewIds.put(R.id.lyt_bloodtype, 30);
        viewIds.put(R.id.ivContactItem7, 31);
        viewIds.put(R.id.profile_bloodtype, 32);
        viewIds.put(R.id.btn_logout, 33);
    }

    public final ImageView appBarImage;
    public final AppBarLayout appBar;
    public final Button logoutButton;
    public final CollapsingToolbarLayout collapsibleLayout;
    public final ItemDividerBinding itemDivider7;
    public final ItemDividerBinding itemDivider5;
    public final ItemDividerBinding itemDivider6;
    public final ImageButton editPhotoButton;
    public final FrameLayout fragmentContainer;
    public final ImageView contactIcon1;
    public final ImageView contactIcon2;
    public final ImageView contactIcon3;
    public final ImageView contactIcon4;
    public final ImageView contactIcon5;
    public final ImageView contactIcon6;
    public final ImageView contactIcon7;
    public final RelativeLayout bloodtypeLayout;
    public final RelativeLayout cpfLayout;
    public final RelativeLayout heightLayout;
    private final LinearLayout contentLayout;
    private final ItemDividerBinding itemDivider2;
    private final ItemDividerBinding itemDivider3;
    private final ItemDividerBinding itemDivider4;
    public final TextView birthDateText;
    public final TextView bloodtypeText;
    public final TextView cpfText;
    public final TextView emailText;
    public final TextView genreText;
    public final TextView heightText;
    public final TextView mobilePhoneText;

    private ProfileActivity profileActivity;

    /**
     * Starts with all bits set and is overwritten with 0x10 by the constructor's invalidateAll.
     * Every access happens under synchronized(this).
     */
    private long dirtyFlags = -1L;

    private final CoordinatorLayout coordinatorLayout;
    public final ProgressBar progressBar;
    public final LinearLayout progressLayout;
    public final Toolbar toolbar;

    public ActivityProfileBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument is the count of observable local fields. onFieldChange returns false
        // for every change reported on them.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 34, includedLayouts, viewIds);
        this.appBarImage = (ImageView) bindings[10];
        this.appBar = (AppBarLayout) bindings[8];
        this.logoutButton = (Button) bindings[33];
        this.collapsibleLayout = (CollapsingToolbarLayout) bindings[9];
        this.itemDivider7 = (ItemDividerBinding) bindings[7];
        // setContainedBinding links each divider to this binding as its container. The dividers
        // are assigned in slot order 7, 5, 6 and then 2, 3, 4, but each one is assigned and
        // registered before invalidateAll dereferences it.
        setContainedBinding(itemDivider7);
        this.itemDivider5 = (ItemDividerBinding) bindings[5];
        setContainedBinding(itemDivider5);
        this.itemDivider6 = (ItemDividerBinding) bindings[6];
        setContainedBinding(itemDivider6);
        this.editPhotoButton = (ImageButton) bindings[13];
        this.fragmentContainer = (FrameLayout) bindings[15];
        this.contactIcon1 = (ImageView) bindings[16];
        this.contactIcon2 = (ImageView) bindings[18];
        this.contactIcon3 = (ImageView) bindings[20];
        this.contactIcon4 = (ImageView) bindings[22];
        this.contactIcon5 = (ImageView) bindings[25];
        this.contactIcon6 = (ImageView) bindings[28];
        this.contactIcon7 = (ImageView) bindings[31];
        this.bloodtypeLayout = (RelativeLayout) bindings[30];
        this.cpfLayout = (RelativeLayout) bindings[24];
        this.heightLayout = (RelativeLayout) bindings[27];
        this.contentLayout = (LinearLayout) bindings[1];
        // Clears the lookup tag on the content layout, the view that holds the six includes.
        this.contentLayout.setTag(null);
        this.itemDivider2 = (ItemDividerBinding) bindings[2];
        setContainedBinding(itemDivider2);
        this.itemDivider3 = (ItemDividerBinding) bindings[3];
        setContainedBinding(itemDivider3);
        this.itemDivider4 = (ItemDividerBinding) bindings[4];
        setContainedBinding(itemDivider4);
        this.birthDateText = (TextView) bindings[19];
        this.bloodtypeText = (TextView) bindings[32];
        this.cpfText = (TextView) bindings[26];
        this.emailText = (TextView) bindings[17];
        this.genreText = (TextView) bindings[21];
        this.heightText = (TextView) bindings[29];
        this.mobilePhoneText = (TextView) bindings[23];
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[14];
        this.progressLayout = (LinearLayout) bindings[11];
        this.toolbar = (Toolbar) bindings[12];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any earlier bits with the single value 0x10. It then invalidates each
                // divider before scheduling one rebind, so the pending pass covers this binding
                // and all six children.
                dirtyFlags = 0x10L;
        }
        itemDivider2.invalidateAll();
        itemDivider3.invalidateAll();
        itemDivider4.invalidateAll();
        itemDivider5.invalidateAll();
        itemDivider6.invalidateAll();
        itemDivider7.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding's own flags are checked first, under the lock. The dividers are then
            // asked in order 2 to 7, and the first pending one ends the search, so the result is
            // false only when this binding and all six dividers are clean.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (itemDivider2.hasPendingBindings()) {
            return true;
        }
        if (itemDivider3.hasPendingBindings()) {
            return true;
        }
        if (itemDivider4.hasPendingBindings()) {
            return true;
        }
        if (itemDivider5.hasPendingBindings()) {
            return true;
        }
        if (itemDivider6.hasPendingBindings()) {
            return true;
        }
        if (itemDivider7.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only stores the reference: no dirty bit is set and no rebind is requested.
     * getProfileActivity returns whatever was last stored, null included.
     */
    public void setProfileActivity(ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one synchronized block keeps a concurrent
            // invalidateAll from being lost between the two steps.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Each divider's pending bindings run in this same pass, in order 2 to 7, so a full
        // invalidation refreshes them along with this layout.
        executeBindingsOn(itemDivider2);
        executeBindingsOn(itemDivider3);
        executeBindingsOn(itemDivider4);
        executeBindingsOn(itemDivider5);
        executeBindingsOn(itemDivider6);
        executeBindingsOn(itemDivider7);
    }
    public ProfileActivity getProfileActivity() {
        return profileActivity;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the profileActivity variable id is recognised, and a value of another type makes
        // the cast throw ClassCastException. Any other id returns false, telling the caller the
        // variable does not belong to this layout.
        if (android.databinding.BR.profileActivity == variableId) {
            setProfileActivity((ProfileActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static ActivityProfileBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag equals this layout's root tag. A view inflated from
        // another layout fails with a RuntimeException that names the tag it actually has.
        if (!"layout/activity_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityProfileBinding(bindingComponent, view);
    }
}
