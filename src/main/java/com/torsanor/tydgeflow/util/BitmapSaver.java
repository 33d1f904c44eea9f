/*
 * Builds a poster bitmap in three thread hops. An io thread fetches the artwork image through
 * Glide into a private copy. The main thread lays out and draws the views under postersRoot below
 * that image. An io thread then writes the JPEG, and the result goes back to the main thread. Only
 * one build runs at a time, because generatePoster cancels the Subscription held in running and
 * release cancels it too. Each stage recycles the bitmap it was handed, so no later stage may
 * touch an earlier bitmap.
 */
package com.torsanor.tydgeflow.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.torsanor.tydgeflow.model.feed.FeedInfo;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Makes the share poster of an artwork: the views under postersRoot as they are drawn on screen,
 * with the artwork image (loaded from imageUrl) on top when none of those views shows it already,
 * and saves it as a JPEG file (the album when saved, the share directory when shared).
 */
public class BitmapSaver {

    /**
     * Gets one outcome per generatePoster call, on the main thread, except the immediate failure
     * when context is null, which runs on the caller's thread; a cancelled build calls neither
     * method.
     */
    public interface PosterCallback {
        void onSuccess(String path);

        void onFailure();
    }

    private Context context;
    private String imageUrl;
    private FeedInfo feedInfo;
    private View postersRoot;
    /**
     * The build in flight, or null when none; generatePoster sets it, and its own subscriber or
     * release clears it.
     */
    private Subscription running;

    public BitmapSaver(Context context, String imageUrl, FeedInfo feedInfo, View postersRoot) {
        this.context = context;
        this.imageUrl = imageUrl;
        this.feedInfo = feedInfo;
        this.postersRoot = postersRoot;
    }

