/*
 * Payload of TestJson: an integer id and a name.
 */
package com.android.jyzw.json;

public class TestRes {
    public int id;
    public String name;
}
