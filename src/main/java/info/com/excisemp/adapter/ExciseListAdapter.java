/*
 * Lists inspection entries by name and description and, when one is tapped, saves the chosen entry
 * in shared preferences and then opens MainActivity with it. Rows come from main_items.
 * onBindViewHolder fills txt1 and txt2 and attaches a click listener. The listener writes four
 * preference values through SharedPreferencesUtility and then starts MainActivity, passing the
 * entry as the "data" extra.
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
import info.com.excisemp.activity.MainActivity;
import info.com.excisemp.commonFunction.SharedPreferencesUtility;
import info.com.excisemp.dto.ExciseListDto;

import java.util.List;

public class ExciseListAdapter extends RecyclerView.Adapter<ExciseListAdapter.ViewHolder> {
    private Context context;
    List<ExciseListDto.DTList> mList;
    String date;
    int like_count;

    public ExciseListAdapter(Context mContext, List<ExciseListDto.DTList> mList) {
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

// Each value is read from mList when clicked, using the position captured when the row was bound.
holder.parent_layouts.setOnClickListener(new View.OnClickListener() {
                @Override
            public void onClick(View v) {
                    // InspectionUnitId and the next key, InspectionFormId, both receive the
                    // entry's form id, turned into text by appending "".
                    SharedPreferencesUtility.setSharedPreference(context,
                            SharedPreferencesUtility.InspectionUnitId, mList.get(position).getInspectionFormId()+"");

                    SharedPreferencesUtility.setSharedPreference(context,
                            SharedPreferencesUtility.InspectionFormId, mList.get(position).getInspectionFormId()+"");

                    // InspectionForm and UnitName both receive the form name; appending "" turns a
                    // null name into the text "null".
                    SharedPreferencesUtility.setSharedPreference(context,
                            SharedPreferencesUtility.InspectionForm, mList.get(position).getInspectionForm()+"");

                    SharedPreferencesUtility.setSharedPreference(context,
                            SharedPreferencesUtility.UnitName, mList.get(position).getInspectionForm()+"");


                    Intent intent = new Intent(context, MainActivity.class);
                    // The whole entry also goes under "data", so MainActivity gets the selection
                    // from the Intent as well as from preferences.
                    intent.putExtra("data", mList.get(position));
                    context.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Also looks up txt_news and image_view, which main_items may lack. In that case they are
     * null, and binding never uses them; it only uses txt1, txt2 and parent_layouts.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        TextView txt_profile_link;
        TextView txt_news;
          TextView txt1;
        TextView   txt2,txt_address;
        TextView   txt_name;
        TextView txt_email;
         LinearLayout parent_layouts;
         ImageView image_view;

        public ViewHolder(View itemView) {
            super(itemView);

            parent_layouts = itemView.findViewById(R.id.parent_layouts);
            txt_news = itemView.findViewById(R.id.txt_news);
            image_view=itemView.findViewById(R.id.image_view);
            txt1 = itemView.findViewById(R.id.txt1);
            txt2 = itemView.findViewById(R.id.txt2);

        }
    }

}
