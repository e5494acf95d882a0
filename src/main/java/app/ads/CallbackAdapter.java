package app.ads;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * Logs a failed consent information update; kind names the caller's role and is not read.
 */
public final class CallbackAdapter implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final int kind;
    public CallbackAdapter(int kind) {this.kind = kind;}
    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        // A consent update failure is only logged; nothing else reacts to it here.
        Log.e("suuus----", formError.getErrorCode() + ": " + formError.getMessage());
    }
}
