/*
 * Lists the available inspection forms by name and description and starts the matching form screen
 * when one is tapped. Rows are inflated from main_items. onBindViewHolder writes the form name to
 * txt1 and the description to txt2, then attaches a listener. The listener compares the entry's
 * numeric form id with 1 to 4 and starts Excise_Form_1 through Excise_Form_4 to match. Each
 * started activity receives two String extras: "toolbar_value" with the form name, and
 * "InspectionFormId" with the id as text.
 */
package info.com.excisemp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import info.com.excisemp.R;
import info.com.excisemp.activity.Excise_Form_1_Activity;
import info.com.excisemp.activity.Excise_Form_2_Activity;
import info.com.excisemp.activity.Excise_Form_3_Activity;
import info.com.excisemp.activity.Excise_Form_4_Activity;
import info.com.excisemp.dto.ExciseFormDto;

import java.util.List;

public class ExciseFormAdapter extends RecyclerView.Adapter<ExciseFormAdapter.ViewHolder> {
    private Context context;
    /**
     * Form entries in display order; getItemCount reports its size and each row is bound from the
     * entry at its position.
     */
    List<ExciseFormDto.DTList> mList;
    String date;
    int like_count;
    public ExciseFormAdapter(Context mContext, List<ExciseFormDto.DTList> mList) {
        this.context = mContext;
        this.mList = mList;
        like_count = 0;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.txt1.setText(mList.get(position).getInspectionForm());
        holder.txt2.setText(mList.get(position).getDescription());
        holder.parent_layouts.setOnClickListener(new View.OnClickListener() {
                @Override
            public void onClick(View v) {
              // The id is compared as a number here, unlike the string comparison in
              // ExciseDateAdapter. An id other than 1 to 4 falls through every branch, and the tap
              // starts nothing.
              if (mList.get(position).getInspectionFormId() ==  1) {
                    Intent intent = new Intent(context, Excise_Form_1_Activity.class);
                    intent.putExtra("toolbar_value", mList.get(position).getInspectionForm());
                    // Prefixing with "" sends the id as a String extra, so id 2 arrives as "2" and
                    // the receiving screen must read it as a string.
                    intent.putExtra("InspectionFormId", ""+mList.get(position).getInspectionFormId());
                    context.startActivity(intent);

                }
                else if(mList.get(position).getInspectionFormId() == 2) {
                    Intent intent = new Intent(context, Excise_Form_2_Activity.class);
                    intent.putExtra("toolbar_value", mList.get(position).getInspectionForm());
                    intent.putExtra("InspectionFormId", ""+mList.get(position).getInspectionFormId());
                    context.startActivity(intent);
                }
                else if(mList.get(position).getInspectionFormId() == 3) {
                    Intent intent = new Intent(context, Excise_Form_3_Activity.class);
                    intent.putExtra("toolbar_value", mList.get(position).getInspectionForm());
                    intent.putExtra("InspectionFormId", ""+mList.get(position).getInspectionFormId());
                    context.startActivity(intent);
                }
                else if(mList.get(position).getInspectionFormId() == 4) {
                    Intent intent = new Intent(context, Excise_Form_4_Activity.class);
                    intent.putExtra("toolbar_value", mList.get(position).getInspectionForm());
                    intent.putExtra("InspectionFormId", ""+mList.get(position).getInspectionFormId());
                    context.startActivity(intent);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Holds the row container and the two text views used in binding; the other declared views are
     * never looked up and stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView txt_profile_link;
        TextView txt1;
        TextView   txt2,txt_address;
        TextView txt_email;
         LinearLayout parent_layouts;
         ImageView image_view;

        public ViewHolder(View itemView) {
            super(itemView);

            // parent_layouts must exist in main_items, because onBindViewHolder calls
            // setOnClickListener on it and a null view would throw there.
            parent_layouts = itemView.findViewById(R.id.parent_layouts);
            txt1 = itemView.findViewById(R.id.txt1);
            txt2 = itemView.findViewById(R.id.txt2);

        }
    }

}
