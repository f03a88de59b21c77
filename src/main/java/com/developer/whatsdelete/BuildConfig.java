package com.developer.whatsdelete;

public final class BuildConfig {
}
