/*
 * Shows one image from a file or a content Uri and offers share, info and back buttons. It chooses
 * a GIF view when the MIME type ends in "gif" and a subsampling zoom view otherwise. It then
 * attaches one shared gesture detector to that view and sets up immersive, edge-to-edge window
 * handling. The intent's data Uri, when present, is used in preference to the file.
 */
package brivelin.app.lee.fileqwert;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.activity.EdgeToEdge;
import androidx.core.content.FileProvider;
import androidx.lifecycle.G_2;

import compat.HostActivity;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import app.dialog.listeners.ImageViewerGestureListener;
import app.dialog.listeners.ImageViewerTouchListener;

import app.sort.DownloadHolder;

import brivelin.app.media.ControlsTouchListener;
import brivelin.app.media.R;

import java.io.File;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

import text.FileNameBuilder;

import tasks.EmptyFolderRunnable;

import text.StringFormatter;

import brivelin.app.media.AppUtils;

import androidx.core.view.ViewCompat;

public class FileqwertFolderActivityImageViewerQw1 extends HostActivity {

    public File file;
	public Uri uri;
	public EmptyFolderRunnable gestureHelper;
	public String mime;
	public boolean isGif;
	public RelativeLayout container;

	/**
	 * The file must be non-null because its absolute path is read at once; the Uri is optional and
	 * travels as the intent data.
	 */
	public static void start(Context context, File file, Uri uri, String mime) {
        Intent intent = new Intent(context, FileqwertFolderActivityImageViewerQw1.class);
        intent.putExtra("intent_media_file", file.getAbsolutePath());
        intent.putExtra("intent_media_mime", mime);
        if (uri != null) {
            intent.setData(uri);
        }
        context.startActivity(intent);
    }

    // Lets helpers in other packages reach the activity's own touch handling
    public static boolean callSuperOnTouchEvent(FileqwertFolderActivityImageViewerQw1 activity, MotionEvent event) {
        return activity.superOnTouchEvent(event);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // EdgeToEdge is enabled before super.onCreate so that the window is set up before any
        // content is attached.
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
		
        Intent args = getIntent();
        // The media file path extra is required, since a File cannot be built from a null path.
        file = new File(args.getStringExtra("intent_media_file"));
        uri = args.getData();
        mime = args.getStringExtra("intent_media_mime");
        
        setContentView(R.layout.fileqwert_folder_activity2_image);

        gestureHelper = new EmptyFolderRunnable(25,this);
		container = (RelativeLayout)findViewById(R.id.media_viewer_container);

		// Exactly one view ends up in this list, because each branch below adds a single view.
		ArrayList<View> zoomableViewList = new ArrayList<View>(0);
		// Choose which image view to load
		if (mime.endsWith("gif")) {

			// For example, "image/gif" takes this branch, while "image/png" or "image/jpeg" goes
			// to the subsampling zoom view.
			isGif = true;

			GifImageView pl = (GifImageView) findViewById(R.id.brivelin_media_image_gif);
			pl.setImageURI((uri == null) ? Uri.fromFile(file) : uri);

			pl.setVisibility(View.VISIBLE);
			zoomableViewList.add(pl);

		} else {

			SubsamplingScaleImageView pl = (SubsamplingScaleImageView) findViewById(R.id.brivelin_media_image_zoom);

			Uri finalUri = (uri == null) ? Uri.fromFile(file) : uri;
			pl.setImage(ImageSource.uri(finalUri));

			pl.setVisibility(View.VISIBLE);
			zoomableViewList.add(pl);

		}

		// A single detector is shared by every zoomable view, so gesture state is not split
		// between views.
		DownloadHolder gestureDetector = new DownloadHolder(this, new ImageViewerGestureListener(this));

		ArrayList<View> zoomableViewListF = zoomableViewList;
		for (View zoomableView : zoomableViewListF) {
			zoomableView.setOnTouchListener(new ImageViewerTouchListener(this,gestureDetector));
		}

		// The container starts hidden and the activity enters immersive mode.
		container.setVisibility(View.GONE);
		ControlsTouchListener.setImmersive(this);

        FileqwertFolderActivityQw.configureInsetsController(this.getWindow());
        FileqwertFolderActivityQw.INSTALL_INSET_DISPATCH(this.getWindow().getDecorView());
        // This window call is made only on API level 29 and above.
        if(Build.VERSION.SDK_INT >= 29){
            G_2.r(this.getWindow());
        }
        ViewCompat.setOnApplyWindowInsetsListener(this.getWindow().getDecorView(),
                new DownloadHolder(26,this));

    }
	
	public void share_btn(View btn) {

        Uri uri = this.uri;
        if (uri == null) {
            // With no content Uri, the file is exposed through the app's FileProvider authority so
            // that the receiving app can open it under the read grant added below.
            uri = FileProvider.getUriForFile(this, "brivelin.app.lee.provider", file);
        }
        
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(mime);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        
        startActivity(Intent.createChooser(shareIntent, "Send to"));
    }
    
    public void info_btn(View btn) {

        String infoTitle = "File="+file.getName();
        // getImageResolution may return null, and in that case the Screen field is left out of the
        // info text.
        String res = AppUtils.getImageResolution(this,((uri == null) ? Uri.fromFile(file) : uri).toString());
        if(res != null){
            infoTitle = StringFormatter.format(infoTitle, "<|>Screen=", res);
        }
        // The info text is built as labelled fields, each key prefixed by "<|>": Type is the MIME
        // string, Size is file.length() formatted for display, Added is the last-modified time and
        // Storage is the parent directory.
        AppUtils.showInfoDialog(this,FileNameBuilder.field(FileNameBuilder.field(FileNameBuilder.field(FileNameBuilder.field(infoTitle, "<|>Type=")
                .append(mime)
                .toString(), "<|>Size=").append(Formatter.formatFileSize(this, file.length()))
                .toString(), "<|>Added=").append(AppUtils.formatDate(file.lastModified()))
                .toString(), "<|>Storage=").append(file.getParent())
                .toString(),null);
    }
	
    public void back_btn(View btn) {
		finish();
	}

    /**
     * This is a private bridge to the inherited onTouchEvent, used by callSuperOnTouchEvent.
     */
    private boolean superOnTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }
	
}