    /**
     * Builds the poster and saves it; the callback runs on the main thread with the file path,
     * or onFailure when there is nothing to draw or the file can't be written.
     */
    public void generatePoster(final boolean save, final PosterCallback callback) {
        // After release the context is null, so a later call fails at once without touching Glide
        // or the views.
        if (context == null) {
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        // Cancelling the earlier build keeps its callback from firing and keeps two builds from
        // drawing the same views.
        if (running != null) {
            running.unsubscribe();
        }
        // The application context goes to the io thread instead of the screen's context, and the
        // url is read once here.
        final Context appContext = context.getApplicationContext();
        final String url = imageUrl;
        running = Observable.fromCallable(new Callable<Bitmap[]>() {
            @Override
            public Bitmap[] call() {
                // The image is null when the url is empty or loading fails, and it travels in a
                // one-element array to the drawing step.
                return new Bitmap[]{loadImage(appContext, url)};
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<Bitmap[], Bitmap>() {
                    @Override
                    public Bitmap call(Bitmap[] image) {
                        // Drawing runs on the main thread because it measures, lays out and draws
                        // live views.
                        return drawPoster(image[0]);
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Func1<Bitmap, String>() {
                    @Override
                    public String call(Bitmap poster) {
                        // A null poster means there was nothing to draw; it passes on as null and
                        // the subscriber turns it into onFailure.
                        if (poster == null) {
                            return null;
                        }
                        String path = saveBitmap(poster, save);
                        // The poster is recycled after the write whether or not the write
                        // succeeded.
                        poster.recycle();
                        return path;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String path) {
                        running = null;
                        if (callback == null) {
                            return;
                        }
                        // A null path and an empty path both count as failure.
                        if (TextUtils.isEmpty(path)) {
                            callback.onFailure();
                        } else {
                            callback.onSuccess(path);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // An exception thrown in any stage, including drawing or saving, ends here
                        // instead of in the success branch.
                        Log.d("BitmapSaver", "generatePoster failed", throwable);
                        running = null;
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }

    /**
     * Writes the bitmap as a JPEG: into the album when save is true, else into the share
     * directory. Returns the file's path, or null when it can't be written.
     */
    public String saveBitmap(Bitmap bitmap, boolean save) {
        if (bitmap == null) {
            return null;
        }
        // With save true, ImageFileUtils picks the album path; otherwise CameraUtils gives a new
        // share path, which is returned only when the write reports success.
        if (save) {
            return ImageFileUtils.saveBitmapAndGetPath(bitmap);
        }
        String path = CameraUtils.newSharePath();
        return ImageFileUtils.saveBitmap(bitmap, path) ? path : null;
    }

    /** Stops a poster in progress and lets go of the screen's views. */
    public void release() {
        if (running != null) {
            running.unsubscribe();
            running = null;
        }
        // After this, generatePoster reports failure at once.
        postersRoot = null;
        context = null;
    }

    /**
     * Blocks the io thread on Glide's future. It returns a copy because clearing the target in
     * finally hands Glide's bitmap back to Glide, and drawPoster recycles the copy it owns. A
     * failed load or an interruption gives null instead of an error, so the poster is built from
     * the views alone.
     */
    private static Bitmap loadImage(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        FutureTarget<Bitmap> target = Glide.with(context).asBitmap().load(url).submit();
        try {
            Bitmap image = target.get();
            return image == null ? null : image.copy(Bitmap.Config.ARGB_8888, false);
        } catch (Exception e) {
            Log.d("BitmapSaver", "image not loaded: " + url, e);
            return null;
        } finally {
            Glide.with(context).clear(target);
        }
    }

    /** Runs on the main thread: the views under postersRoot, with the image above them if needed. */
    private Bitmap drawPoster(Bitmap image) {
        View root = postersRoot;
        int width = 0;
        int viewsHeight = 0;
        if (root != null) {
            width = root.getWidth();
            // A root not laid out yet (zero size) is measured at the poster width with unbounded
            // height and laid out at 0,0, so its natural height becomes viewsHeight.
            if (width <= 0 || root.getHeight() <= 0) {
                width = posterWidth();
                root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
            }
            viewsHeight = root.getHeight();
        }
        if (width <= 0) {
            width = posterWidth();
        }
        // The image is added only when no view already shows a picture, so the artwork is not
        // drawn twice.
        boolean imageOnTop = image != null && !showsImage(root);
        // Scaled to the full width with its aspect kept: an 800x600 image on a 1080-wide poster
        // gives round(600 × 1.35) = 810 px.
        int imageHeight = imageOnTop
                ? Math.round(image.getHeight() * (width / (float) image.getWidth())) : 0;
        int height = imageHeight + viewsHeight;
        // No root and no image, or zero-height views and no image, give null, which becomes
        // onFailure.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap poster = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(poster);
        // White fills every area that neither the image nor the views paint.
        canvas.drawColor(Color.WHITE);
        if (imageOnTop) {
            canvas.drawBitmap(image, null, new Rect(0, 0, width, imageHeight), null);
        }
        if (viewsHeight > 0) {
            // Shifting the canvas by imageHeight puts the views under the image; save and restore
            // undo the shift.
            canvas.save();
            canvas.translate(0, imageHeight);
            root.draw(canvas);
            canvas.restore();
        }
        // The loaded copy is recycled here even when it was not drawn.
        if (image != null) {
            image.recycle();
        }
        return poster;
    }

    /**
     * Prefers the artwork's width from feedInfo, cast to int, then the screen width; the result is
     * 0 after release.
     */
    private int posterWidth() {
        if (feedInfo != null && feedInfo.getWidth() > 0) {
            return (int) feedInfo.getWidth();
        }
        return context == null ? 0 : ScreenUtils.getScreenWidth(context);
    }

    /** Whether a visible ImageView under the view already shows a picture. */
    private static boolean showsImage(View view) {
        // Hidden or gone subtrees are skipped whole. An ImageView counts only when its drawable
        // has a positive intrinsic width, so an empty view or a ColorDrawable (intrinsic width -1)
        // does not count.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof ImageView) {
            Drawable drawable = ((ImageView) view).getDrawable();
            return drawable != null && drawable.getIntrinsicWidth() > 0;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsImage(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }
}
