/*
 * A horizontal row of star images that shows an integer rating by swapping each star between the
 * fill and empty drawables. The constructor reads size, spacing, count and drawables from XML
 * attributes and builds the children once. It puts a spacer View between neighbouring stars, so
 * stars sit at even child indexes and spacers at odd ones. setRating walks those indexes; the
 * setters change fields but never rebuild the row.
 */
package com.media.editor.market;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.media.editor.R;

public class RatingBarView  extends LinearLayout {
    /** default 5 */
    private int starCount =5;
    private float starImageSize = 20.0f;
    /**
     * stared draw
     */
    private Drawable starFillDrawable;
    /**
     * star,not stared draw
     */
    private Drawable starEmptyDrawable;

    private float starSpacing = 17;

    boolean clickable = true;

    Object bindObject;

    OnRatingListener ratingListener;

    int ratingCount;

    public RatingBarView(Context context,AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);

        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.RatingBarView);
        starImageSize = typedArray.getDimension(
                R.styleable.RatingBarView_starImageSize, starImageSize);
        starSpacing = typedArray.getDimension(
                R.styleable.RatingBarView_starSpacing, starSpacing);
        // Read before the loop below, so the XML value fixes how many stars exist. setStarCount
        // later changes only the range that setRating clears.
        starCount = typedArray.getInteger(R.styleable.RatingBarView_starCount, starCount);

        starEmptyDrawable = typedArray.getDrawable(R.styleable.RatingBarView_starEmpty);
        starFillDrawable = typedArray.getDrawable(R.styleable.RatingBarView_starFill);
        typedArray.recycle();

        for (int i = 0; i < starCount; i++) {
            ImageView imageView = createStarView(context,attrs);
            imageView.setOnClickListener(new StarClickListener(this));
            addView(imageView);

            if (i < starCount - 1) {
                View v = new View(getContext());
                // Each spacer is starSpacing pixels wide, truncated to int, and 1 px high.
                ViewGroup.LayoutParams lt = new ViewGroup.LayoutParams((int) starSpacing, 1);
                v.setLayoutParams(lt);
                addView(v);
            }
        }
    }

    private ImageView createStarView(Context context,AttributeSet attrs) {
        ImageView imageView = new ImageView(context);
        // Size is starImageSize rounded; setStarImageSize after construction does not resize stars
        // already built.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(Math.round(starImageSize), Math.round(starImageSize));
        imageView.setLayoutParams(layoutParams);
        imageView.setPadding(0, 0, 0, 0);
        imageView.setImageDrawable(starEmptyDrawable);

        imageView.setMaxWidth(10);
        imageView.setMaxHeight(10);
        return imageView;
    }

    public void setRating(int rating_count, boolean isAnimation) {

        // Star n sits at child index 2n, so indexes below 2*rating-1 cover the first rating stars.
        // With 5 stars, setRating(3) fills children 0, 2 and 4; the instanceof check skips spacers
        // 1 and 3. The animation starts on spacers too.
        for (int i = 0; i < rating_count * 2 - 1; i++) {

            if (getChildAt(i) instanceof ImageView) {
                ImageView iv = (ImageView) getChildAt(i);
                iv.setImageDrawable(starFillDrawable);
            }

            if (isAnimation) {

                ScaleAnimation animation = new ScaleAnimation(
                        0.0f, 0.0f, 1.0f, 1.0f);
                getChildAt(i).startAnimation(animation);
            }
        }

        // Clears from index 2*starCount-1 down to 2*rating. For 5 stars and rating 3 that is 9
        // down to 6: child 9 does not exist, so getChildAt gives null and instanceof skips it, and
        // stars 6 and 8 turn empty. Rating 0 empties every star.
        for (int i = starCount * 2 - 1; i >= rating_count * 2; i--) {
            if (getChildAt(i) instanceof ImageView) {
                ImageView iv = (ImageView) getChildAt(i);
                iv.setImageDrawable(starEmptyDrawable);
            }
        }
    }

    public int getStarCount() {
        return ratingCount;
    }

    public void setBindObject(Object object){
        bindObject = object;
    }

    @Override
    public void setClickable(boolean clickable) {
        // Stores the flag in this class's field instead of passing it to View.
        this.clickable = clickable;
    }

    public void setOnRatingListener(OnRatingListener ratingListener){
        this.ratingListener = ratingListener;
    }

    public void setStarCount(int starCount) {
        this.starCount = starCount;
    }

    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }

    /**
     * A new fill or empty drawable appears only on the next setRating call.
     */
    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }

    public void setStarImageSize(float starImageSize) {
        this.starImageSize = starImageSize;
    }


    public interface OnRatingListener{

        public void onRated(Object object, int ratingCount);
    }

}
