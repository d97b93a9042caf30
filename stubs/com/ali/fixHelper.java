/*
 * Stand-in for an outside packer's runtime (com.ali.fixHelper). The packer bound the bodies of
 * `native` methods at run time; those bodies now stand in the classes themselves as plain Java,
 * so this stand-in binds nothing: fixfunc and prepareForWalkaroundPreVerify do nothing.
 */
package com.ali;

public class fixHelper {
    public static void fixfunc(int[] ids) {
    }

    public static void prepareForWalkaroundPreVerify(android.content.Context context) {
    }
}
