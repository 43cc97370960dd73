/*
 * Thin wrapper whose getters delegate to the News and NewsBody it was built with; both must be
 * non-null, since getType and the read methods call them without checks.
 */
package com.dalvorix.ginzasix.ui.notification;

import com.dalvorix.ginzasix.model.News;

/**
 * One entry of the notification list: the stored news and its parsed body. The read flag is the
 * news' "selected" flag, so it is kept when the news is saved.
 */
public class NewsItem {

    private final News content;
    private final NewsBody body;

    NewsItem(News content, NewsBody body) {
        this.content = content;
        this.body = body;
    }

    public News getContent() {
        return content;
    }

    public NewsBody getBody() {
        return body;
    }

    public String getType() {
        return body.getType();
    }

    public boolean isRead() {
        return content.isSelected();
    }

    public void setRead(boolean read) {
        content.setSelected(read);
    }
}
