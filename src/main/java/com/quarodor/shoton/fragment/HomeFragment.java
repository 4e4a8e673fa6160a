/*
 * Home screen fragment that shows the current watermark settings, lets the user edit the second
 * text line, open the settings screens and toggle the watermark preference, and stamps pictures
 * chosen in a gallery picker. Picked images come back through onActivityResult, which decodes each
 * file and passes it to generateRubberStamp. That method builds a stamp config from the current
 * PreferenceManager values, runs the stamping on a computation thread through getBitmap, and hands
 * the result to storeImage on the main thread, which writes it as a JPEG over the source file. The
 * views are bound in onCreateView, so setValue and the listeners depend on it having run first.
 */
package com.quarodor.shoton.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.vinaygaba.rubberstamp.RubberStamp;
import com.vinaygaba.rubberstamp.RubberStampConfig;
import com.vinaygaba.rubberstamp.RubberStampPosition;
import com.vlk.multimager.activities.GalleryActivity;
import com.vlk.multimager.utils.Image;
import com.vlk.multimager.utils.Params;
import com.quarodor.shoton.R;
import com.quarodor.shoton.Receiver.JobSchedulerService;
import com.quarodor.shoton.activity.AdvancedActivity;
import com.quarodor.shoton.activity.IconActivity;
import com.quarodor.shoton.activity.WaterMarkSizeActivity;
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
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class HomeFragment extends Fragment {

    View view;
    LinearLayout llAdvance, llShotOn, llCapture, llName, llLogo;
    TextView tvShotOn, tvName;
    ImageView ivLogo;
    Switch switchWaterMark;
    ArrayList<Image> imagesList;
    RubberStamp mRubberStamp;
    String imagePath;
    String TAG = "HomeFragment";
    /**
     * Background colour passed to every stamp config; nothing in this class reassigns it, so
     * stamped text stays on a transparent background.
     */
    private int mTextBackgroundColorValue = Color.TRANSPARENT;

    View.OnClickListener OnClickListenerName = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            openDialog();
        }
    };

    View.OnClickListener OnClickListenerAdavnce = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(getActivity(), AdvancedActivity.class));
        }
    };

    View.OnClickListener OnClickListenerLogo = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            startActivity(new Intent(getActivity(), IconActivity.class));
        }
    };

    View.OnClickListener OnClickListenerShotOn = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The title extra carries Constant.SHOAT_ON_NAME, the value the opened screen receives
            // under "title".
            startActivity(new Intent(getActivity(), WaterMarkSizeActivity.class).putExtra("title", Constant.SHOAT_ON_NAME));
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_home, container, false);
        mRubberStamp = new RubberStamp(getActivity());
        llAdvance = view.findViewById(R.id.llAdvance);
        llShotOn = view.findViewById(R.id.llShotOn);
        llCapture = view.findViewById(R.id.llCapture);
        tvShotOn = view.findViewById(R.id.tvShotOn);
        llName = view.findViewById(R.id.llName);
        tvName = view.findViewById(R.id.tvName);
        llLogo = view.findViewById(R.id.llLogo);
        ivLogo = view.findViewById(R.id.ivLogo);
        switchWaterMark = view.findViewById(R.id.switchWaterMark);
        // The saved state is applied before the change listener is attached, so this initial
        // setChecked does not write the preference back.
        switchWaterMark.setChecked(PreferenceManager.isWaterMark());
        llAdvance.setOnClickListener(OnClickListenerAdavnce);
        llName.setOnClickListener(OnClickListenerName);
        llLogo.setOnClickListener(OnClickListenerLogo);
        llShotOn.setOnClickListener(OnClickListenerShotOn);

        llCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), GalleryActivity.class);
                Params params = new Params();
                // Both the camera and the picker are capped at ten images per pick, so one result
                // stamps at most ten files.
                params.setCaptureLimit(10);
                params.setPickerLimit(10);
                params.setToolbarColor(R.color.colorPrimary);
                params.setActionButtonColor(R.color.colorPrimary);
                params.setButtonTextColor(R.color.white);
                intent.putExtra("PARAMS", params);
                // Request code 3 is the only code onActivityResult reads the picked list for.
                startActivityForResult(intent, 3);
            }
        });

        switchWaterMark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                PreferenceManager.setWaterMark(b);
            }
        });
        return view;
    }

    /**
     * Fires the still-image camera action without waiting for a result; if no activity can handle
     * it, the exception is logged and nothing else happens.
     */
    public void captureImage() {
        Intent intent = new Intent("android.media.action.STILL_IMAGE_CAMERA");
        try {
            startActivity(intent);
        } catch (Exception e) {
            Log.i("TAG", "Unable to launch camera: " + e);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume shows preference changes made while another screen was in
        // front, such as a new icon chosen in IconActivity.
        setValue();
    }

    /**
     * Copies the icon and both text lines from preferences into the views; it needs the views from
     * onCreateView to be bound.
     */
    public void setValue() {
        ivLogo.setImageResource(PreferenceManager.getIcon());
        tvName.setText(PreferenceManager.getTextLine2());
        tvShotOn.setText(PreferenceManager.getTextLine1());
    }

    public void openDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View custom_dialog = getLayoutInflater().inflate(R.layout.dialog_add_shot_on, null);
        builder.setView(custom_dialog);
        TextView tvCancel = custom_dialog.findViewById(R.id.tvCancel);
        TextView tvSave = custom_dialog.findViewById(R.id.tvSave);
        TextView tvTitle = custom_dialog.findViewById(R.id.tvTitle);
        EditText etName = custom_dialog.findViewById(R.id.etName);
        tvTitle.setText("Shot on By Name");
        etName.setHint("Shot on by name");
        // The stored text "Your Name" counts as unset, so the field starts empty rather than
        // pre-filled with it.
        etName.setText(PreferenceManager.getTextLine2().equals("Your Name") ? "" : PreferenceManager.getTextLine2());
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the exact empty string is rejected; the dialog then stays open after the
                // toast.
                if (etName.getText().toString().equals("")) {
                    Toast.makeText(getActivity(), "Please enter name", Toast.LENGTH_SHORT).show();
                } else {
                    alertDialog.dismiss();
                    PreferenceManager.setTextLine2(etName.getText().toString());
                    // Saving goes to preferences first, so setValue reads back the new name
                    // immediately.
                    setValue();
                }

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The list starts empty, so an OK result with a request code other than 3 stores an empty
        // list in Constant.imageList and the loop below does nothing.
        ArrayList<Image> imagesList = new ArrayList<>();
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 3) {
            imagesList = data.getParcelableArrayListExtra("BUNDLE_LIST");
        }

        Constant.imageList = imagesList;
        // The background job is scheduled only on API 26 and above; on older versions the list is
        // still stored and stamped here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            JobSchedulerService.scheduleJob(getActivity());
        }


        Log.e("imagesList", imagesList.size() + " - ");
        // Stamp every picked image and write it back over its original file
        for (int i = 0; i < imagesList.size(); i++) {
            Log.e("pictureFile", imagesList.get(i).imagePath + " - ");
            Bitmap bitmap = BitmapFactory.decodeFile(imagesList.get(i).imagePath);
            imagePath = imagesList.get(i).imagePath;
            // A fresh RubberStamp per image; generateRubberStamp passes the field to getBitmap at
            // call time, so each subscription keeps the instance made for its own iteration even
            // though the field is overwritten by the next one.
            mRubberStamp = new RubberStamp(getActivity());
            // The path and index are passed as arguments rather than read from the imagePath
            // field, because the field changes on every iteration while the stamp for an earlier
            // image may still be running.
            generateRubberStamp(bitmap, imagePath, i);
        }
    }

    /**
     * Reads every setting from PreferenceManager at call time, so each image gets whatever values
     * are current when its turn in the loop comes, not values captured once per pick.
     */
    public void generateRubberStamp(Bitmap bitmap, String imagePath, int pos) {
        // generate rubber stamp
        int rubberStampAlpha = PreferenceManager.getAlpha();
        // Positions 1 to 4 map to corners; any other stored value, such as 0, falls back to bottom
        // right.
        final RubberStampPosition rubberStampPosition = convertToRubberStampPosition(PreferenceManager.getPosition());
        String font = PreferenceManager.getFontPath();
        // getShader returns null, and that value is what the config receives as its text shader.
        Shader textGradient = getShader();
        final RubberStampConfig rubberStampConfig = new RubberStampConfig.RubberStampConfigBuilder()
                // Base on which the Rubber Stamp will be applied
                .base(bitmap)
                /*
                * Alpha ranges from 0-255. Higher the number,
                * more visible the watermark will be.
                * */
                .alpha(rubberStampAlpha)
                        // Position of the main text / bitmap
                .rubberStampPosition(rubberStampPosition)
                        // A bitmap that can be added as a watermark
                .rubberStamp(BitmapFactory.decodeResource(getActivity().getResources(),
                        PreferenceManager.getIcon()))
                .margin(10, 10)
                        // The string that needs to be added as a watermark
                .rubberStamp(PreferenceManager.getTextLine1())
                .rubberStamp2(PreferenceManager.getTextLine2())
                        // Color for the rubber stamp string
                .textColor(PreferenceManager.getColor())
                        // Background color for the text
                .textBackgroundColor(mTextBackgroundColorValue)
                        // Gradient / Shader for the text if needed
                .textShader(textGradient)
                        // Path from assets folder for the font you need to use.
                .textFont(font)
                        // Size of the text that needs to be added as a watermark.
                .textSize(PreferenceManager.getTextSize())
                .build();


        // subscribeOn moves the deferred addStamp call onto a computation thread, and observeOn
        // brings the result back to the main thread, so storeImage and its toast run on the UI
        // thread.
        getBitmap(mRubberStamp, rubberStampConfig)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .single()
                .subscribe(bitmap1 -> {
                    if (bitmap1 != null) Log.e("bitmap main", "called");
                    storeImage(bitmap1, imagePath, pos);
                }, throwable -> {
                    // String.valueOf keeps the log call working when the throwable has no message,
                    // logging "null".
                    Log.e(TAG, String.valueOf(throwable.getMessage()));
                });
    }

    /**
     * Saving stamped image over the file at the given path
     *
     * @param image
     */
    private void storeImage(Bitmap image, String path, int pos) {
        // The output file is the input path itself, so the stamped image replaces the picked
        // original.
        File pictureFile = getOutputMediaFile(path);
        try {
            // If the stamp produced no bitmap, image.compress below fails with a
            // NullPointerException, which neither catch block handles.
            Log.e("pictureFile", pictureFile.getPath() + " - ");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting. Compressing into memory first means the
            // file is touched only once the full byte array exists.
            image.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
            // A failed write keeps the original.
            Utils.replaceFile(pictureFile, byteArrayOutputStream.toByteArray());
            // The application context, since the screen may have been left while stamping ran.
            Toast.makeText(PreferenceManager.getInstance(), "Watermark Added Successfully", Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
            Log.e(TAG, "File not found: " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "Error accessing file: " + e.getMessage());
        } finally {
            // Runs whether or not the write succeeded, telling observers of external images that
            // content may have changed, so galleries can reload the file.
            PreferenceManager.getInstance().getContentResolver().notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null);

        }

    }


    /**
     * returning the file at the given image path
     */
    private File getOutputMediaFile(
            String imagePath) {
        // Wraps the path without checking that it exists; a missing file only shows up when
        // storeImage writes it.
        return new File(imagePath);

    }


    /**
     * Maps the stored position number to a library corner. For example, 3 gives BOTTOM_LEFT, and 9
     * takes the default, BOTTOM_RIGHT.
     */
    private RubberStampPosition convertToRubberStampPosition(int position) {
        switch (position) {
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
     * Maps a font index to an asset path under fonts/. Index 1 gives "fonts/caviardreams.ttf", and
     * any index outside 0 to 2 falls back to the same file as 0.
     */
    public String convertFontPositionToPath(int position) {
        switch (position) {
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

    // Applies the stamp lazily so the work runs on the subscribing scheduler
    public Observable<Bitmap> getBitmap(RubberStamp rubberStamp,
                                        RubberStampConfig rubberStampConfig) {
        // Without defer, addStamp would run at once on the calling thread when getBitmap is
        // called, before subscribeOn could move the work.
        return Observable.defer(new Func0<Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> call() {
                // The config already holds the base bitmap, so addStamp needs no other input. Its
                // result is emitted as the single item.
                return Observable.just(rubberStamp.addStamp(rubberStampConfig));
            }
        });
    }


    /**
     * Supplies the text shader for generateRubberStamp, and currently yields null.
     */
    public Shader getShader() {
        return null;
    }


}
