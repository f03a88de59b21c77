package com.q4u.software.versionservice.app.enums

/** What the app lists are sorted by. */
enum class FilterEnum {
    NAME, SIZE, DATE
}
