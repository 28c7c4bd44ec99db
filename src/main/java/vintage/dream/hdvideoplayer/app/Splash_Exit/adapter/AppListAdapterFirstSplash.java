/*
 * Shows a RecyclerView list of apps, each row with a name and an icon loaded by Glide, and opens
 * the app's link when a row is tapped. The constructor keeps the caller's list and context.
 * onCreateViewHolder inflates a row, and its holder finds the views and attaches the click handler
 * once. onBindViewHolder then fills the row for each position. The context is used both to load
 * images and to start the viewing activity, so it must stay valid while the list is shown.
 */
package vintage.dream.hdvideoplayer.app.Splash_Exit.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import vintage.dream.hdvideoplayer.app.R;
import vintage.dream.hdvideoplayer.app.Splash_Exit.modal.AppList;

public class AppListAdapterFirstSplash extends RecyclerView.Adapter<AppListAdapterFirstSplash.AppListViewHolder> {
    /**
     * Holds the list passed to the constructor by reference, not a copy, so changes the caller
     * makes show up after a notify call on this adapter.
     */
    ArrayList<AppList> appLists = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;
    View view;

    public AppListAdapterFirstSplash(Context context, ArrayList<AppList> appLists) {
        super();
        this.context = context;
        this.appLists = appLists;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public AppListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false attaches nothing here; RecyclerView adds the row itself, while the parent
        // still supplies the layout parameters.
        view = layoutInflater.inflate(R.layout.first_splash_list_item, parent, false);
        return new AppListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppListViewHolder holder, int position) {
        holder.txtAppName.setText(appLists.get(position).getAppName());

        // Clipping keeps the icon inside the view's outline, such as rounded corners from its
        // background. setClipToOutline exists only from API 21, so older devices show it unclipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.ivApp.setClipToOutline(true);
        }

        // Glide loads the icon URL off the main thread and shows the launcher icon until it
        // arrives; centerCrop fills the view without distorting the image, and a rebind replaces
        // any earlier request on the same ImageView.
        Glide.with(context)
                .asBitmap()
                .load(appLists.get(position).getAppImage())
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_launcher))
                .into(holder.ivApp);


    }

    @Override
    public int getItemCount() {
        return appLists.size();
    }

    class AppListViewHolder extends RecyclerView.ViewHolder {

        TextView txtAppName;
        ImageView ivApp;
        LinearLayout cvApp;
        CardView card_view;

        public AppListViewHolder(View itemView) {
            super(itemView);
            txtAppName = itemView.findViewById(R.id.txtName);
            // Selecting the TextView lets a marquee-ellipsized name scroll, since marquee text
            // only moves while selected.
            txtAppName.setSelected(true);
            ivApp = itemView.findViewById(R.id.imgLogo);
            cvApp = itemView.findViewById(R.id.cvApp);

            cvApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // getAdapterPosition reads the row's position at tap time, so a holder
                        // rebound to another item opens that item's link.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLists.get(getAdapterPosition()).getAppUrl())));

                    } catch (ActivityNotFoundException e) {
                        // Thrown when no installed activity can handle the link; it is reported
                        // with a long toast instead of crashing.
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });

        }
    }
}
