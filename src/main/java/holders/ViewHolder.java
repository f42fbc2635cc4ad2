package holders;

/**
 * The views of the remove-ads offer panel that the billing product query fills in: the progress
 * spinner, the message (price or error text), the footer with the buy button, and the container
 * hidden on error.
 */
public final class ViewHolder {
    public Object context;
    public Object container;
    public Object textView;
    public Object progressView;
    public Object messageView;
    public Object footerView;
}
