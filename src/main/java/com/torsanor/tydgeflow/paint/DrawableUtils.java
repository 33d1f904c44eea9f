/*
 * Builds solid-colour rounded-rectangle backgrounds as GradientDrawables, converting dp sizes to
 * pixels through the context's resources; the two-argument form delegates here with no border.
 */
package com.torsanor.tydgeflow.paint;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.torsanor.tydgeflow.R;
import com.torsanor.tydgeflow.util.ScreenUtils;

public class DrawableUtils {

    public static Drawable createRoundedDrawable(Context context, int color) {
        return createRoundedDrawable(context, color, false);
    }

    /**
     * Corner radius is 5dp; when withStroke is true, a 1dp border in the color_side resource
     * colour is drawn around the fill.
     */
    public static Drawable createRoundedDrawable(Context context, int color, boolean withStroke) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(ScreenUtils.dpToPx(5.0F, context.getResources()));
        gradientDrawable.setColor(color);
        if (withStroke) {
            gradientDrawable.setStroke(ScreenUtils.dpToPx(1.0F, context.getResources()), context.getResources().getColor(R.color.color_side));
        }
        return gradientDrawable;
    }
}
