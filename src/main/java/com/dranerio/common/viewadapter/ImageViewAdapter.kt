/*
 * Data-binding adapters that load a bound URL into an ImageView through Coil's shared image
 * loader. Each adapter builds a request aimed at the view and enqueues it, so loading happens
 * asynchronously. The adapters differ only in the transformation they pass:
 * ZKCoilRoundCornersTransform with the bound radius, the same transform with radius 0, or no
 * transformation.
 */
package com.dranerio.common.viewadapter

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import coil.Coil
import coil.request.ImageRequest
import com.dranerio.common.imageloader.ZKCoilRoundCornersTransform

object ImageViewAdapter {
    /**
     * Because requireAll is false, either attribute alone triggers this adapter. A missing
     * imgRadius arrives as 0 from the generated binding code, and a missing imgLoadCorner arrives
     * as null.
     */
    @BindingAdapter(value = ["imgLoadCorner", "imgRadius"], requireAll = false)
    @JvmStatic
    fun loadCorner(imageView: ImageView, url: String?, radius: Int = 0) {
        val imageLoader = Coil.imageLoader(imageView.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(url)
            .target(imageView)
            .transformations(ZKCoilRoundCornersTransform(radius.toFloat(), 0))
            .build()
        // The Disposable that enqueue returns is ignored, so an earlier request for the same view
        // is not cancelled here.
        imageLoader.enqueue(request)
    }

    @BindingAdapter(value = ["imgLoadRound"], requireAll = false)
    @JvmStatic
    fun loadRound(imageView: ImageView, url: String?) {
        val imageLoader = Coil.imageLoader(imageView.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(url)
            .target(imageView)
            .transformations(ZKCoilRoundCornersTransform(0f, 0))
            .build()
        imageLoader.enqueue(request)
    }

    @BindingAdapter(value = ["imgLoadNormal"], requireAll = false)
    @JvmStatic
    fun loadNormal(imageView: ImageView, url: String?) {
        val imageLoader = Coil.imageLoader(imageView.context)
        val request = ImageRequest.Builder(imageView.context)
            .data(url)
            .target(imageView)
            .build()
        imageLoader.enqueue(request)
    }
}
