/*
 * Stand-in for the ImageSlideshow library (com.denzcoskun.imageslider, served by no registry):
 * a view that shows its slides one at a time, moving on every PERIOD_MS while it has more than
 * one, and tells the click listener which slide was tapped. Images from URLs load with Glide.
 */
package com.denzcoskun.imageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.denzcoskun.imageslider.constants.AnimationTypes;
import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.interfaces.ItemClickListener;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.ArrayList;
import java.util.List;

public class ImageSlider extends FrameLayout {
    public static final long PERIOD_MS = 3000;

    private final ImageView image;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<SlideModel> slides = new ArrayList<>();
    private ScaleTypes scaleType = ScaleTypes.CENTER_CROP;
    private AnimationTypes animation = AnimationTypes.DEPTH_SLIDE;
    private ItemClickListener itemClickListener;
    private int current;
    private boolean sliding;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (slides.size() > 1) {
                show((current + 1) % slides.size());
                handler.postDelayed(this, PERIOD_MS);
            }
        }
    };

    public ImageSlider(Context context) {
        this(context, null);
    }

    public ImageSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        image = new ImageView(context);
        addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        image.setOnClickListener(v -> {
            if (itemClickListener != null && !slides.isEmpty()) {
                itemClickListener.onItemSelected(current);
            }
        });
    }

    public void setImageList(List<SlideModel> list) {
        setImageList(list, ScaleTypes.CENTER_CROP);
    }

    public void setImageList(List<SlideModel> list, ScaleTypes scaleType) {
        this.scaleType = scaleType;
        slides.clear();
        slides.addAll(list);
        if (!slides.isEmpty()) {
            show(0);
        }
        startSliding(PERIOD_MS);
    }

    public void setSlideAnimation(AnimationTypes animation) {
        // The type is only stored and no transition is drawn, unlike the library, which animates
        // slide changes with it.
        this.animation = animation;
    }

    public AnimationTypes getSlideAnimation() {
        return animation;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void startSliding(long period) {
        stopSliding();
        sliding = true;
        // The given period sets only the first delay here, and later steps use PERIOD_MS; the
        // library uses the given period for every step.
        handler.postDelayed(next, period);
    }

    public void stopSliding() {
        sliding = false;
        handler.removeCallbacks(next);
    }

    public int getCurrentPosition() {
        return current;
    }

    private void show(int position) {
        current = position;
        SlideModel slide = slides.get(position);
        ScaleTypes type = slide.getScaleType() != null ? slide.getScaleType() : scaleType;
        image.setScaleType(type == ScaleTypes.FIT ? ImageView.ScaleType.FIT_XY
                : type == ScaleTypes.CENTER_INSIDE ? ImageView.ScaleType.CENTER_INSIDE : ImageView.ScaleType.CENTER_CROP);
        if (slide.getImagePath() != null) {
            image.setImageResource(slide.getImagePath());
        } else if (slide.getImageUrl() != null) {
            Glide.with(image).load(slide.getImageUrl()).into(image);
        } else {
            image.setImageDrawable(null);
        }
        // The title is only a content description here, while the library draws it as text over
        // the slide.
        image.setContentDescription(slide.getTitle());
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (sliding) {
            startSliding(PERIOD_MS);
        }
    }
}
