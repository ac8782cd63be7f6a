/*
 * Concrete binding for the info screen: it maps thirty-three slots of the inflated layout onto the
 * base class's fields and owns the nested header binding. Unlike the in-app purchase and about
 * bindings, it sets no header title: executeBindings only resets mDirtyFlags and runs the header's
 * own bindings. invalidateAll, onChangeCollapseHeader and hasPendingBindings still maintain flag
 * bits 0x2 and 0x1, which serve only to report pending work and to schedule the header pass.
 */
package bramevio.com.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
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

public class FragmentInfoBindingImpl extends FragmentInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * Bits 0x1 (header changed) and 0x2 (full invalidation) are written but never tested in
     * executeBindings; any nonzero value just makes hasPendingBindings return true.
     */
    private long mDirtyFlags = -1L;
    static {
        // There are 33 slots: 0 is the root coordinator, 1 is the header include, and 2 to 32 are
        // views found by id in the map below.
        sIncludes = new ViewDataBinding.IncludedLayouts(33);
        sIncludes.setIncludes(0
            , new String[] {"include_collapse_header"}
            , new int[] {1}
            , new int[] {R.layout.include_collapse_header});
        sViewsWithIds = new SparseIntArray();
        // Each id gets its own slot, and the constructor's casts must use these slot numbers; for
        // example, imageViewInfoLogo in slot 3 becomes infoLogo.
        sViewsWithIds.put(R.id.scrollViewContent, 2);
        sViewsWithIds.put(R.id.imageViewInfoLogo, 3);
        sViewsWithIds.put(R.id.linearLayoutAboutSubscription, 4);
        sViewsWithIds.put(R.id.imageViewInfoSubscription, 5);
        sViewsWithIds.put(R.id.textViewInfoSubscription, 6);
        sViewsWithIds.put(R.id.imageViewSyncButton, 7);
        sViewsWithIds.put(R.id.linearLayoutAboutNotifications, 8);
        sViewsWithIds.put(R.id.imageViewInfoNotifications, 9);
        sViewsWithIds.put(R.id.textViewInfoNotifications, 10);
        sViewsWithIds.put(R.id.linearLayoutAboutSync, 11);
        sViewsWithIds.put(R.id.imageViewInfoSync, 12);
        sViewsWithIds.put(R.id.textViewInfoSync, 13);
        sViewsWithIds.put(R.id.linearLayoutAboutContactUs, 14);
        sViewsWithIds.put(R.id.imageViewInfoContactUs, 15);
        sViewsWithIds.put(R.id.textViewInfoContactUs, 16);
        sViewsWithIds.put(R.id.linearLayoutAboutUs, 17);
        sViewsWithIds.put(R.id.imageViewInfoAboutUs, 18);
        sViewsWithIds.put(R.id.textViewInfoAboutUs, 19);
        sViewsWithIds.put(R.id.linearLayoutAboutBramevioCom, 20);
        sViewsWithIds.put(R.id.imageViewInfoBramevioCom, 21);
        sViewsWithIds.put(R.id.textViewInfoBramevioCom, 22);
        sViewsWithIds.put(R.id.linearLayoutAboutFacebook, 23);
        sViewsWithIds.put(R.id.imageViewInfoFacebook, 24);
        sViewsWithIds.put(R.id.textViewInfoFacebook, 25);
        sViewsWithIds.put(R.id.linearLayoutAboutTwitter, 26);
        sViewsWithIds.put(R.id.imageViewInfoTwitter, 27);
        sViewsWithIds.put(R.id.textViewInfoTwitter, 28);
        sViewsWithIds.put(R.id.linearLayoutAboutConsent, 29);
        sViewsWithIds.put(R.id.imageViewInfoConsent, 30);
        sViewsWithIds.put(R.id.textViewInfoConsent, 31);
        sViewsWithIds.put(R.id.linearLayoutInfoLinks, 32);
    }

    public FragmentInfoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills the 33-slot array from the inflated tree, using the include table and
        // the id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 33, sIncludes, sViewsWithIds));
    }
    private FragmentInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: aboutUsIcon comes from
        // slot 18 and consentIcon from slot 30, matching the ids imageViewInfoAboutUs and
        // imageViewInfoConsent.
        super(bindingComponent, root, 1
            , (ImageView) bindings[18]
            , (ImageView) bindings[30]
            , (ImageView) bindings[15]
            , (ImageView) bindings[24]
            , (ImageView) bindings[3]
            , (ImageView) bindings[9]
            , (ImageView) bindings[21]
            , (ImageView) bindings[5]
            , (ImageView) bindings[12]
            , (ImageView) bindings[27]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[29]
            , (LinearLayout) bindings[14]
            , (LinearLayout) bindings[23]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[20]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[26]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[32]
            , (CoordinatorLayout) bindings[0]
            , (NestedScrollView) bindings[2]
            , (IncludeCollapseHeaderBinding) bindings[1]
            , (CustomTextView) bindings[19]
            , (CustomTextView) bindings[31]
            , (CustomTextView) bindings[16]
            , (CustomTextView) bindings[25]
            , (CustomTextView) bindings[10]
            , (CustomTextView) bindings[22]
            , (CustomTextView) bindings[6]
            , (CustomTextView) bindings[13]
            , (CustomTextView) bindings[28]
            );
        // Clears the root view's layout tag; setRootTag below then stores this binding on the
        // root.
        this.coordinatorLayout.setTag(null);

        setRootTag(root);
        // Queues the first pass; since there is no title to set, that pass only runs the header's
        // bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending 0x1; the next pass reruns the header whichever bit is
                // set.
                mDirtyFlags = 0x2L;
        }
        // Invalidates the header as well, so its own values are reapplied on the next pass.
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
        // Falls back to the header, which can have pending bindings while this binding's flags are
        // zero.
        if (collapseHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id without storing anything; no field in this binding holds a
        // variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on to the header binding.
        collapseHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only observed slot 0, the header, exists; any other id returns false.
                return onChangeCollapseHeader((IncludeCollapseHeaderBinding) object, fieldId);
        }
        return false;
    }
    // field id 0 stands for all properties of the included binding
    private boolean onChangeCollapseHeader(IncludeCollapseHeaderBinding CollapseHeader, int fieldId) {
        // Marks this binding dirty only when the header changes as a whole.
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
        synchronized(this) {
            // The flags are discarded unread, since nothing in this method branches on them.
            mDirtyFlags = 0;
        }
        // Runs the header's pending bindings, so header changes still reach its views through this
        // pass.
        executeBindingsOn(collapseHeader);
    }
}
