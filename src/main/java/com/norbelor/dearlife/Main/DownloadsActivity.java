/*
 * Lists downloadable items, each with a subject and a file name, from a JSON array string passed
 * in the launching Intent's "Result" extra. onCreate finds the RecyclerView in init, fills the
 * list through jsonParsing, and only then attaches a DownloadsAdapter built on that list.
 */
package com.norbelor.dearlife.Main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norbelor.dearlife.Adapter.DownloadsAdapter;
import com.norbelor.dearlife.Model.DownloadsData;
import com.norbelor.dearlife.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DownloadsActivity extends AppCompatActivity {

    RecyclerView downloads_cardList;
    ArrayList<DownloadsData> downloadsDataArrayList;
    LinearLayoutManager llm;
    String result_str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloads);

        Toolbar toolbar = findViewById(R.id.toolbar_all);
        setSupportActionBar(toolbar);

        // The key is "Result" with a capital R, unlike the "result" extra read by the other report
        // screens.
        result_str = getIntent().getStringExtra("Result");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);

        // Must run before the RecyclerView setup below, since it is what assigns
        // downloads_cardList.
        init();

        // Created before parsing because jsonParsing appends into this field.
        downloadsDataArrayList = new ArrayList<>();
        jsonParsing(result_str);

        llm = new LinearLayoutManager(DownloadsActivity.this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        downloads_cardList.setHasFixedSize(true);
        downloads_cardList.setLayoutManager(llm);

        DownloadsAdapter downloadsAdapter = new DownloadsAdapter(DownloadsActivity.this, downloadsDataArrayList);
        downloads_cardList.setAdapter(downloadsAdapter);
    }

    /**
     * Sno is stored as the int i + 1, not as a string as in the other reports. A missing Subject
     * or FileName stops the loop, but rows added before that element are kept. They are still
     * shown, because onCreate attaches the adapter after this method returns either way.
     */
    private void jsonParsing(String result_str) {
        try {
            JSONArray arr = new JSONArray(result_str);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.getJSONObject(i);

                DownloadsData downloadsData = new DownloadsData();
                downloadsData.setSno(i + 1);
                downloadsData.setSubject(obj.getString("Subject"));
                downloadsData.setDownloadFile(obj.getString("FileName"));

                downloadsDataArrayList.add(downloadsData);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void init() {
        downloads_cardList = findViewById(R.id.downloads_cardList);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
