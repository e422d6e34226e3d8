/*
 * Opens on a list row passed in the "data" extra and turns it into a one-item form list for
 * ExciseFormAdapter. A button forwards the same row to ExciseDateActivity. onCreate reads the
 * extra before calling initialize and setToolbar because both of them read exciseList.
 */
package info.com.excisemp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import info.com.excisemp.R;
import info.com.excisemp.adapter.ExciseFormAdapter;
import info.com.excisemp.dto.ExciseFormDto;
import info.com.excisemp.dto.ExciseListDto;

import java.util.ArrayList;

/**
 * Shows the form chosen in ExciseListActivity as a single row that opens its entry screen, and a
 * button that lists the submissions already made for it.
 */
public class MainActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerViewLayoutManager;
    ExciseFormAdapter adapter;
    ArrayList<ExciseFormDto.DTList> formList = new ArrayList<>();
    /**
     * The row chosen on the previous screen; it is assigned in onCreate before any other method
     * reads it.
     */
    ExciseListDto.DTList exciseList;
    Button btn_submitted;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // ExciseListAdapter always passes the chosen row under "data".
        exciseList = (ExciseListDto.DTList) getIntent().getSerializableExtra("data");
        // initialize and setToolbar both read exciseList, so they can only run after it has been
        // assigned on the line above.
        initialize();
        setToolbar();

    }

    private void initialize() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerViewLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recyclerViewLayoutManager);

        // The chosen form is the only row; ExciseFormAdapter opens its entry screen by id.
        ExciseFormDto.DTList form = new ExciseFormDto().new DTList();
        // Only the id, name and description are copied from the list row; no other field of the
        // new form row is set here.
        form.setInspectionFormId(exciseList.getInspectionFormId());
        form.setInspectionForm(exciseList.getInspectionForm());
        form.setDescription(exciseList.getDescription());
        formList.add(form);
        adapter = new ExciseFormAdapter(this, formList);
        recyclerView.setAdapter(adapter);

        btn_submitted = findViewById(R.id.btn_submitted);
        btn_submitted.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, ExciseDateActivity.class);
                // The same row is passed on under the same "data" key this screen read it from.
                intent.putExtra("data", exciseList);
                startActivity(intent);
            }
        });
    }

    private void setToolbar() {

        Toolbar toolbar = findViewById(R.id.toolbar);

        // The screen title is the chosen form's name rather than a fixed string.
        toolbar.setTitle(exciseList.getInspectionForm());
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow returns to the previous screen, the same as the system back
                // button.
                onBackPressed();
            }
        });

    }


}
