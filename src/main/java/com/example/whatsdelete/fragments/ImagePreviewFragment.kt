/*
 * Shows the image URLs passed in the "list" argument in a pager, with a horizontal strip of the
 * same images. The download and share buttons act on the page shown at that moment. Both first
 * copy the image from its URL to a local file on the IO dispatcher, then finish on the main
 * thread. Download saves into the public folder and raises the new-status flag. Share sends a
 * content URI for a cached copy.
 */
package com.example.whatsdelete.fragments

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.elrinex.wastatustranding.R
import com.example.whatsdelete.adapter.ImageStackAdapter
import com.example.whatsdelete.adapter.ViewPagerAdapter
import com.example.whatsdelete.api.ApiClient
import com.example.whatsdelete.modal.CategoryDownloadRequest
import com.q4u.statusdownloader.utils.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import engine.app.fcm.GCMPreferences
import java.io.File
import java.net.URL

/**
 * Swipes through the trending images of the argument "list" (URLs). Download tells the server
 * (downloadimg) and saves the shown image into AppUtils.savedFolderPath; the share buttons send
 * it to WhatsApp, Instagram, Facebook or any app.
 */
class ImagePreviewFragment : Fragment() {
    private var pager: ViewPager? = null
    private var images: ArrayList<String> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_image_preview, container, false)
        // A missing argument gives an empty list. currentUrl then returns null, so every button
        // does nothing.
        images = arguments?.getStringArrayList("list") ?: ArrayList()
        pager = view.findViewById(R.id.idViewPager)
        pager?.adapter = ViewPagerAdapter(requireContext(), images)
        val stack = view.findViewById<RecyclerView>(R.id.rv_statck)
        stack.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        stack.adapter = ImageStackAdapter(requireContext(), images)
        view.findViewById<View>(R.id.ll_download).setOnClickListener { download() }
        view.findViewById<View>(R.id.share_whats_app).setOnClickListener { share("com.whatsapp") }
        view.findViewById<View>(R.id.share_insta).setOnClickListener { share("com.instagram.android") }
        view.findViewById<View>(R.id.share_facebook).setOnClickListener { share("com.facebook.katana") }
        view.findViewById<View>(R.id.share).setOnClickListener { share(null) }
        return view
    }

    /**
     * A null pager is read as page 0. An index past the end gives null instead of throwing.
     */
    private fun currentUrl(): String? = images.getOrNull(pager?.currentItem ?: 0)

    private fun download() {
        val url = currentUrl() ?: return
        // The application context serves the toast and preferences after the coroutine returns to
        // the main thread.
        val context = requireContext().applicationContext
        viewLifecycleOwner.lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) {
                // Any exception, from the server call or from the copy, turns into null. The
                // response of the counting call is not checked, so an error answer from the server
                // still goes on to the copy.
                runCatching {
                    ApiClient.create(context).downloadImage(CategoryDownloadRequest(url)).execute()
                    // The block's value is the saved file, so a non-null result means the image
                    // was written.
                    fetch(url, File(AppUtils.savedFolderPath))
                }.getOrNull()
            }
            // The download icon of the status screen shows that My downloads has something new.
            if (saved != null) GCMPreferences(context).setHasNewStatus(true)
            Toast.makeText(context, if (saved != null) app.pnd.adshandler.R.string.st_downloaded else app.pnd.adshandler.R.string.st_trend_failed, Toast.LENGTH_SHORT).show()
        }
    }

    private fun share(targetPackage: String?) {
        val url = currentUrl() ?: return
        val context = requireContext()
        viewLifecycleOwner.lifecycleScope.launch {
            // Share copies go to the "trending" subfolder of the cache. If the copy fails, the
            // coroutine ends without a toast.
            val file = withContext(Dispatchers.IO) { runCatching { fetch(url, File(context.cacheDir, "trending")) }.getOrNull() } ?: return@launch
            // FileProvider.getUriForFile needs a provider declared with the authority packageName
            // + ".provider", whose paths include the cache folder. Otherwise it throws.
            val intent = Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.packageName + ".provider", file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                // A null package opens the chooser. Otherwise the intent goes straight to that
                // app, and if the app is not installed, the catch below shows a toast.
                startActivity(if (targetPackage == null) Intent.createChooser(intent, getString(app.pnd.adshandler.R.string.st_share_with)) else intent.setPackage(targetPackage))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(context, app.pnd.adshandler.R.string.st_app_missing, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /** Copies the image at url into folder, under the URL's file name. */
    private fun fetch(url: String, folder: File): File {
        // mkdirs creates any missing parent folders. It does nothing when the folder already
        // exists.
        folder.mkdirs()
        // The name comes from the URL's last path segment, so ".../img/cat.jpg" becomes "cat.jpg".
        // A second image with the same name overwrites the first.
        val file = File(folder, Uri.parse(url).lastPathSegment ?: "trending.png")
        // use closes both streams, even if the copy throws.
        URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }
}
