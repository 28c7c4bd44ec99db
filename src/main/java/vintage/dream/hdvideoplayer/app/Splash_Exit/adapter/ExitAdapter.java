/*
 * Supplies rows for an AdapterView that shows apps by name and icon, using the convertView
 * recycling pattern. getView inflates a row only when no recycled view is handed in and stores the
 * child views in a ViewHolder kept as the row's tag. Later calls reuse that holder before filling
 * in the name and image. The list is kept by reference from the constructor, so its size when
 * getCount runs decides how many rows appear.
 */
package vintage.dream.hdvideoplayer.app.Splash_Exit.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import vintage.dream.hdvideoplayer.app.R;
import vintage.dream.hdvideoplayer.app.Splash_Exit.modal.AppList;

public class ExitAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    ArrayList<AppList> appLists = new ArrayList<>();
    private Activity activity;
    SparseBooleanArray mSparseBooleanArray;
    boolean isFirstList;
    boolean isExit;

    public ExitAdapter(Activity activity, ArrayList<AppList> appLists, boolean isFirstList, boolean isExit) {
        this.appLists = appLists;
        this.activity = activity;
        this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mSparseBooleanArray = new SparseBooleanArray(appLists.size());

        this.isFirstList = isFirstList;
        this.isExit = isExit;
    }

    public int getCount() {
        return appLists.size();
    }

    /**
     * Returns the position itself rather than the AppList, so callers that need the app must index
     * appLists.
     */
    public Object getItem(int i) {
        return i;
    }

    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        ViewHolder holder = null;
        // A null convertView means nothing can be recycled, so a row is inflated and its views are
        // found once; otherwise the holder saved with setTag skips the findViewById lookups.
        if (vi == null) {
            vi = LayoutInflater.from(activity).inflate(R.layout.exit_list_item, parent, false);

            holder = new ViewHolder();

            holder.imgIcon = vi.findViewById(R.id.ivApp);
            holder.txtname = vi.findViewById(R.id.txtName);
            holder.card_view = vi.findViewById(R.id.card_view);
            holder.exit_more = vi.findViewById(R.id.exit_more);


            vi.setTag(holder);
        } else
            holder = (ViewHolder) vi.getTag();


        holder.txtname.setText(appLists.get(position).getAppName());
        // Selected state lets a marquee-ellipsized name scroll.
        holder.txtname.setSelected(true);

        // Because the row may be recycled, Glide replaces any earlier request on this ImageView,
        // and the placeholder covers the old icon until the new one loads.
        Glide.with(activity)
                .asBitmap()
                .load(appLists.get(position).getAppImage())
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_launcher))
                .into(holder.imgIcon);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.imgIcon.setClipToOutline(true);
        }

        System.gc();

        return vi;
    }

    static class ViewHolder {

        ImageView imgIcon, exit_more;
        TextView txtname;
        LinearLayout llApp, card_view;
    }
}
