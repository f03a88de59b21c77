package com.q4u.software;

public final class BuildConfig {
}
