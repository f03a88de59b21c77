/*
 * Feeds a sectioned RecyclerView from a map of section index to MediaData lists, showing each
 * section as a date header followed by thumbnails. Header text comes from the first item's date.
 * Items whose name ends in ".mp4" get a video frame decoded on the spot plus a video badge, and
 * other items are loaded from their file by Picasso. A tap maps the holder's relative position
 * back into the same map, opens VideoActivity or ImagePreview, then asks AHandler for a
 * full-screen ad. The adapter only reads the map, and SavedTrandingGallery builds a new adapter
 * for each reload.
 */
package com.q4u.statusdownloader.download.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.afollestad.sectionedrecyclerview.SectionedRecyclerViewAdapter;
import com.afollestad.sectionedrecyclerview.SectionedViewHolder;
import com.developer.whatsdelete.activity.ImagePreview;
import com.developer.whatsdelete.activity.VideoActivity;
import com.q4u.statusdownloader.R;
import com.q4u.statusdownloader.download.models.MediaData;
import com.q4u.statusdownloader.utils.AppUtils;
import com.squareup.picasso.Picasso;

import engine.app.adshandler.AHandler;
import engine.app.analytics.EngineAnalyticsConstant;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class GalleryAdapter extends SectionedRecyclerViewAdapter<GalleryAdapter.MainVH> {

	/**
	 * Maps an Integer section index to a List of MediaData. Keys must run from 0 to size()-1,
	 * because getSectionCount returns size() and every lookup boxes the section int into that key.
	 */
	public HashMap mediaSections;
	public Context context;
	/**
	 * When true, MainVH.onClick ignores taps on items.
	 */
	public boolean clickDisabled;
	public String storagePath;

	public GalleryAdapter(HashMap mediaSections, Context context, String path) {
		this.mediaSections = mediaSections;
		this.context = context;
		this.storagePath = path;
		System.out.println("my own gallery item " + this.mediaSections.size());

	}

	@Override
	public void onBindFooterViewHolder(MainVH holder, int section) {

	}

	/**
	 * Binds the date title of a section header.
	 *
	 * @param holder  The {@code MainVH}.
	 * @param section The section index that should be bound.
	 */
	@Override
	public void onBindHeaderViewHolder(MainVH holder, int section, boolean expanded) {

		// Uses the date of the section's first item, so each section list must hold at least one
		// item or get(0) throws.
		holder.titleView.setText(AppUtils.formatDate
				(((MediaData) ((List) mediaSections.get(section)).get(0)).getDate()));
	}

	/**
	 * Binds the thumbnail of an item of a section.
	 *
	 * @param holder The {@code MainVH}.
	 */
	@Override
	public void onBindViewHolder(MainVH holder, int section, int position, int absolutePosition) {

		// endsWith is case-sensitive, so only a lowercase ".mp4" name gets the video treatment.
		if (((MediaData) ((List) mediaSections.get(section)).get(position)).getName()
				.endsWith(".mp4")) {

			holder.videoIcon.setVisibility(View.VISIBLE);

			// The frame is decoded here, during binding.
			Bitmap bmpThumbnail = ThumbnailUtils.createVideoThumbnail(((MediaData) ((List) mediaSections.get(section)).get(position)).getPath(), MediaStore.Images.Thumbnails.MINI_KIND);

			// Wraps the frame without rounding and sets it as the background, because the image
			// slot is cleared just below.
			RoundedBitmapDrawable circularBitmapDrawable =
					RoundedBitmapDrawableFactory.create(context.getResources(), bmpThumbnail);
			circularBitmapDrawable.setCircular(false);
			// A recycled holder may still have a Picasso load pending from an earlier image item.
			// Cancelling it stops that load from later drawing over this frame, and clearing the
			// drawable removes the old picture.
			Picasso.get().cancelRequest(holder.imageView);
			holder.imageView.setImageDrawable(null);
			holder.imageView.setBackgroundDrawable(circularBitmapDrawable);
		} else {
			holder.videoIcon.setVisibility(View.GONE);

			// fit() waits for the ImageView's measured size and centerCrop() fills it, so the grid
			// cell is covered without distortion.
			Picasso.get()
					.load(new File(((MediaData) ((List) mediaSections.get(section)).get
							(position)).getPath())).fit().centerCrop().into(holder.imageView);

		}

		System.out.println("my data is here dqgasdG " + mediaSections.size());
	}

	@Override
	public MainVH onCreateViewHolder(ViewGroup parent, int viewType) {

		View view;

		// Any other view type gets the footer layout
		switch (viewType) {

			// VIEW_TYPE_HEADER and VIEW_TYPE_ITEM come from SectionedRecyclerViewAdapter.
			case VIEW_TYPE_HEADER:
				view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.db_item_header, parent, false);
				break;

			case VIEW_TYPE_ITEM:
				view = LayoutInflater.from(parent.getContext()).inflate(R.layout.own_gallary_items, parent, false);
				break;

			default:
				view = LayoutInflater.from(parent.getContext())
						.inflate(R.layout.list_item_footer, parent, false);
				break;
		}

		return new GalleryAdapter.MainVH(view, this, viewType);
	}

	/**
	 * @return The number of sections in the adapter.
	 */
	@Override
	public int getSectionCount() {
		return mediaSections.size();
	}

	/**
	 * @return The number of items in the section.
	 */
	@Override
	public int getItemCount(int section) {
		return ((List) mediaSections.get(section)).size();
	}

	/**
	 * The view holder for headers, items and footers of the gallery.
	 */
	public static class MainVH extends SectionedViewHolder implements View.OnClickListener {

		public final ImageView imageView;
		public final ImageView videoIcon;
		public final TextView titleView;
		public final GalleryAdapter adapter;

		/**
		 * Initializes a new instance.
		 *
		 * @param view     The itemView of this {@code MainVH}.
		 * @param adapter  The adapter.
		 * @param viewType The view type.
		 */
		public MainVH(View view, GalleryAdapter adapter, int viewType) {
			super(view);

			// All three ids are looked up whatever the layout, and findViewById returns null for
			// ids the inflated layout lacks. The binders keep to this by using titleView only for
			// headers and imageView/videoIcon only for items.
			titleView = view.findViewById(R.id.title);

			imageView = view.findViewById(R.id.galleryImage);
			videoIcon = view.findViewById(R.id.defImg_media_video);

			this.adapter = adapter;

			// The whole row is the click target, headers and footers included, and onClick filters
			// those out.
			view.setOnClickListener(this);
		}

		/**
		 * Called when a view has been clicked.
		 *
		 * @param v The view that was clicked.
		 */
		@Override
		public void onClick(View v) {

			if (isHeader()) {
				return;
			}

			if (isFooter() || adapter.clickDisabled) {
				return;
			}

			System.out.println("my gallery pos in story view adapter " + getRelativePosition()
					.relativePos());

			// getRelativePosition() gives the same (section, index in section) pair the binders
			// receive. Here the video test is on the path, while binding tests the name.
			if (((MediaData) ((List) adapter.mediaSections.get(getRelativePosition().section())).get(getRelativePosition().relativePos())).getPath().endsWith(".mp4")) {
				// The extras carry a gallery flag, the file path and its date string.
				Intent intent = new Intent(adapter.getAdapterContext(adapter), VideoActivity.class);
				intent.putExtra("boolean_videogallery", true);
				intent.putExtra("video", ((MediaData) ((List) adapter.mediaSections.get(getRelativePosition().section())).get(getRelativePosition().relativePos())).getPath());
				intent.putExtra("timedate", ((MediaData) ((List) adapter.mediaSections.get(getRelativePosition().section()))
						.get(getRelativePosition().relativePos())).getDate());
				adapter.getAdapterContext(adapter).startActivity(intent);

			} else {
				// The cast requires the adapter's Context to be an Activity. The false flag and
				// the adapter's storage path go to ImagePreview unchanged.
				ImagePreview.start((Activity) adapter.getAdapterContext(adapter), ((MediaData) ((List) adapter.mediaSections.get(getRelativePosition().section())).get(getRelativePosition().relativePos())).getPath(), ((MediaData) ((List) adapter.mediaSections.get(getRelativePosition().section())).get(getRelativePosition().relativePos())).getDate(), false, adapter.getStoragePath(adapter));
			}

			// Runs for both branches, after the viewer has been started.
			AHandler.getInstance().showFullAds((Activity) adapter.getAdapterContext(adapter), EngineAnalyticsConstant.Companion.getGalleryItemClick(), "DEFAULT", false);

		}

	}

	public static Context getAdapterContext(GalleryAdapter adapter) {
		return adapter.context;
	}

	public static String getStoragePath(GalleryAdapter adapter) {
		return adapter.storagePath;
	}
}
