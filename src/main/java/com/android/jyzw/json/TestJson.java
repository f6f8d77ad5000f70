/*
 * BaseJson response whose payload arrives in appResData as a TestRes.
 */
package com.android.jyzw.json;

public class TestJson extends BaseJson {
    public TestRes appResData;
}
