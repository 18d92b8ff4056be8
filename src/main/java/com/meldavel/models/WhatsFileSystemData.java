package com.meldavel.models;

import java.io.Serializable;
import java.util.List;

/**
 * Fields shared by files and folders; duplicated holds the paths of the copies found by the
 * duplicate scan.
 */
public class WhatsFileSystemData implements Serializable {

    public int id;
    public String name;
    public String path;
    public String type;
    public int icon;
    public long size;
    public WhatsFileItemStatus state;
    public List<String> duplicated;
    public boolean isFolder;
    public boolean isSelected;
    public boolean ignoreSubFolders;
    public boolean showMedia;
    public boolean VerifyDuplicates;

    public int getId() {
        return id;
    }
}
