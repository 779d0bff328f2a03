/*
 * Shows AppLink cards in a RecyclerView, with each card's title, an optional link subtitle and a
 * background image downloaded from its URL. Each bind tags the container with the current image
 * URL and submits a download to a shared cached thread pool. The download decodes the bitmap over
 * HttpURLConnection and posts it back through the hosting HomeActivity's runOnUiThread. The posted
 * task applies the drawable only if the container's tag still matches that URL, so a recycled view
 * does not get an older card's image. Subtitle taps report the bound position to the
 * ItemClickListener.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvador.R;
import com.valvador.activity.HomeActivity;
import com.valvador.model.AppLink;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageListAdapter extends RecyclerView.Adapter {
    private List items;
    Context context;
    ItemClickListener listener;
    /**
     * A cached pool starts a new thread when the others are busy and reuses idle ones, so
     * downloads for several binds run at the same time.
     */
    private final ExecutorService imageExecutor = Executors.newCachedThreadPool();

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    public ImageListAdapter(List items, Context context, ItemClickListener listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Runs on an executor thread and reads only the item's image URL and the holder's container.
     */
    private static void bindImage(ImageViewHolder viewHolder, AppLink item) {
        loadBackground(viewHolder.container,item.getImage());
    }

    private void onItemClicked(int position, View view) {
        // There is no null check here, so a listener must be supplied whenever subtitles can be
        // tapped.
        listener.onItemClick(position);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder
    {
        public LinearLayout container;
        TextView title,
                subtitle,label;
        ImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            container=(LinearLayout) itemView.findViewById(R.id.container);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            subtitle = itemView.findViewById(R.id.subtitle);
            label = itemView.findViewById(R.id.label);
        }
    }

    private static void setBackgroundImage(LinearLayout linearLayout, Drawable drawable) {
        linearLayout.setBackground(drawable);
    }

    /**
     * Blocks while downloading, so callers run it off the main thread. Any IOException, including
     * one from a malformed URL, is printed and leaves the background unchanged. The container's
     * Context must be a HomeActivity for the cast below.
     */
    public static void loadBackground(LinearLayout linearLayout, String imageUrl) {
        try {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // Create a URL for the image
            URL url = new URL(imageUrl);

            // Download and decode the image
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            Bitmap myBitmap;
            try {
                connection.setDoInput(true);
                connection.connect();
                try (InputStream is = connection.getInputStream()) {
                    // decodeStream returns null for bytes that are not an image, and the
                    // BitmapDrawable below then wraps null.
                    myBitmap = BitmapFactory.decodeStream(is);
                }
            } finally {
                // Runs whether connect or the read throws, so the connection is released before
                // any IOException reaches the outer catch.
                connection.disconnect();
            }

            Drawable drawable = new BitmapDrawable(myBitmap);

            // Set the background image on the UI thread using runOnUiThread
           HomeActivity activity = (HomeActivity) linearLayout.getContext();
            activity.runOnUiThread(() -> {
                Object current = linearLayout.getTag(R.id.container);
                // A null tag means no bind has tagged this container. A different URL means the
                // view was rebound during the download, so the older image is dropped. For
                // example, a view bound to A and then to B: the task for A finds tag B and skips.
                if (current == null || current.equals(imageUrl)) {
                    setBackgroundImage(linearLayout, drawable);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * If the link URL is null or empty, the subtitle is hidden.
     */
    public void bindItem(ImageViewHolder holder, int position) {
        AppLink item = (AppLink) items.get(position);
        holder.title.setText(item.getTitle());
        if (item.getLinkUrl() != null && !item.getLinkUrl().isEmpty()) {
            holder.subtitle.setText(item.getLinkTitle());
            holder.subtitle.setVisibility(View.VISIBLE);
        } else {
            holder.subtitle.setVisibility(View.GONE);
        }
        // The tag is set before the download is queued, so the UI-thread check in loadBackground
        // compares against the latest bind.
        holder.container.setTag(R.id.container, item.getImage());
        // All binds share the adapter's executor for card image downloads.
        imageExecutor.execute(() -> {
            bindImage(holder,item);
        });
        // Only the subtitle takes clicks, and the lambda captures the position from this bind.
        holder.subtitle.setOnClickListener((view) -> {
            onItemClicked(position, view);
        });
    }


    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_card_item,parent,false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ImageViewHolder)holder,position);
    }
}
