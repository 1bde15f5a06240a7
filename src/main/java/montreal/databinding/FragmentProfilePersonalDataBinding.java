/*
 * Binds a profile personal-data layout rooted at a ConstraintLayout with no included layouts. It
 * exposes sixteen views as final fields: three inner ConstraintLayouts, plus image and text views
 * for the mobile phone, genre, birth date and email rows with their labels and icons. The
 * constructor maps the tree into a 17-slot array, casts each slot into its field, tags the root
 * and invalidates. No layout variable or observable field is accepted, and a binding pass consists
 * only of clearing the dirty flags.
 */
package montreal.databinding;

import android.view.View;

public class FragmentProfilePersonalDataBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout has no include tags, so mapBindings receives null for the include table.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids fill slots 1 through 16, with slot 0 being the root. This matches the count of 17
        // passed to mapBindings, so the two must change together.
        sViewsWithIds.put(br.com.normevia.R.id.profile_mobile_phone, 1);
        sViewsWithIds.put(br.com.normevia.R.id.profile_lbl_mobile_phone, 2);
        sViewsWithIds.put(br.com.normevia.R.id.imageView2, 3);
        sViewsWithIds.put(br.com.normevia.R.id.constraintLayout3, 4);
        sViewsWithIds.put(br.com.normevia.R.id.profile_genre, 5);
        sViewsWithIds.put(br.com.normevia.R.id.profile_lbl_genre, 6);
        sViewsWithIds.put(br.com.normevia.R.id.profile_icon_genre, 7);
        sViewsWithIds.put(br.com.normevia.R.id.constraintLayout2, 8);
        sViewsWithIds.put(br.com.normevia.R.id.profile_birth_date, 9);
        sViewsWithIds.put(br.com.normevia.R.id.profile_lbl_birth_date, 10);
        sViewsWithIds.put(br.com.normevia.R.id.profile_icon_birth_date, 11);
        sViewsWithIds.put(br.com.normevia.R.id.constraintLayout, 12);
        sViewsWithIds.put(br.com.normevia.R.id.profile_email, 13);
        sViewsWithIds.put(br.com.normevia.R.id.textView11, 14);
        sViewsWithIds.put(br.com.normevia.R.id.imageView12, 15);
        sViewsWithIds.put(br.com.normevia.R.id.textView8, 16);
    }
    // views
    public final android.support.constraint.ConstraintLayout constraintLayout;
    public final android.support.constraint.ConstraintLayout constraintLayout2;
    public final android.support.constraint.ConstraintLayout constraintLayout3;
    public final android.widget.ImageView imageView12;
    public final android.widget.ImageView imageView2;
    public final android.widget.TextView birthDateView;
    public final android.widget.ImageView birthDateIcon;
    public final android.widget.TextView birthDateLabel;
    public final android.widget.TextView emailView;
    public final android.widget.TextView genreView;
    public final android.widget.ImageView genreIcon;
    public final android.widget.TextView genreLabel;
    public final android.widget.TextView mobilePhoneLabel;
    public final android.widget.TextView mobilePhoneView;
    public final android.widget.TextView textView11;
    public final android.widget.TextView textView8;
    private final android.support.constraint.ConstraintLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    public FragmentProfilePersonalDataBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Each view is read from its slot below. For example, profile_email is slot 13 and ends up
        // in emailView, while profile_mobile_phone is slot 1 and ends up in mobilePhoneView.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.constraintLayout = (android.support.constraint.ConstraintLayout) bindings[12];
        this.constraintLayout2 = (android.support.constraint.ConstraintLayout) bindings[8];
        this.constraintLayout3 = (android.support.constraint.ConstraintLayout) bindings[4];
        this.imageView12 = (android.widget.ImageView) bindings[15];
        this.imageView2 = (android.widget.ImageView) bindings[3];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Clears the layout tag that identified the root during mapping. The views mapped by id
        // get no such call.
        this.mboundView0.setTag(null);
        this.birthDateView = (android.widget.TextView) bindings[9];
        this.birthDateIcon = (android.widget.ImageView) bindings[11];
        this.birthDateLabel = (android.widget.TextView) bindings[10];
        this.emailView = (android.widget.TextView) bindings[13];
        this.genreView = (android.widget.TextView) bindings[5];
        this.genreIcon = (android.widget.ImageView) bindings[7];
        this.genreLabel = (android.widget.TextView) bindings[6];
        this.mobilePhoneLabel = (android.widget.TextView) bindings[2];
        this.mobilePhoneView = (android.widget.TextView) bindings[1];
        this.textView11 = (android.widget.TextView) bindings[14];
        this.textView8 = (android.widget.TextView) bindings[16];
        // Attaches this binding to the root view before the first invalidation.
        setRootTag(root);
        // Turns the initial -1 flags into 0x2 and schedules the first pass.
        invalidateAll();
    }

    /**
     * Replaces whatever flags are pending with 0x2, then calls requestRebind().
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Called outside the lock, after the new flag value is already visible to
        // hasPendingBindings.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, so both the initial -1 and 0x2 report true
            // until executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Swaps the flags for 0 under the lock. With no variables or includes, this is the
            // whole pass, and hasPendingBindings returns false afterwards until the next
            // invalidateAll.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id. Callers see false and nothing is kept.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers 0 local fields, so false is returned for any input.
        return false;
    }

    public static FragmentProfilePersonalDataBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        Object tag = view.getTag();
        // A mismatched or missing tag throws RuntimeException with the tag in its message. For
        // instance, a view carrying the fragment_profile_personal_data2_0 tag is rejected here.
        if (!"layout/fragment_profile_personal_data_0".equals(tag)) {
            throw new RuntimeException("view tag isn't correct on view:" + tag);
        }
        return new FragmentProfilePersonalDataBinding(bindingComponent, view);
    }

}
