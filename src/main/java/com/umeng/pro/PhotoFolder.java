/*
 * One album of device pictures, holding its id, name, cover path, date added, a selected flag and
 * its photos in the order they were added. equals and hashCode look only at the id, so two folders
 * with the same id match in sets and list lookups whatever their names or photos.
 */
package com.umeng.pro;

import com.zaltenex.ghost.image.picker.PhotoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One album of the device's pictures (a media-store bucket, or "ALL" for every picture): its
 * name, cover, date and photos. Two folders with the same id are the same album.
 */
public class PhotoFolder {

    private String id;
    private String name;
    private String coverPath;
    private long dateAdded;
    private boolean selected;
    /**
     * The list is never replaced, and getPhotos returns this same list, so changes made through it
     * change the folder.
     */
    private final List<PhotoItem> photos = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<PhotoItem> getPhotos() {
        return photos;
    }

    public void addPhoto(int imageId, String path) {
        photos.add(new PhotoItem(path));
    }

    /**
     * Builds a new list of the photo paths in photo order, presized to the photo count, and empty
     * when the folder has no photos.
     */
    public List<String> getPhotoPaths() {
        List<String> paths = new ArrayList<>(photos.size());
        for (PhotoItem photo : photos) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhotoFolder)) {
            return false;
        }
        PhotoFolder other = (PhotoFolder) o;
        // Two null ids count as equal, and two folders with the id "ALL" match even when their
        // photo lists differ.
        return id == null ? other.id == null : id.equals(other.id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which keeps hashCode in step with equals.
        return id == null ? 0 : id.hashCode();
    }
}
