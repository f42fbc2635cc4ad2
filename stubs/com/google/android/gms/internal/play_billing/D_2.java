// Stand-in for a class of Play billing's shaded protobuf internals (the billing library is not in
// the build) that only app/files/BitmapSaver.kt's abstract member signatures name. Plain.
package com.google.android.gms.internal.play_billing;

public class D_2 {
}
