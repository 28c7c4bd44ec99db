/*
 * Shows a RecyclerView of apps, each row with a name and an icon, and opens the app's link in a
 * viewing activity when the row's card is tapped. onCreateViewHolder inflates the row, and the
 * holder finds its views and wires the click once. onBindViewHolder then refills the name and icon
 * for each position. The context passed in is used both for image loading and for starting the
 * activity.
 */
package vintage.dream.hdvideoplayer.app.Splash_Exit.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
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

public class SplashAdapter extends RecyclerView.Adapter<SplashAdapter.AppListViewHolder> {
    /**
     * Holds the caller's list by reference; getItemCount reads its size each time it is called.
     */
    ArrayList<AppList> appLists = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;
    View view;

    public SplashAdapter(Context context, ArrayList<AppList> appLists) {
        super();
        this.context = context;
        this.appLists = appLists;
        layoutInflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public AppListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row gets the parent's layout parameters but is not attached; RecyclerView adds it
        // itself.
        view = layoutInflater.inflate(R.layout.splash_list_item, parent, false);
        return new AppListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppListViewHolder holder, int position) {
        holder.txtAppName.setText(appLists.get(position).getAppName());

        // The icon loads asynchronously from its URL with the launcher icon as placeholder;
        // binding a recycled holder replaces its earlier request.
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
        LinearLayout card_view;

        public AppListViewHolder(View itemView) {
            super(itemView);
            txtAppName = itemView.findViewById(R.id.txtName);
            txtAppName.setSelected(true);
            ivApp = itemView.findViewById(R.id.imgLogo);
            card_view = itemView.findViewById(R.id.card_view);
            // Set once per holder, not per bind, so the item is looked up by the current adapter
            // position at tap time.
            card_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appLists.get(getAdapterPosition()).getAppUrl())));

                    } catch (ActivityNotFoundException e) {
                        // When no app can view the link, the exception is caught and a long toast
                        // is shown instead.
                        Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                    }
                }
            });

        }
    }
}
