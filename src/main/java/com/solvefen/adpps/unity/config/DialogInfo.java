package com.solvefen.adpps.unity.config;

public class DialogInfo {

    private final String title;
    private final String message;
    private final String positive;
    private final String negative;
    private final String url;

    public DialogInfo(String title, String message, String positive, String negative, String url) {
        this.title = title;
        this.message = message;
        this.positive = positive;
        this.negative = negative;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getPositive() {
        return positive;
    }

    public String getNegative() {
        return negative;
    }

    public String getUrl() {
        return url;
    }
}
