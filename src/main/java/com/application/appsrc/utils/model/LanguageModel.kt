/*
 * Holds one language entry for a selectable list: display names, icon, code and a selected flag.
 */
package com.application.appsrc.utils.model

import android.graphics.drawable.Drawable

data class LanguageModel(
    var countyName: String?,
    var countyNameEnglish: String?,
    var countyIcon: Drawable?,
    var languageCountyCode: String?,
    var isLanguageSelected: Boolean
)
