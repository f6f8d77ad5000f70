/*
 * Holds one article record: its text, media links, counters, label ids, status flags and creation
 * time as a long, all serializable together.
 */
package com.android.jyzw.bean;

import java.io.Serializable;

public class Article implements Serializable {

    public static final long serialVersionUID = 1L;
    public int id;
    public int userId;
    public String title;
    public String content;
    public String imgUrls;
    public String contentUrl;
    public String videoUrl;
    public int readCount;
    public int praiseCount;
    public int labelId;
    public int labelParentId;
    public int excellent;
    public int status;
    public long createTime;

}
