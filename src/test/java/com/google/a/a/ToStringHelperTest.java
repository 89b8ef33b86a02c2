package com.google.a.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ToStringHelperTest {

    @Test
    public void printsTheSimpleNameAndEachValue() {
        assertEquals("Integer{n=1, b=true, s=null, a=[1, 2], d=[[x]]}", f.a(7).a("n", 1).a("b", true)
                .a("s", null).a("a", new int[]{1, 2}).a("d", new String[][]{{"x"}}).toString());
    }

    @Test
    public void leavesOutNullsWhenAskedAndRefusesANullName() {
        f.a_2 helper = f.a("").a("s", null).a("t", "x");
        helper.a = true;
        assertEquals("String{t=x}", helper.toString());
        assertThrows(NullPointerException.class, () -> helper.a(null, "x"));
    }
}
