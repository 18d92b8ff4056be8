/*
 * Feeds a grid of media files, giving each non-folder file a thumbnail and a selection checkbox.
 * Images load through Universal Image Loader behind a waiting placeholder, videos through
 * VideoImageLoader inside an ImageAsyncDrawable, and aac files get a play icon. Checkbox changes
 * write into each file's isSelected flag and getFiles collects the ticked ones, so the selection
 * lives in the file objects, not the views.
 */
package com.meldavel.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldavel.R;
import com.meldavel.listeners.MediaClickListener;
import com.meldavel.managers.VideoImageLoader;
import com.meldavel.models.ImageAsyncDrawable;
import com.meldavel.models.WhatsFileSystemData;

import java.util.ArrayList;
import java.util.List;

public class WhatsMediaAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener {


    /**
     * The caller's list is kept by reference, and isSelected on its items is changed in place.
     */
    private List<WhatsFileSystemData> files;
    private Context mContext;

    public WhatsMediaAdapter(Context context, List<WhatsFileSystemData> files) {

        this.files = files;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Always 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;

        // A recycled view is reused only if it carries a ViewHolder tag; otherwise a fresh cell is
        // inflated.
        if (view != null && (view.getTag() instanceof ViewHolder)) {
            holder = (ViewHolder) view.getTag();
        } else {
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.whats_media_item, parent, false);
            holder = new ViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.ImageIcon);
            holder.chkSeleced = (CheckBox) view.findViewById(R.id.chkSelected);

            view.setTag(holder);
        }

        WhatsFileSystemData file = files.get(position);
        // A recycled cell frees the player of the file it showed before.
        if (holder.listener != null)
            holder.listener.release();
        holder.listener = null;
        // Folder entries get no checkbox tag, listener or image, so a recycled cell's are cleared.
        if (!file.isFolder) {

            // Tag and listener are set before setChecked, so the callback fired on a recycled box
            // updates the file at this position with its own value.
            holder.chkSeleced.setTag(position);
            holder.chkSeleced.setOnCheckedChangeListener(this);
            holder.chkSeleced.setChecked(file.isSelected);

            holder.listener = new MediaClickListener(mContext, file);
            holder.imageView.setOnClickListener(holder.listener);

            if (file.type.contains("image")) {

                ImageLoader imageLoader = ImageLoader.getInstance();

                // Placeholder first, so a recycled cell does not show the previous picture while
                // the file URI loads.
                holder.imageView.setImageBitmap(null);
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_image_wait));

                imageLoader.displayImage("file://" + file.path, holder.imageView);


            } else if (file.type.contains("video")) {

                Bitmap mPlaceHolderImage = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_video_wait);
                // A new load starts only when cancelPotentialWork returns true for this path and
                // view.
                if (VideoImageLoader.cancelPotentialWork(file.path, holder.imageView)) {
                    VideoImageLoader loader = new VideoImageLoader(file.path, holder.imageView);
                    ImageAsyncDrawable asyncDrawable = new ImageAsyncDrawable(mContext.getResources(), mPlaceHolderImage, loader);
                    holder.imageView.setImageDrawable(asyncDrawable);
                    loader.load();
                }
            } else if (file.type.contains("aac")) {
                holder.imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_voice_play));
            } else {
                holder.imageView.setImageDrawable(null);
            }
        } else {
            holder.chkSeleced.setOnCheckedChangeListener(null);
            holder.imageView.setOnClickListener(null);
            holder.imageView.setImageDrawable(null);
        }


        return view;
    }

    /**
     * Returns a new list of ticked files in list order, e.g. files 0, 3 and 5 ticked give those
     * three; empty when none are ticked.
     */
    public List<WhatsFileSystemData> getFiles() {
        List<WhatsFileSystemData> selected = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            if (files.get(i).isSelected)
                selected.add(files.get(i));
        }

        return selected;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The position tag set in getView picks the file to update.
        WhatsFileSystemData file = files.get((Integer) buttonView.getTag());
        file.isSelected = isChecked;

    }


    public class ViewHolder {

        public CheckBox chkSeleced;
        public int position;
        public MediaClickListener listener;

        public ImageView imageView;
    }
}
