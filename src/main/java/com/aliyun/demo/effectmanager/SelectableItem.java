/*
 * Wraps a value with downloaded and downloading flags for the effect list. Equality and hash
 * depend only on the wrapped value, so the flags never affect list lookups such as contains or
 * removeAll.
 */
package com.aliyun.demo.effectmanager;

public class SelectableItem<T> {

    private T item;
    private boolean downloaded = false;
    private boolean downloading = false;

    /**
     * Downloading starts false, and only setDownloading changes it.
     */
    public SelectableItem(T item, boolean downloaded) {
        this.item = item;
        this.downloaded = downloaded;
    }

    public T getItem() {
        return item;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    @Override
    public int hashCode() {
        return item != null ? item.hashCode() : 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        SelectableItem<?> that = (SelectableItem<?>) o;

        // With a null value, equality falls back to identity, which matches the hash of 0 for that
        // case.
        return item != null ? item.equals(that.item) : super.equals(o);
    }
}
