package com.norbelor.dearlife.Utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One photo field of an upload form. Tapping its ImageView offers Gallery or Camera (request
 * codes Constants.REQUEST_CHOOSE_PHOTO / REQUEST_IMAGE_CAPTURE); the picture is fitted within
 * 612x816, turned upright by its EXIF orientation and JPEG-encoded at quality 80, as
 * CreditRequestActivity does with the deposit slip. The activity forwards onActivityResult; when a
 * form has several fields, only the one that started the pick takes the result.
 */
public class PhotoPicker implements View.OnClickListener, DialogInterface.OnClickListener {

    private static final String[] ITEMS = {"Gallery", "Camera"};

    private final Activity activity;
    private final ImageView imageView;
    // The camera writes to the public Pictures/Dearlife folder, as in CreditRequestActivity; a
    // gallery pick is copied to the cache before it is decoded.
    private final File cameraFile, galleryFile;
    private boolean started;

    /** The JPEG bytes, null until a photo is taken. */
    public byte[] byteArry;
    /** byteArry in Base64.DEFAULT, "" until a photo is taken. */
    public String encodeImg = "";

    public PhotoPicker(Activity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
        cameraFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Dearlife/IMG_upload.jpg");
        galleryFile = new File(activity.getCacheDir(), "upload.jpg");
        // No FileProvider is declared, so the camera gets a file:// Uri; this VM policy lets it
        // through, as in CreditRequestActivity.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        imageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(activity).setTitle("Choose a picture").setItems(ITEMS, this).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            start(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), Constants.REQUEST_CHOOSE_PHOTO);
        } else {
            cameraFile.getParentFile().mkdirs();
            cameraFile.delete();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            start(intent, Constants.REQUEST_IMAGE_CAPTURE);
        }
    }

    private void start(Intent intent, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        started = true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!started) {
            return;
        }
        started = false;
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            if (requestCode == Constants.REQUEST_CHOOSE_PHOTO && data != null && data.getData() != null) {
                copy(activity.getContentResolver().openInputStream(data.getData()));
                compress(galleryFile);
            } else if (requestCode == Constants.REQUEST_IMAGE_CAPTURE) {
                compress(cameraFile);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void copy(InputStream in) throws IOException {
        try (InputStream is = in; OutputStream out = new FileOutputStream(galleryFile)) {
            byte[] buffer = new byte[16 * 1024];
            for (int n; (n = is.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    private void compress(File file) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return;
        }
        float scale = Math.min(1f, Math.min(612f / options.outWidth, 816f / options.outHeight));
        int width = Math.max(1, Math.round(options.outWidth * scale));
        int height = Math.max(1, Math.round(options.outHeight * scale));

        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap bmp = BitmapFactory.decodeFile(file.getPath(), options);
        if (bmp == null) {
            return;
        }

        Matrix matrix = new Matrix();
        matrix.postScale(width / (float) bmp.getWidth(), height / (float) bmp.getHeight());
        int orientation = new ExifInterface(file.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }
        Bitmap scaled = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        scaled.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byteArry = baos.toByteArray();
        encodeImg = Base64.encodeToString(byteArry, Base64.DEFAULT);
        imageView.setImageBitmap(scaled);
    }
}
