/*
 * Builds a table indexed by PreferencesProto ValueCase ordinal, giving ordinals 0 to 7 the values
 * 1 to 8. Any entry that is not assigned stays 0.
 */
package app.viewids;

import androidx.datastore.preferences.PreferencesProto;

public abstract class ViewIdIndexMap {
    public static final int[] idIndexMap;

    static {
        // Sizing the table by values().length makes it fit every ordinal that ValueCase defines.
        int[] iArr = new int[PreferencesProto.Value.ValueCase.values().length];
        iArr[0] = 1;
        iArr[1] = 2;
        iArr[6] = 3;
        iArr[2] = 4;
        iArr[3] = 5;
        iArr[4] = 6;
        iArr[5] = 7;
        iArr[7] = 8;
        idIndexMap = iArr;
    }
}
