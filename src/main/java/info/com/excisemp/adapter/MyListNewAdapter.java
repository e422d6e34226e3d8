/*
 * Shows images named by strings in an adapter-backed list. Each string is either a path to a file
 * on the device or a name appended to a server image base. getView inflates a new helpimage row on
 * every call. If the file exists, it decodes the file straight into the ImageView. Otherwise
 * Picasso loads ApiClient.inspectionPath plus the string, with noimage as both placeholder and
 * error image.
 */
package info.com.excisemp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import info.com.excisemp.R;
import info.com.excisemp.retrofit.ApiClient;

import java.io.File;
import java.util.List;

public class MyListNewAdapter extends BaseAdapter {

	Context context;
	List<String> list;
	LayoutInflater inflater;
	int which=0;

	public MyListNewAdapter(Context context, List<String> list) {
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
		// All items share id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
inflater=LayoutInflater.from(context);
final	View itemView=inflater.inflate(R.layout.helpimage, null);

		ImageView imgView=itemView.findViewById(R.id.imgHelp);
		// A string that is not an existing local path, such as a bare file name, takes the Picasso
		// branch.
		File imgFile = new File(list.get(position));

		Log.e("imgFile adapter path>>>",""+imgFile);
		// local file is shown directly; otherwise the entry is treated as a server-side image name
		if(imgFile.exists()){

			// Decodes at full resolution on the calling thread, with no sampling options.
			Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

			Log.e("imgFile adapter path>>>---------------------",""+imgFile.getAbsolutePath());
			imgView.setImageBitmap(myBitmap);

		}else{

			// The URL is plain concatenation: for the entry "a.jpg" Picasso requests
			// inspectionPath followed by "a.jpg". The callbacks are empty, so on failure the row
			// simply keeps the noimage drawable.
			Picasso.with(context).load(ApiClient.inspectionPath+list.get(position)).placeholder(R.drawable.noimage).error(R.drawable.noimage)
					.into(imgView,new Callback() {
						@Override
						public void onSuccess() {

						}
						@Override
						public void onError() {

						}
					});
		}

		return itemView;
	}

}
