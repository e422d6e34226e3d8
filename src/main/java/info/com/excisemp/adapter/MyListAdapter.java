/*
 * Supplies image rows for an adapter-backed list, one helpimage view per ImgDto entry. getView
 * inflates a new row on every call and does not reuse convertView. Each row shows the entry's
 * bitmap if it has one, and otherwise the entry's drawable resource id.
 */
package info.com.excisemp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import info.com.excisemp.R;
import info.com.excisemp.dto.ImgDto;

import java.util.ArrayList;

public class MyListAdapter extends BaseAdapter {

	Context context;
	ArrayList<ImgDto> list;
	LayoutInflater inflater;
	int which=0;
	public MyListAdapter(Context context, ArrayList<ImgDto> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
inflater=LayoutInflater.from(context);
// Inflating with a null parent means the inflater does not apply the layout parameters of the
// row's XML root.
final	View itemView=inflater.inflate(R.layout.helpimage, null);
		ImageView imgView=itemView.findViewById(R.id.imgHelp);

		// prefer the bitmap when one is set, otherwise fall back to the drawable resource
		if(list.get(position).getImageBitMap() == null)
		{
			imgView.setImageResource(list.get(position).getImagedrawable());

		}
		else
		{
			imgView.setImageBitmap(list.get(position).getImageBitMap());
		}

		return itemView;
	}

}
