package com.norbelor.dearlife.Main;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.norbelor.dearlife.R;
import com.norbelor.dearlife.Utils.Constants;
import com.norbelor.dearlife.Utils.M;
import com.norbelor.dearlife.Utils.SessionManager;
import com.norbelor.dearlife.Volley.Helper;
import com.norbelor.dearlife.Volley.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Grievance form. The member's details come prefilled from the MemberAddress response in the
 * "result" extra; nature, subject, description and an optional photo (gallery or camera) are
 * posted to GravienceCell, which JsonParser sends as plain JSON.
 */
public class GreivenceFormActivity extends AppCompatActivity implements View.OnClickListener {

    TextView greivence_distid_txt, greivence_name_txt;
    EditText greivence_mobile_edt, greivence_email_edt, greivence_nature_edt, greivence_subject_edt, greivence_desc_edt;
    ImageView greivence_photo_img;
    Button greivence_submit_btn;
    SessionManager sessionManager;
    String idno_str = "", name_str = "", encodeImg = "";
    Uri fileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greivence_form);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_all));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        sessionManager = new SessionManager(GreivenceFormActivity.this);

        greivence_distid_txt = (TextView) findViewById(R.id.greivence_distid_txt);
        greivence_name_txt = (TextView) findViewById(R.id.greivence_name_txt);
        greivence_mobile_edt = (EditText) findViewById(R.id.greivence_mobile_edt);
        greivence_email_edt = (EditText) findViewById(R.id.greivence_email_edt);
        greivence_nature_edt = (EditText) findViewById(R.id.greivence_nature_edt);
        greivence_subject_edt = (EditText) findViewById(R.id.greivence_subject_edt);
        greivence_desc_edt = (EditText) findViewById(R.id.greivence_desc_edt);
        greivence_photo_img = (ImageView) findViewById(R.id.greivence_photo_img);
        greivence_submit_btn = (Button) findViewById(R.id.greivence_submit_btn);
        greivence_photo_img.setOnClickListener(this);
        greivence_submit_btn.setOnClickListener(this);

        setData();
    }

    private void setData() {
        try {
            JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("result"));
            idno_str = jsonObject.optString("Idno");
            name_str = jsonObject.optString("Name");
            greivence_distid_txt.setText(" : " + idno_str);
            greivence_name_txt.setText(" : " + name_str);
            greivence_mobile_edt.setText(jsonObject.optString("Mobile"));
            greivence_email_edt.setText(jsonObject.optString("Email"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.greivence_photo_img) {
            popupImage();
        } else if (v.getId() == R.id.greivence_submit_btn) {
            if (isValidate()) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("Regid", sessionManager.getRegId());
                    jsonObject.put("Idno", idno_str);
                    jsonObject.put("Name", name_str);
                    jsonObject.put("Mobile", greivence_mobile_edt.getText().toString().trim());
                    jsonObject.put("Email", greivence_email_edt.getText().toString().trim());
                    jsonObject.put("NatureGreivence", greivence_nature_edt.getText().toString().trim());
                    jsonObject.put("Subject", greivence_subject_edt.getText().toString().trim());
                    jsonObject.put("Descrption", greivence_desc_edt.getText().toString().trim());
                    // Base64 JPEG, or "" when no photo was chosen.
                    jsonObject.put("Photo", encodeImg);
                    callWebService(jsonObject, Constants.ADD_GREIVENCE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Checks in order and shows only the first failure. Email may stay empty, since the member's
     * record need not have one; the photo is optional.
     */
    private boolean isValidate() {
        if (greivence_mobile_edt.getText().toString().trim().equals("")) {
            M.dError(this, "Please Enter Mobile Number\n");
        } else if (greivence_nature_edt.getText().toString().trim().equals("")) {
            M.dError(this, "Please Enter Nature of Grievance\n");
        } else if (greivence_subject_edt.getText().toString().trim().equals("")) {
            M.dError(this, "Please Enter Subject\n");
        } else if (greivence_desc_edt.getText().toString().trim().equals("")) {
            M.dError(this, "Please Enter Description\n");
        } else {
            return true;
        }
        return false;
    }

    private void callWebService(JSONObject jsonObject, final String postMethod) {
        new JsonParser(this).ParseVolleyJsonObject(Constants.SERVER_ADDRESS + postMethod, postMethod, Request.Method.POST, jsonObject, new Helper() {
            @Override
            public void backResponse(String response) {
                if (postMethod.equals(Constants.ADD_GREIVENCE)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        String msg = jsonObject.getString("Msg");
                        String message = jsonObject.getString("Message");
                        if (msg.equals(Constants.SUCCESS)) {
                            dConfiremSuccess(GreivenceFormActivity.this, message);
                        } else {
                            M.dError(GreivenceFormActivity.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Success dialog; OK closes the form.
     */
    public void dConfiremSuccess(Context context, String Message) {
        SweetAlertDialog sdialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        sdialog.setContentText(Message + "\n");
        sdialog.setConfirmText("OK");
        sdialog.setCancelable(false);
        sdialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
                finish();
            }
        });
        sdialog.show();
    }

    private void popupImage() {
        final String[] items = new String[]{"Gallery", "Camera"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Choose a picture");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (items[which].equals("Gallery")) {
                    choosePhoto();
                } else if (items[which].equals("Camera")) {
                    takeAPhoto();
                }
            }
        });
        builder.show();
    }

    public void choosePhoto() {
        Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        i.setType("image/*");
        startActivityForResult(i, Constants.REQUEST_CHOOSE_PHOTO);
    }

    /**
     * The camera writes the full-size photo into a new MediaStore entry. The manifest declares
     * CAMERA, so the capture intent is refused until that permission is granted: it is asked for
     * first, and the capture starts once it is given.
     */
    public void takeAPhoto() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, Constants.REQUEST_IMAGE_CAPTURE);
            return;
        }
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "Grievance");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            fileUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, Constants.REQUEST_IMAGE_CAPTURE);
        } catch (Exception e) {
            e.printStackTrace();
            M.dError(this, "Unable to open the camera\n");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == Constants.REQUEST_IMAGE_CAPTURE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takeAPhoto();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Constants.REQUEST_CHOOSE_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            encodeImage(data.getData());
        } else if (requestCode == Constants.REQUEST_IMAGE_CAPTURE && fileUri != null) {
            if (resultCode == RESULT_OK) {
                encodeImage(fileUri);
            } else {
                // A cancelled capture leaves an empty MediaStore entry behind.
                getContentResolver().delete(fileUri, null, null);
            }
        }
    }

    /**
     * Fits the image within 612x816 keeping its aspect ratio, turns it upright by its EXIF
     * orientation, and keeps it as a quality-80 JPEG in Base64 (DEFAULT, as CreditRequestActivity
     * sends it). On failure the earlier photo, if any, is kept.
     */
    private void encodeImage(Uri uri) {
        InputStream in = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            in = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            in = null;

            // A power-of-two subsample keeps the decoded bitmap at most twice the target size.
            int sample = 1;
            while (options.outWidth / (sample * 2) >= 612 && options.outHeight / (sample * 2) >= 816) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            in = null;
            if (bitmap == null) {
                M.dError(this, "Unable to read the picture\n");
                return;
            }

            float scale = Math.min(1f, Math.min(612f / bitmap.getWidth(), 816f / bitmap.getHeight()));
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            matrix.postRotate(getRotation(uri));
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, baos);
            encodeImg = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
            greivence_photo_img.setImageBitmap(bitmap);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            M.dError(this, "Unable to read the picture\n");
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * EXIF orientation 6, 3 and 8 mean 90, 180 and 270 degrees. Reading EXIF from a content
     * stream needs API 24; below it the image is left as decoded.
     */
    private int getRotation(Uri uri) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return 0;
        }
        InputStream in = null;
        try {
            in = getContentResolver().openInputStream(uri);
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
            if (orientation == 6) {
                return 90;
            } else if (orientation == 3) {
                return 180;
            } else if (orientation == 8) {
                return 270;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return 0;
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
