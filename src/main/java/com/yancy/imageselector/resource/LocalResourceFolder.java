/*
 * Bundles media items under a folder name and path. Two folders are equal when both name and path
 * match, which lets the loader find an already-built folder with contains and indexOf. Whenever
 * the item list is replaced or merged it is re-sorted by LocalResource's order, newest file first.
 */
package com.yancy.imageselector.resource;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

/**
 * <pre>
 *     desc   : 图片文件夹Bean类
 * </pre>
 */
public class LocalResourceFolder implements Serializable {

    public String name;        //当前文件夹的名字
    public String path;        //当前文件夹的路径
    /**
     * Public so callers can assign it directly, which skips the sorting that setResources does.
     */
    public ArrayList<LocalResource> resources;        //当前文件下所有图片的信息

    public LocalResourceFolder() {
        resources = new ArrayList<>();
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || LocalResourceFolder.class != o.getClass()) return false;
        LocalResourceFolder folder = (LocalResourceFolder) o;
        if (name != null ? !name.equals(folder.name) : folder.name != null) return false;
        return path != null ? path.equals(folder.path) : folder.path == null;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (path != null ? path.hashCode() : 0);
        return result;
    }

    public String getPath() {
        return path;
    }

    public ArrayList<LocalResource> getResources() {
        return resources;
    }

    public void setResources(ArrayList<LocalResource> resources) {
        // A null or empty argument clears the current list in place rather than replacing it.
        if (resources == null || resources.size() == 0) {
            this.resources.clear();
        } else {
            // A non-empty list is adopted as-is and sorted in place, so the caller's own list is
            // reordered too.
            this.resources = resources;
            Collections.sort(resources);
        }
    }

    public void addResources(List<LocalResource> localResources) {
        if (localResources == null || localResources.size() == 0) return;

        // Merging through a HashSet drops items whose paths repeat, e.g. [a, b] plus [b, c] gives
        // {a, b, c}; the set's order is arbitrary, hence the sort afterwards.
        HashSet hashSet = new HashSet(resources);
        hashSet.addAll(localResources);
        resources.clear();
        resources.addAll(hashSet);

        Collections.sort(resources);
    }
}
