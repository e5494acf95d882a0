package app.savedstate;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.t1;
import androidx.coordinatorlayout.widget.h_2;
import androidx.fragment.app.B_2;
import androidx.recyclerview.widget.g0_2;

// One creator shared by several saved-state types; kind selects which one is built.
public final class ParcelableStateCreator implements Parcelable.ClassLoaderCreator {
    /**
     * kind is fixed at construction. Every method treats 0 to 3 specially and sends any other
     * value, negative included, to the g0_2 branch.
     */
    public final int kind;
    public ParcelableStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader loader) {
        // Case 0 reads the nested parcelable only to check that it is null. It returns the shared
        // EMPTY_STATE rather than a new object; a non-null nested state throws.
        switch(kind) {
            case 0:
                Parcelable state = parcel.readParcelable(loader);
                if (state != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return SavedStateBase.EMPTY_STATE;

            case 1:
                return new t1(parcel, loader);

            case 2:
                return new h_2(parcel, loader);

            case 3:
                return new B_2(parcel, loader);

            default:
                return new g0_2(parcel, loader);
        }

    }

    /**
     * The array type must match the type createFromParcel builds for the same kind.
     */
    @Override
    public final Object[] newArray(int i) {
        switch(kind) {
            case 0:
                return new SavedStateBase[i];
            case 1:
                return new t1[i];
            case 2:
                return new h_2[i];
            case 3:
                return new B_2[i];
            default:
                return new g0_2[i];
        }
    }

    /**
     * Same mapping as the overload above, but a null class loader is passed to every reader.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch(kind) {
            case 0:
                Parcelable state = parcel.readParcelable(null);
                if (state != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return SavedStateBase.EMPTY_STATE;

            case 1:
                return new t1(parcel, null);

            case 2:
                return new h_2(parcel, null);

            case 3:
                return new B_2(parcel, null);

            default:
                return new g0_2(parcel, null);
        }

    }
}
