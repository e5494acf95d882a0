/* Stand-in for Firebase Remote Config (not served here): with no server every fetch fails, and the getters return the defaults */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.IOException;

public class FirebaseRemoteConfig {
    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    public static FirebaseRemoteConfig getInstance() { return INSTANCE; }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) { return Tasks.forResult(null); }

    /**
     * Fails at once here; the SDK fetches from the Remote Config backend.
     */
    public Task<Boolean> fetchAndActivate() { return Tasks.forException(noServer()); }

    public Task<Void> fetch() { return Tasks.forException(noServer()); }

    public boolean getBoolean(String key) { return false; }

    public long getLong(String key) { return 0L; }

    private static Exception noServer() { return new IOException("Remote Config server unreachable"); }
}
