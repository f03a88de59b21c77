/*
 * Shows a two-column grid of languages, lets the user highlight one, and returns its code to the
 * caller under the lang_selected result extra. onCreate inflates the binding and calls setupViews,
 * which creates preferences and the adapter before setupRecycler reads the saved index from them.
 * selectedIndex is shared by the row click handlers, which move the highlight, and by the confirm
 * button, which saves the index and finishes. A true come_from extra hides the toolbar back icon
 * and makes back close the whole task.
 */
package com.application.appsrc.activity

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding
import com.application.appsrc.R
import com.application.appsrc.adapter.BaseAdapter
import com.application.appsrc.databinding.ActivityLanguageBinding
import com.application.appsrc.databinding.LanguageItemLayoutBinding
import com.application.appsrc.utils.getLanguageList
import com.application.appsrc.utils.model.LanguageModel
import engine.app.adshandler.AHandler
import engine.app.fcm.GCMPreferences
import engine.app.listener.OnBannerAdsIdLoaded

class LanguageActivity : AppCompatActivity(), OnBannerAdsIdLoaded {
    private var binding: ActivityLanguageBinding? = null
    private var preferences: GCMPreferences? = null
    private var comeFrom = false
    private var languages: List<LanguageModel>? = null
    private var adapter: BaseAdapter<LanguageModel>? = null
    /**
     * Position in the adapter's items of the highlighted language; setupRecycler loads it from
     * preferences, and row clicks replace it.
     */
    private var selectedIndex = -1
    private fun returnSelectedLanguage(languageCode: String?) {
        val resultIntent = Intent()
        resultIntent.putExtra("lang_selected", languageCode)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    private fun setupConfirmListener() {
        binding?.confirmButton?.setOnClickListener {
            adapter?.items?.let { languages ->
                preferences?.setLanguagePageShown(true)

                if (languages.isNotEmpty()) {
                    // The index is saved along with the returned code so that setupRecycler
                    // highlights the same entry next time.
                    val languageCode = languages[selectedIndex].languageCountyCode
                    preferences?.setLanguage(selectedIndex)
                    returnSelectedLanguage(languageCode)
                }

            }


        }
    }

    private fun setupRecycler() {
        binding ?: return
        // languages stays null when preferences is null; setupViews creates preferences before
        // calling here, so the list is built from the stored index.
        languages = preferences?.let {
            selectedIndex = it.getLanguage()
            getLanguageList(this, this).apply {
                // Marks the stored choice so that the first bind draws it with the selected
                // background.
                this[selectedIndex].isLanguageSelected = true
            }

        }
        adapter?.items = languages
        adapter?.viewBindingFactory = { parent: ViewGroup?, viewType: Int ->
            LanguageItemLayoutBinding.inflate(
                LayoutInflater.from(parent!!.context),
                parent,
                false
            )
        }
        adapter?.bindCallback = { model: LanguageModel, position: Int, binding: ViewBinding? ->
            val itemBinding = binding as LanguageItemLayoutBinding
            itemBinding.languageName.text = model.countyName
            itemBinding.languageIcon.background = model.countyIcon
            if (model.isLanguageSelected) {
                itemBinding.itemContainer
                    .background = resources.getDrawable(R.drawable.lang_item_selected_bg)
            } else {
                itemBinding.itemContainer
                    .background = resources.getDrawable(R.drawable.lang_item_unselected_bg)
            }
            itemBinding.radioButton.isChecked = model.isLanguageSelected
            itemBinding.radioButton.setOnCheckedChangeListener(null)
            itemBinding.getRoot().setOnClickListener { v: View? ->
                clearSelection()
                selectLanguage(position)
            }
        }
        binding!!.recyclerView.setLayoutManager(GridLayoutManager(this@LanguageActivity, 2))
        binding!!.recyclerView.setAdapter(adapter)
    }

    private fun selectLanguage(position: Int) {
        selectedIndex = position
        val model = adapter?.items?.get(selectedIndex)
        model?.isLanguageSelected = true
        // Only the affected row is rebound, so bindCallback redraws its background and radio
        // state.
        adapter?.notifyItemChanged(selectedIndex)
    }

    private fun clearSelection() {
        val model = adapter?.items?.get(selectedIndex)
        model?.isLanguageSelected = false
        adapter?.notifyItemChanged(selectedIndex)
    }

    private fun setupViews() {
        comeFrom = intent.getBooleanExtra("come_from", false)
        if (preferences == null) {
            preferences = GCMPreferences(this@LanguageActivity)
        }
        if (adapter == null) {
            adapter = BaseAdapter()
        }
        if (comeFrom) {
            binding?.toolbar?.navigationIcon = null
        } else {
            binding?.toolbar?.navigationIcon =
                ContextCompat.getDrawable(this, R.drawable.ic_back_icon)
        }
        setupRecycler()
        setupConfirmListener()
        binding?.toolbar?.setNavigationOnClickListener { v: View? -> onBackPressed() }
        binding?.adsBanner?.addView(
            AHandler.getInstance().getBannerView(this, "Language_Page")
        )
    }

    /**
     * Both banner callbacks are empty; setupViews adds the banner view directly.
     */
    override fun onBannerAdsIdLoaded() {
    }

    override fun onBannerAdsIdFailed() {
    }

    /*  --------------  Life Cycles  ------------------   */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (binding == null) {
            binding = ActivityLanguageBinding.inflate(layoutInflater)
        }
        setContentView(binding?.getRoot())
        window.statusBarColor = ContextCompat.getColor(this, R.color.status_bar_color)
        setupViews()
    }

    override fun onResume() {
        super.onResume()
        // A new callback is added on every resume, tied to this activity's lifecycle. The
        // toolbar's onBackPressed call goes through this dispatcher as well.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (comeFrom) {
                        finishAffinity()
                    } else {
                        finish()
                    }
                }
            })
    }
}
