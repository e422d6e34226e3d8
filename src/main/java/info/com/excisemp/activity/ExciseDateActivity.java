/*
 * Shows the form submissions of one inspection unit. onCreate builds the API client and then calls
 * initialize, which requests the logged-in officer's units if the device is online. The
 * asynchronous callback parses the reply's DTList array into unitList with Gson. It then picks the
 * entry whose id matches the InspectionUnitId saved in preferences and hands that entry's
 * submission list to ExciseDateAdapter. linear_parent holds the list, and linear_bottom replaces
 * it when the reply reports failure or cannot be parsed.
 */
package info.com.excisemp.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import info.com.excisemp.R;
import info.com.excisemp.adapter.ExciseDateAdapter;
import info.com.excisemp.commonFunction.CommonFunction;
import info.com.excisemp.commonFunction.SharedPreferencesUtility;
import info.com.excisemp.dto.ExciseListDto;
import info.com.excisemp.retrofit.ApiClient;
import info.com.excisemp.retrofit.ApiInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExciseDateActivity extends AppCompatActivity {

    /**
     * Cleared at the start of each 200 reply before the parsed entries are added, so entries from
     * earlier replies never pile up.
     */
    ArrayList<ExciseListDto.DTList> unitList = new ArrayList<>();
    ExciseListDto.DTList exciseList;
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    ExciseDateAdapter adapter;
    ApiInterface apiInterface;
    LinearLayout linear_parent,linear_bottom;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_form);

        // Must be created before initialize(), which may send the request through this interface
        // straight away.
        apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
        exciseList = (ExciseListDto.DTList) getIntent().getSerializableExtra("data");
        // Looked up here so the callback can switch between the list layout and the bottom layout.
        linear_bottom= findViewById(R.id.linear_bottom);
        linear_parent= findViewById(R.id.linear_parent);
        initialize();
        setToolbar();

    }

    private void initialize() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerViewLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        if (CommonFunction.haveInternet(this)) {
            inspectionListMethod();
        } else {
            CommonFunction.AboutBox("Please check internet connection", this);
        }

    }

    private void inspectionListMethod() {
        final ProgressDialog dialog = new ProgressDialog(this);
        dialog.show();
        // The officer id that LoginActivity stores after a successful login; it is the only value
        // passed to the request.
        String OfficerLoginId = SharedPreferencesUtility.getSharedPreference(this, SharedPreferencesUtility.OfficerLoginId);

        Call call = apiInterface.GetInspectionUnit(OfficerLoginId);
        Log.e("GetInspectionUnit Request>>", "" + call.request().url());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed first, so every reply code removes the spinner; onFailure dismisses it
                // too.
                dialog.dismiss();
                int code = response.code();
                if (code == 200) {
                    try {
                        unitList.clear();
                        String s = response.body().string();
                        Log.e("GetInspectionUnit response>>", s + "<<<");
                        JSONObject jsonObject = new JSONObject(s);
                        String success = jsonObject.getString("Result");
                        // equalsIgnoreCase accepts True, true or TRUE; any other value shows
                        // linear_bottom and hides the list.
                        if (success.equalsIgnoreCase("True")) {

                            JSONArray jsonArr = jsonObject.getJSONArray("DTList");
                            List<ExciseListDto.DTList> list = new Gson().fromJson(String.valueOf(jsonArr),
                                    new TypeToken<List<ExciseListDto.DTList>>() {
                                    }.getType()
                            );
                            unitList.addAll(list);
                            Log.e("unitList_size...", ""+unitList.size());
                            String InspectionUnitId = SharedPreferencesUtility.getSharedPreference(ExciseDateActivity.this, SharedPreferencesUtility.InspectionUnitId);

                            // Show the submissions of the inspection unit stored in preferences
                            for (int i=0;i<unitList.size();i++){
                                // Ids are compared as text, so a numeric id 7 matches a stored
                                // "7". Every match replaces the adapter, so with duplicate ids the
                                // last match is shown. With no match, neither layout's visibility
                                // is changed.
                                if (InspectionUnitId.equalsIgnoreCase(""+unitList.get(i).getInspectionUnitId())) {
                                    adapter = new ExciseDateAdapter(ExciseDateActivity.this, unitList.get(i).getUnitInspectionFormSubmissionMdl());
                                    recyclerView.setAdapter(adapter);
                                    linear_bottom.setVisibility(View.GONE);
                                    linear_parent.setVisibility(View.VISIBLE);

                                }
                            }


                        } else {
                            linear_bottom.setVisibility(View.VISIBLE);
                            linear_parent.setVisibility(View.GONE);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A missing key, a bad array or any other exception during parsing is
                        // treated the same as a failed Result.
                        linear_bottom.setVisibility(View.VISIBLE);
                        linear_parent.setVisibility(View.GONE);
                    }
                }

                else {
                    try {
                        // Codes other than 200 are only logged; the layouts keep their current
                        // visibility and the user sees no message.
                        Log.e("OtherCode>>", code + "<<<");
                        Log.e("response", response.errorBody().string());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failures are only logged, and the screen keeps the layout it had.
                Log.e("Failure response", t.getLocalizedMessage() + ".");
                dialog.dismiss();
            }
        });
    }


    private void setToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("Date List");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        // The navigation icon acts as Back, returning to the previous screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


}
