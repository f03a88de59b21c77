/*
 * Shows a grid of media files and opens them on tap. onBindViewHolder picks the row type from the
 * file path's suffix: images and videos get a thumbnail, audio gets a voice badge, anything else
 * gets a document badge, and every row shows the file's last-modified time. Taps on the thumbnail,
 * the document badge or the voice badge go to the holder's click methods, which read the tapped
 * item through the holder's adapter reference and start an activity. Video thumbnails need the
 * Picasso instance built in onCreateViewHolder, so a holder must be created before any bind, which
 * RecyclerView does.
 */
package com.developer.whatsdelete.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.developer.whatsdelete.R;
import com.developer.whatsdelete.activity.ImagePreview;
import com.developer.whatsdelete.activity.VideoActivity;
import com.developer.whatsdelete.pojo.MediaData;
import com.developer.whatsdelete.utils.VideoRequestHandler;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.ViewHolder> {

    public List<MediaData> medias;
    /**
     * Matched against MediaData.getPath, while display and clicks use getFilePath, so the caller
     * must fill this list with getPath values.
     */
    public List<String> selectedPaths = new ArrayList<>();
    public VideoRequestHandler videoRequestHandler = new VideoRequestHandler();
    public Picasso picasso;


    public static class ViewHolder extends RecyclerView.ViewHolder {

        public FrameLayout parentLayout;
        public MediaAdapter adapter;
        public RelativeLayout selectedLayout;
        public ImageView mediaImage;
        public TextView mediaNameText;
        public LinearLayout videoWatermark,docWatermark,voiceWatermark;

        public ViewHolder(@NonNull View itemView, MediaAdapter adapter) {
            super(itemView);
            this.adapter = adapter;


            parentLayout = itemView.findViewById(R.id.mParent);
            mediaImage = itemView.findViewById(R.id.ivMedia);
            selectedLayout = itemView.findViewById(R.id.layout_Selected);
            mediaNameText = itemView.findViewById(R.id.tv_MediaName);
            videoWatermark=itemView.findViewById(R.id.ll_watermark_video);
            docWatermark=itemView.findViewById(R.id.ll_watermark_doc);
            voiceWatermark=itemView.findViewById(R.id.ll_watermark_voice);
            // Each listener reads getAdapterPosition at click time, so a tap resolves to the item
            // currently bound to the holder, not the one it was created for.
            itemView.findViewById(R.id.ivMedia).setOnClickListener(v -> onMediaClick(v));
            itemView.findViewById(R.id.ll_watermark_doc).setOnClickListener(v -> onDocClick(v));
            itemView.findViewById(R.id.ll_watermark_voice).setOnClickListener(v -> onVoiceClick(v));

        }

        public RelativeLayout getSelectedLayout() {
            return selectedLayout;
        }

        public ImageView getMediaImage() {
            return mediaImage;
        }

        public LinearLayout getDocWatermark() {
            return docWatermark;
        }

        public LinearLayout getVideoWatermark() {
            return videoWatermark;
        }

        public LinearLayout getVoiceWatermark() {
            return voiceWatermark;
        }

        public TextView getMediaNameText() {
            return mediaNameText;
        }

        /**
         * Uses the same image and video suffix lists as onBindViewHolder, and other suffixes do
         * nothing here. The context is cast to Activity, so the list must be hosted directly in an
         * activity.
         */
        private void onMediaClick(View v) {
            String path=adapter.medias.get(getAdapterPosition()).getFilePath();
            Log.d("path", "ViewHolder: "+path+","+v.getContext().toString());

            if(path.endsWith(".jpg")||path.endsWith(".png")||path.endsWith(".jpeg")||path.endsWith(".raw")){
                ImagePreview.start((Activity) v.getContext(),path,adapter.medias.get(getAdapterPosition()).getName(),false,"WAMedia");
            }else if(path.endsWith(".mp4")||path.endsWith(".gif")||path.endsWith(".mkv")){
                // The file's last-modified time in milliseconds is passed to the video screen as a
                // decimal string; a missing file gives 0.
                VideoActivity.launchVideoActivity((Activity) v.getContext(), path, Long.toString(new File(path).lastModified()),true);
            }
        }

        public final void onDocClick(View v) {
            Intent myIntent;
            MimeTypeMap mimeTypeMap=MimeTypeMap.getSingleton();
            myIntent=new Intent(Intent.ACTION_VIEW);
            Log.d("ViewHolder", "Hello ViewHolder hjhjhjhjh "+adapter.medias.get(getAdapterPosition()).getFilePath());
            // The file is opened with the MIME type of its suffix. The authority must match the
            // manifest's package-plus-".provider" entry. getUriForFile throws
            // IllegalArgumentException, outside the try, when the file lies outside the provider's
            // configured paths.
            File fileUri=new File(Uri.parse(adapter.medias.get(getAdapterPosition()).getFilePath()).getPath());

           Uri uri= FileProvider.getUriForFile(v.getContext(), v.getContext().getApplicationContext().getPackageName()+".provider",fileUri);
           // Example: for report.PDF the extension is taken from the file URI and lowercased to
           // pdf before the MIME lookup. A name with no suffix gives an empty extension.
           myIntent.setDataAndType(uri,mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(fileUri).toString()).toLowerCase(Locale.ROOT)));
           // setFlags replaces any earlier flags, and the read grant lets the receiving app open
           // the content URI.
           myIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            // Only the launch is guarded: if no app handles the type, the failure is dropped and
            // the user sees no message.
            try {
                v.getContext().startActivity(myIntent);
            }catch (Exception e){

            }

        }

        /**
         * Unlike onDocClick, the whole body is inside the try, so a FileProvider path failure is
         * also caught and printed. The extension is looked up without lowercasing.
         */
        public final void onVoiceClick(View v) {
            try{
                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                File file = new File(adapter.medias.get(getAdapterPosition()).getFilePath());
                String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
                String mimetype = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                myIntent.setDataAndType(FileProvider.getUriForFile(v.getContext(), v.getContext().getPackageName() + ".provider", file), mimetype);
                myIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                v.getContext().startActivity(myIntent);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @NonNull
    @Override
    public MediaAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The shared instance is built once, for the first holder. Only this
        // instance has the video handler, and video thumbnails must load through it.
        if (picasso == null) {
            picasso = new Picasso.Builder(parent.getContext()).addRequestHandler(videoRequestHandler).build();
        }
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_item,parent,false),this);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaAdapter.ViewHolder holder, int position){
        // filePath drives the type choice, the thumbnail and the date, while path only decides
        // selection.
        String filePath=medias.get(position).getFilePath();
        String path=medias.get(position).getPath();
        // The overlay is set in both branches so that a reused holder does not keep another item's
        // selection mark.
        if(selectedPaths.contains(path)){
            holder.getSelectedLayout().setVisibility(View.VISIBLE);
        }else {
            holder.getSelectedLayout().setVisibility(View.GONE);
        }

        File file=new File(filePath);
        // Suffix checks are case-sensitive, so photo.JPG matches none of the lists here and falls
        // to the document branch. Each branch sets the image and all three badges because holders
        // are reused.
        if(filePath.endsWith(".jpg")||filePath.endsWith(".png")||filePath.endsWith(".jpeg")||filePath.endsWith(".raw")){
            holder.getMediaImage().setVisibility(View.VISIBLE);
            // Still images load through the global Picasso.get() instance; only videos need the
            // adapter's own instance.
            Picasso.get().load(new File(medias.get(position).getFilePath())).into(holder.getMediaImage());
            holder.getDocWatermark().setVisibility(View.GONE);
            holder.getVideoWatermark().setVisibility(View.GONE);
            holder.getVoiceWatermark().setVisibility(View.GONE);
            holder.getMediaNameText().setText(formatDate(file.lastModified()));
        }else if(filePath.endsWith(".mp4")||filePath.endsWith(".gif")||filePath.endsWith(".mkv")){
            holder.getMediaImage().setVisibility(View.VISIBLE);
            // Thumbnail is produced by the video request handler registered on this Picasso instance
             picasso.load(VideoRequestHandler.SCHEME_VIDEO + ":" + filePath).into(holder.getMediaImage());
            holder.getDocWatermark().setVisibility(View.GONE);
            holder.getVideoWatermark().setVisibility(View.VISIBLE);
            holder.getVoiceWatermark().setVisibility(View.GONE);
            holder.getMediaNameText().setText(formatDate(file.lastModified()));
        }else if(filePath.endsWith(".mp3")||filePath.endsWith(".3gpp")||filePath.endsWith(".wav")||filePath.endsWith(".ogg")||filePath.endsWith(".aac")){
            holder.getMediaImage().setVisibility(View.GONE);
            holder.getVoiceWatermark().setVisibility(View.VISIBLE);
            holder.getDocWatermark().setVisibility(View.GONE);
            holder.getVideoWatermark().setVisibility(View.GONE);
            holder.getMediaNameText().setText(formatDate(file.lastModified()));
        }else {
           holder.getMediaImage().setVisibility(View.GONE);
           holder.getDocWatermark().setVisibility(View.VISIBLE);
           holder.getVideoWatermark().setVisibility(View.GONE);
           holder.getVoiceWatermark().setVisibility(View.GONE);
           holder.getMediaNameText().setText(formatDate(file.lastModified()));
       }
    }

    @Override
    public int getItemCount() {
        // A null medias list counts as empty until setMedias is called.
        return medias != null ? medias.size() : 0;
    }

    public void setMedias(List<MediaData> medias){
        this.medias = medias;
        notifyDataSetChanged();
    }

    public List<MediaData> getMedias() {
        return medias;
    }

    public void refresh(){
        notifyDataSetChanged();
    }

    /**
     * Stored by reference, so entries the caller adds later appear only after refresh.
     */
    public void setSelectedPaths(List<String> selectedPaths) {
        this.selectedPaths = selectedPaths;
        this.notifyDataSetChanged();
    }

    /**
     * There is no range check, so an out-of-range position throws.
     */
    public MediaData getMedia(int position){
        return medias.get(position);
    }

    /**
     * The pattern gives a 24-hour hour:minute followed by month/day/year in the default locale. A
     * new formatter is built for each call, so no SimpleDateFormat instance, which is not
     * thread-safe, is shared. The long is accepted as a Number of epoch milliseconds, so a missing
     * file's 0 prints the epoch in local time.
     */
    public final String formatDate(long dateInMillis) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm MM/dd/yyyy",
                Locale.getDefault());
        return formatter.format(dateInMillis);
    }
}
