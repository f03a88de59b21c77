package com.q4u.software.versionservice.app.enums

/** Direction of the app-list sort. */
enum class FilterSortEnum {
    ASCENDING, DESCENDING
}
