/*
 * Binds an alert dialog layout: a linear-layout root with an app bar, a temperature text, an alert
 * message text and a close button, all found by id and exposed as fields. No data is bound and the
 * close button gets no listener here. The dirty flag set by invalidateAll is therefore the only
 * state, and executeBindings just clears it. bind checks the root's tag before constructing.
 */
package montreal.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.normevia.R;

public class DialogAlertBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIds;

    static {
        // Four ids fill slots 1 to 4 after the root at slot 0, matching the 5 slots requested in
        // the constructor.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.appbar, 1);
        viewIds.put(R.id.txt_temperature, 2);
        viewIds.put(R.id.txt_msg_alert_temperature, 3);
        viewIds.put(R.id.btn_close_alert, 4);
    }

    public final AppBarLayout appBar;
    public final Button closeButton;

    private final LinearLayout rootLayout;
    public final TextView alertMessageText;
    public final TextView temperatureText;

    /**
     * All bits are set until invalidateAll in the constructor replaces them with 0x1. It is read
     * and written only under synchronized(this).
     */
    private long dirtyFlags = -1L;

    public DialogAlertBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includedLayouts, viewIds);
        this.appBar = (AppBarLayout) bindings[1];
        this.closeButton = (Button) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the lookup tag on the root before setRootTag stores this binding on the same
        // view.
        this.rootLayout.setTag(null);
        this.alertMessageText = (TextView) bindings[3];
        this.temperatureText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset share one lock, so a concurrent invalidateAll is not lost between
            // them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static DialogAlertBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views from any other layout fail here with a RuntimeException naming the tag they carry.
        if (!"layout/dialog_alert_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DialogAlertBinding(bindingComponent, view);
    }
}
