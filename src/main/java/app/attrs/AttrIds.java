/*
 * Holds one fixed static table of attribute resource ids.
 */
package app.attrs;

public final class AttrIds {

    public static final int[] attributeIds = {16843071, 16843072, 2130968717, 2130968718, 2130968719, 2130968721, 2130968722, 2130968723, 2130968905, 2130968906, 2130968908, 2130968909, 2130968911};
}
