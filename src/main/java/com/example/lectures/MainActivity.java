/*
 * Loads a lecture timetable from the bundled lectures.json asset and lets the user narrow it with
 * three chained spinners (faculty, then year, then subject) before a button shows the schedule
 * entries. onCreate parses the asset once into the jsonArray field and fills the faculty spinner
 * from each entry's "name". Nested listeners then build the year list from the keys of that
 * entry's "schedule" object, and the subject list from the keys of the chosen year's object. The
 * search button walks the same jsonArray again, descending faculty, year and subject, and writes
 * the day, doctor and amphitheater of each entry under the chosen subject into the result texts.
 * Each spinner listener hides the result panel, and a search shows it again.
 */
package com.example.lectures;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * The txt_ views receive the search results; the search button writes them and a faculty with
     * no years clears them.
     */
    TextView date_time,dr_name,amphitheater,txt_date_time,txt_dr_name,txt_amphitheater,schedule,schedule2;
      Button btnSearch;
        /**
         * Set once in onCreate; jsonArray holds the "lectures" entries and is read by every
         * listener and by the search button, so it must be set before any of them runs.
         */
        JSONObject jsonObject;
        JSONArray jsonArray;
        /**
         * Result panel, hidden on each spinner selection and made visible by the search button, so
         * results are not left showing against a new selection.
         */
        View hiddenView;
        Spinner j_spinner_faculty,j_spinner_year,j_spinner_subject,j_spinner_department;
        /**
         * Faculty names in the same order as the jsonArray entries; this list backs the faculty
         * spinner's adapter.
         */
        ArrayList<String> faculties;
        /**
         * year and subject are replaced by new lists on each faculty or year selection, so each
         * adapter keeps the list it was created with.
         */
        ArrayList<String> year;
        ArrayList<String> subject;
        ArrayList<String> aaa;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_main);
            // setDisplayOptions with this single flag replaces all display options, so the action
            // bar shows only the abs_layout view set next, without the default title.
            getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            getSupportActionBar().setCustomView(R.layout.abs_layout);
           hiddenView=findViewById(R.id.lytHidden);
                date_time=findViewById(R.id.txtDateTime);
                dr_name=findViewById(R.id.txtDrName);
                amphitheater=findViewById(R.id.txtAmphitheater);
                txt_date_time=findViewById(R.id.txt_date_time);
                txt_dr_name=findViewById(R.id.txt_dr_name);
                txt_amphitheater=findViewById(R.id.txt_amphitheater);
                j_spinner_faculty =findViewById(R.id.faculty);
                j_spinner_year =findViewById(R.id.year);
                j_spinner_subject =findViewById(R.id.subject);

                faculties=new ArrayList<>();
            try {
               // A JSONException from parsing or from reading "lectures" lands in the outer catch
               // and skips the whole spinner setup, though the search button below is still wired.
               jsonObject = new JSONObject(JsonDataFromAsset());
                jsonArray = jsonObject.getJSONArray("lectures");
                // Each entry needs a string "name"; getString throws otherwise, which ends the
                // loop and skips the spinner setup through the outer catch.
                for (int i = 0; i <jsonArray.length();i++) {
                    JSONObject lecData = jsonArray.getJSONObject(i);
                    faculties.add(lecData.getString("name"));
                }
                // With no entries, the faculty spinner gets no adapter or listener, so the year
                // and subject spinners are never filled.
                if (faculties.size() != 0) {
                    ArrayAdapter<String> adapter
                            = new ArrayAdapter<String>(this,
                            android.R.layout.simple_spinner_item,
                            faculties);
                    adapter.setDropDownViewResource(
                            android.R.layout
                                    .simple_spinner_dropdown_item);
                    j_spinner_faculty.setAdapter(adapter);
                    // A Spinner also reports its initial selection after an adapter is set, so
                    // this runs at startup for the first faculty as well as on user changes.
                    j_spinner_faculty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            hiddenView.setVisibility(View.GONE);
                            // Scans for the entry that passes the name comparison with the
                            // selected faculty; each entry has its own try, so a malformed one is
                            // skipped and the scan goes on.
                            for (int j = 0; j <jsonArray.length(); j++) {
                                try {
                                    JSONObject lecData = jsonArray.getJSONObject(j);
                                    if (j_spinner_faculty.getSelectedItem().toString ()==  lecData.getString( "name" )) {
                                        Log.i("ffffff", j_spinner_faculty.getSelectedItem().toString());
                                        year = new ArrayList<>();
                                        // The year labels are the keys of the entry's "schedule"
                                        // object, taken by position from names(). For example, a
                                        // schedule with keys "1" and "2" yields a two-item year
                                        // list in the order names() returns them.
                                        for (int y = 0; y <lecData.getJSONObject("schedule").length(); y++) {
                                            Log.i("1111", String.valueOf(lecData.getJSONObject("schedule").length()));
                                            Log.i("001", String.valueOf(0));
                                            year.add(String.valueOf(lecData.getJSONObject("schedule").names().get(y)));
                                        }
                                        // If the faculty has no years, the year spinner keeps its
                                        // listener but loses its adapter, as does the subject spinner,
                                        // and the result texts are cleared, so a search shows nothing.
                                        if (year.size() != 0) {
                                            // Each faculty selection installs a fresh adapter and
                                            // listener on the year spinner. The listener captures
                                            // this entry's lecData, so later year choices read
                                            // from this faculty until another faculty is picked.
                                            ArrayAdapter<String> adapter
                                                    = new ArrayAdapter<String>(getApplicationContext(),
                                                    android.R.layout.simple_spinner_item,
                                                    year);
                                            adapter.setDropDownViewResource(
                                                    android.R.layout
                                                            .simple_spinner_dropdown_item);
                                            j_spinner_year.setAdapter(adapter);
                                            j_spinner_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                @Override
                                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                    hiddenView.setVisibility(View.GONE);
                                                    try {
                                                        subject = new ArrayList<>();
                                                        // Subjects are the keys of the selected year's
                                                        // object inside "schedule". If that value is not an
                                                        // object, getJSONObject throws before setAdapter,
                                                        // and the subject spinner keeps its previous
                                                        // adapter.
                                                        for (int s = 0; s < lecData.getJSONObject("schedule").getJSONObject(j_spinner_year.getSelectedItem().toString()).length(); s++) {

                                                            subject.add(String.valueOf(lecData.getJSONObject("schedule").getJSONObject(j_spinner_year.getSelectedItem().toString()).names().get(s)));

                                                        }
                                                        if (subject.size() != 0) {
                                                            ArrayAdapter<String> adapter
                                                                    = new ArrayAdapter<String>(getApplicationContext(),
                                                                    android.R.layout.simple_spinner_item,
                                                                    subject);
                                                            adapter.setDropDownViewResource(
                                                                    android.R.layout
                                                                            .simple_spinner_dropdown_item);
                                                            j_spinner_subject.setAdapter(adapter);
                                                            // Selecting a subject only hides the result panel;
                                                            // results come from the search button, not from
                                                            // selection.
                                                            j_spinner_subject.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                @Override
                                                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                                                    hiddenView.setVisibility(View.GONE);

                                                                }

                                                                @Override
                                                                public void onNothingSelected(AdapterView<?> adapterView) {

                                                                }
                                                            });
                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                public void onNothingSelected(AdapterView<?> adapterView) {

                                                }
                                            });
                                        } else {
                                            j_spinner_year.setAdapter(null);
                                            j_spinner_subject.setAdapter(null);
                                            txt_date_time.setText("");
                                            txt_dr_name.setText("");
                                            txt_amphitheater.setText("");
                                        }
                                        // Stops after the first entry that passes the comparison,
                                        // so a later entry with the same faculty name is never
                                        // used.
                                        break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i("fffff", String.valueOf(e));
            }
            btnSearch=findViewById(R.id.btnSearch);
            btnSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                            // The panel is shown before the lookup, so if nothing passes the
                            // comparisons it appears with whatever the result texts held last.
                            hiddenView.setVisibility(View.VISIBLE);

                    // This loop bound reads the jsonArray field; the local jsonArray declared
                    // further in shadows it only inside the innermost block.
                    for (int j = 0; j < jsonArray.length(); j++) {
                        try {
                            JSONObject lecData = jsonArray.getJSONObject(j);
                            if (j_spinner_faculty.getSelectedItem().toString()==  lecData.getString( "name" )) {
                            // Descends faculty, then year key, then subject key. At each level it
                            // compares the spinner selection with the entry name or with the key
                            // names taken by position.
                            for (int y = 0; y < lecData.getJSONObject("schedule").length(); y++){
                              if (j_spinner_year.getSelectedItem().toString()==  lecData.getJSONObject("schedule").names().get(y)) {
                                for (int s = 0; s < lecData.getJSONObject("schedule").getJSONObject(j_spinner_year.getSelectedItem().toString()).length(); s++){
                                  if (j_spinner_subject.getSelectedItem().toString()==  lecData.getJSONObject("schedule").getJSONObject(j_spinner_year.getSelectedItem().toString()).names().get(s)) {

                                    Log.i("lll1jj", String.valueOf(lecData.getJSONObject("schedule").getJSONObject(j_spinner_year.getSelectedItem().toString()).get(j_spinner_subject.getSelectedItem().toString())));
                                    // The subject's value is cast to JSONArray. Each element must
                                    // be an object with "day", "Dr_name" and "amphitheater"
                                    // strings; otherwise getJSONObject or getString throws, and
                                    // the catch below abandons this faculty entry, possibly after
                                    // some lines were already written.
                                    JSONArray jsonArray = ((JSONArray) (lecData.getJSONObject("schedule").getJSONObject(j_spinner_year.getSelectedItem().toString()).get(j_spinner_subject.getSelectedItem().toString())));
                                    ArrayList<String> arrayList = new ArrayList<>();
                                    for (int sub = 0; sub < jsonArray.length(); sub++) {
                                        Log.i("lll1j4j", jsonArray.get(sub).toString());
                                        Log.i("lll1j4j", jsonArray.getJSONObject(sub).getString("day"));
                                        Log.i("lll1j4j", jsonArray.getJSONObject(sub).getString("Dr_name"));
                                        Log.i("lll1j4j", jsonArray.getJSONObject(sub).getString("amphitheater"));
                                        arrayList.add(jsonArray.get(sub).toString());
                                        // The first pass sets the three text views and each later
                                        // pass adds its entry on a new line, so after the loop they
                                        // show every entry of the subject's
                                        // array. If the array is empty, they keep their previous
                                        // text.
                                        txt_date_time.setText((sub == 0 ? "" : txt_date_time.getText() + "\n") + jsonArray.getJSONObject(sub).getString("day"));
                                        txt_dr_name.setText((sub == 0 ? "" : txt_dr_name.getText() + "\n") + jsonArray.getJSONObject(sub).getString("Dr_name"));
                                        txt_amphitheater.setText((sub == 0 ? "" : txt_amphitheater.getText() + "\n") + jsonArray.getJSONObject(sub).getString("amphitheater"));

                                    }
                                  }
                                }
                             }
                            }
                            }
                        } catch ( JSONException e) {
                            e.printStackTrace( );
                        }
                        }
                        }

            });
        }
        /**
         * Reads lectures.json from the app's assets into one string, sizing the buffer from
         * available(). If opening or reading throws an IOException, it prints the trace and
         * returns null.
         */
        private String JsonDataFromAsset() {
            String json = null;
            try {
                InputStream inputStream = getAssets().open("lectures.json");
                int sizeOfFile=inputStream.available();
                byte[] bufferData=new byte[sizeOfFile];
                inputStream.read(bufferData);
                inputStream.close();
                // Decodes the bytes as UTF-8 so that non-ASCII text in the asset is kept intact.
                json=new String(bufferData,"UTF-8");
            }catch (IOException ex){
                ex.printStackTrace();
                return null;
            }
            return json;
        }
    }
