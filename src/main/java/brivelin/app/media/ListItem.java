/*
 * Plain data for one list row: a label, a detail line and the JSON config that a tap on the row
 * hands to the player.
 */
package brivelin.app.media;

import org.json.JSONObject;

public final class ListItem {
    public String label;
    public String detail;
    public JSONObject config;
}
