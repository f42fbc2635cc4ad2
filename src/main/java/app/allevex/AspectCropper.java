/*
 * Handles cropping in the editor. A static click handler either toggles the ratio panel, opens a
 * dialog for a custom ratio, or passes a fixed or source-derived width:height pair to the crop
 * overlay's fitAspectRatio. Helpers reduce ratios with Euclid's algorithm and resize views through
 * their layout params. The instance side holds a touch point, a margin and edge flags, which
 * updateEdgeFlags turns into the part of the crop frame a touch grabs.
 */
package app.allevex;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import app.dialog.listeners.DialogKeyListener;
import app.runnable.RatioCallback;
import androidx.appcompat.app.AlertDialog;
import dialogs.AlertDialogBuilder;
import brivelin.app.media.R;
import brivelin.app.lee.dlqwert.ActionClickListener;

public final class AspectCropper {
    public int[] ratios;
    public int frameWidth;
    public int frameHeight;
    public CropTouchListener overlay;
    public float touchX;
    public float touchY;
    public int dragWidth;
    public int dragHeight;
    public int widthOffset;
    public int heightOffset;
    public int maxHorizontal;
    public int maxVertical;
    public int margin;
    public int minCropSize;
    public boolean topEdge;
    public boolean leftEdge;
    public boolean bottomEdge;
    public boolean rightEdge;
    public boolean insideCrop;
    /**
     * The auto button toggles the panel and leaves the crop alone, and the custom button only
     * opens the dialog. Every other button hides the panel and refits the overlay to the chosen
     * ratio.
     */
    public static void onRatioClick(EditorFragment fragment, View v) {
        int w;
        int h;
        int g;
        CropTouchListener overlay = fragment.cropOverlay;
        int id = v.getId();
        View icon = v.findViewById(R.id.ratio_icon);
        if (id == R.id.crop_ratio_auto) {
            View panel = fragment.ratioPanel;
            if (panel != null) {
                CropTouchListener mCrop = fragment.cropOverlay;
                // The panel counts as open when it is visible or the overlay still has a drag
                // state. Closing also hides the crop view, clears that state and puts the
                // borderless ripple back behind the icon, undoing the accent background set when
                // opening.
                if (panel.getVisibility() == View.VISIBLE || mCrop.dragState != null) {
                    if (overlay.dragState != null) {
                        overlay.cropView.setVisibility(View.GONE);
                        overlay.dragState = null;
                    }
                    fragment.ratioPanel.setVisibility(View.GONE);
                    TypedValue selectable = new TypedValue();
                    icon.getContext().getTheme().resolveAttribute(
                            android.R.attr.selectableItemBackgroundBorderless, selectable, true);
                    icon.setBackgroundResource(selectable.resourceId);
                    return;
                }
            }
            fragment.ratioPanel.setVisibility(View.VISIBLE);
            int accent = v.getContext().getColor(R.color.colorAccent);
            icon.setBackgroundColor(accent);
            return;
        }
        int[] ratio = null;
        switch (id) {
            case R.id.crop_ratio_original:
            case R.id.crop_ratio_original_port:
                w = fragment.videoWidth;
                h = fragment.videoHeight;
                // Reduces the source size to lowest terms: 1920x1080 gives gcd 120, so 16 and 9.
                // The landscape button then yields {16, 9} and the portrait one {9, 16}, whatever
                // the source orientation.
                g = gcd(h, w);
                int n_w = w / g;
                int n_h = h / g;
                boolean portrait = (id == R.id.crop_ratio_original_port);
                if (portrait) {
                    ratio = new int[]{Math.min(n_w, n_h), Math.max(n_w, n_h)};
                } else {
                    ratio = new int[]{Math.max(n_w, n_h), Math.min(n_w, n_h)};
                }
                break;
            case R.id.crop_ratio_1_1:
                ratio = new int[]{1, 1};
                break;
            case R.id.crop_ratio_9_16:
                ratio = new int[]{9, 16};
                break;
            case R.id.crop_ratio_16_9:
                ratio = new int[]{16, 9};
                break;
            // Returns before the panel is hidden; the ratio typed in the dialog reaches
            // RatioCallback through the ChainedCallable wired to the OK button.
            case R.id.crop_ratio_custom:
                ChainedCallable customCb = new ChainedCallable();
                customCb.wrappedTask = new RatioCallback(fragment, customCb);
                showCustomRatioDialog(fragment.context, customCb);
                return;
            // Any other id leaves ratio null, and that null still goes to fitAspectRatio below.
            default:
                break;
        }
        fragment.ratioPanel.setVisibility(View.GONE);
        // The player's current item carries the editor's MediaItem as its tag. ThumbnailTask
        // stored the displayed width in flags and the displayed height in streamIndex.
        MediaItem item = (MediaItem) fragment.playerControls.player.getCurrentMediaItem().localConfiguration.tag;
        overlay.fitAspectRatio(item.flags, item.streamIndex, ratio);
    }
    /**
     * The positive button gets a null listener, so the builder adds no click action of its own.
     * Its real listener is set after show(), because getButton(-1), the positive button, exists
     * only once the dialog is shown.
     */
    public static void showCustomRatioDialog(Context context, ChainedCallable cb) {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_custom_aspect, null);
        EditText etWidth = dialogView.findViewById(R.id.custom_ratio_width);
        EditText etHeight = dialogView.findViewById(R.id.custom_ratio_height);
        AlertDialogBuilder builder = new AlertDialogBuilder(context).setView(dialogView);
        builder.setPositiveButton("OK", null);
        DismissClickListener cancelClick = new DismissClickListener(0);
        builder.setNegativeButton("Cancel", cancelClick);
        KeyboardHideListener keyListener = new KeyboardHideListener(context, dialogView, 1);
        builder.setOnDismissListener(keyListener);
        AlertDialog ratioDialog = builder.create();
        DialogKeyListener fearDialog = new DialogKeyListener(1, ratioDialog);
        ratioDialog.setOnKeyListener(fearDialog);
        ratioDialog.show();
        Button okBtn = ratioDialog.getButton(-1);
        ActionClickListener okClick = new ActionClickListener(etWidth, etHeight, context, ratioDialog, cb);
        okBtn.setOnClickListener(okClick);
        etWidth.requestFocus();
        // Mode 5 is SOFT_INPUT_STATE_ALWAYS_VISIBLE, so the keyboard opens with focus already on
        // the width field.
        ratioDialog.getWindow().setSoftInputMode(5);
    }
    /**
     * Euclid's algorithm by remainders, so n2 must not be zero. For gcd(1080, 1920) the remainders
     * run 1080, 840, 240, 120, 0, so 120 is returned.
     */
    public static int gcd(final int n1, final int n2) {
        int remainder = n1 % n2;
        int n3 = n2;
        int n4 = remainder;
        while (true) {
            int divisor = n4;
            if (divisor == 0) {
                break;
            }
            n4 = n3 % divisor;
            n3 = divisor;
        }
        return n3;
    }
    /**
     * Changing a field of the layout params has no effect until they are set again, which requests
     * a new layout. The view must already have params.
     */
    public static void setHeight(View view, int newHeight) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = newHeight;
        view.setLayoutParams(params);
    }
    public static void setWidth(View view, int newWidth) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = newWidth;
        view.setLayoutParams(params);
    }
    // Decides whether the touch grabs the inside of the crop frame or one of its edges.
    public final void updateEdgeFlags(boolean isInside) {
        // All five flags are cleared first, so at most one ends up set. When isInside is false
        // they all stay false.
        this.topEdge = false;
        this.leftEdge = false;
        this.bottomEdge = false;
        this.rightEdge = false;
        this.insideCrop = false;
        float touchXRelative = this.touchX - this.overlay.cropView.getX();
        float touchYRelative = (this.touchY - this.overlay.cropView.getY()) + this.margin;
        if (isInside) {
            CropTouchListener view = this.overlay;
            int frameTop = view.frameView.getTop();
            int frameBottom = view.frameView.getBottom();
            int frameLeft = view.frameView.getLeft();
            int frameRight = view.frameView.getRight();
    
            // A touch strictly inside the frame, shrunk by the margin on each side, grabs the
            // whole frame. A touch beyond a side picks that edge, tested in the order bottom, top,
            // left, right, so a point below and left of the frame counts as bottom.
            if (touchXRelative > (frameLeft + this.margin) && touchXRelative < (frameRight - this.margin) &&
                    touchYRelative > (frameTop + this.margin) && touchYRelative < (frameBottom - this.margin)) {
                this.insideCrop = true;
            } else if (touchYRelative > frameBottom) {
                this.bottomEdge = true;
            } else if (touchYRelative < frameTop) {
                this.topEdge = true;
            } else if (touchXRelative < frameLeft) {
                this.leftEdge = true;
            } else if (touchXRelative > frameRight) {
                this.rightEdge = true;
            } else {
                // Otherwise the touch lies in the margin band inside the frame and goes to the
                // nearest side, with ties settled left, right, top, bottom. With left at 100 and
                // margin 20, x = 110 is 10 from the left and sets leftEdge.
                float leftDist = Math.abs(touchXRelative - frameLeft);
                float rightDist = Math.abs(touchXRelative - frameRight);
                float topDist = Math.abs(touchYRelative - frameTop);
                float bottomDist = Math.abs(touchYRelative - frameBottom);
                float minDist = Math.min(leftDist, rightDist);
                float minDist1 = Math.min(minDist, topDist);
                minDist = Math.min(minDist1, bottomDist);
    
                if (minDist == leftDist) {
                    this.leftEdge = true;
                } else if (minDist == rightDist) {
                    this.rightEdge = true;
                } else if (minDist == topDist) {
                    this.topEdge = true;
                } else if (minDist == bottomDist) {
                    this.bottomEdge = true;
                }
            }
        }
    }
}
