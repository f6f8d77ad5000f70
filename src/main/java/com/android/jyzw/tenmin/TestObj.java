/*
 * Holds one name string that starts empty rather than null.
 */
package com.android.jyzw.tenmin;

public class TestObj {
    public String name = "";
}
