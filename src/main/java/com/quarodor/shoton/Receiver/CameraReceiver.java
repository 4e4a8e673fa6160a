/*
 * Watermarks a newly captured MediaStore image and writes the result back over the same file.
 * onReceive accepts only media-provider content URIs and resolves the file path. When the
 * watermark preference is on, it decodes the file into mBaseBitmap, holds the broadcast open with
 * goAsync and calls init. init creates the RubberStamp, and generateRubberStamp stamps the image
 * on a computation thread, then stores it on the main thread. The fields carry context, bitmap,
 * path and PendingResult between these steps, so init relies on onReceive having set all four.
 */
package com.quarodor.shoton.Receiver;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.vinaygaba.rubberstamp.RubberStamp;
import com.vinaygaba.rubberstamp.RubberStampConfig;
import com.vinaygaba.rubberstamp.RubberStampPosition;
import com.quarodor.shoton.utils.PreferenceManager;
import com.quarodor.shoton.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class CameraReceiver extends BroadcastReceiver {
    String TAG = CameraReceiver.class.getSimpleName();
    private Bitmap mBaseBitmap;
    private int mTextBackgroundColorValue = Color.TRANSPARENT;
    private RubberStamp mRubberStamp;
    String imagePath;
    Context context;
    PendingResult pendingResult;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        Uri data = intent.getData();
        if (data == null
                || !ContentResolver.SCHEME_CONTENT.equals(data.getScheme())
                || !MediaStore.AUTHORITY.equals(data.getAuthority())) {
            return;
        }
        // The "_data" column holds the file path, which is both the source to decode and the
        // destination to overwrite. A URI with no row is ignored.
        String image_path = JobSchedulerService.getRealPathFromUri(context, data);
        if (image_path == null) return;

        Log.e("image_path",image_path+" - ");

        if(PreferenceManager.isWaterMark()) {
            // Keeps the broadcast, and so the process, alive until the stamped image is stored.
            pendingResult = goAsync();
            // decodeFile yields null when the file can't be decoded, and that null is what the
            // config receives as its base.
            mBaseBitmap = BitmapFactory.decodeFile(image_path);
            imagePath = image_path;
            init();
        }
    }

    public void init() {
        mRubberStamp = new RubberStamp(context);
        generateRubberStamp();
    }

    /**
     * Every setting comes from preferences except the fixed 10/10 margin and the transparent text
     * background.
     */
    public void generateRubberStamp() {
        int alpha = PreferenceManager.getAlpha();
        // Position
        RubberStampPosition position = convertToRubberStampPosition(PreferenceManager.getPosition());
        String font = PreferenceManager.getFontPath();
        Shader shader = getShader();


        RubberStampConfig rubberStampConfig = new RubberStampConfig.RubberStampConfigBuilder()
                .base(mBaseBitmap)
                .alpha(alpha)
                .rubberStampPosition(position)
                .rubberStamp(BitmapFactory.decodeResource(context.getResources(), PreferenceManager.getIcon()))
                .margin(10, 10)
                .rubberStamp(PreferenceManager.getTextLine1())
                .rubberStamp2(PreferenceManager.getTextLine2())
                .textColor(PreferenceManager.getColor())
                .textBackgroundColor(mTextBackgroundColorValue)
                .textShader(shader)
                .textFont(font)
                .textSize(PreferenceManager.getTextSize())
                .build();
        // Nothing is stamped yet: getBitmap defers addStamp until subscription, so it runs on the
        // computation scheduler rather than on the thread running onReceive.
        Observable<Bitmap> bitmapSingle = getBitmap(mRubberStamp, rubberStampConfig);

        // single() makes the error action run if the stream ends empty or with more than one item,
        // so finish is reached on that path too.
        bitmapSingle.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .single()
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {

                        if (bitmap != null) {
                            Log.e("bitmap main11", "called");
                        }
                        // Storing happens on the main thread before finish, so the process is kept
                        // alive until the file has been replaced.
                        storeImage(bitmap);
                        // Each goAsync result must be finished once; the success and error actions
                        // each call finish exactly once.
                        pendingResult.finish();

                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, String.valueOf(throwable.getMessage()));
                        pendingResult.finish();
                    }
                });

    }


    /**
     * Order matters: the bitmap is compressed to JPEG at quality 100 in memory, the bytes are
     * written beside the old file, and only then is the old file deleted and replaced by them.
     */
    private void storeImage(Bitmap image) {
        File pictureFile = getOutputMediaFile();
        try{
            Log.e("pictureFile",pictureFile.getPath()+" - ");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            Utils.replaceFile(pictureFile, bytes.toByteArray());
            // The toast is shown only when replaceFile returns without throwing.
            Toast.makeText(context, "Watermark Added Successfully", Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            Log.e(TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "Error accessing file: " + e.getMessage());
        }finally {
            // Runs whether the write succeeded or failed, so observers of the external images URI
            // are always told to requery.
            context.getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        }
    }


    /**
     * The output path is the input path, so the stamped image overwrites the original capture.
     */
    private File getOutputMediaFile(){
        return new File(imagePath);
    }


    /**
     * Preference values 1 to 4 map to the four corners; any other value, for example 0 or 7, gives
     * BOTTOM_RIGHT, the same as 4.
     */
    private RubberStampPosition convertToRubberStampPosition(int pos) {
        switch (pos) {
            case 1:
                return RubberStampPosition.TOP_LEFT;
            case 2:
                return RubberStampPosition.TOP_RIGHT;
            case 3:
                return RubberStampPosition.BOTTOM_LEFT;
            case 4:
                return RubberStampPosition.BOTTOM_RIGHT;
            default:
                return RubberStampPosition.BOTTOM_RIGHT;
        }
    }



    /**
     * Indices 0 to 2 pick one of three font files under fonts/; any other index, for example -1 or
     * 3, gives the same path as 0.
     */
    public String convertFontPositionToPath(int pos) {
        switch (pos) {
            case 0:
                return "fonts/" + "bebasneue.otf";
            case 1:
                return "fonts/" + "caviardreams.ttf";
            case 2:
                return "fonts/" + "champagne.ttf";
            default:
                return "fonts/" + "bebasneue.otf";
        }
    }


    public Observable<Bitmap> getBitmap(final RubberStamp rubberStamp, final RubberStampConfig rubberStampConfig) {

        return Observable.defer(new Func0<Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> call() {

                // just wraps a value already computed inside call, so addStamp runs once per
                // subscription, on the thread doing the subscribing.
                return Observable.just(rubberStamp.addStamp(rubberStampConfig));

            }

        });

    }


    /**
     * The text shader passed to the config is therefore always null.
     */
    public Shader getShader() {
        return null;
    }
}
