/*
 * Declares an empty package-private class whose only member is a no-argument constructor.
 */
package com.bytedance.downloader.core;

class DownloadPlaceholder {
    DownloadPlaceholder() {
    }
}
