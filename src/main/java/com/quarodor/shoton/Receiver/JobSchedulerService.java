/*
 * Runs as a job that watermarks each image listed in the shared Constant.imageList and overwrites
 * it in place. scheduleJob builds the JobInfo once and caches it in a static field; later calls go
 * through schedule, which reuses it. onStartJob decodes each listed file and starts one
 * asynchronous pipeline per image through generateRubberStamp. Each pipeline stamps on a
 * computation thread and stores on the main thread. mPendingImages counts the unfinished
 * pipelines, and whichever finishes last calls jobFinished. The static getRealPathFromUri is also
 * used by CameraReceiver to turn a MediaStore URI into a file path.
 */
package com.quarodor.shoton.Receiver;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.vinaygaba.rubberstamp.RubberStamp;
import com.vinaygaba.rubberstamp.RubberStampConfig;
import com.vinaygaba.rubberstamp.RubberStampPosition;
import com.vlk.multimager.utils.Image;
import com.quarodor.shoton.utils.Constant;
import com.quarodor.shoton.utils.PreferenceManager;
import com.quarodor.shoton.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

@SuppressLint("NewApi")
public class JobSchedulerService extends JobService {
    /**
     * A fixed id, so scheduling again replaces the pending job for this service instead of adding
     * a second one.
     */
    private static final int ASJOBSERVICE_JOB_ID = 999;
    /**
     * Set only by scheduleJob, so schedule relies on scheduleJob having run earlier in the
     * process.
     */
    private static JobInfo JOB_INFO;
    public static boolean isUpdated = true;
    String TAG = JobSchedulerService.class.getSimpleName();
    private int mTextBackgroundColorValue = Color.TRANSPARENT;
    RubberStamp mRubberStamp;
    String imagePath;
    /**
     * Replaced by the service itself in onStartJob; it supplies resources and the toast context,
     * and the RubberStamp is built from it.
     */
    private static Context mContext;
    private JobParameters mJobParameters;
    /**
     * Updated only on the main thread: it is set in onStartJob and decremented in the
     * observeOn(mainThread) callbacks.
     */
    private int mPendingImages;

