/*
 * Links bottom-navigation tabs whose icons are Lottie animations to a ViewPager2. setUp stores the
 * (asset json, title) pairs and runs the caller's block, which must call setViewPager,
 * applyFragments and bindLifecycle. It then builds the menu, the pager adapter and the listeners.
 * A tab tap moves the pager to the page whose index equals the item id. The pager's page-selected
 * event then plays that tab's animation, reports the item, resets the previously selected tab's
 * icon and checks the new item.
 */
package com.dranerio.common.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.dranerio.common.widget.viewpage.CommonViewPageAdapter

/**
 * 底部导航栏，菜单图标为Lottie动画。
 * 通过setUp传入(动画json, 标题)列表，并在block中设置ViewPager2、fragments、FragmentManager和lifecycle。
 */
class ZKLottieNavigationBar : BottomNavigationView {
    private var smoothScroll: Boolean = true
    private var pageSelectCallback: ((item: MenuItem) -> Unit)? = null
    private var assetsFolder: String? = null
    private lateinit var viewPager2: ViewPager2
    private lateinit var fragmentManager: FragmentManager
    private lateinit var fragments: List<Fragment>
    private lateinit var lifecycle: Lifecycle
    private var lottieList: List<Pair<String, String>>? = null
    /**
     * Holds the last selected item id and is -1 until the first selection.
     */
    private var mCurrentPosition = -1

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {

        initView(context, attrs)
    }

    fun setUp(lottieRes: List<Pair<String, String>>, block: (ZKLottieNavigationBar) -> Unit) {
        lottieList = lottieRes
        block.invoke(this)
        buildNavigationBar()
    }

    private fun buildNavigationBar() {
        // Each check throws IllegalStateException with its message when the block left that value
        // unset, so a missing step fails inside setUp and not later.
        check(this::viewPager2.isInitialized) { "必须先构建ViewPage" }
        check(this::fragments.isInitialized) { "必须先构建fragments" }
        check(this::fragmentManager.isInitialized) { "必须先构建fragmentManager" }
        check(this::lifecycle.isInitialized) { "必须先绑定lifecycle" }
        check(lottieList != null) { "是否忘了设置lottie资源？" }
        val menu = this.menu

        // Items are added in list order, and each item's id is its index, so a list of three gives
        // ids 0, 1 and 2, which match pages 0 to 2.
        repeat(lottieList!!.size) { index ->
            menu.add(Menu.NONE, index, Menu.NONE, lottieList!![index].second)
            setLottieDrawable(menu, lottieList!!, index)
        }

        repeat(menu.size()) {
            val item = menu.getItem(it)
            // Returning true consumes the long press on each item view, so nothing else handles
            // it.
            findViewById<BottomNavigationItemView>(item.itemId).setOnLongClickListener { true }
        }

        viewPager2.adapter = CommonViewPageAdapter(fragments, fragmentManager, lifecycle)
        viewPager2.offscreenPageLimit = 5
        // With swiping turned off, the page changes only through the setCurrentItem calls made by
        // the tab listeners.
        viewPager2.isUserInputEnabled = false
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Every page change, including one started by a tab tap, ends here, so the
                // animation, the callback and the checked state are all updated in one place.
                this@ZKLottieNavigationBar.selectTab(position, smoothScroll)
                super.onPageSelected(position)
            }
        })

        setOnItemSelectedListener {
            viewPager2.setCurrentItem(it.itemId, smoothScroll)
            return@setOnItemSelectedListener true
        }

        setOnItemReselectedListener {
            viewPager2.setCurrentItem(it.itemId, smoothScroll)
        }
    }


    private fun selectTab(position: Int, smoothScroll: Boolean) {
        Log.d(
            "ZKLottieNavigationBar", "selectTab() called with: position = $position, " +
                    "smoothScroll = $smoothScroll"
        )
        val item = menu.getItem(position)
        handleItemSelected(item, pageSelectCallback)
    }

    fun onItemSelected(block: (item: MenuItem) -> Unit) {
        pageSelectCallback = block
    }

    fun setViewPager(viewPager: ViewPager2) {
        viewPager2 = viewPager
    }

    fun applyFragments(fragments: List<Fragment>, fragmentManager: FragmentManager) {
        this.fragments = fragments
        this.fragmentManager = fragmentManager
    }

    fun bindLifecycle(lifecycle: Lifecycle) {
        this.lifecycle = lifecycle
    }

    /**
     * Calling option with no arguments turns smooth scrolling back on and clears the asset folder.
     * It must be called inside the setUp block to affect the icons built there.
     */
    fun option(smoothScroll: Boolean = true, assetsFolder: String? = null) {
        this.smoothScroll = smoothScroll
        this.assetsFolder = assetsFolder
    }

    private fun handleItemSelected(item: MenuItem, block: ((item: MenuItem) -> Unit)?) {
        handlePlayLottieAnimation(item, block)
        mCurrentPosition = item.itemId
        item.isChecked = true
    }

    private fun handlePlayLottieAnimation(item: MenuItem, block: ((item: MenuItem) -> Unit)?) {
        (item.icon as? LottieDrawable)?.playAnimation()

        block?.invoke(item)

        // 将之前记录的播放位置Item的图标重置为新的Lottie图片
        if (item.itemId != mCurrentPosition && lottieList != null) {
            // init  当mCurrentPosition = -1 ，将第一项的图标置为选中图片
            if (mCurrentPosition == -1) {
                // On the first selection, item 0's icon is always replaced with a fresh drawable
                // set to its last frame. So a first pick of item 0 shows the final frame in place
                // of the animation that just started.
                mCurrentPosition = 0
                val first = menu.findItem(mCurrentPosition)
                first.icon = replaceLottieDrawable(lottieList!![mCurrentPosition].first)
                (menu.findItem(mCurrentPosition).icon as LottieDrawable).progress = 1f
            } else {
                // 后续
                val lastItem = menu.findItem(mCurrentPosition)
                // A new drawable starts at its first frame, so moving from tab 0 to tab 2 resets
                // tab 0's icon while tab 2 plays.
                lastItem.icon = replaceLottieDrawable(lottieList!![mCurrentPosition].first)
            }
        }
    }

    private fun replaceLottieDrawable(
        jsonKey: String,
    ): LottieDrawable {
        return LottieDrawable().apply {
            assetsFolder?.let {
                setImagesAssetsFolder(it)
            }
            // The composition is parsed synchronously on the calling thread. The images folder is
            // set before it, so image assets resolve against assetsFolder.
            val result =
                LottieCompositionFactory.fromAssetSync(context.applicationContext, jsonKey)
            // Setting this view as the drawable's callback lets animation frames invalidate and
            // redraw the bar.
            callback = this@ZKLottieNavigationBar
            setComposition(result.value)
        }
    }

    private fun setLottieDrawable(
        menu: Menu,
        lottieAnimationList: List<Pair<String, String>>,
        position: Int,
    ) {
        menu.findItem(position)
            .setIcon(replaceLottieDrawable(lottieAnimationList[position].first))
    }

    private fun initView(context: Context, attrs: AttributeSet?) {

    }
}
