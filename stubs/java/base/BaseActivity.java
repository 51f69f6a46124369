// Stand-in for androidx.appcompat.app.AppCompatActivity.
package base;

import androidx.fragment.app.q_2;

public class BaseActivity extends q_2 {
}
