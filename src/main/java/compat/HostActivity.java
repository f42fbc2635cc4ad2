package compat;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of every activity of the app: appcompat's AppCompatActivity under the name the app's
 * files use (compat|base|host|appcompat|ui|app.ui.HostActivity and h.h_2 all point here).
 */
public class HostActivity extends AppCompatActivity {
}
