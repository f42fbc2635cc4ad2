/*
 * Fills a row of stars up to the tapped one and switches between the low-rating and high-rating
 * views. rating is a zero-based index. With rating 2, stars 0, 1 and 2 fill and the low-rating
 * text shows; with rating 3, four stars fill and the other two views appear.
 */
package brivelin.app.lee.browser;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import brivelin.app.media.AppUtils;
import brivelin.app.media.R;

import compat.HostActivity;

public final class StarRatingListener implements View.OnClickListener {
    public final int starCount;
    public final LinearLayout starContainer;
    public final int rating;
    public final HostActivity context;
    public final TextView lowRatingText;
    public final View highRatingView;
    public final View extraView;

    public StarRatingListener(int starCount, LinearLayout starContainer, int rating, HostActivity context, TextView lowRatingText, View highRatingView, View extraView) {
        this.starCount = starCount;
        this.starContainer = starContainer;
        this.rating = rating;
        this.context = context;
        this.lowRatingText = lowRatingText;
        this.highRatingView = highRatingView;
        this.extraView = extraView;
    }

    @Override
    public final void onClick(View view) {
        // The first starCount children of starContainer must be ImageViews.
        for (int i = 0; i < this.starCount; i++) {
            ImageView star = (ImageView) this.starContainer.getChildAt(i);
            HostActivity context = this.context;

            if (i <= this.rating) {
                star.setImageResource(R.drawable.ic_star_filled);
                star.setImageTintList(ColorStateList.valueOf(context.getColor(R.color.rating_star_24)));
            } else {
                star.setImageResource(R.drawable.ic_star_empty);
                // Empty stars are tinted with a colour taken from the theme's secondary text
                // colour attribute.
                int textColor = AppUtils.resolveThemeAttr(context, android.R.attr.textColorSecondary);
                star.setImageTintList(ColorStateList.valueOf(context.getColor(textColor)));
            }
        }

        View lowRatingText = this.lowRatingText;
        View highRatingView = this.highRatingView;
        View extraView = this.extraView;

        // Only positions 0 to 2 count as a low rating.
        if (this.rating <= 2) {
            lowRatingText.setVisibility(View.VISIBLE);
            highRatingView.setVisibility(View.GONE);
            extraView.setVisibility(View.GONE);
        } else {
            lowRatingText.setVisibility(View.GONE);
            highRatingView.setVisibility(View.VISIBLE);
            extraView.setVisibility(View.VISIBLE);
        }
    }
}
