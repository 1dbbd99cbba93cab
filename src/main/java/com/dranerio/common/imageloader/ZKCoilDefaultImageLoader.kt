/*
 * Holds the app-wide Coil setup and two request helpers for a given ImageView. The first access to
 * the object runs init, which builds a loader from the base application context and makes it
 * Coil's singleton. Later context.imageLoader lookups then return that loader, including the
 * default arguments of these methods. loadImage chooses a transformation from imageType the same
 * way as the ImageView.defaultLoad extension, while realLoadImage never adds one.
 */
package com.dranerio.common.imageloader

import android.os.Build
import android.widget.ImageView
import coil.Coil
import coil.ImageLoader
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.imageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import com.dranerio.common.base.application.ZKBaseApplication

object ZKCoilDefaultImageLoader {

    init {
        // 设置 defaultImageLoader
        ImageLoader.Builder(ZKBaseApplication.getContext())
            .components {
                // On Android P (API 28) and newer, animated images decode through the platform
                // ImageDecoder. Older versions use Coil's GifDecoder instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory()) // 解析 gif 图片的模块
                } else {
                    add(GifDecoder.Factory()) // 解析 gif 图片的模块
                }
                add(SvgDecoder.Factory()) // 解析 svg 图片的模块
            }.crossfade(true)
            .build()
            .apply { Coil.setImageLoader(this) }
    }

    fun loadImage(
        imageView: ImageView,
        data: Any?,
        radius: Int = 0,
        imageType: Int = 9,
        type: Int = 0,
        imageLoader: ImageLoader = imageView.context.imageLoader,
        options: ImageRequest.Builder.() -> Unit = {}
    ): Disposable {
        // 10 rounds corners, passing radius as a Float and type unchanged. 11 circle-crops, and
        // any other value, including the default 9, adds no transformation. options runs last in
        // every branch.
        val imageRequest = when (imageType) {
            // rounded corners
            10 -> {
                ImageRequest.Builder(imageView.context).data(data).target(imageView).transformations(
                    ZKCoilRoundCornersTransform(radius.toFloat(), type)
                ).apply(options).build()
            }
            // circle crop
            11 -> {
                ImageRequest.Builder(imageView.context).data(data).target(imageView)
                    .transformations(CircleCropTransformation()).apply(options).build()
            }
            else -> {
                ImageRequest.Builder(imageView.context).data(data).target(imageView).apply(options).build()
            }
        }
        return imageLoader.enqueue(imageRequest)
    }

    fun realLoadImage(
        imageView: ImageView,
        data: Any?,
        imageLoader: ImageLoader = imageView.context.imageLoader,
        options: ImageRequest.Builder.() -> Unit = {}
    ): Disposable {
        return imageLoader.enqueue(ImageRequest.Builder(imageView.context).data(data).target(imageView).apply(options).build())
    }
}
