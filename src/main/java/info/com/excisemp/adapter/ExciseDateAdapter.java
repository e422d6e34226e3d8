/*
 * Shows submitted inspection entries as a list of dates and opens a screen for the entry when its
 * row is tapped. RecyclerView calls onCreateViewHolder to inflate inspection_item rows. The
 * ViewHolder looks up the row's container, date text and image views once per row.
 * onBindViewHolder puts the date into the row and attaches a click listener. That listener picks
 * one of four View_Excise_Form activities by the entry's form id and passes the whole entry as the
 * "data" extra, so the entry type must be Serializable or Parcelable for putExtra to accept it.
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
import info.com.excisemp.activity.View_Excise_Form_1_Activity;
import info.com.excisemp.activity.View_Excise_Form_2_Activity;
import info.com.excisemp.activity.View_Excise_Form_3_Activity;
import info.com.excisemp.activity.View_Excise_Form_4_Activity;
import info.com.excisemp.dto.ExciseListDto;

import java.util.List;

public class ExciseDateAdapter extends RecyclerView.Adapter<ExciseDateAdapter.ViewHolder> {
    private Context context;
    /**
     * Entries in display order; getItemCount reports its size, and every row reads its entry by
     * adapter position.
     */
    List<ExciseListDto.UnitInspectionFormSubmissionMdl> mList;
    String date;
    int like_count;

    public ExciseDateAdapter(Context mContext, List<ExciseListDto.UnitInspectionFormSubmissionMdl> mList) {
        this.context = mContext;
        this.mList = mList;
        like_count = 0;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inspection_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // inspection date arrives as "<date> <time>"; only the date part is shown
        final  String[] inspectionDate = mList.get(position).getInspectionDate().split(" ");
        final  String split_date  = inspectionDate[0];
        final  String split_time = inspectionDate[1];
        holder.txt_news.setText(split_date);


        // Concatenating with "" turns the id into text, so an id of 3 becomes "3" and is compared
        // as a string below. An id outside 1 to 4 matches no branch, and tapping that row does
        // nothing.
        final String InspectionFormId = "" + mList.get(position).getInspectionFormId();


        // The listener keeps the position from bind time but reads mList when clicked, so it sends
        // whatever entry sits at that index at tap time.
        holder.parent_layouts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (InspectionFormId.equalsIgnoreCase("1")) {

                    Intent intent = new Intent(context, View_Excise_Form_1_Activity.class);
                    // The full entry travels under the "data" key for the started screen to read;
                    // the other three branches do the same.
                    intent.putExtra("data", mList.get(position));
                    context.startActivity(intent);

                } else if (InspectionFormId.equalsIgnoreCase("2")) {

                    Intent intent = new Intent(context, View_Excise_Form_2_Activity.class);
                    intent.putExtra("data", mList.get(position));
                    context.startActivity(intent);
                } else if (InspectionFormId.equalsIgnoreCase("3")) {

                    Intent intent = new Intent(context, View_Excise_Form_3_Activity.class);
                    intent.putExtra("data", mList.get(position));
                    context.startActivity(intent);
                } else if (InspectionFormId.equalsIgnoreCase("4")) {

                    Intent intent = new Intent(context, View_Excise_Form_4_Activity.class);
                    intent.putExtra("data", mList.get(position));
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
     * Keeps the row views found in inspection_item. Only parent_layouts, txt_news and image_view
     * are assigned, so the other declared views stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView txt_profile_link;
        TextView txt_news;
        TextView   txt_name,txt_address;
        TextView txt_email;
         LinearLayout parent_layouts;
         ImageView image_view;

        public ViewHolder(View itemView) {
            super(itemView);

            parent_layouts = itemView.findViewById(R.id.parent_layouts);
            txt_news = itemView.findViewById(R.id.txt_news);
            image_view=itemView.findViewById(R.id.image_view);

        }
    }

}
