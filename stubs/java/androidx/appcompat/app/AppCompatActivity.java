// Stand-in for androidx.appcompat.app.AppCompatActivity.
package androidx.appcompat.app;

import androidx.fragment.app.FragmentActivity;

/**
 * Adds no AppCompat delegate or action bar.
 */
public class AppCompatActivity extends FragmentActivity {
}
