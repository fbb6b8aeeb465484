package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The Class BaseActivity, the base of the app's activities.
 */
public class BaseActivity extends AppCompatActivity {
}
