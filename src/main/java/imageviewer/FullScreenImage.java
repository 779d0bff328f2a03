/*
 * The view itself only stores display settings; setImageUrl builds a new Dialog whose layout reads
 * those settings at that moment, so the setters must be called before it. Each call to setImageUrl
 * builds a fresh dialog and stores it in the dialog field, replacing the previous one. Picasso
 * then loads the URL into the dialog's own ImageView, not into this view.
 */
package imageviewer;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;

/**
 * An image shown in a popup dialog: setImageUrl loads the URL (with Picasso) into the dialog's
 * image, laid out with the settings made before it (background colour, full screen, close icon,
 * close on image click).
 */
public class FullScreenImage extends AppCompatImageView {
    /**
     * Opaque black unless setBackgroundColor is called, which colours this view as well as the
     * later dialog layout.
     */
    private int backgroundColor = 0xFF000000;
    private boolean fullScreen;
    private boolean hideCloseIcon;
    private boolean imageOnClickClose;
    private Dialog dialog;

    public FullScreenImage(Context context) {
        super(context);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // Remembered so setImageUrl can paint the dialog's frame with the same colour.
        backgroundColor = color;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public void setHideCloseIcon(boolean hideCloseIcon) {
        this.hideCloseIcon = hideCloseIcon;
    }

    public void setImageOnClickClose(boolean imageOnClickClose) {
        this.imageOnClickClose = imageOnClickClose;
    }

    public void setImageUrl(String imageUrl) {
        Context context = getContext();
        dialog = new Dialog(context);
        // This feature must be requested before setContentView at the end of the method, because
        // Android does not allow it once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        FrameLayout layout = new FrameLayout(context);
        layout.setBackgroundColor(backgroundColor);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image fills the frame, and FIT_CENTER scales the whole picture to fit inside it
        // without cropping.
        layout.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (imageOnClickClose) {
            image.setOnClickListener(v -> dialog.dismiss());
        }
        if (!hideCloseIcon) {
            ImageButton close = new ImageButton(context);
            close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
            close.setOnClickListener(v -> dialog.dismiss());
            // The button is added after the image, so it is drawn on top of it in the top end
            // corner.
            layout.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        dialog.setContentView(layout);
        // getWindow can be null. The window is stretched to the screen only when fullScreen is
        // set; otherwise it keeps the dialog's default size.
        if (fullScreen && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        // Picasso loads in the background, so the picture appears in the dialog's image only after
        // the download finishes.
        Picasso.get().load(imageUrl).into(image);
    }
}
