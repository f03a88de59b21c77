package com.elrinex.wastatustranding;

public final class BuildConfig {
}
