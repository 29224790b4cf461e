package com.renbenix.smart.bike.bean;

/**
 * A news item or agreement: its title and its HTML content.
 */
public class NewsBean {

    public String title;
    public String content;
}
