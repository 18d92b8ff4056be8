/*
 * Folder entry that holds its child entries, formats its byte size, gives chart coordinates and
 * starts an asynchronous duplicate search over its files.
 */
package com.meldavel.models;

import com.meldavel.tasks.FileDupTask;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

public class WhatsFolder extends WhatsFileSystemData implements Serializable {

    public int SegmetFormater;

    public Boolean ShowInChart = true;
    public List<WhatsFileSystemData> files = new ArrayList<>();

    public WhatsFolder() {
        this.id = -1;
        this.isFolder = true;
        this.ignoreSubFolders = true;
        this.showMedia = true;
        this.VerifyDuplicates = false;
    }

    public String getSizeString() {

        String SizeResult = "";

        // Sizes up to 1 MiB show as KB: 524288 bytes gives "512.00 KB", while 3145728 gives "3.00
        // MB"; the decimal sign follows the default locale.
        if(size <= 1048576) {

            SizeResult = String.format("%.2f", (double)size/1024);
            SizeResult = SizeResult + " KB";
        }
        else {

            SizeResult = String.format("%.2f", (double)size/1048576);
            SizeResult = SizeResult + " MB";
        }

        return SizeResult;
    }

    public double getX() {
        return this.id;
    }

    /**
     * Size in MB for the vertical chart axis; getX supplies the id for the horizontal axis.
     */
    public double getY() {

        return (double)this.size / 1048576;
    }

    public void getFileDupAsync(Observer observer) {

        // FileDupTask later sets CALCULATED and passes this folder to the observer once every
        // worker has finished.
        this.state = WhatsFileItemStatus.CALCULATING_DUPLICATES;
        new FileDupTask(observer,this);
    }
}
