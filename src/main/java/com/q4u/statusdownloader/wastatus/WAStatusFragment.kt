package com.q4u.statusdownloader.wastatus

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.DocumentsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.q4u.dashboard.ui.wastatus.WAStatusListAdapter
import com.q4u.statusdownloader.FilterWAEnum
import com.q4u.statusdownloader.R
import com.q4u.statusdownloader.preference.MediaPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Page 0 of the status screen. Until MediaPreferences holds the status folder it shows the
 * permission panel; then it lists the images and videos of that folder, newest first, through
 * the All / Images / Videos filter. A document tree (API 30+) is copied into the cache so rows,
 * preview and save work on plain files; a file:// folder (below API 30) is read in place.
 */
class WAStatusFragment : Fragment() {
    private var recyclerView: RecyclerView? = null
    private var noDataView: View? = null
    private var permissionPanel: View? = null
    private var preferences: MediaPreferences? = null
    private var filter = FilterWAEnum.ALL
    private var statuses: List<File> = emptyList()

    private val folderPicker = registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri ->
        if (uri != null) {
            requireContext().contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            preferences?.setStatusFolderUri(uri.toString())
            loadStatuses()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_allmedia_image, container, false)
        preferences = MediaPreferences(requireContext())
        recyclerView = view.findViewById(R.id.gv_allMediaImage)
        recyclerView?.layoutManager = GridLayoutManager(context, resources.getInteger(R.integer.dashboard_grid_span))
        noDataView = view.findViewById(R.id.no_data)
        permissionPanel = view.findViewById(R.id.above_10_permission)
        view.findViewById<View>(R.id.allow_doc_permission).setOnClickListener { askForFolder() }
        return view
    }

    override fun onResume() {
        super.onResume()
        // WhatsApp adds statuses while this screen is away, so the folder is read on every resume.
        loadStatuses()
    }

    fun setFilter(filterType: FilterWAEnum) {
        filter = filterType
        showStatuses()
    }

    private fun askForFolder() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            folderPicker.launch(DocumentsContract.buildDocumentUri(DOCUMENTS_AUTHORITY, "primary:$STATUS_PATH"))
        } else {
            // Below API 30 the storage permission (asked before this screen opens) reads it directly.
            val root = Environment.getExternalStorageDirectory()
            val folder = listOf(File(root, STATUS_PATH), File(root, LEGACY_STATUS_PATH)).firstOrNull { it.isDirectory }
            if (folder == null) {
                Toast.makeText(context, app.pnd.adshandler.R.string.st_no_folder, Toast.LENGTH_SHORT).show()
            } else {
                preferences?.setStatusFolderUri(Uri.fromFile(folder).toString())
                loadStatuses()
            }
        }
    }

    private fun loadStatuses() {
        val folder = preferences?.getStatusFolderUri() ?: return
        if (folder == "NA") {
            permissionPanel?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
            noDataView?.visibility = View.GONE
            return
        }
        permissionPanel?.visibility = View.GONE
        val context = requireContext().applicationContext
        viewLifecycleOwner.lifecycleScope.launch {
            // A folder that can no longer be read (moved, access withdrawn) lists as empty.
            statuses = withContext(Dispatchers.IO) { runCatching { listStatuses(context, Uri.parse(folder)) }.getOrDefault(emptyList()) }
            showStatuses()
        }
    }

    private fun showStatuses() {
        val context = context ?: return
        val shown = ArrayList(statuses.filter { filter.accepts(it.name) })
        val adapter = WAStatusListAdapter(context, shown, true)
        adapter.submitList(shown)
        recyclerView?.adapter = adapter
        recyclerView?.visibility = if (shown.isEmpty()) View.GONE else View.VISIBLE
        noDataView?.visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
    }

    companion object {
        const val DOCUMENTS_AUTHORITY = "com.android.externalstorage.documents"
        const val STATUS_PATH = "Android/media/com.whatsapp/WhatsApp/Media/.Statuses"
        const val LEGACY_STATUS_PATH = "WhatsApp/Media/.Statuses"

        /** Image and video names (".mp4" is the status saver's video; the rest are its images). */
        private val MEDIA_EXTENSIONS = listOf(".jpg", ".jpeg", ".png", ".mp4")

        private fun isMedia(name: String) = !name.startsWith(".") && MEDIA_EXTENSIONS.any { name.endsWith(it) }

        /** The image and video files of the folder, newest first (".nomedia", other dot files and other types left out). */
        @Synchronized
        fun listStatuses(context: Context, folder: Uri): List<File> {
            val files = if (folder.scheme == "file") {
                File(folder.path!!).listFiles()?.toList().orEmpty()
            } else {
                copyTree(context, folder)
            }
            return files.filter { it.isFile && isMedia(it.name) }.sortedByDescending { it.lastModified() }
        }

        private fun copyTree(context: Context, tree: Uri): List<File> {
            val cache = File(context.cacheDir, "statuses")
            cache.mkdirs()
            val documents = DocumentFile.fromTreeUri(context, tree)?.listFiles().orEmpty().filter { it.isFile && it.name?.let(::isMedia) == true }
            val names = documents.map { it.name }.toSet()
            cache.listFiles()?.filter { it.name !in names }?.forEach { it.delete() }
            return documents.map { document ->
                val copy = File(cache, document.name!!)
                if (copy.length() != document.length() || copy.lastModified() != document.lastModified()) {
                    context.contentResolver.openInputStream(document.uri)?.use { input ->
                        copy.outputStream().use { input.copyTo(it) }
                    }
                    copy.setLastModified(document.lastModified())
                }
                copy
            }
        }
    }
}
