/*
 * Makes AlertDialogs follow the app's dark or light theme. ThemedAlertBuilder picks the DarkAlert
 * or LightAlert style from AppUtils.isDarkTheme. Both setContentView overrides and the builder's
 * setView recolor the given view's descendants while the dark theme is active. tintChildViews
 * walks the tree depth-first: it recolors text, tints images and gives checkboxes a checked and
 * unchecked button tint. Recoloring happens only when the view is set, so children added
 * afterwards keep their own colors.
 */
package bramevio.com.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import bramevio.com.R;

public class ThemedAlertDialog extends AlertDialog {

    protected ThemedAlertDialog(@NonNull Context context) {
        super(context);
    }

    protected ThemedAlertDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected ThemedAlertDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Only children are tinted, so a root that is itself a TextView or ImageView, not a
        // ViewGroup, stays unchanged.
        if (AppUtils.isDarkTheme() && view instanceof ViewGroup)
            tintChildViews((ViewGroup) view);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (AppUtils.isDarkTheme() && view instanceof ViewGroup)
            tintChildViews((ViewGroup) view);
    }

    public static class ThemedAlertBuilder extends AlertDialog.Builder {
        public ThemedAlertBuilder(@NonNull Context context) {
            // The theme is read once, when the builder is created. The two-argument constructor
            // skips this choice and uses the theme it is given.
            super(context, AppUtils.isDarkTheme() ? R.style.DarkAlert : R.style.LightAlert);
        }

        public ThemedAlertBuilder(@NonNull Context context, int themeResId) {
            super(context, themeResId);
        }

        @Override
        public AlertDialog.Builder setView(View view) {
            super.setView(view);
            // Returning this keeps chained calls on the themed builder, so their views get the
            // same tint.
            if (AppUtils.isDarkTheme() && view instanceof ViewGroup)
                ThemedAlertDialog.tintChildViews((ViewGroup) view);
            return this;
        }
    }

    public static void tintChildViews(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            // AppCompatCheckBox is a TextView subclass, so it is handled inside this branch and
            // gets both the button tint and the text color. The button tint needs API 23 because
            // getColor(int, Theme) was added there.
            if (child instanceof TextView) {
                if (child instanceof AppCompatCheckBox && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // ColorStateList takes the first state spec that matches. With the negated
                    // checked state listed first, an unchecked box shows smoothWhiteColor and a
                    // checked box shows R.color.bramevioBlue.
                    ColorStateList colorStateList = new ColorStateList(new int[][]{
                            new int[]{-android.R.attr.state_checked}, // unchecked
                            new int[]{android.R.attr.state_checked}  // checked
                    }, new int[]{AppConstants.ThemeColors.smoothWhiteColor, viewGroup.getContext().getResources().getColor(R.color.bramevioBlue, null)});

                    ((AppCompatCheckBox) child).setSupportButtonTintList(colorStateList);
                }
                ((TextView) child).setTextColor(AppConstants.ThemeColors.smoothWhiteColor);
            } else if (child instanceof ImageView) {
                ((ImageView) child).setColorFilter(AppConstants.ThemeColors.smoothWhiteColor, PorterDuff.Mode.SRC_ATOP);
            } else if (child instanceof ViewGroup) {
                // The walk descends only into ViewGroups that are neither TextView nor ImageView.
                // For example, the TextViews inside a nested LinearLayout are recolored too.
                tintChildViews((ViewGroup) child);
            }
        }
    }
}
