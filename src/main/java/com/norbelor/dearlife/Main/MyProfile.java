/*
 * Shows a read-only profile screen filled from a single JSON object string. The constructor stores
 * the string in the fragment arguments, and onCreateView reads it back from there. onCreateView
 * then inflates the layout, looks up each TextView and writes each value behind a " : " prefix.
 * onViewCreated registers the fragment with the host MainActivity as its back-press listener, and
 * doBack swaps the container over to HomeFragment. A missing key stops the parsing at that field,
 * so later fields keep whatever text the layout gives them.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.norbelor.dearlife.MainActivity;
import com.norbelor.dearlife.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProfile extends Fragment implements MainActivity.OnBackPressedListener{


    /**
     * Root of the inflated layout; onCreateView builds it and returns it.
     */
    View myprofile_view;
    TextView spsrid_txt,spsrname_txt,disid_txt,name_txt,fathername_txt,gender_txt,dob_txt,maritialsts_txt,education_qulify_txt,mobileno_txt,email_txt,address_txt,dist_txt,state_txt
    ,city_txt,pincode_txt,nomiee_txt,relation_txt,nomiee_dob_txt,perminent_address_txt,perminent_pincode_txt,perminent_dist_txt,perminent_city_txt,perminent_state_txt;
    /**
     * Raw JSON text. It is reassigned from the arguments in onCreateView, so the value set by the
     * constructor is not the one that is read.
     */
    String result;

    /**
     * Used when the framework recreates the fragment; arguments saved with a "result" string are
     * what onCreateView needs in that case.
     */
    public MyProfile() {
    }

    /**
     * result is kept in the arguments, so a recreated fragment has it too, and parsed in
     * onCreateView, so it must be a JSON object string holding every key read there.
     */
    public MyProfile(String result) {
        this.result=result;
        Bundle args = new Bundle();
        args.putString("result", result);
        setArguments(args);
    }

    /**
     * The cast requires the host activity to be MainActivity; any other host throws
     * ClassCastException here.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainActivity)getActivity()).setOnBackPressedListener(this);
    }

    /**
     * Replaces whatever is in frame_container with a new HomeFragment, using a fade. No
     * addToBackStack call is made, so back cannot return to this profile through the fragment back
     * stack.
     */
    @Override
    public void doBack() {
        Fragment homePage = new HomeFragment();
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out);
        fragmentTransaction.replace(R.id.frame_container, homePage);
        fragmentTransaction.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reading from the arguments rather than the field keeps the data available after
        // recreation, where only the no-arg constructor runs.
        result=getArguments().getString("result");
        myprofile_view=inflater.inflate(R.layout.myprofile,container,false);

        spsrid_txt=(TextView)myprofile_view.findViewById(R.id.spsrid_txt);
        spsrname_txt=(TextView)myprofile_view.findViewById(R.id.spsrname_txt);
        disid_txt=(TextView)myprofile_view.findViewById(R.id.disid_txt);
        name_txt=(TextView)myprofile_view.findViewById(R.id.name_txt);
        fathername_txt=(TextView)myprofile_view.findViewById(R.id.fathername_txt);
        gender_txt=(TextView)myprofile_view.findViewById(R.id.gender_txt);
        dob_txt=(TextView)myprofile_view.findViewById(R.id.dob_txt);
        maritialsts_txt=(TextView)myprofile_view.findViewById(R.id.maritialsts_txt);
        maritialsts_txt=(TextView)myprofile_view.findViewById(R.id.maritialsts_txt);
        education_qulify_txt=(TextView)myprofile_view.findViewById(R.id.education_qulify_txt);
        mobileno_txt=(TextView)myprofile_view.findViewById(R.id.mobileno_txt);
        email_txt=(TextView)myprofile_view.findViewById(R.id.email_txt);
        address_txt=(TextView)myprofile_view.findViewById(R.id.address_txt);
        dist_txt=(TextView)myprofile_view.findViewById(R.id.dist_txt);
        state_txt=(TextView)myprofile_view.findViewById(R.id.state_txt);
        city_txt=(TextView)myprofile_view.findViewById(R.id.city_txt);
        pincode_txt=(TextView)myprofile_view.findViewById(R.id.pincode_txt);
        nomiee_txt=(TextView)myprofile_view.findViewById(R.id.nomiee_txt);
        relation_txt=(TextView)myprofile_view.findViewById(R.id.relation_txt);
        nomiee_dob_txt=(TextView)myprofile_view.findViewById(R.id.nomiee_dob_txt);
        perminent_address_txt=(TextView)myprofile_view.findViewById(R.id.perminent_address_txt);
        perminent_state_txt=(TextView)myprofile_view.findViewById(R.id.perminent_state_txt);
        perminent_city_txt=(TextView)myprofile_view.findViewById(R.id.perminent_city_txt);
        perminent_dist_txt=(TextView)myprofile_view.findViewById(R.id.perminent_dist_txt);
        perminent_pincode_txt=(TextView)myprofile_view.findViewById(R.id.perminent_pincode_txt);

        try {
            // JSONObject.getString throws JSONException for an absent key. The first missing key
            // jumps to the catch and skips every setText after it.
            JSONObject jsonObject=new JSONObject(result);
            spsrid_txt.setText(" : "+jsonObject.getString("sponsor"));
            spsrname_txt.setText(" : "+jsonObject.getString("sponsorName"));
            disid_txt.setText(" : "+jsonObject.getString("Idno"));
            // Title and first name are joined with a single space; title "Mr" with FName "A" gives
            // " : Mr A".
            name_txt.setText(" : "+jsonObject.getString("title")+" "+jsonObject.getString("FName"));
            fathername_txt.setText(" : "+jsonObject.getString("MaidenName"));
            // Only the exact string "0" means Male. Any other value, including "1", an empty
            // string or another code, shows Female. A numeric 0 in the JSON also reads as "0"
            // through getString.
            if(jsonObject.getString("Sex").equals("0")){
                gender_txt.setText(" : Male");
            }else{
                gender_txt.setText(" : Female");
            }
            dob_txt.setText(" : "+jsonObject.getString("Dob"));
            maritialsts_txt.setText(" : "+jsonObject.getString("MaritalStatus"));
            education_qulify_txt.setText(" : "+jsonObject.getString("Qualification"));
            mobileno_txt.setText(" : "+jsonObject.getString("Mobile"));
            email_txt.setText(" : "+jsonObject.getString("EMail"));
            address_txt.setText(" : "+jsonObject.getString("Add1"));
            dist_txt.setText(" : "+jsonObject.getString("DistrictName"));
            state_txt.setText(" : "+jsonObject.getString("StateName"));
            city_txt.setText(" : "+jsonObject.getString("City"));
            pincode_txt.setText(" : "+jsonObject.getString("Pin"));
            nomiee_txt.setText(" : "+jsonObject.getString("Nominee"));
            relation_txt.setText(" : "+jsonObject.getString("Relation"));
            nomiee_dob_txt.setText(" : "+jsonObject.getString("NomineeDOB"));
            perminent_address_txt.setText(" : "+jsonObject.getString("PermanentAdd1"));
            perminent_pincode_txt.setText(" : "+jsonObject.getString("PermanentPin"));
            perminent_dist_txt.setText(" : "+jsonObject.getString("PermanentDistrictName"));
            perminent_city_txt.setText(" : "+jsonObject.getString("PermanentCity"));
            perminent_state_txt.setText(" : "+jsonObject.getString("PermanentStateName"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myprofile_view;
    }
}
