/*
 * Extension functions that build a Coil ImageRequest aimed at the receiving ImageView and enqueue
 * it, optionally with a corner-rounding or circle-crop transformation. Each
 * with(ZKCoilDefaultImageLoader) block touches that object, which runs its init on first access.
 * Inside that block `this` is the object, so the view is named by its labelled receiver. The
 * options lambda runs after data, target and transformations are set, so it can override them, and
 * the returned Disposable cancels the request.
 */
package com.dranerio.common.imageloader

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil.ImageLoader
import coil.imageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation

fun ImageView.loadNormal(
    data: Any?,
    options: ImageRequest.Builder.() -> Unit = {}
): Disposable {
    return context.imageLoader.enqueue(with(ZKCoilDefaultImageLoader) {
        ImageRequest.Builder(context).data(data).target(this@loadNormal).apply(options).build()
    })
}

fun ImageView.loadCorner(
    data: Any?,
    radius: Int = 0,
    cornerType: Int = 0,
    options: ImageRequest.Builder.() -> Unit = {}
): Disposable {
    return context.imageLoader.enqueue(with(ZKCoilDefaultImageLoader) {
        // radius is passed on as a Float and cornerType unchanged; with the defaults both are 0.
        ImageRequest.Builder(context).data(data).target(this@loadCorner).transformations(
            ZKCoilRoundCornersTransform(radius.toFloat(), cornerType)
        ).apply(options).build()
    })
}

fun ImageView.loadRound(
    data: Any?,
    options: ImageRequest.Builder.() -> Unit = {}
): Disposable {
    return context.imageLoader.enqueue(with(ZKCoilDefaultImageLoader) {
        ImageRequest.Builder(context).data(data).target(this@loadRound).transformations(
            CircleCropTransformation()
        ).apply(options).build()
    })
}

fun ImageView.defaultLoad(
    data: Any?,
    radius: Int = 0,
    imageType: Int = 9,
    type: Int = 0,
    imageLoader: ImageLoader = context.imageLoader,
    options: ImageRequest.Builder.() -> Unit = {}
): Disposable {
    val imageRequest = with(ZKCoilDefaultImageLoader) {
        // imageType 10 adds rounded corners, 11 adds a circle crop, and any other value, including
        // the default 9, loads the image untransformed.
        when (imageType) {
            // rounded corners
            10 -> {
                ImageRequest.Builder(context).data(data).target(this@defaultLoad).transformations(
                    ZKCoilRoundCornersTransform(radius.toFloat(), type)
                ).apply(options).build()
            }
            // circle crop
            11 -> {
                ImageRequest.Builder(context).data(data).target(this@defaultLoad)
                    .transformations(CircleCropTransformation()).apply(options).build()
            }
            else -> {
                ImageRequest.Builder(context).data(data).target(this@defaultLoad).apply(options).build()
            }
        }
    }
    return imageLoader.enqueue(imageRequest)
}

/**
 * Unlike the enqueue helpers, this suspends until the request finishes. It applies builder before
 * data and target, so builder cannot replace either. It returns the result's drawable, which may
 * be null when no image was produced.
 */
suspend inline fun ImageView.loadAsDrawable(
    data: Any?,
    imageLoader: ImageLoader = context.imageLoader,
    builder: ImageRequest.Builder.() -> Unit = {}
): Drawable? {
    return imageLoader.execute(ImageRequest.Builder(context).apply(builder).data(data).target(this).build()).drawable
}
