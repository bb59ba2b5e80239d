/*
 * Empties a caller's string ArrayList in place through clearList.
 */
package app.util;

import java.util.ArrayList;

public final class ListUtilsKt {
    public static final void clearList(ArrayList<String> arrayList) {
        arrayList.clear();
    }
}
