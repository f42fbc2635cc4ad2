/*
 * Label and ratio pair; the static OPTIONS list is shared across the app, indexed by popup menu
 * id, and CustomRatioTask overwrites its custom slots in place.
 */
package app.allevex;

import java.util.ArrayList;

public final class RatioOption {

    public static final ArrayList<RatioOption> OPTIONS = new ArrayList<>();

    public final String label;
    public final int[] ratioValues;

    public RatioOption(String label, int[] sizes) {
        this.label = label;
        this.ratioValues = sizes;
    }
    
    public static void add(String label, int[] sizes){
        final RatioOption option = new RatioOption(label, sizes);
        OPTIONS.add(option);
    }
    
}
