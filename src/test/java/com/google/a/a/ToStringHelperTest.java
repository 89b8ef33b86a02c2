/*
 * Checks the text of f.toStringHelper: it starts with the simple class name of the given object (7
 * gives Integer, an empty string gives String), then lists name=value pairs in order, with arrays,
 * nested ones too, printed by their contents.
 */
package com.google.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ToStringHelperTest {

    @Test
    public void printsTheSimpleNameAndEachValue() {
        assertEquals("Integer{n=1, b=true, s=null, a=[1, 2], d=[[x]]}", f.toStringHelper(7)
                .add("n", 1).add("b", true).add("s", null).add("a", new int[]{1, 2})
                .add("d", new String[][]{{"x"}}).toString());
    }

    @Test
    public void leavesOutNullsWhenAskedAndRefusesANullName() {
        f.ToStringHelper helper = f.toStringHelper("").add("s", null)
                .add("t", "x");
        // Set after the adds, the flag still drops the null pair, so it takes effect when toString
        // runs.
        helper.omitNullValues = true;
        assertEquals("String{t=x}", helper.toString());
        assertThrows(NullPointerException.class, () -> helper.add(null, "x"));
    }
}
