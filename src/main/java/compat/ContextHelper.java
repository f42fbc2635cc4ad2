package compat;

import androidx.core.content.ContextCompat;

/** androidx ContextCompat (startForegroundService, checkSelfPermission ...). */
public class ContextHelper extends ContextCompat {
}
