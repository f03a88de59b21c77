/*
 * Enumerates three version-related constants, with no fields or methods of their own.
 */
package com.galrifen.softwareapi.service

enum class VersionType {
    UpdateAvailable,
    UpdateCheck,
    UpdateError;
}
