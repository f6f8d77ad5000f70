/*
 * Describes a label that can hold child labels, forming a tree; its summary starts empty rather
 * than null.
 */
package com.android.jyzw.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class Label implements Serializable{

    private static final long serialVersionUID = 1L;

    public int id;
    public int parentId;
    public String name;
    public String squareUrl;
    public int recommend;
    public String summary = "";
    public ArrayList<Label> children;

}
