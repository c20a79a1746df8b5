// Stand-in for the Flutter engine's activity: keeps the channels the activity opened, by name, for the Dart side (the host).
package unnamed;

import android.app.Activity;

import java.util.HashMap;

public class BaseActivity extends Activity {
    public final HashMap<String, ActiveCall> channels = new HashMap<>();
}
