/*
 * Immutable holder of id, title and content, each set once in the constructor and read through
 * getters. Two messages are equal when all three fields match, with null matching only null.
 */
package com.galtanor.slutilities.geomessenger;

/**
 * A message of a GeoMessenger zone, given to the app when the device enters the zone.
 */
public class GeoMessengerMessage {

    private final String id;
    private final String title;
    private final String content;

    public GeoMessengerMessage(String id, String title, String content) {
        this.id = id;
        this.title = title;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GeoMessengerMessage that = (GeoMessengerMessage) o;
        return (id != null ? id.equals(that.id) : that.id == null)
                && (title != null ? title.equals(that.title) : that.title == null)
                && (content != null ? content.equals(that.content) : that.content == null);
    }

    @Override
    public int hashCode() {
        // Builds the hash as 31·(31·h(id) + h(title)) + h(content), with a null field counting as
        // 0, so equal messages hash alike.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (content != null ? content.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints all three fields, with null ones shown as the text null inside the quotes.
        return "GeoMessengerMessage{id='" + id + "', title='" + title + "', content='" + content + "'}";
    }
}
