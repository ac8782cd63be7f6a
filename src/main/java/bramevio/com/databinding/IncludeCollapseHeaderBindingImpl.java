/*
 * Data binding for the collapsing header: the public constructor maps the layout's views into a
 * slot array, and the private one hands them to the base class and keeps the title view. Changes
 * are tracked in one bit mask, where setTitle sets one bit and invalidateAll another.
 * executeBindings reads and clears the mask under the lock, then writes the title when either bit
 * was set. hasPendingBindings reports whether any bit is still set.
 */
package bramevio.com.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import bramevio.com.BR;
import bramevio.com.R;
import bramevio.com.utils.CustomTextView;

public class IncludeCollapseHeaderBindingImpl extends IncludeCollapseHeaderBinding {

    /**
     * No included layouts, so mapBindings looks only at the views of this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each entry maps a view id to a slot in the bindings array from mapBindings; the slot
        // numbers must match the indices cast in the private constructor.
        sViewsWithIds.put(R.id.collapsingToolbarLayoutYaziList, 2);
        sViewsWithIds.put(R.id.imageViewYaziHeader, 3);
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.imageViewCloseButton, 5);
    }

    /**
     * Set only in the constructor, from slot 1, and it is the one view that executeBindings
     * writes.
     */
    @NonNull
    private final CustomTextView titleView;

    public IncludeCollapseHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the bindings array size, slots 0 to 5; slots 0 and 1 are not in the map above and
        // are filled from the layout's own binding tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private IncludeCollapseHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 0 app bar, 2 collapsing toolbar, 5 and 3 image views, 4 toolbar; a changed
        // map without matching casts gives a ClassCastException or the wrong views.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[0]
                , (CollapsingToolbarLayout) bindings[2]
                , (ImageView) bindings[5]
                , (ImageView) bindings[3]
                , (Toolbar) bindings[4]
        );
        // The tags mapBindings used to find these views are cleared once the views are held.
        this.appBarLayout.setTag(null);
        this.titleView = (CustomTextView) bindings[1];
        this.titleView.setTag(null);
        // Marks the root as belonging to this binding, so the binding can be found from the view
        // later.
        setRootTag(root);
        // Schedules the first full bind so the title text is set even if setTitle is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 means rebind everything; executeBindings tests the mask 0x3, so this alone
            // triggers the title update.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.title is accepted; any other id returns false, so the caller knows it was not
        // handled.
        if (BR.title == variableId) {
            // A value that is not a String throws ClassCastException here.
            setTitle((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            // The OR keeps a pending 0x2 from invalidateAll, so both requests last until the next
            // bind.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the title change before the rebind is requested.
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reads and clears the flags under one lock, so a setTitle racing with this bind sets
            // its bit again and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the lock is released, so a title set after this point raises its bit again
        // and gets its own pass.
        String title = this.title;

        // 0x3 covers 0x1 from setTitle and 0x2 from invalidateAll.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null title is passed through too, so after setTitle(null) the view shows no text.
            TextViewBindingAdapter.setText(this.titleView, title);
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never needs a rebind.
        return false;
    }
}
