/*
 * Handles a tap on a media thumbnail. Files whose type contains "aac" play in place through a
 * MediaPlayer created on the first tap. Every other type opens through an ACTION_VIEW intent with
 * a file URI and the file's type. Later taps toggle playback, and the tapped image view, held
 * weakly, switches between the play and pause icons; completion rewinds and restores the play
 * icon.
 */
package com.meldavel.listeners;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.meldavel.R;
import com.meldavel.models.WhatsFileSystemData;

import java.lang.ref.WeakReference;

public class MediaClickListener implements View.OnClickListener, MediaPlayer.OnCompletionListener {


    /**
     * Created on the first tap and then kept until release(), so each listener owns at most one
     * player.
     */
    private MediaPlayer mMediaPlayer;
    private WhatsFileSystemData file;
    private Context mContext;
    private WeakReference<ImageView> imageViewReference;

    public MediaClickListener(Context ctx, WhatsFileSystemData f) {

        file = f;
        mContext = ctx;
    }

    @Override
    public void onClick(View view) {

        if (file.type.contains("aac")) {

            ImageView imageView = (ImageView) view;

            if (mMediaPlayer != null) {
                if (mMediaPlayer.isPlaying()) {

                    // Pausing then seeking to 0 acts as a stop, so the next tap plays from the
                    // start.
                    mMediaPlayer.pause();
                    mMediaPlayer.seekTo(0);
                    imageViewReference.get().setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_voice_play));
                } else {
                    mMediaPlayer.start();
                    imageViewReference.get().setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_voice_pause));
                }
            } else {
                try {
                    mMediaPlayer = new MediaPlayer();
                    mMediaPlayer.setOnCompletionListener(this);
                    mMediaPlayer.setDataSource(file.path);
                    // prepare is synchronous, so the tap waits until the file is ready; on failure
                    // the player is dropped, so the next tap tries again.
                    mMediaPlayer.prepare();
                    mMediaPlayer.start();

                    imageViewReference = new WeakReference<ImageView>(imageView);
                    imageViewReference.get().setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_voice_pause));
                } catch (Exception ex) {
                    release();
                    Log.d("Error Playing Media", String.valueOf(ex.getMessage()));
                }

            }

        } else {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse("file://" + file.path), file.type);
            mContext.startActivity(intent);

        }
    }

    /**
     * Frees the player, for example when the grid binds this listener's cell to another file.
     */
    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {

        if (imageViewReference != null) {

            mMediaPlayer.seekTo(0);
            imageViewReference.get().setImageDrawable(mContext.getResources().getDrawable(R.drawable.ic_voice_play));

        }
    }
}
