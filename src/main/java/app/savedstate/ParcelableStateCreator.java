package app.savedstate;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.Toolbar;
import androidx.customview.view.AbsSavedState;

// One creator shared by several saved-state types; kind selects which one is built.
public final class ParcelableStateCreator implements Parcelable.ClassLoaderCreator {
    /**
     * kind is fixed at construction: 0 is the empty state and 1 a toolbar's. The other saved states
     * keep their constructors to their own packages, so any other kind is refused.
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
                return AbsSavedState.EMPTY_STATE;

            case 1:
                return new Toolbar.SavedState(parcel, loader);



        }
        throw new IllegalArgumentException("kind " + kind);

    }

    /**
     * The array type must match the type createFromParcel builds for the same kind.
     */
    @Override
    public final Object[] newArray(int i) {
        switch(kind) {
            case 0:
                return new AbsSavedState[i];
            case 1:
                return new Toolbar.SavedState[i];
        }
        throw new IllegalArgumentException("kind " + kind);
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
                return AbsSavedState.EMPTY_STATE;

            case 1:
                return new Toolbar.SavedState(parcel, null);



        }
        throw new IllegalArgumentException("kind " + kind);

    }
}
