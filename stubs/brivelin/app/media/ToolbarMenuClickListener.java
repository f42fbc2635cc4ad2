// Stand-in (plain) for an obfuscated library internal that the merged brivelin/app/media/CallbackAdapter.kt names: Toolbar's menu item click listener (toolbar: its Toolbar).
package brivelin.app.media;

public class ToolbarMenuClickListener {
    public Object toolbar;
}
