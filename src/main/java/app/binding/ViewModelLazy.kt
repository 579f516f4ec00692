/*
 * Plays three roles, picked by the constructor used and recorded in kind. As kind 0 it holds a
 * banner row's views, as kind 1 it describes a font request whose toString prints its fields, and
 * as kind 2 it is a Lazy that builds a ViewModel on first read. Only the chosen role's fields are
 * set, while the others stay null or uninitialized lateinit and throw if read. Consequently value
 * works only for kind 2, since the other kinds hit a !! on a null producer.
 */
package app.binding

import android.util.Base64
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

class ViewModelLazy<VM : ViewModel> : Lazy<VM> {
    // 0 = banner item views, 1 = font request, 2 = lazily created view model
    val kind: Int
    /**
     * This is set by the first successful value read, and isInitialized reports whether that has
     * happened.
     */
    var cached: VM? = null

    lateinit var root: FrameLayout
    lateinit var ivImage: ImageView
    lateinit var tvCategory: TextView
    lateinit var tvResolution: TextView
    lateinit var tvTitle: TextView

    var viewModelClass: KClass<VM>? = null
    var storeProducer: (() -> ViewModelStore)? = null
    var factoryProducer: (() -> ViewModelProvider.Factory)? = null
    var extrasProducer: (() -> CreationExtras)? = null

    var authority: String? = null
    var providerPackage: String? = null
    var query: String? = null
    var certificates: List<List<ByteArray>>? = null
    var strCache: String? = null

    constructor(
        authority: String,
        providerPackage: String,
        query: String,
        certificates: List<List<ByteArray>>
    ) {
        kind = 1
        this.authority = authority
        this.providerPackage = providerPackage
        this.query = query
        this.certificates = certificates
        // The key joins the three strings with hyphens, so authority a, package b and query c give
        // a-b-c.
        this.strCache = "$authority-$providerPackage-$query"
    }

    constructor(
        root: FrameLayout,
        ivImage: ImageView,
        tvCategory: TextView,
        tvResolution: TextView,
        tvTitle: TextView
    ) {
        kind = 0
        this.root = root
        this.ivImage = ivImage
        this.tvCategory = tvCategory
        this.tvResolution = tvResolution
        this.tvTitle = tvTitle
    }
    constructor(
        viewModelClass: KClass<VM>,
        storeProducer: () -> ViewModelStore,
        factoryProducer: () -> ViewModelProvider.Factory,
        extrasProducer: () -> CreationExtras
    ) {
        kind = 2
        this.viewModelClass = viewModelClass
        this.storeProducer = storeProducer
        this.factoryProducer = factoryProducer
        this.extrasProducer = extrasProducer
    }

    override val value: VM
        get() {
            var viewModel = cached
            // The producers run only on the first read, in the order factory, store, extras.
            // ViewModelProvider.get returns the instance already in that store for the class if
            // one exists.
            if (viewModel == null) {
                val factory = factoryProducer!!()
                val store = storeProducer!!()
                viewModel = ViewModelProvider(
                    store,
                    factory,
                    extrasProducer!!()
                ).get(viewModelClass!!.java)
                cached = viewModel
            }
            return viewModel
        }

    override fun isInitialized(): Boolean = cached != null

    override fun toString(): String {
        when (kind) {
            1 -> {
                val sb = StringBuilder()
                // Each inner certificate list prints as a bracketed group of quoted Base64
                // strings. For example, two lists holding one and two certificates give [ "…" ] [
                // "…" "…" ].
                sb.append("FontRequest {mProviderAuthority: " + authority + ", mProviderPackage: " + providerPackage + ", mQuery: " + query + ", mCertificates:")
                for (i in certificates!!.indices) {
                    sb.append(" [")
                    val set = certificates!![i]
                    for (j in set.indices) {
                        sb.append(" \"")
                        // Base64.DEFAULT ends each encoded certificate with a line break inside
                        // the quotes.
                        sb.append(Base64.encodeToString(set[j], Base64.DEFAULT))
                        sb.append("\"")
                    }
                    sb.append(" ]")
                }
                // This closing text is fixed.
                sb.append("}mCertificatesArray: 0")
                return sb.toString()
            }
            else -> return super.toString()
        }
    }

}
