/*
 * Extension helpers that launch an activity by its reified type, return a result bundle and fetch
 * ViewModels. Each launcher builds an Intent for T, fills it from a lambda or from key/value pairs
 * packed by bundleOf, then starts it; the Fragment variants do nothing while the fragment has no
 * activity.
 */
package com.dranerio.common.ext

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

inline fun <reified T : Activity> Activity.startActivity(
    options: Bundle? = null,
    block: Intent.() -> Unit = {}
) {
    val intent = Intent(this, T::class.java)
    block(intent)
    startActivity(intent, options)
}

inline fun <reified T : Activity> Activity.startActivity(
    vararg pair: Pair<String, Any?>
) {
    val intent = Intent(this, T::class.java)
    intent.putExtras(bundleOf(*pair))
    startActivity(intent)
}

inline fun <reified T : Activity> Fragment.gotoActivity(
    options: Bundle? = null,
    block: Intent.() -> Unit = {}
) {
    // activity is null when the fragment is detached, so the launch is skipped without error.
    activity?.let {
        val intent = Intent(it, T::class.java)
        block(intent)
        it.startActivity(intent, options)
    }
}

inline fun <reified T : Activity> Fragment.gotoActivity(
    vararg pair: Pair<String, Any?>
) {
    activity?.let {
        val intent = Intent(it, T::class.java)
        intent.putExtras(bundleOf(*pair))
        it.startActivity(intent)
    }
}

fun <T> Activity.finishWithResult(vararg pair: Pair<String, Any?>) {
    val intent = Intent()
    val bundle = bundleOf(*pair)
    intent.putExtras(bundle)
    // The result is set before finish() so the calling activity receives these extras.
    setResult(Activity.RESULT_OK, intent)
    finish()
}

fun <T : ViewModel> Fragment.getVM(clazz: Class<T>): T {
    return ViewModelProvider(this).get(clazz)
}

/**
 * Scoped to the host activity, so every fragment of that activity gets the same instance;
 * requireActivity throws when the fragment is detached.
 */
fun <T : ViewModel> Fragment.getActivityVM(clazz: Class<T>): T {
    return ViewModelProvider(requireActivity()).get(clazz)
}

fun <T : ViewModel> AppCompatActivity.getVM(clazz: Class<T>): T {
    return ViewModelProvider(this).get(clazz)
}
