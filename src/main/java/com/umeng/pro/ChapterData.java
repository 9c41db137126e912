/*
 * Serializable holder for a chapter's lists: PersonName items, names, ResourceKey keys and tags.
 * The constructor starts names, keys and tags as new lists and puts one default ResourceKey in
 * keys. The getters expose items and tags. findFirstValidName picks a display name from names.
 */
package com.umeng.pro;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

public class ChapterData implements Serializable {
    /**
     * Initialized here, so getItems returns an empty list until setItems replaces it.
     */
    private List<PersonName> items = new ArrayList<>();
    private List<String> names;
    private List<ResourceKey> keys;
    private List<String> tags;

    public ChapterData() {
        new ArrayList<>();
        new ArrayList<>();
        new HashMap<>();
        new ArrayList<>();
        names = new ArrayList<>();
        keys = new ArrayList<>();
        new ArrayList<>();
        Formats.DEFAULT.getName();
        new ArrayList<>();
        new ArrayList<>();
        tags = new ArrayList<>();
        // keys never starts empty: it holds one default ResourceKey until setKeys swaps in another
        // list.
        keys.add(new ResourceKey());
    }

    public List<PersonName> getItems() {
        return items;
    }

    /**
     * Scans names in order and returns the first one StringUtils2.isNotBlank accepts. A null,
     * empty or fully rejected list yields "" rather than null.
     */
    public String findFirstValidName() {
        if (names != null && !names.isEmpty()) {
            for (String name : names) {
                if (StringUtils2.isNotBlank(name)) {
                    return name;
                }
            }
        }
        return "";
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * The setters store the caller's list reference as given, so later changes made by the caller
     * are visible here.
     */
    public void setKeys(List<ResourceKey> keys) {
        this.keys = keys;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setNames(List<String> names) {
        this.names = names;
    }

    public void setItems(List<PersonName> items) {
        this.items = items;
    }

    public void setDescription(String description) {

    }

    public void setOtherAttributes(Map<QName, String> otherAttributes) {

    }

    public void setPublishers(List<PersonName> publishers) {

    }

    public void setImportMetaData(List<TypedValue2> importMetaData) {

    }

    public void setGeographicCoverages(List<String> geographicCoverages) {

    }

    public void setGradeCodes(List<String> gradeCodes) {

    }

    public void setExternalResourceUris(List<String> externalResourceUris) {

    }

    public void setDescriptions(List<String> descriptions) {

    }
}
