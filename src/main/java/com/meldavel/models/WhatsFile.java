/*
 * A single non-folder entry whose hash is filled in by the duplicate search.
 */
package com.meldavel.models;

import java.io.Serializable;

public class WhatsFile extends WhatsFileSystemData implements Serializable {

    public String hash;

    public WhatsFile() {
        this.isFolder = false;
        this.isSelected = false;
    }
}
