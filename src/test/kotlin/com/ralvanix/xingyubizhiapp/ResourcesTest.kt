package com.ralvanix.xingyubizhiapp

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.AssetListBinding
import app.binding.CuratedThemeItemBinding
import app.binding.WallpaperItemBinding
import app.res.ColorRes
import app.res.DrawableRes
import app.res.IdRes
import app.res.LayoutRes
import app.res.StringRes
import binding.ActivityLoginBinding
import com.ralvanix.xingyubizhiapp.databinding.ActivityThemeDetailBinding
import com.ralvanix.xingyubizhiapp.databinding.ActivityWallpaperDetailBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The build's resources: R and app.res agree, and the bindings find their views. */
class ResourcesTest : AppTest() {

    @Test
    fun pinnedNumbersMatchTheGeneratedR() {
        assertEquals(0x7f08008d, R.id.bottomNav)
        assertEquals(IdRes.bottomNav, R.id.bottomNav)
        assertEquals(LayoutRes.activity_main, R.layout.activity_main)
        val pairs = listOf(ColorRes::class.java to R.color::class.java, DrawableRes::class.java to R.drawable::class.java,
            IdRes::class.java to R.id::class.java, LayoutRes::class.java to R.layout::class.java, StringRes::class.java to R.string::class.java)
        var checked = 0
        for ((res, r) in pairs) for (field in res.declaredFields) {
            val generated = runCatching { r.getField(field.name).getInt(null) }.getOrNull() ?: continue
            assertEquals("${res.simpleName}.${field.name}", field.getInt(null), generated)
            checked++
        }
        assertTrue(checked > 100)
    }

    @Test
    fun bindingsInflateTheirLayouts() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Xingyu)
        val inflater = LayoutInflater.from(context)
        val parent = FrameLayout(context)
        AssetListBinding.inflate(inflater)
        WallpaperItemBinding.inflate(inflater, parent)
        CuratedThemeItemBinding.inflate(inflater, parent)
        ActivityLoginBinding.inflate(inflater)
        ActivityWallpaperDetailBinding.inflate(inflater)
        ActivityThemeDetailBinding.inflate(inflater)
        app.dialog.DialogBinding.inflate(inflater)
        app.bind.TaggedHolder.bind(inflater.inflate(LayoutRes.item_profile_stat, parent, false))
        for (field in LayoutRes::class.java.declaredFields) {
            if (runCatching { R.layout::class.java.getField(field.name) }.isSuccess) inflater.inflate(field.getInt(null), parent, false)
        }
    }
}
