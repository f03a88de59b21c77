/*
 * Shows media files as RecyclerView rows, each with a thumbnail, and opens a full preview screen
 * when a row is tapped. Each holder loads videos through Glide and images through Picasso. Tapping
 * a row packs the forwarded file list, the tapped path and the row position into an intent for
 * StatusPriviewActivity.
 */
package com.q4u.dashboard.ui.wastatus

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView
import com.q4u.statusdownloader.R
import com.q4u.statusdownloader.utils.VideoRequestHandler
import com.q4u.statusdownloader.wastatus.AllMediaListingImage_singleton
import com.q4u.statusdownloader.wastatus.StatusPriviewActivity
import com.squareup.picasso.Picasso
import java.io.File

/**
 * Rows are drawn from the list given to submitList through getItem; status is only handed on to
 * the preview screen.
 */
class WAStatusListAdapter(
    mContext: Context, private val status: ArrayList<File>, private val isFromStatus: Boolean
) : ListAdapter<File, WAStatusListAdapter.ListAdapterViewHolder>(DiffUtils()) {
    val context = mContext

    private val videoRequestHandler = VideoRequestHandler()
    /**
     * Picasso instance with the video request handler registered, built from the application
     * context.
     */
    private val picasso: Picasso =
        Picasso.Builder(mContext.applicationContext).addRequestHandler(videoRequestHandler).build()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListAdapterViewHolder {
        return ListAdapterViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.status_row_view, parent, false)
        )
    }

    override fun onBindViewHolder(holder: ListAdapterViewHolder, position: Int) {
        val data = getItem(position)

        println("WAStatusListAdapter.onBindViewHolder  $position")
        // The adapter-wide context, status list and isFromStatus flag are passed on every bind
        // rather than stored in the holder.
        holder.bind(data, picasso, context, status, isFromStatus)
    }

    class ListAdapterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val mediaImage: RoundedImageView = view.findViewById(R.id.img_media_Video)
        val defaultImage: ImageView = view.findViewById(R.id.defImg_media_video)
        val clickContainer: LinearLayout = view.findViewById(R.id.parent_click)
        fun bind(
            file: File,
            picassoInstance: Picasso,
            context: Context,
            status: ArrayList<File>,
            isFromStatus: Boolean
        ) {
            println("WAStatusListAdapter.onBindViewHolder 009 ${file.getPath()}")

            // The listener is replaced on each bind, so a recycled view opens the file it
            // currently shows.
            clickContainer.setOnClickListener {
                openPreview(context, file, status, isFromStatus, this@ListAdapterViewHolder)
            }
            val previewUrl: String = file.getPath()
            // Any path containing ".mp4" anywhere, e.g. "clip.mp4", takes the video branch, and
            // every other path is treated as an image.
            if (previewUrl.contains(".mp4")) {
                defaultImage.visibility = View.VISIBLE
                // With DiskCacheStrategy.RESOURCE, Glide caches the decoded frame rather than the
                // source video.
                Glide.with(context).load(file.getPath()).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(mediaImage)
            } else {
                defaultImage.visibility = View.GONE
                // Loads the image through the default Picasso instance, showing the placeholder
                // until the image is ready.
                Picasso.get()
                    .load(File(file.getPath()))
                    .placeholder(R.drawable.ic_placeholder_image)
                    .into(mediaImage)
            }
        }

        companion object {
            fun openPreview(
                context: Context,
                file: File,
                video_allList: ArrayList<File>,
                isFromStatus: Boolean,
                holder: ListAdapterViewHolder
            ) {
                run {
                    val gson = Gson()
                    val intent = Intent(context, StatusPriviewActivity::class.java)
                    intent.putExtra("absoluteImgPath", file.getPath())
                    // The whole list is serialized to JSON, so the intent grows with the number of
                    // files.
                    intent.putExtra("video_allList", gson.toJson(video_allList))
                    intent.putExtra("imgName", file.name)
                    intent.putExtra("isFromStatus", isFromStatus)
                    // The singleton receives the same list reference before the activity starts.
                    AllMediaListingImage_singleton.getInstance().setMediaList(video_allList)
                    intent.putExtra(
                        "selectedPos", "" + holder.position
                    ) //passing selected position
                    context.startActivity(intent)
                }
            }
        }

    }

    /**
     * File equality is based on pathnames, so both checks compare paths. A file rewritten in place
     * at the same path is not redrawn after a list diff.
     */
    class DiffUtils : DiffUtil.ItemCallback<File>() {
        override fun areItemsTheSame(oldItem: File, newItem: File): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: File, newItem: File): Boolean {
            return oldItem.getPath() == newItem.getPath()
        }
    }
}
