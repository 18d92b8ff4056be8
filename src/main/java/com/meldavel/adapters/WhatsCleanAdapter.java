/*
 * Renders WhatsFolder entries as rows showing the name, a status line built from the folder's
 * calculation state, an optional icon and a clean button. Both getView and getDropDownView go
 * through getCustomView, which inflates a fresh row on every call. The clean button stores its row
 * position as its tag and sends clicks to the context, so the context must implement
 * View.OnClickListener.
 */
package com.meldavel.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldavel.R;
import com.meldavel.models.WhatsFileItemStatus;
import com.meldavel.models.WhatsFolder;

import java.util.List;

public class WhatsCleanAdapter extends ArrayAdapter<WhatsFolder> {

    /**
     * The same list is handed to the ArrayAdapter superclass, and rows are read from it by
     * position.
     */
    private List<WhatsFolder> folders;
    private Context context;

    public WhatsCleanAdapter(Context context, List<WhatsFolder> folders) {
        super(context, R.layout.whatsclean_item, folders);
        this.folders = folders;
        this.context = context;

    }

    @Override
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getCustomView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getCustomView(pos, cnvtView, prnt);
    }

    /**
     * convertView is ignored; a new row is inflated for every position.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.whatsclean_item, parent, false);

        WhatsFolder item = folders.get(position);
        if(item != null)
        {
            ImageView ImgWhatsCleanIcon = (ImageView) rowView.findViewById(R.id.ImgWhatsCleanIcon);
            TextView txtWhatsCleanFolder = (TextView) rowView.findViewById(R.id.txtWhatsCleanFolder);
            TextView txtWhatsCleanDesc = (TextView) rowView.findViewById(R.id.txtWhatsCleanDesc);
            ImageButton btnCleanData = (ImageButton) rowView.findViewById(R.id.btnCleanData);

            String desc = "";

            // NO_CALCULATED shows the update prompt and disables the button, CALCULATING shows a
            // progress text, and any other state shows the count and size, e.g. the prefix, then "
            // 12 / ", then the size string.
            if(item.state != WhatsFileItemStatus.NO_CALCULATED)
            {
                if(item.state != WhatsFileItemStatus.CALCULATING)
                {
                    desc = context.getResources().getString(R.string.txt_whatsclean_desc1) +
                            " " + item.files.size() + " / " + item.getSizeString();
                }
                else
                {
                    desc = context.getResources().getString(R.string.txt_whatsclean_calculating);
                }
            }
            else
            {
                 desc =  context.getResources().getString(R.string.txt_whatsclean_update);
                btnCleanData.setEnabled(false);
            }

            txtWhatsCleanFolder.setText(item.name);
            txtWhatsCleanDesc.setText(desc);
            btnCleanData.setTag(position);
            btnCleanData.setOnClickListener((View.OnClickListener) context);
            // Keeps the button from taking focus, so the row itself can still receive list clicks.
            btnCleanData.setFocusable(false);

            if (item.icon > 0)
                ImgWhatsCleanIcon.setImageDrawable(rowView.getResources().getDrawable(item.icon));

        }

        return rowView;
    }
}
