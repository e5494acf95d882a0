package app.ads;

import android.content.Context;
import android.text.Editable;
import android.util.Log;

import androidx.transition.x_2;
import androidx.transition.y_2;
import androidx.transition.z_2;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

/**
 * One class serves many callback interfaces. Only methods that switch on kind depend on it; the
 * rest ignore it.
 */
public final class CallbackAdapter implements ConsentInformation.OnConsentInfoUpdateFailureListener, y_2, ShapeAppearanceModel.CornerSizeUnaryOperator, TextInputLayout.LengthCounter, LibraryVersionComponent.VersionExtractor, Transformer, SuccessContinuation {
    public final int kind;
    public CallbackAdapter(int kind) {this.kind = kind;}
    @Override
    public void a(x_2 transitionListener, z_2 transition, boolean b) {
        // Kinds 2 to 5 map to start, end, cancel and pause. Every other kind, including unused
        // ones, resumes.
        switch (kind) {
            case 2:
                transitionListener.onTransitionStart(transition, b);
                return;
            case 3:
                transitionListener.onTransitionEnd(transition, b);
                return;
            case 4:
                transitionListener.onTransitionCancel(transition);
                return;
            case 5:
                transitionListener.onTransitionPause(transition);
                return;
            default:
                transitionListener.onTransitionResume(transition);
        }
    }
    @Override
    public CornerSize apply(CornerSize cornerSize) {
        return MaskableFrameLayout.a(cornerSize);
    }
    @Override
    public int countLength(Editable editable) {
        return TextInputLayout.b(editable);
    }
    @Override
    public String extract(Object libraryName) {
        // Kinds 9, 10 and 11 pick specific extractors and any other kind uses a. The argument is
        // cast to Context, so anything else throws ClassCastException.
        switch (kind) {
            case 9:
                return FirebaseCommonRegistrar.c((Context) libraryName);
            case 10:
                return FirebaseCommonRegistrar.b((Context) libraryName);
            case 11:
                return FirebaseCommonRegistrar.d((Context) libraryName);
            default:
                return FirebaseCommonRegistrar.a((Context) libraryName);
        }
    }
    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        // A consent update failure is only logged; nothing else reacts to it here.
        Log.e("suuus----", formError.getErrorCode() + ": " + formError.getMessage());
    }
    @Override
    public Task then(Object object) {
        // Kind 14 expects a ConfigContainer; 15 and every other kind expect a FetchResponse. A
        // mismatched argument throws ClassCastException.
        switch (kind) {
            case 14:
                return FirebaseRemoteConfig.c((ConfigContainer) object);
            case 15:
                return FirebaseRemoteConfig.e((ConfigFetchHandler.FetchResponse) object);
            default:
                return FirebaseRemoteConfig.f((ConfigFetchHandler.FetchResponse) object);
        }
    }
    @Override
    public Object apply(Object object) {
        return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) object);
    }
}
