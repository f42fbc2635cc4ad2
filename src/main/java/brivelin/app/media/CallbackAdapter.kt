/*
 * Bundles many unrelated callback interfaces into one class: the `type` code picks the branch in
 * methods that behave differently per use, and `target` is the single object each callback acts
 * on, cast to whatever that method expects. A method called on an instance whose target has a
 * different class fails with a ClassCastException, so each instance only serves the callbacks
 * matching how it was built. The byte-reading methods share the ByteBuffer target's position, and
 * the connection callbacks share the target's lock and state fields.
 */
package brivelin.app.media

import android.content.ContentResolver
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View

import menus.ActionMenuView
import menus.Toolbar
import androidx.profileinstaller.ProfileInstallReceiver

import java.io.EOFException as EndOfFileException
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.zabz
import com.google.android.gms.internal.ads.P1_2
import com.google.android.gms.internal.play_billing.zzco
import com.google.android.gms.tasks.OnFailureListener

import brivelin.app.lee.dlqwert.StatusUpdate

import java.io.Serializable
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList

import kotlin.concurrent.withLock

/**
 * `type` is read by c, j, get and z to choose a branch; every other method relies only on the
 * class of `target`.
 */
class CallbackAdapter(@JvmField val type: Int, @JvmField val target: Any?) :
    d2.j, androidx.lifecycle.A_2, OnFailureListener, t0.T_2, G2.a_2, m.j, zabz, q2.r_2,
    q2.a_2, q2.B_2, u5.b_2, t2.k_2, y1.b_2 {
    /**
     * Builds the target from the type: 16 gets an access-ordered LinkedHashMap (the `true` flag),
     * 19 gets the ArrayDeque that recycle fills, and any other type gets m.d_2(8).
     */
    constructor(type: Int) : this(
        type, when (type) {
            16 -> LinkedHashMap<Any, Any>(0, 0.75f, true)
            19 -> {
                F2.p_2.a
                ArrayDeque<Any>(0)
            }
            else -> m.d_2(8)
        }
    )

    /**
     * Type 15 is used for byte reading; forcing big-endian order makes h read the high byte first.
     */
    constructor(buffer: ByteBuffer) : this(
        15, buffer.also {
            it.order(ByteOrder.BIG_ENDIAN)
        }
    )

    /**
     * Codes missing from the table, such as 9, map to an empty message; only codes 6, 7 and 8 are
     * logged as errors, and the code is stored on the receiver in every case.
     */
    override fun a(resultCode: Int, diagnostic: Serializable?) {
        val stringMap = mapOf(
            1 to "RESULT_INSTALL_SUCCESS",
            2 to "RESULT_ALREADY_INSTALLED",
            3 to "RESULT_UNSUPPORTED_ART_VERSION",
            4 to "RESULT_NOT_WRITABLE",
            5 to "RESULT_DESIRED_FORMAT_UNSUPPORTED",
            6 to "RESULT_BASELINE_PROFILE_NOT_FOUND",
            7 to "RESULT_IO_EXCEPTION",
            8 to "RESULT_PARSE_EXCEPTION",
            10 to "RESULT_INSTALL_SKIP_FILE_SUCCESS",
            11 to "RESULT_DELETE_SKIP_FILE_SUCCESS"
        )[resultCode] ?: ""

        if (resultCode == 6 ||
            resultCode == 7 ||
            resultCode == 8
        ) {
            // The diagnostic must be a Throwable or null here, otherwise the cast throws before
            // anything is logged.
            Log.e("ProfileInstaller", stringMap, diagnostic as Throwable?)
        }
        (target as ProfileInstallReceiver).resultCode = resultCode
    }

    /**
     * Takes the target's lock `l` so that setting `j` and calling `i` happen as one step relative
     * to n and p, which use the same lock.
     */
    override fun b(bundle: Bundle?) {
        (target as com.google.android.gms.common.api.internal.a_2).apply {
            l.withLock {
                j = ConnectionResult.RESULT_SUCCESS
                com.google.android.gms.common.api.internal.a_2.i(this)
            }
        }
    }

    override fun c(l: m.l_2, item: MenuItem): Boolean {
        return when (type) {
            6 -> {
                (target as ActionMenuView).run {
                    val listener = A ?: return false
                    ((listener as ToolbarMenuClickListener).toolbar as Toolbar).run {
                        val state = (G.c as CopyOnWriteArrayList<androidx.fragment.app.y_2>).any { it.a.o() }
                        val invoked = state || (I as D.b_2?)?.run {
                            (b as h.C_2).e.a.onMenuItemSelected(0, item)
                        } ?: false
                        invoked
                    }
                }
            }

            else -> {
                (target as Toolbar).run {
                    // For every type other than 6 the item is never handled, so the result is
                    // always false.
                    val i = O
                    false
                }
            }
        }
    }

    /**
     * Skips at most n bytes, clamped to what remains: with 3 bytes left and n = 10, the position
     * advances by 3 and 3 is returned.
     */
    override fun d(n: Long): Long {
        val buffer = target as ByteBuffer
        val amount = buffer.remaining().toLong().coerceAtMost(n).toInt()
        (buffer as Buffer).position(buffer.position() + amount)
        return amount.toLong()
    }

    /**
     * Runs only for result code 0 with at least one entry, and uses only the first product;
     * otherwise it returns without doing anything.
     */
    override fun e(result: d2.e_2, list: ArrayList<*>) {
        if (result.a == 0 && list.size > 0) {
            val details = list[0] as d2.i

            val builder = P1_2(18)
            builder.b = details
            if (details.a() != null) {
                val offerToken = details.a().b
                if (offerToken != null) {
                    builder.c = offerToken
                }
            }
            // For subscriptions every offer is checked, and the last offer's token overwrites any
            // earlier one; an empty token throws IllegalArgumentException.
            if (details.d == "subs") {
                val offerDetails = details.h
                if (offerDetails != null) {
                    for (offerDetail in offerDetails as List<d2.h_2>) {
                        val offerToken = offerDetail.a
                        require(!TextUtils.isEmpty(offerToken)) { "offerToken can not be empty" }
                        builder.c = offerToken
                    }
                }
            }
            val productDetails = builder.b as d2.i?
                ?: throw NullPointerException("ProductDetails is required for constructing ProductDetailsParams.")
            // A product with a non-null `h` must end up with an offer token, otherwise
            // construction stops here.
            if (productDetails.h != null && builder.c == null) {
                throw NullPointerException("offerToken is required for constructing ProductDetailsParams for subscriptions.")
            }

            val productList = ArrayList(z4.C_2.s(d2.d_2(builder)))
            val empty = productList.isEmpty()
            require(!empty) { "Details of the products must be provided." }
            productList.forEach(d2.z_2())

            val flowParams = A1.d_2()
            flowParams.apply {
                // The flag is true only when the first product's JSON has a non-empty packageName.
                a = !empty && !(productList[0] as d2.d_2).a.b.optString(
                    "packageName"
                ).isEmpty()

                val oldSkuPurchaseId: String? = null
                val oldSkuPurchaseToken: String? = null
                val externalTransactionId: String? = null

                val hasOldSku =
                    !TextUtils.isEmpty(oldSkuPurchaseId) || !TextUtils.isEmpty(oldSkuPurchaseToken)

                val externalTransactionIdIsEmpty = TextUtils.isEmpty(externalTransactionId)

                // Old-SKU purchase information and an external transaction id may not both be
                // present.
                require(!(hasOldSku && !externalTransactionIdIsEmpty)) {
                    "Please provide Old SKU purchase information(token/id) or original external transaction id, not both."
                }

                c = L4.c_2()
                e = ArrayList()
                b = true
                d = zzco.q(productList)
            }
            // The target must be MainActivity, whose `disposable` starts the billing flow from
            // that activity.
            val activity = target as MainActivity
            activity.disposable.launchBillingFlow(activity, flowParams)
            return
        }
    }

    /**
     * Reads one byte as unsigned, so 0xFF gives 255 rather than -1; throws when no bytes remain.
     */
    @Throws(EndOfFileException::class)
    override fun f(): Short {
        val buffer = target as ByteBuffer
        if (buffer.remaining() < 1) {
            throw EndOfFileException()
        }
        return (buffer.get().toInt() and 0xFF).toShort()
    }

    override fun g(uri: Uri): com.bumptech.glide.load.data.e_2 {
        val contentResolver = target as ContentResolver
        return com.bumptech.glide.load.data.n_2(1, uri, contentResolver)
    }

    override fun get(): Any? = with(target) {
        when (type) {
            14 -> {
                val firebaseApp = (this as u5.c_2).a as E4.g_2
                r5.M.a(firebaseApp)
            }
            else -> {
                val dataStore = (this as k6.a_2).get() as Y.g_2
                v5.n_2(dataStore)
            }
        }
    }

    /**
     * Kotlin evaluates the left operand first, so the first byte becomes the high byte: 0x12 then
     * 0x34 gives 0x1234 = 4660. With one byte left, that byte is consumed before the second f
     * throws.
     */
    @Throws(EndOfFileException::class)
    override fun h(): Int {
        return (f().toInt() shl 8) or f().toInt()
    }

    override fun i(assets: AssetManager, assetPath: String): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.k_2(assets, assetPath, 1)
    }

    /**
     * For type 6 the call is forwarded to `v` when present; otherwise each G.c entry gets s()
     * unless a_4.t exists and reports m() true, and then the call is forwarded to O.
     */
    override fun j(l: m.l_2) {
        when (type) {
            6 -> {
                (target as ActionMenuView).v?.j(l)
            }

            else -> {
                (target as Toolbar).run {
                    val state = a_4.t
                    if (state == null || !state.m()) {
                        for (item in G.c as CopyOnWriteArrayList<androidx.fragment.app.y_2>) {
                            item.a.s()
                        }
                    }
                    O?.j(l)
                }
            }
        }
    }

    /**
     * Pauses the player whatever message code or payload arrives.
     */
    override fun k(n: Int, args: Any?) {
        (target as androidx.media3.exoplayer.ExoPlayer).pause()
    }

    /**
     * Builds m2.n_2 from the seven fields of the V4.c_2 target, casting each to the type the
     * constructor takes.
     */
    override fun l(): Any {
        m2.n_2.w
        return (target as V4.c_2).run {
            m2.n_2(
                a as p2.d_2, b as p2.d_2, c as p2.d_2, d as p2.d_2, e as m2.k_2,
                f as m2.k_2, g as A0.c_2
            )
        }
    }

    /**
     * Copies up to `length` bytes to the start of `bytes` and returns the count, or -1 when
     * nothing can be copied (including length 0): with 5 left and length 8 the result is 5.
     */
    override fun m(length: Int, bytes: ByteArray): Int {
        val buffer = target as ByteBuffer
        val count = length.coerceAtMost(buffer.remaining())
        return when (count) {
            0 -> -1
            else -> {
                buffer.get(bytes, 0, count)
                count
            }
        }
    }

    /**
     * Stores the failed result under the same lock as b before calling `i`.
     */
    override fun n(e: ConnectionResult) {
        (target as com.google.android.gms.common.api.internal.a_2).apply {
            l.withLock {
                j = e
                com.google.android.gms.common.api.internal.a_2.i(this)
            }
        }
    }

    /**
     * The value is only cast, so any non-StatusUpdate value throws here.
     */
    override fun o(value: Any?) {
        value as StatusUpdate?
        // Restart the delay so a burst of updates triggers a single refresh.
        (target as ContentListFragment).apply {
            list.removeCallbacks(actionTask)
            list.postDelayed(actionTask, 250L)
        }
    }

    /**
     * Callback exceptions are swallowed so that the original failure's stack trace is still
     * printed.
     */
    override fun onFailure(e: Exception) {
        val task = target as FailureCallback?
        task?.let {
            try {
                task.call()
            } catch (ignored: Exception) {
            }
        }
        e.printStackTrace()
    }

    /**
     * Alternates on `k`: a call with `k` false sets it and reports the suspension, and the next
     * call clears it and calls `h` instead.
     */
    override fun p(i: Int) {
        (target as com.google.android.gms.common.api.internal.a_2).apply {
            l.withLock {
                if (k) {
                    k = false
                    com.google.android.gms.common.api.internal.a_2.h(this, i)
                } else {
                    k = true
                    c.onConnectionSuspended(i)
                }
            }
        }
    }

    /**
     * Only attached views are hidden, but the target is notified with 0 either way.
     */
    fun hideView(view: View) {
        if (view.parent != null) {
            view.visibility = View.GONE
        }
        (target as o4.g_2).a(0)
    }

    /**
     * Clears `b` and `c` so pooled requests keep no references, then returns the request to the
     * deque made for type 19; synchronized so concurrent recycles do not corrupt the deque.
     */
    @Synchronized
    fun recycle(request: i2.c_2) {
        request.b = null
        request.c = null
        (target as ArrayDeque<i2.c_2>).offer(request)
    }

    /**
     * Picks the loader factory by type: 10 and 12 pass this adapter as the opener (through i and
     * g), 11 wraps a Uri-to-AssetFileDescriptor loader obtained from multiFactory, and other types
     * use the m.d_2 target.
     */
    override fun z(multiFactory: q2.w_2): q2.q_2 {
        return when (type) {
            10 -> q2.b_2(
                0,
                target as AssetManager,
                this
            )

            11 -> {
                val uriLoader = multiFactory.b(
                    Uri::class.java,
                    AssetFileDescriptor::class.java
                )
                q2.b_2(
                    target as Resources,
                    uriLoader
                )
            }

            12 -> q2.C_2(this)
            else -> r2.a_2(target as m.d_2)
        }
    }

}
