package com.q4u.statusdownloader

/**
 * Every entry carries value 0, so value cannot tell entries apart; compare entries directly.
 */
enum class FilterWAEnum(val value: Int) {
    ALL(0),
    IMAGES(0),
    VIDEOS(0);

    /** Whether a file of this name passes the filter: videos are the ".mp4" files. */
    fun accepts(name: String): Boolean {
        return when (this) {
            ALL -> true
            IMAGES -> !name.endsWith(".mp4")
            VIDEOS -> name.endsWith(".mp4")
        }
    }
}
