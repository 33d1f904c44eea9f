/*
 * Pairs a page title with a list of icon URL strings, stored as passed.
 */
package com.torsanor.tydgeflow.model;

import java.util.List;

public class PatternPage {
    public String title;
    public List<String> iconUrls;

    public PatternPage(String title, List<String> iconUrls) {
        this.title = title;
        this.iconUrls = iconUrls;
    }
}
