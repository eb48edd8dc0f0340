/*
 * Composes a square poster from a background picture, today's date, and either activity totals
 * (steps, calories, distance) or the sleep summary for the current day. It shows the poster as a
 * preview and sends it through the system share chooser. Every picture or mode change goes through
 * buildSharePoster, which draws onto a fresh bitmap and also writes the source size into
 * shareWidth and shareHeight; those fields later bound the crop size and the size of the extracted
 * photo. The poster source lives in shareBitmap, the mode in isStepsMode, and a custom photo in
 * userPhoto, which is gated by hasUserPhoto. A custom photo goes from gallery pick to crop to
 * decode in onActivityResult; sharing writes the preview to a PNG on external storage, and
 * onDestroy empties that folder.
 */
package com.beltedex.cocoband.dashboard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.beltedex.App;
import com.beltedex.util.DateUtils;
import com.beltedex.util.DebugLog;
import com.beltedex.util.UiUtils;
import com.beltedex.cocoband.BaseFragment;
import com.beltedex.cocoband.mvp.model.DataManager;
import com.beltedex.cocoband.mvp.model.entity.DaySleepInfo;
import com.beltedex.cocoband.mvp.model.settings.SettingsStore;
import com.beltedex.watchassistant.R;
import com.soundcloud.android.crop.Crop;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import permissions.dispatcher.PermissionRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Registers itself in initData as the click listener and the checked-change listener, so onClick
 * and onCheckedChanged receive events from both radio groups, the share button and the
 * custom-picture radio.
 */
