/*
 * Shows grievance report rows, each field prefixed with " : ", plus an underlined "Photo" link.
 * Tapping the link opens a cancelable dialog that loads the row's photo URL into an image with
 * Picasso. Data flows from the list into onBindViewHolder, whose listener captures the row and
 * passes its photo to popupNotification. The dialog is built from the adapter's context, so that
 * context has to be able to host a dialog.
 */
package com.norbelor.dearlife.Adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Model.GrivenceRptData;
import com.norbelor.dearlife.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GreivenceRptAdapter extends RecyclerView.Adapter<GreivenceRptAdapter.GreivenceRptViewHolder> {

    private Context context;
    private ArrayList<GrivenceRptData> grivenceRptDataArrayList;

    public GreivenceRptAdapter(Context context, ArrayList<GrivenceRptData> grivenceRptDataArrayList) {
        this.context = context;
        this.grivenceRptDataArrayList = grivenceRptDataArrayList;

    }

    @NonNull
    @Override
    public GreivenceRptViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.greviencerpr_adapter, parent, false);
        return new GreivenceRptViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GreivenceRptViewHolder holder, int position) {
        final GrivenceRptData data = grivenceRptDataArrayList.get(position);
        holder.grevience_sno.setText(" : "+data.getSno());
        holder.grevience_gervienceno.setText(" : "+data.getGreivenceNo());
        holder.grevience_distibutor.setText(" : "+data.getDistibutor());
        holder.grevience_name.setText(" : "+data.getName());
        holder.grevience_mobile.setText(" : "+data.getMobile());
        holder.grevience_email.setText(" : "+data.getEmail());
        holder.grevience_naturegreivence.setText(" : "+data.getNatureGreivence());
        holder.grevience_subject.setText(" : "+data.getSubject());
        holder.grevience_deccrption.setText(" : "+data.getDescrption());
        holder.grevience_date.setText(" : "+data.getDate());
        holder.grevience_greviencests.setText(" : "+data.getGrevienceSts());
        holder.grevience_adminremarks.setText(" : "+data.getAdminremarks());
        // OR-ing the underline flag keeps the view's other paint flags, and repeated binds of a
        // recycled holder leave the result unchanged.
        holder.grevience_photo.setPaintFlags(holder.grevience_photo.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // The link text is always "Photo"; whether the row actually has a photo is only checked
        // when the dialog opens.
        holder.grevience_photo.setText("Photo");

        holder.grevience_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the photo URL from the row captured at bind time, not from the holder's
                // current position.
                popupNotification(data.getPhoto());

            }
        });



    }

    @Override
    public int getItemCount() {
        return grivenceRptDataArrayList.size();
    }

    @SuppressLint("WrongConstant")
    private void popupNotification(String photo) {

        // custom dialog
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View popupView = inflater.inflate(R.layout.activity_griveancepghoto_popup, null);
        // The image view is looked up inside the popup's own inflated view, not in the row layout.
        final ImageView img_photo = (ImageView) popupView.findViewById(R.id.griveanceadapter_image);
        // An empty photo string skips loading, so the dialog still opens with the image view as
        // the layout defines it. Otherwise Picasso shows ic_loading while fetching and nomimages
        // if the load fails.
        if(!photo.equals("")) {
            Picasso.get().load(photo).
                    placeholder(R.drawable.ic_loading).error(R.drawable.nomimages).into(img_photo);
        }
        builder.setView(popupView);
        builder.setCancelable(true);
        // Each tap builds and shows a new dialog, and it can be dismissed by back or an outside
        // touch.
        builder.show();

    }

    /**
     * Holds the thirteen TextViews of one grievance row, found once when the row is inflated.
     */
    public static class GreivenceRptViewHolder extends RecyclerView.ViewHolder{

        TextView grevience_sno,grevience_gervienceno,grevience_distibutor,grevience_name,grevience_mobile,
                grevience_email,grevience_naturegreivence,grevience_subject,grevience_deccrption,grevience_date,
                grevience_greviencests,grevience_adminremarks,grevience_photo;
        public GreivenceRptViewHolder(View itemView) {
            super(itemView);

            grevience_sno =(TextView)itemView.findViewById(R.id.grevience_sno);
            grevience_gervienceno =(TextView)itemView.findViewById(R.id.grevience_gervienceno);
            grevience_distibutor =(TextView)itemView.findViewById(R.id.grevience_distibutor);
            grevience_name =(TextView)itemView.findViewById(R.id.grevience_name);
            grevience_mobile =(TextView)itemView.findViewById(R.id.grevience_mobile);
            grevience_email =(TextView)itemView.findViewById(R.id.grevience_email);
            grevience_naturegreivence =(TextView)itemView.findViewById(R.id.grevience_naturegreivence);
            grevience_subject =(TextView)itemView.findViewById(R.id.grevience_subject);
            grevience_deccrption =(TextView)itemView.findViewById(R.id.grevience_deccrption);
            grevience_date =(TextView)itemView.findViewById(R.id.grevience_date);
            grevience_greviencests =(TextView)itemView.findViewById(R.id.grevience_greviencests);
            grevience_adminremarks =(TextView)itemView.findViewById(R.id.grevience_adminremarks);
            grevience_photo =(TextView) itemView.findViewById(R.id.grevience_photo);

        }
    }
}