    public static int schedule(Context context) {
        final JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);
        // The return value is JobScheduler's RESULT_SUCCESS or RESULT_FAILURE.
        int result = jobScheduler.schedule(JOB_INFO);
        Log.i("PhotosContentJob", "JOB SCHEDULED!");
        return result;
    }

    public static void scheduleJob(Context context) {
        mContext = context;

        if (JOB_INFO != null) {
            schedule(context);
        } else {
            final JobScheduler jobScheduler = context.getSystemService(JobScheduler.class);

            JobInfo.Builder builder = new JobInfo.Builder(ASJOBSERVICE_JOB_ID, new ComponentName(context.getPackageName(),JobSchedulerService.class.getName()));

            builder.setTriggerContentMaxDelay(1);
            // Runs at once; older Android versions refuse to build a job with no constraint or
            // deadline.
            builder.setOverrideDeadline(0);

            JOB_INFO = builder.build();
            jobScheduler.schedule(JOB_INFO);
        }
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public boolean onStartJob(JobParameters jobParameters) {
        mContext = this;
        ArrayList<Image> imageList =  Constant.imageList;
        mJobParameters = jobParameters;
        // The count is set before any pipeline starts. Completions are posted to the main thread,
        // which is busy in this method, so none can decrement the count until the loop has ended.
        mPendingImages = imageList.size();
        for (int i=0; i<imageList.size(); i++) {
            Log.e("pictureFile",imageList.get(i).imagePath+" - ");
            // A fresh bitmap and RubberStamp are made for each image. Both are passed into
            // generateRubberStamp as arguments, so reassigning the fields on later iterations
            // doesn't touch pipelines already started.
            Bitmap mBaseBitmap = BitmapFactory.decodeFile(imageList.get(i).imagePath);
            imagePath = imageList.get(i).imagePath;
            mRubberStamp = new RubberStamp(mContext);
            generateRubberStamp(mBaseBitmap,imagePath);
        }

        // The job is reported finished, asking for no reschedule, once each image is stored or has
        // failed; with no images, at once.
        if (mPendingImages == 0) jobFinished(jobParameters, false);
        // Returning true tells the system the work goes on after this method returns, until
        // jobFinished is called.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks not to be rescheduled if the system stops the job early.
        return false;
    }

    /**
     * For example, "123" gives true, while "12a", "-1", the empty string and null give false.
     */
    public boolean isDigits(String value) {
        if (!TextUtils.isEmpty(value)) {
            return TextUtils.isDigitsOnly(value);
        } else {
            return false;
        }
    }

    /**
     * Returns null on any exception: a null cursor, a missing DATA column, or a URI with no row,
     * where getString fails after moveToFirst. The cursor is closed on every path.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Only creates the stamper; onStartJob builds its own per image instead of calling this.
     */
    public void init() {
        mRubberStamp = new RubberStamp(mContext);
    }

    /**
     * The final imagePath parameter is captured by the callbacks, so each store targets this
     * image's path and not the field the loop keeps reassigning.
     */
    public void generateRubberStamp(Bitmap mBaseBitmap, final String imagePath) {
        int alpha = PreferenceManager.getAlpha();
        // Position
        RubberStampPosition position = convertToRubberStampPosition(PreferenceManager.getPosition());
        String font = PreferenceManager.getFontPath();
        Shader shader = getShader();


        RubberStampConfig rubberStampConfig = new RubberStampConfig.RubberStampConfigBuilder()
                .base(mBaseBitmap)
                .alpha(alpha)
                .rubberStampPosition(position)
                .rubberStamp(BitmapFactory.decodeResource(mContext.getResources(), PreferenceManager.getIcon()))
                .margin(10, 10)
                .rubberStamp(PreferenceManager.getTextLine1())
                .rubberStamp2(PreferenceManager.getTextLine2())
                .textColor(PreferenceManager.getColor())
                .textBackgroundColor(mTextBackgroundColorValue)
                .textShader(shader)
                .textFont(font)
                .textSize(PreferenceManager.getTextSize())
                .build();
        Observable<Bitmap> bitmapSingle = getBitmap(mRubberStamp, rubberStampConfig);

        // single() sends an empty or multi-item stream to the error action, so the counter is
        // still decremented on that path.
        bitmapSingle.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
                .single()
                .subscribe(new Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {

                        if (bitmap != null) {
                            Log.e("bitmap main", "called");
                        }
                        storeImage(bitmap,imagePath);
                        // The decrement comes after storeImage; whether the last image succeeds or
                        // fails, its callback ends the job.
                        if (--mPendingImages == 0) jobFinished(mJobParameters, false);

                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        Log.e(TAG, String.valueOf(throwable.getMessage()));
                        if (--mPendingImages == 0) jobFinished(mJobParameters, false);
                    }
                });

    }


    /**
     * A JPEG at quality 100 is encoded in memory and written beside the old file, which is deleted
     * and replaced by it only once that write has succeeded.
     */
    private void storeImage(Bitmap image, String imagePath) {
        // The output path is the source path, so the original file is overwritten.
        File pictureFile = getOutputMediaFile(imagePath);
        try{
            Log.e("pictureFile",pictureFile.getPath()+" - ");
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

            Utils.replaceFile(pictureFile, bytes.toByteArray());
            // The toast appears only when replaceFile returned without throwing.
            Toast.makeText(mContext, "Watermark Added Successfully", Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            Log.e(TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "Error accessing file: " + e.getMessage());
        }finally {
            // Runs on success or failure, so observers of the external images URI always requery.
            getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);
        }
    }


    private File getOutputMediaFile(String imagePath){
        return new File(imagePath);
    }


    /**
     * Preference values 1 to 4 select the four corners; any other value falls back to
     * BOTTOM_RIGHT.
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
     * Indices 0 to 2 map to three font files under fonts/; anything else gives the path for 0.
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

                // addStamp runs when the deferred observable is subscribed, on the computation
                // scheduler chosen by the caller.
                return Observable.just(rubberStamp.addStamp(rubberStampConfig));

            }

        });

    }


    /**
     * The text shader in each config is therefore always null.
     */
    public Shader getShader() {
        return null;
    }
}