public class ShareFragment extends BaseFragment implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    private static final String TAG = "ShareFragment";

    /**
     * Absolute path of the folder on external storage, set by initShareImage. shareImageView
     * writes band_share.png here and onDestroy deletes every file listed inside it, so it must be
     * set before a share starts.
     */
    private String shareDirPath;
    /**
     * Source picture of the current poster, without the date and data layer. It is replaced on
     * every picture or mode change, redrawn by buildSharePoster, and recycled in onDestroy.
     */
    private Bitmap shareBitmap;
    /**
     * Full decoded crop result. It stays null until a crop succeeds, and every custom-photo branch
     * below tests it before use.
     */
    private Bitmap userPhoto;
    /**
     * True while the custom-photo radio is the chosen picture. Checking that radio sets it, and
     * picking a preset after a photo exists clears it. Mode switches keep shareBitmap only when
     * both this flag and userPhoto are set.
     */
    private boolean hasUserPhoto = false;
    /**
     * Selects the data block buildSharePoster draws: true draws steps, calories and distance,
     * false draws the sleep line.
     */
    private boolean isStepsMode = true;

    /**
     * Filled in initData; initShareImage also reads it to choose the starting poster.
     */
    private Bundle arguments;

    /**
     * Start at 1080, but each buildSharePoster call overwrites them with the source bitmap size,
     * so the crop limit and the photo extraction size follow the last poster drawn.
     */
    private int shareWidth = 1080;
    private int shareHeight = 1080;
    /**
     * Sleep minutes for the current day, 0 when no record exists. buildSharePoster prints it as
     * hours and minutes and grades it against 360.
     */
    private int sleepTotalTime;
    private int deepSleepTime;
    /**
     * Display width in pixels. The preview is made a screenWidth by screenWidth square, and that
     * square also fixes the pixel size of the shared image.
     */
    private int screenWidth;

    @BindView(R.id.toolbar) Toolbar toolbar;

    @BindView(R.id.share_image) ImageView shareImage;
    @BindView(R.id.share_button) Button shareButton;
    @BindView(R.id.radio_group_live)    /* choose poster type: steps or sleep */
            RadioGroup radioGroupLive;
    @BindView(R.id.radio_group_picture) /* choose picture */
            RadioGroup radioGroupPicture;

    @BindView(R.id.btn_who)             /* steps poster */
            RadioButton radioStepRb;
    @BindView(R.id.btn_asia)            /* sleep poster */
            RadioButton radioSleepRb;

    /* Radio button for custom add picture */
    @BindView(R.id.radio_carmen) RadioButton radioCarmen;
    /**
     * Preset pictures one and two. Their backgrounds swap between sport and sleep artwork when the
     * mode changes.
     */
    @BindView(R.id.radio_image_1) RadioButton radioImage1;
    @BindView(R.id.radio_image_2) RadioButton radioImage2;

    /**
     * Creates the share folder if it is absent, then draws the default poster: the first sleep
     * picture when the arguments carry a SleepInfo key, else the first steps picture. It reads the
     * arguments field, which initData fills, so before initData runs it always takes the steps
     * branch.
     */
    public void initShareImage() {
        /* share images storage path */
        shareDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/coco_share";
        File file = new File(shareDirPath);
        if (!file.exists() && !file.isDirectory()) {
            file.mkdir();
        }

        /* init share image */
        if (arguments!=null && arguments.containsKey("SleepInfo")) {/* sleep share image */
            shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_sleep_pic01);
            // Passes false directly, so this poster gets the sleep block whatever isStepsMode
            // holds.
            shareImage.setBackground(buildSharePoster(shareBitmap, false));
        } else {
            /* steps share image */
            shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_steps_pic01);
            shareImage.setBackground(buildSharePoster(shareBitmap, true));
        }
    }

    /**
     * Hands the pending request to showPermissionDialog together with the storage rationale
     * message.
     */
    void showStoragePermissionRationale(final PermissionRequest request) {
        showPermissionDialog(R.string.need_external_permission, request);
    }

    /**
     * A refusal shows the storage message as a toast and pops the fragment, so the screen never
     * runs without the folder it writes to.
     */
    void handleStoragePermissionRefused() {
        showToastRes(R.string.need_external_permission);
        popBackStack();/* close fragment */
    }

    /**
     * Ends the same way as a plain refusal.
     */
    void handleStoragePermissionNeverAskAgain() {
        showToastRes(R.string.need_external_permission);
        popBackStack();/* close fragment */
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_coco_share;
    }

    @Override
    protected void initView() {
        // Loads the sleep record for the current day before any poster is drawn. When none exists,
        // both sleep fields keep 0, so the sleep poster shows the lowest grade icon and " 0h 0m".
        DataManager dataManager = DataManager.getInstance();
        DaySleepInfo sleepInfo = dataManager.getDaySleepInfo(DateUtils.getCurrentDay());
        if (sleepInfo != null) {
            sleepTotalTime = sleepInfo.getSleepTotalTime();
            deepSleepTime = sleepInfo.getDeepTime();
        }
        // Asks ShareFragmentPermissions to request storage access. The outcome comes back through
        // onRequestPermissionsResult below, which forwards it to the same helper.
        ShareFragmentPermissions.requestStoragePermissions(this);
    }

    @Override
    protected void initData() {
        setupToolbar(getString(R.string.share), toolbar, R.drawable.ic_arrow_back_white);

        // Forces the preview to a full-width square whatever the poster's pixel size. The poster
        // is set as the background, so the view scales it to fit.
        screenWidth = App.getInstance().getResources().getDisplayMetrics().widthPixels;
        shareImage.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenWidth));
        // The listeners are attached before the argument check, so checking radioSleepRb further
        // down already fires onCheckedChanged.
        radioGroupLive.setOnCheckedChangeListener(this);
        radioGroupPicture.setOnCheckedChangeListener(this);
        shareButton.setOnClickListener(this);
        radioCarmen.setOnClickListener(this);

        // The status bar colour API exists only from Lollipop on, so older devices skip this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(Color.BLACK);
        }

        arguments = getArguments();
        if (arguments!=null && arguments.containsKey("SleepInfo")) {
            /* select sleep mode */
            radioSleepRb.setChecked(true);
            shareBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_sleep_pic01);
            shareImage.setBackground(buildSharePoster(shareBitmap, isStepsMode));
            // The preset thumbnails switch to sleep artwork to match the chosen mode.
            radioImage1.setBackground(getResources().getDrawable(R.drawable.ibd_sleep_picture_sel_02));
            radioImage2.setBackground(getResources().getDrawable(R.drawable.ibd_sleep_picture_sel_03));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Both groups share this handler. The picture group swaps shareBitmap for the current
        // mode. The live group flips isStepsMode, then redraws with either the kept custom photo
        // or the first preset of the mode.
        if (group == radioGroupPicture) {
            switch (checkedId) {
                case R.id.radio_carmen:
                    // The flag is set before the test, so the test reduces to userPhoto != null.
                    // With no photo yet, only the flag changes, and the crop result in
                    // onActivityResult draws the poster later.
                    hasUserPhoto = true;
                    if (userPhoto != null && hasUserPhoto) {
                        /* step 1. Extract the central part of the source image specified dimensions. */
                        Observable.create(new ObservableOnSubscribe<Drawable>() {
                            @Override
                            public void subscribe(ObservableEmitter<Drawable> emitter) {
                                // Center-crops the photo to the current shareWidth by shareHeight,
                                // the size buildSharePoster left from the last poster. The
                                // main-thread consumer then rebuilds the poster from it.
                                shareBitmap = ThumbnailUtils.extractThumbnail(userPhoto, shareWidth, shareHeight);
                                /* step 2. create the selected thumbnail of the user photo */
                                emitter.onNext(createThumbnail(userPhoto, true));
                            }
                        }).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Drawable>() {
                            @Override
                            public void accept(Drawable drawable) {
                                // Runs on the main thread because of observeOn. The radio gets the
                                // thumbnail with the selection overlay, and the poster uses the
                                // cropped photo in the active mode.
                                radioCarmen.setBackground(drawable);
                                shareImage.setBackground(buildSharePoster(shareBitmap, isStepsMode));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                DebugLog.logTagMessage(TAG, throwable.getMessage());
                            }
                        });
                    }
                    break;
                case R.id.radio_image_1:
                    // Decoding and poster drawing both run on the io scheduler. Only the finished
                    // drawable reaches the view, on the main thread.
                    Observable.create(new ObservableOnSubscribe<Drawable>() {
                        @Override
                        public void subscribe(ObservableEmitter<Drawable> emitter) {
                            if (isStepsMode) {
                                shareBitmap = BitmapFactory.decodeResource(getResources(),
                                        R.drawable.ibd_share_steps_pic01);
                            } else {
                                shareBitmap = BitmapFactory.decodeResource(getResources(),
                                        R.drawable.ibd_share_sleep_pic01);
                            }
                            emitter.onNext(buildSharePoster(shareBitmap, isStepsMode));
                        }
                    }).subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Drawable>() {
                        @Override
                        public void accept(Drawable drawable) {
                            shareImage.setBackground(drawable);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            DebugLog.logTagMessage(TAG, throwable.getMessage());
                        }
                    });

                    // If a custom photo had been chosen, it is deselected: the flag is cleared and
                    // its thumbnail is redrawn without the overlay.
                    if (userPhoto != null && hasUserPhoto) {
                        Observable.create(new ObservableOnSubscribe<Drawable>() {
                            @Override
                            public void subscribe(ObservableEmitter<Drawable> emitter) {
                                // The flag is cleared here on the io thread, after the main thread
                                // has already made the check.
                                hasUserPhoto = false;
                                emitter.onNext(createThumbnail(userPhoto, false));
                            }
                        }).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Drawable>() {
                            @Override
                            public void accept(Drawable drawable) {
                                radioCarmen.setBackground(drawable);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                DebugLog.logTagMessage(TAG, throwable.getMessage());
                            }
                        });
                    }
                    break;
                case R.id.radio_image_2:
                    // Same flow as radio_image_1, using the second preset picture of each mode.
                    Observable.create(new ObservableOnSubscribe<Drawable>() {
                        @Override
                        public void subscribe(ObservableEmitter<Drawable> emitter) {
                            if (isStepsMode) {
                                shareBitmap = BitmapFactory.decodeResource(getResources(),
                                        R.drawable.ibd_share_steps_pic02);
                            } else {
                                shareBitmap = BitmapFactory.decodeResource(getResources(),
                                        R.drawable.ibd_share_sleep_pic02);
                            }
                            emitter.onNext(buildSharePoster(shareBitmap, isStepsMode));
                        }
                    }).subscribeOn(Schedulers.io())
                      .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Drawable>() {
                        @Override
                        public void accept(Drawable drawable) {
                            shareImage.setBackground(drawable);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            DebugLog.logTagMessage(TAG, throwable.getMessage());
                        }
                    });
                    
                    if (userPhoto != null && hasUserPhoto) {
                        Observable.create(new ObservableOnSubscribe<Drawable>() {
                            @Override
                            public void subscribe(ObservableEmitter<Drawable> emitter) {
                                hasUserPhoto = false;
                                emitter.onNext(createThumbnail(userPhoto, false));
                            }
                        }).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Drawable>() {
                            @Override
                            public void accept(Drawable drawable) {
                                radioCarmen.setBackground(drawable);
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                DebugLog.logTagMessage(TAG, throwable.getMessage());
                            }
                        });
                    }
                    break;
            }
        } else if (group == radioGroupLive) {
            switch (checkedId) {
                case R.id.btn_who:
                    /* step is selected */
                    isStepsMode = true;
                    // With a custom photo active, shareBitmap already holds it, so only the data
                    // layer is redrawn in steps mode and the preset icons switch to sport artwork.
                    // runOnUiThread runs the body at once, because this listener is already on the
                    // main thread.
                    if (userPhoto != null && hasUserPhoto) {
                        /* set sport bg with steps data when user has custom photo */
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                shareImage.setBackground(buildSharePoster(shareBitmap, isStepsMode));
                                radioImage1.setBackground(getResources().getDrawable(R.drawable.ibd_sport_picture_sel_02));
                                radioImage2.setBackground(getResources().getDrawable(R.drawable.ibd_sport_picture_sel_03));
                            }
                        });
                    } else {
                        // Otherwise the mode falls back to its first preset, decoded on io.
                        Observable.create(new ObservableOnSubscribe<Bitmap>() {
                            @Override
                            public void subscribe(ObservableEmitter<Bitmap> emitter) {
                                emitter.onNext(BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_steps_pic01));
                            }
                        }).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                            @Override
                            public void accept(Bitmap bitmap) {
                                shareBitmap = bitmap;
                                // Checking preset one fires the picture-group listener only if it
                                // was not already checked. That listener decodes and draws the
                                // same preset again; when it was already checked, no event fires
                                // and this draw stands alone.
                                radioImage1.setChecked(true);
                                shareImage.setBackground(buildSharePoster(bitmap, isStepsMode));
                                radioImage1.setBackground(getResources().getDrawable(R.drawable.ibd_sport_picture_sel_02));
                                radioImage2.setBackground(getResources().getDrawable(R.drawable.ibd_sport_picture_sel_03));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                DebugLog.logTagMessage(TAG, throwable.getMessage());
                            }
                        });
                    }
                    break;
                // Mirror of btn_who for sleep mode, using the sleep presets and the sleep
                // thumbnail artwork.
                case R.id.btn_asia:
                    /* sleep is selected */
                    isStepsMode = false;
                    if (userPhoto != null && hasUserPhoto) {
                        /* sleep poster */
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                shareImage.setBackground(buildSharePoster(shareBitmap, isStepsMode));
                                radioImage1.setBackground(getResources().getDrawable(R.drawable.ibd_sleep_picture_sel_02));
                                radioImage2.setBackground(getResources().getDrawable(R.drawable.ibd_sleep_picture_sel_03));
                            }
                        });
                    } else {
                        Observable.create(new ObservableOnSubscribe<Bitmap>() {
                            @Override
                            public void subscribe(ObservableEmitter<Bitmap> emitter) {
                                emitter.onNext(BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_sleep_pic01));
                            }
                        }).subscribeOn(Schedulers.io())
                          .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                            @Override
                            public void accept(Bitmap bitmap) {
                                shareBitmap = bitmap;
                                radioImage1.setChecked(true);
                                shareImage.setBackground(buildSharePoster(shareBitmap, isStepsMode));
                                radioImage1.setBackground(getResources().getDrawable(R.drawable.ibd_sleep_picture_sel_02));
                                radioImage2.setBackground(getResources().getDrawable(R.drawable.ibd_sleep_picture_sel_03));
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                DebugLog.logTagMessage(TAG, throwable.getMessage());
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Builds the custom-picture radio icon. Its size comes from the normal thumbnail resource,
     * which is decoded only to read its width and height and then recycled. The photo is
     * center-cropped to that size, and the selection frame is drawn over it when the flag is true.
     * The parameter shadows the field, so each caller picks the overlay explicitly. The input
     * bitmap is only read and is not recycled here.
     */
    private Drawable createThumbnail(Bitmap imageBitmap, boolean hasUserPhoto) {
        Bitmap noraml = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_thupicstep_nor);
        int w = noraml.getWidth();
        int h = noraml.getHeight();
        noraml.recycle();

        Bitmap overlay = BitmapFactory.decodeResource(getResources(), R.drawable.ib_share_thupicselect);
        Bitmap resultBitmap = ThumbnailUtils.extractThumbnail(imageBitmap, w, h);

        Bitmap newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        Paint p = new Paint();
        p.setDither(true);
        p.setFilterBitmap(true);

        Rect srcRect = new Rect(0, 0, w, h);
        Rect dstRect = new Rect(0, 0, w, h);
        // Source and destination rects both equal the new bitmap size, so the crop is copied 1:1
        // with no scaling. The overlay is taken w by h from its top-left corner.
        canvas.drawBitmap(resultBitmap, srcRect, dstRect, p);
        if (hasUserPhoto) {
            /* draw the selection overlay on top of the thumbnail */
            canvas.drawBitmap(overlay, srcRect, dstRect, p);
        }
        canvas.save(Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG
                | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
                | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.restore();/* restore canvas before resultBitmap recycle */
        // The intermediate crop and the overlay are freed; only newBitmap survives, inside the
        // returned drawable.
        resultBitmap.recycle();
        overlay.recycle();
        return new BitmapDrawable(getResources(), newBitmap);
    }

    private Drawable buildSharePoster(Bitmap result, Boolean isStepsMode) {
        /* poster size follows the source image size */
        shareWidth = result.getWidth();
        shareHeight = result.getHeight();
        /* left margin of the poster texts and icons */
        int marginSpace = shareWidth / 12;
        Bitmap bmPoster = Bitmap.createBitmap(shareWidth, shareHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmPoster);

        /*step 1. canvas draw selected image to full size canvas */
        Paint bitmapPaint = new Paint();
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);
        Rect srcRect = new Rect(0, 0, shareWidth, shareHeight);
        Rect dstRect = new Rect(0, 0, shareWidth, shareHeight);
        canvas.drawBitmap(result, srcRect, dstRect, bitmapPaint);

        /* step 2. canvas draw date and time content */
        /* canvas draw date text content */
        long currentTimeMillis = System.currentTimeMillis();
        // "dd" gives a two-digit day of month. The second pattern gives the abbreviated month, a
        // dot and the full weekday name, always in English, and both are upper-cased when drawn.
        SimpleDateFormat simpleDateFormatDay = new SimpleDateFormat("dd", Locale.ENGLISH);
        SimpleDateFormat simpleDateFormatMonAndWeek = new SimpleDateFormat("MMM.EEEE", Locale.ENGLISH);

        Typeface dayTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/AvenirNextLTPro-UltLtCn.otf");
        Paint dayPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        // The day size scales with poster width: a 1080 source gives 1080 / 16 = 67.5 before
        // dpToPx. All other text sizes are fixed dp values.
        float dateTextSize_dp = UiUtils.dpToPx((float) shareWidth / 16f, activity);
        dayPaint.setTextSize(dateTextSize_dp);
        // The asset font set two lines later replaces this bold default; only the last setTypeface
        // takes effect.
        dayPaint.setTypeface(Typeface.DEFAULT_BOLD);
        dayPaint.setColor(Color.WHITE);
        dayPaint.setTypeface(dayTypeface);
        canvas.drawText(simpleDateFormatDay.format(currentTimeMillis).toUpperCase(), marginSpace,
                shareHeight - UiUtils.dpToPx(106.6f, activity), dayPaint);

        Typeface textTypeface = Typeface.createFromAsset(activity.getAssets(), "fonts/AvenirNextLTPro-UltLtCn.otf");
        // valuePaint also draws the step, calorie and distance numbers and the sleep duration, so
        // it must stay configured before the mode branch.
        Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
        float weekTextSize_dp = UiUtils.dpToPx(26.6f, activity);
        valuePaint.setTextSize(weekTextSize_dp);
        valuePaint.setTypeface(Typeface.DEFAULT_BOLD);
        valuePaint.setColor(Color.WHITE);
        valuePaint.setTypeface(textTypeface);
        canvas.drawText(simpleDateFormatMonAndWeek.format(currentTimeMillis).toUpperCase(), marginSpace,
                shareHeight - UiUtils.dpToPx(74.6f, activity), valuePaint);

        Paint iconPaint = new Paint();
        iconPaint.setStyle(Paint.Style.FILL);
        iconPaint.setFilterBitmap(true);

        // A single default Options object is shared by the icon decodes.
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (isStepsMode) {
            /* if its step surfaces then draw steps data to canvas */
            int totalSteps = SettingsStore.getTodaySteps();
            float distanceKm = SettingsStore.getTodayDistance();
            float burnedCalories = SettingsStore.getTodayCalories();

            Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            float otherTextSize_dp = UiUtils.dpToPx(20.6f, activity);
            unitPaint.setTextSize(otherTextSize_dp);
            unitPaint.setTypeface(Typeface.DEFAULT_BOLD);
            unitPaint.setColor(Color.WHITE);
            unitPaint.setTypeface(textTypeface);

            /* steps data draw */
            Bitmap bmStep = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_picstep, options);
            int stepUnitWidth = bmStep.getWidth();
            // Measured with valuePaint because the number is drawn with valuePaint. The "steps"
            // label then starts exactly where the number ends.
            float stepTextWidth = valuePaint.measureText(totalSteps + "");
            // The row runs left to right, and each x is the sum of the widths drawn before it:
            // icon, a 3.3 dp gap, the number, then the "steps" label. The calorie icon starts 7 dp
            // after that label (10.3 minus 3.3).
            canvas.drawBitmap(bmStep, marginSpace, shareHeight - UiUtils.dpToPx(61.6f, activity), iconPaint);
            canvas.drawText(totalSteps + "", marginSpace + stepUnitWidth + UiUtils.dpToPx(3.3f, activity),
                    shareHeight - UiUtils.dpToPx(38.0f, activity), valuePaint);
            canvas.drawText("steps", marginSpace + stepUnitWidth + UiUtils.dpToPx(3.3f, activity) + stepTextWidth,
                    shareHeight - UiUtils.dpToPx(38.0f, activity), unitPaint);

            /* Cal data draw */
            float stepsUnitTextWidth = unitPaint.measureText("steps");
            float calTextWidth = valuePaint.measureText(burnedCalories + "");
            Bitmap bmCal = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_piccalories, options);
            canvas.drawBitmap(bmCal, marginSpace + stepUnitWidth + UiUtils.dpToPx(10.3f, activity) + stepTextWidth + stepsUnitTextWidth,
                    shareHeight - UiUtils.dpToPx(61.6f, activity), iconPaint);
            // The calorie and distance numbers add stepUnitWidth again, so their icons are taken
            // to be as wide as the step icon. Each number sits 3 dp after its icon (13.3 minus
            // 10.3 here).
            canvas.drawText(burnedCalories + "", marginSpace + stepUnitWidth * 2 + UiUtils.dpToPx(13.3f, activity) + stepTextWidth + stepsUnitTextWidth,
                    shareHeight - UiUtils.dpToPx(38.0f, activity), valuePaint);
            canvas.drawText("kcal", marginSpace + stepUnitWidth * 2 + UiUtils.dpToPx(13.3f, activity) + stepTextWidth + stepsUnitTextWidth + calTextWidth,
                    shareHeight - UiUtils.dpToPx(38.0f, activity), unitPaint);

            /* Distance data draw */
            float calUnitTextWidth = unitPaint.measureText("kcal");
            Bitmap bmDis = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_picdistance, options);
            // The distance icon starts 6 dp after "kcal" (19.3 minus 13.3), and its number 3 dp
            // after the icon (22.3 minus 19.3).
            canvas.drawBitmap(bmDis, marginSpace + stepUnitWidth * 2 + UiUtils.dpToPx(19.3f, activity) + stepTextWidth + stepsUnitTextWidth + calTextWidth + calUnitTextWidth,
                    shareHeight - UiUtils.dpToPx(61.6f, activity), iconPaint);
            canvas.drawText(UiUtils.formatTwoDecimals(distanceKm), marginSpace + stepUnitWidth * 3 + UiUtils.dpToPx(22.3f, activity) + stepTextWidth + stepsUnitTextWidth + calTextWidth + calUnitTextWidth,
                    shareHeight - UiUtils.dpToPx(38.0f, activity), valuePaint);
            // The "km" offset measures the distance rounded to hundredths with Math.round; for
            // example 3.456 becomes 3.46.
            canvas.drawText("km", marginSpace + stepUnitWidth * 3 + UiUtils.dpToPx(22.3f, activity) + stepTextWidth + stepsUnitTextWidth + calTextWidth + calUnitTextWidth + valuePaint.measureText(Math.round(distanceKm * 100.0f) / 100.0f + ""),
                    shareHeight - UiUtils.dpToPx(38.0f, activity), unitPaint);

            /* recycle bitmap */
            bmStep.recycle();
            bmCal.recycle();
            bmDis.recycle();
        } else {
            /* if its sleep surfaces then draw sleep summary data to canvas */
            Bitmap bmSleep = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_picbest, options);
            // Grades sleep by minutes. Under 360 (six hours) gives the bad icon; otherwise deep
            // sleep under 25 percent gives the good icon, and anything else keeps the best icon.
            // For example, 450 total with 90 deep is 20 percent, so good; with 135 deep it is 30
            // percent, so best. The 360 test runs first, so a total of 0 never reaches the
            // division.
            if (sleepTotalTime < 360) {
                bmSleep = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_picbad, options);
            } else if (((float) deepSleepTime / (float) sleepTotalTime) * 100 < 25) {
                bmSleep = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_picgood, options);
            }
            canvas.drawBitmap(bmSleep, marginSpace, shareHeight - UiUtils.dpToPx(61.6f, activity), iconPaint);
            Bitmap bmSecond = BitmapFactory.decodeResource(getResources(), R.drawable.ibd_share_picsleep);
            // The second icon sits 5.3 dp right of the grade icon, and the label 5 dp right of the
            // second icon (10.3 minus 5.3).
            canvas.drawBitmap(bmSecond, marginSpace + bmSleep.getWidth() + UiUtils.dpToPx(5.3f, activity),
                    shareHeight - UiUtils.dpToPx(61.6f, activity), iconPaint);

            Paint sleepLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DEV_KERN_TEXT_FLAG);
            float B_textSize_dp = UiUtils.dpToPx(24.6f, activity);
            sleepLabelPaint.setTextSize(B_textSize_dp);
            sleepLabelPaint.setTypeface(Typeface.DEFAULT_BOLD);
            sleepLabelPaint.setColor(Color.WHITE);
            sleepLabelPaint.setTypeface(textTypeface);
            canvas.drawText("I slept for", marginSpace + bmSleep.getWidth() + bmSecond.getWidth() + UiUtils.dpToPx(10.3f, activity),
                    shareHeight - UiUtils.dpToPx(38.0f, activity), sleepLabelPaint);
            // Prints whole hours and the remaining minutes, so 450 gives " 7h 30m". The leading
            // space separates it from the label, which it follows by the label's measured width.
            canvas.drawText(" " + sleepTotalTime / 60 + "h " + (sleepTotalTime % 60) + "m", marginSpace + bmSleep.getWidth() + bmSecond.getWidth() + UiUtils.dpToPx(10.3f, activity) + sleepLabelPaint.measureText("I slept for"),
                    shareHeight - UiUtils.dpToPx(38.0f, activity), valuePaint);

            /* recycle bitmap */
            bmSecond.recycle();
            bmSleep.recycle();
        }
        canvas.save(Canvas.MATRIX_SAVE_FLAG |
                Canvas.CLIP_SAVE_FLAG |
                Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                Canvas.CLIP_TO_LAYER_SAVE_FLAG);
        canvas.restore();
        // The caller sets this as a view background, so the view scales it into the preview
        // square.
        return new BitmapDrawable(getResources(), bmPoster);
    }

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(View v) {
        // The share button stays unclickable until the save-and-share stream ends. This keeps
        // repeated taps from starting parallel writes to the same file.
        if (v == shareButton) {
            shareButton.setClickable(false);
            Toast.makeText(activity, getString(R.string.processing), Toast.LENGTH_SHORT).show();
            shareImageView(shareImage);
        } else if (v == radioCarmen) {
            // Each tap on the custom-picture radio, even when it is already checked, starts a
            // camera permission request through ShareFragmentPermissions.
            ShareFragmentPermissions.requestCameraPermission(this);
        }
    }

    /**
     * Opens a content picker for any image type. The chosen Uri comes back to onActivityResult
     * under request code 0, which passes it to startCrop.
     */
    public void pickImageFromGallery() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        startActivityForResult(i, 0);/* request code zero */
    }

    public void showPermissionDeniedMessage() {
        showToastRes(R.string.not_permission);
    }

    // 分享
    private void shareImageView(final ImageView view) {
        // The drawing cache is built here, on the main thread; only the file is written on io.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        final Bitmap bitmap = view.getDrawingCache();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) {
                /* save bitmap to the share images directory */
                File cutterPicture = new File(shareDirPath, "band_share.png");
                try {
                    FileOutputStream fos = new FileOutputStream(cutterPicture);
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                    emitter.onNext(shareDirPath);
                    // Completing after onNext lets the Action below re-enable the button once the
                    // chooser has been launched.
                    emitter.onComplete();
                } catch (IOException e) {
                    // Only IOException is caught here; RxJava's create sends other exceptions
                    // thrown inside subscribe to the same error consumer.
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                // Shares the saved PNG as a file Uri in EXTRA_STREAM through a chooser, then
                // releases the drawing cache on this success path.
                Uri uri = Uri.fromFile(new File(shareDirPath + "/band_share.png"));
                Intent share = new Intent(Intent.ACTION_SEND);
                share.putExtra(Intent.EXTRA_STREAM, uri);
                share.setType("image/*");
                startActivity(Intent.createChooser(share, getString(R.string.share_to)));
                view.setDrawingCacheEnabled(false);
                view.destroyDrawingCache();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                DebugLog.logTagMessage(TAG, throwable.getMessage());
                if (shareButton != null) {
                    shareButton.setClickable(true);
                }
            }
        }, new Action() {
            @Override
            public void run() {
                if (shareButton != null) {
                    shareButton.setClickable(true);
                }
            }
        });
    }

    /**
     * Crops the picked image to a square no larger than the current shareWidth by shareHeight,
     * writing band_share.png into the app cache folder, which is a different folder from the share
     * output. The result comes back under Crop.REQUEST_CROP.
     */
    private void startCrop(Uri imageUri) {
        DebugLog.logFromObject(this, "take pic uri >>>>>>>> " + imageUri);
        File imageDir = new File(activity.getCacheDir(), "band_share.png");
        Crop.of(imageUri, Uri.fromFile(imageDir)).asSquare().withMaxSize(shareWidth, shareHeight)
                .start(App.getContext(), this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Only a null result intent is filtered out. A gallery pick (code 0) goes on to cropping,
        // and a crop result is decoded and shown.
        if (result != null) {
            if (requestCode == 0) {/* request code zero */
                startCrop(result.getData());/* start crop */
            } else if (requestCode == Crop.REQUEST_CROP) {
                Bundle extras = result.getExtras();
                if (extras != null) {
                    Parcelable output = extras.getParcelable(MediaStore.EXTRA_OUTPUT);
                    if (output != null) {
                        String path = output.toString();
                        path = path.replace("file://", "");
                        if (path != null) {
                            userPhoto = BitmapFactory.decodeFile(path);
                            // Center-crops to the size of the last poster drawn and redraws in the
                            // current mode. The custom radio gets the overlay only if hasUserPhoto
                            // is already true, meaning that radio was checked before the crop
                            // finished.
                            shareBitmap = ThumbnailUtils.extractThumbnail(userPhoto, shareWidth, shareHeight);
                            shareImage.setBackground(buildSharePoster(shareBitmap, isStepsMode));
                            radioCarmen.setBackground(createThumbnail(userPhoto, hasUserPhoto));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycles both bitmaps, then deletes each entry the share folder lists, including the
        // last shared PNG; the folder itself stays. System.gc runs only when the folder path was
        // set.
        if (shareBitmap != null) {
            shareBitmap.recycle();
        }
        if (userPhoto != null) {
            userPhoto.recycle();
        }
        if (shareDirPath != null) {
            File fileDir = new File(shareDirPath);
            if (fileDir.exists() && fileDir.isDirectory()) {
                String[] fileNames = fileDir.list();
                if (null != fileNames) {
                    for (String name : fileNames) {
                        new File(shareDirPath, name).delete();
                    }
                }
            }
            System.gc();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // Forwards the request code and grant results to ShareFragmentPermissions; the permissions
        // array is not passed on.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ShareFragmentPermissions.handlePermissionResult(this, requestCode,
                grantResults);
    }
}
