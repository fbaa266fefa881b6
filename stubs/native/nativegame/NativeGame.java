// Stand-in for the game's native (C++) side (stubs/): the shadows beside this file receive every
// native callback of the bridge classes, and this class records and prints them; see README.
package nativegame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NativeGame {
    /** Every callback the native side received, in order, as "Class.method(arg, ...)". */
    public static final List<String> calls = new ArrayList<>();

    private NativeGame() {
    }

    static void call(String method, Object... args) {
        String listed = Arrays.deepToString(args);
        String call = method + "(" + listed.substring(1, listed.length() - 1) + ")";
        synchronized (calls) {
            calls.add(call);
        }
        System.out.println("[native] " + call);
    }
}
