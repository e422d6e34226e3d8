/*
 * Lists the inspection forms available to the officer. onCreate creates the API client, then
 * initialize fetches the form master list if the device is online, or shows an alert if it is not.
 * The asynchronous callback parses the DTList array into formList with Gson and binds it to
 * ExciseListAdapter. Reply codes other than 200 and network failures are only logged.
 */
package info.com.excisemp.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import info.com.excisemp.R;
import info.com.excisemp.adapter.ExciseListAdapter;
import info.com.excisemp.commonFunction.CommonFunction;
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

public class ExciseListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    ApiInterface apiInterface;
    ExciseListAdapter adapter;
    /**
     * The same list instance is handed to the adapter, and it is cleared at the start of each 200
     * reply before new entries are added.
     */
    ArrayList<ExciseListDto.DTList> formList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_data);

        // Created before initialize(), which can send the request through it at once.
        apiInterface = ApiClient.getClient(this).create(ApiInterface.class);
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

        // Unlike the date screen, this request takes no parameters, so no officer id is sent.
        Call call = apiInterface.GetInspectionFormMaster();
        Log.e("GetInspectionFormMaster Request>>", "" + call.request().url());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Closed before anything else, so both the success path and the error paths remove
                // the spinner.
                dialog.dismiss();
                int code = response.code();
                if (code == 200) {
                    try {
                        formList.clear();
                        String s = response.body().string();
                        Log.e("GetInspectionFormMaster response>>", s + "<<<");
                        JSONObject jsonObject = new JSONObject(s);

                        // Result is not checked here. A body without a DTList array throws
                        // JSONException, which is caught below, so no adapter is attached and an
                        // alert asks to try again.
                        JSONArray jsonArr = jsonObject.getJSONArray("DTList");
                        List<ExciseListDto.DTList> list = new Gson().fromJson(String.valueOf(jsonArr),
                                new TypeToken<List<ExciseListDto.DTList>>() {
                                }.getType()
                        );
                        formList.addAll(list);
                        Log.e("formList size", "" + formList.size());

                        // A new adapter over formList is attached on each successful reply; an
                        // empty DTList yields an empty list with no alert.
                        adapter = new ExciseListAdapter(ExciseListActivity.this, formList);
                        recyclerView.setAdapter(adapter);

                    } catch (Exception e) {
                        e.printStackTrace();
                        CommonFunction.AlertBox("Could not load the forms, please try again", ExciseListActivity.this);
                    }
                }

                else {
                    try {
                        // Non-200 replies are only logged; the list stays without an adapter and
                        // no alert is shown.
                        Log.e("OtherCode>>", code + "<<<");
                        Log.e("response", response.errorBody().string());

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Failures such as a lost connection are only logged, and the dialog is closed.
                Log.e("Failure response", t.getLocalizedMessage() + ".");
                dialog.dismiss();
            }
        });
    }


    private void setToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle("Excise List");
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        // The navigation icon acts as Back, leaving the list.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }


}
