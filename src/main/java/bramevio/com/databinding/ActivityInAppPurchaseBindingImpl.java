/*
 * Concrete binding for the in-app purchase screen: it locates the layout's views, owns the nested
 * header binding and sets the header title from a string resource. The constructor maps views into
 * an eight-slot array, clears the root tag and marks everything dirty. executeBindings later
 * consumes mDirtyFlags under the object lock, sets the title when bit 0x2 is set, and then runs
 * the header's own bindings. A change reported by the header sets bit 0x1, which counts as pending
 * work but only leads to the header's bindings being run.
 */
package bramevio.com.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import bramevio.com.R;
import bramevio.com.utils.CustomTextView;

public class ActivityInAppPurchaseBindingImpl extends ActivityInAppPurchaseBinding {

    /**
     * Slot 0, the root, contains the include_collapse_header layout, and that layout's binding is
     * stored in slot 1 of the eight-slot array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bit 0x1 means the header changed and bit 0x2 means the title must be set. The field starts
     * as all ones, but the constructor's invalidateAll replaces that with 0x2.
     */
    private long mDirtyFlags = -1L;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0
            , new String[] {"include_collapse_header"}
            , new int[] {1}
            , new int[] {R.layout.include_collapse_header});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollViewMainContent, 2);
        sViewsWithIds.put(R.id.textViewTitle, 3);
        sViewsWithIds.put(R.id.textViewDescription, 4);
        sViewsWithIds.put(R.id.linearLayoutSkus, 5);
        sViewsWithIds.put(R.id.linearLayoutIWantToBeAUser, 6);
        sViewsWithIds.put(R.id.textViewIWantToBeAUser, 7);
    }

    public ActivityInAppPurchaseBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and returns 8 objects indexed by the slots defined
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityInAppPurchaseBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, since only the header is observed. Slots are cast in the
        // order the base constructor expects: for example, slot 6 becomes iWantToBeAUserLayout.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[6]
            , (LinearLayout) bindings[5]
            , (CoordinatorLayout) bindings[0]
            , (NestedScrollView) bindings[2]
            , (IncludeCollapseHeaderBinding) bindings[1]
            , (CustomTextView) bindings[4]
            , (CustomTextView) bindings[7]
            , (CustomTextView) bindings[3]
            );
        this.coordinatorLayout.setTag(null);

        setRootTag(root);
        // Schedules the first binding pass with the title bit set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags rather than OR-ing them, which drops a pending 0x1; the
                // header still runs on every pass.
                mDirtyFlags = 0x2L;
        }
        collapseHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (collapseHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts every id and stores nothing; no field in this binding holds a variable.
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        collapseHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0, the header binding, is the only observed field.
            case 0 :
                return onChangeCollapseHeader((IncludeCollapseHeaderBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for all properties of the included binding
    private boolean onChangeCollapseHeader(IncludeCollapseHeaderBinding CollapseHeader, int fieldId) {
        // Only the whole-object change id marks this binding dirty; a change to a single header
        // property returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a change reported during this
            // pass sets a bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {
                // For example, after construction the flags are 0x2, so the first pass sets the
                // title; a later header change leaves only 0x1 and skips this step.
                collapseHeader.setTitle(getRoot().getResources().getString(R.string.title_subscription));
        }
        // Runs the header's pending bindings after its title has been set in this pass.
        executeBindingsOn(collapseHeader);
    }
}
