package com.q4u.statusdownloader

/**
 * Every entry carries value 0, so value cannot tell entries apart; compare entries directly.
 */
enum class FilterWAEnum(val value: Int) {
    ALL(0),
    IMAGES(0),
    VIDEOS(0);
}
