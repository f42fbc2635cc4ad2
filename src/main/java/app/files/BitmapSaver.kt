/*
 * Groups static helpers that work on unrelated inputs. Storage access framework copy, delete and
 * folder creation map a plain File to a document URI under a granted tree and report failure as an
 * error string, or null on success, instead of throwing. Thumbnails are saved and loaded as JPEG
 * files under the app's external "thumb" directory. Subtitle events are cut into timed segments
 * that are pushed to a consumer, with emitRangeSegments calling emitSegment once per event index.
 * A boxed, optionally deflated mesh payload is decoded, and the rest are small numeric, parsing
 * and reflection conversions beside the inert instance hooks subclasses fill in.
 */
package app.files

import app.settings.SettingItem

import androidx.media3.common.util.ParsableBitArray as BitReader

import mesh.Mesh

import views.ControlsState

import kotlin.coroutines.Continuation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Parcelable
import android.provider.DocumentsContract
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.fragment.app.S_2

import com.bumptech.glide.c_2
import com.google.android.gms.internal.ads.P1_2
import com.google.android.gms.internal.play_billing.D_2
import com.google.android.gms.internal.play_billing.K_2
import com.google.android.gms.internal.play_billing.zzdy

import androidx.media3.extractor.text.Subtitle as ContextHolder
import segments.DownloadItem
import segments.Segment

import app.dialog.listeners.StorageAccess

import brivelin.app.lee.fileqwert.FileqwertFolderActivityQw
import brivelin.app.lee.dlqwert.DownloadInfo

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.Arrays
import java.util.Collections
import java.util.regex.Pattern
import java.util.zip.Inflater

import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

import kotlin.coroutines.intrinsics.intercepted

import androidx.appcompat.widget.TooltipCompat as FabAnimRunnable
import widget.TooltipHelper

import brivelin.app.media.AppUtils

import io.AppState
import androidx.media3.common.util.ParsableByteArray as ByteReader
import androidx.media3.common.util.Util as CompressionUtils

import text.Strings

import primitives.DigitTable
import primitives.IntArrayList

import base.Checks

import androidx.appcompat.view.ActionMode as ActionModeHolder

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/** The completion and receiver of a coroutine started by launchCoroutine. */
typealias ProceedClickListener = Continuation<Any?>

/**
 * Static helpers for SAF file operations, thumbnails, subtitle segments and mesh parsing,
 * together with the base members shared by its subclasses.
 */
abstract class BitmapSaver {
    
    // Every member is @JvmStatic or @JvmField, so Java callers reach them as BitmapSaver.x without
    // going through the Companion instance.
    companion object {
        /**
         * Cleared once the layout suppression call turns out to be missing on this device.
         */
        @JvmField
        var isSupported = true

        @JvmField
        var defaultSize = 96

        @JvmField
        var cachedText: String? = null

        /**
         * The default lazy mode is synchronized, so the initializer runs at most once even when
         * first accessed from several threads; lazyLocked asks for the same mode explicitly.
         */
        @JvmStatic
        fun createLazy(initializer: () -> Any?): Lazy<Any?> {
            return lazy(initializer)
        }

        /**
         * Emits the segment starting at the given event index to the consumer.
         */
        @JvmStatic
        fun emitSegment(subtitle: ContextHolder, index: Int, output: AppState) {
            // Event index i covers the span from event time i up to event time i + 1, and its cues
            // are looked up at the start of that span.
            val startTime: Long = subtitle.getEventTime(index)
            val cues: List<*> = subtitle.getCues(startTime)
            // An empty span produces nothing, even at the last index.
            if (!cues.isEmpty()) {
                // The last index has no following event to bound its duration, so a non-empty
                // final span cannot become a segment and throws instead.
                if (index != subtitle.getEventTimeCount() - 1) {
                    val duration: Long = subtitle.getEventTime(index + 1) - subtitle.getEventTime(index)
                    // Zero or negative gaps, for example two events both at 5000, are dropped
                    // without output.
                    if (duration > 0) {
                        output.accept(Segment(startTime, duration, cues))
                        return
                    }
                    return
                }
                throw IllegalStateException()
            }
        }

        /**
         * Returns null rather than a partial list on any malformed input: a nonzero first byte, an
         * unknown encoding tag, failed inflation, a box size that does not move forward or runs
         * past the limit, or any mesh box that fails to decode.
         */
        @JvmStatic
        fun parseEntries(input: ByteReader): ArrayList<Mesh>? {
            var reader = input
            if (input.readUnsignedByte() != 0) {
                return null
            }
            // The first byte was already checked, so seven more header bytes are skipped to reach
            // the four-byte encoding tag.
            input.skipBytes(7)
            val encoding: Int = input.readInt()
            // 1918990112 is "raw ", 1684433976 is "dfl8" (deflated payload)
            if (encoding != 1918990112) {
                if (encoding == 1684433976) {
                    // For deflated data a fresh reader receives the inflated bytes and replaces
                    // the input for the rest of parsing; raw data keeps being read from the
                    // original reader in place.
                    reader = ByteReader()
                    // Inflater(true) expects raw deflate data with no zlib header; end() in the
                    // finally block frees its native memory whether inflation succeeds, fails or
                    // throws.
                    val inflater = Inflater(true)
                    try {
                        if (!CompressionUtils.inflate(input, reader, inflater)) {
                            return null
                        }
                    } finally {
                        inflater.end()
                    }
                } else {
                    return null
                }
            }
            val list: ArrayList<Mesh> = ArrayList<Mesh>()
            // Each box starts with a four-byte size counted from the box's own start, then a
            // four-byte type; boxes of other types are skipped by jumping to the computed end.
            var position: Int = reader.position
            val limit: Int = reader.limit()
            var next: Int
            while (position < limit) {
                // Example: a box at position 100 with size 40 ends at 140. A size of 0 or less, or
                // one reaching past the limit, aborts with null so the loop can neither stall nor
                // overrun.
                next = reader.readInt() + position
                if (next <= position || next > limit) {
                    return null
                }
                // 1835365224 is "mesh"
                if (reader.readInt() == 1835365224) {
                    val vertexCount: Int = reader.readInt()
                    var mesh: Mesh? = null
                    // The caps of 10000 values, 32000 coordinates and 128000 vertices per sub-mesh
                    // bound the arrays allocated from counts read out of the data; exceeding any
                    // of them leaves mesh null and fails the whole parse.
                    if (vertexCount <= 10000) {
                        // Values are stored as IEEE 754 bit patterns, so each is read as an int
                        // and converted with Float.fromBits.
                        val vertices = FloatArray(vertexCount)
                        for (k in 0 until vertexCount) {
                            vertices[k] = Float.fromBits(reader.readInt())
                        }
                        val coordCount: Int = reader.readInt()
                        if (coordCount <= 32000) {
                            val log2 = Math.log(2.0)
                            // Each index delta takes ceil(log2(2 * vertexCount)) bits, room for a
                            // zigzag value over the signed range; for example 300 values gives
                            // ceil(log2 600) = 10 bits.
                            val vertexBits: Int = Math.ceil(Math.log(vertexCount * 2.0) / log2).toInt()
                            val bytes: ByteArray = reader.data
                            val bits = BitReader(bytes, bytes.size)
                            // The bit reader shares the byte reader's backing array and starts at
                            // its current byte offset times 8; the byte reader is not advanced by
                            // the bit reads, which is why the loop later jumps by the box size.
                            bits.setPosition(reader.position * 8)
                            // Each coordinate holds five components, three position values then
                            // two texture values, each selected by index from the values array.
                            val coords = FloatArray(coordCount * 5)
                            // Each of the five components keeps its own running index, so a delta
                            // is relative to the same component of the previous coordinate.
                            val previous = IntArray(5)
                            var coordIndex = 0
                            var valid = true
                            coordLoop@ for (c in 0 until coordCount) {
                                for (k in 0..4) {
                                    // Zigzag example: raw 4 decodes to +2 and raw 3 to -2, so with
                                    // a previous index of 10 a raw 3 selects index 8.
                                    val raw: Int = bits.readBits(vertexBits)
                                    // zigzag-decoded delta against the previous index of this component
                                    val value: Int = ((raw shr 1) xor -(raw and 1)) + previous[k]
                                    // An index outside 0 until vertexCount marks the mesh invalid,
                                    // and the labeled break leaves both loops at once.
                                    if (value >= vertexCount || value < 0) {
                                        valid = false
                                        break@coordLoop
                                    }
                                    coords[coordIndex] = vertices[value]
                                    previous[k] = value
                                    coordIndex++
                                }
                            }
                            if (valid) {
                                // Rounds the bit position up to the next byte boundary before the
                                // 32-bit sub-mesh count; for example bit 83 becomes 88, while 88
                                // stays 88.
                                bits.setPosition((bits.getPosition() + 7) and 7.inv())
                                val subMeshCount: Int = bits.readBits(32)
                                // Slots are filled in order and the array only reaches Mesh when
                                // every sub-mesh decoded, so no null slot is passed on.
                                val subMeshes = arrayOfNulls<SettingItem>(subMeshCount)
                                var sub = 0
                                while (sub < subMeshCount) {
                                    // Each sub-mesh header is an 8-bit texture id, an 8-bit mode
                                    // and a 32-bit vertex count, read from the bit stream with no
                                    // further byte alignment.
                                    val textureId: Int = bits.readBits(8)
                                    val mode: Int = bits.readBits(8)
                                    val count: Int = bits.readBits(32)
                                    if (count > 128000) {
                                        valid = false
                                        break
                                    }
                                    // Vertex indices into the coordinate table use ceil(log2(2 *
                                    // coordCount)) bits, the same sizing rule as the value
                                    // indices.
                                    val coordBits: Int = Math.ceil(Math.log(coordCount * 2.0) / log2).toInt()
                                    val positions = FloatArray(count * 3)
                                    val textureCoords = FloatArray(count * 2)
                                    // Unlike the coordinate indices, one running position serves
                                    // all vertices of this sub-mesh and restarts at 0 for each
                                    // sub-mesh.
                                    var coordPosition = 0
                                    for (v in 0 until count) {
                                        val rawDelta: Int = bits.readBits(coordBits)
                                        coordPosition += (rawDelta shr 1) xor -(rawDelta and 1)
                                        // A position outside the coordinate table invalidates the
                                        // whole mesh; this break only leaves the vertex loop, so
                                        // the flag is checked again below to leave the sub-mesh
                                        // loop.
                                        if (coordPosition < 0 || coordPosition >= coordCount) {
                                            valid = false
                                            break
                                        }
                                        // The first three components of the chosen coordinate go
                                        // to positions and the last two to texture coordinates.
                                        val target = v * 3
                                        val source = coordPosition * 5
                                        positions[target] = coords[source]
                                        positions[target + 1] = coords[source + 1]
                                        positions[target + 2] = coords[source + 2]
                                        val textureTarget = v * 2
                                        textureCoords[textureTarget] = coords[source + 3]
                                        textureCoords[textureTarget + 1] = coords[source + 4]
                                    }
                                    if (!valid) {
                                        break
                                    }
                                    subMeshes[sub] = SettingItem(textureId, positions, textureCoords, mode)
                                    sub++
                                }
                                if (valid) {
                                    mesh = Mesh(subMeshes)
                                }
                            }
                        }
                    }
                    // A mesh box that fails to decode returns null for the whole payload,
                    // discarding meshes already collected.
                    if (mesh == null) {
                        return null
                    }
                    list.add(mesh)
                }
                // Moves to the end computed from the box size whatever the bit reader consumed, so
                // padding left inside a box is ignored.
                reader.setPosition(next)
                position = next
            }
            return list
        }

        /**
         * Starts the coroutine block; if starting throws, the completion is resumed with the failure
         * and the exception is rethrown.
         */
        @JvmStatic
        fun launchCoroutine(block: (Any?, Any?) -> Any?, receiver: ProceedClickListener, completion: ProceedClickListener) {
            try {
                @Suppress("UNCHECKED_CAST")
                val continuation = (block as suspend Any?.() -> Any?).createCoroutineUnintercepted(receiver, completion).intercepted()
                continuation.resumeWith(Result.success(Unit))
            } catch (e: Throwable) {
                completion.resumeWith(Result.failure(e))
                throw e
            }
        }

        /**
         * Returns null for empty input, a lone minus sign, any character not below 0x80 or whose
         * DigitTable.digits entry is outside 0 to 9, and any result outside the Int range.
         */
        @JvmStatic
        fun parseIntOrNull(s: String): Int? {
            var parsed: Long? = null
            if (s.isNotEmpty()) {
                val negative = s.get(0) == '-'
                val start = if (negative) 1 else 0
                if (start != s.length) {
                    val firstChar: Char = s.get(start)
                    val firstDigit: Byte = if (firstChar < '\u0080') DigitTable.digits.get(firstChar.code) else -1
                    if (firstDigit in 0..9) {
                        // accumulated as a negative value so that Long.MIN_VALUE fits
                        var accumulated: Long = (-firstDigit).toLong()
                        val radix = 10L
                        // limit is the most negative value that can still be multiplied by 10
                        // without overflowing; an accumulator below it means one more digit would
                        // overflow.
                        val limit = Long.MIN_VALUE / 10L
                        var index: Int = start + 1
                        var invalid = false
                        while (index < s.length) {
                            val ch = s.get(index)
                            val digit: Byte = if (ch < '\u0080') DigitTable.digits.get(ch.code) else -1
                            if (digit !in 0..9 || accumulated < limit) {
                                invalid = true
                                break
                            }
                            val scaled = accumulated * radix
                            val digitValue = digit.toLong()
                            // Second overflow guard, for the subtraction: scaled minus the digit
                            // must stay at or above Long.MIN_VALUE.
                            if (scaled < digitValue + Long.MIN_VALUE) {
                                invalid = true
                                break
                            }
                            accumulated = scaled - digitValue
                            index++
                        }
                        if (!invalid) {
                            if (negative) {
                                parsed = accumulated
                            } else if (accumulated != Long.MIN_VALUE) {
                                parsed = -accumulated
                            }
                        }
                    }
                }
            }
            // The long result is narrowed only if it survives an Int round trip; "2147483648"
            // parses as a long but returns null, while "-2147483648" returns Int.MIN_VALUE.
            if (parsed != null && parsed == parsed.toInt().toLong()) {
                return parsed.toInt()
            }
            return null
        }

        @JvmStatic
        fun readParcelable(parcel: Parcel, creator: Parcelable.Creator<*>): Any? {
            // A zero int before the object marks null; otherwise the creator reads the object from
            // the data that follows, so the writer must put the same flag first.
            if (parcel.readInt() != 0) {
                return creator.createFromParcel(parcel)
            }
            return null
        }

        /**
         * Sets up the tooltip text on the specified view, using `TooltipHelper` for API versions < 26
         * and `FabAnimRunnable` for API versions >= 26
         */
        @JvmStatic
        fun setTooltipText(view: View, charSequence: CharSequence?) {
            if (Build.VERSION.SDK_INT >= 26) {
                FabAnimRunnable.setTooltipText(view, charSequence)
                return
            }
            // Before API 26, a pending handler anchored to this view is dropped before the text
            // changes.
            val pending = TooltipHelper.pendingHandler
            if (pending != null && pending.anchor === view) {
                TooltipHelper.setPendingHandler(null)
            }
            // Empty or null text removes the tooltip: it is hidden if currently shown for this
            // view, and the long-click and hover listeners are detached.
            if (TextUtils.isEmpty(charSequence)) {
                val active = TooltipHelper.activeHandler
                if (active != null && active.anchor === view) {
                    active.hide()
                }
                view.setOnLongClickListener(null)
                view.setLongClickable(false)
                view.setOnHoverListener(null)
            } else {
                // Non-empty text creates a new helper bound to the view; the instance is not kept
                // here.
                TooltipHelper(view, charSequence)
            }
        }

        /**
         * Emits the segments from the requested start time onwards and, when all segments are
         * wanted, the ones before it as well.
         */
        @JvmStatic
        fun emitRangeSegments(subtitle: ContextHolder, options: DownloadItem, output: AppState) {
            val startTime = options.startTime
            var index: Int
            // With this start value indexing begins at 0 and no partial segment is emitted.
            if (startTime == -9223372036854775807L) {
                index = 0
            } else {
                // Otherwise index is the first event after startTime, or the event count when none
                // follows, and it steps back one when the previous event lies exactly on
                // startTime; with events at 0, 1000 and 2000, start 1000 gives 1 and start 1500
                // gives 2.
                index = subtitle.getNextEventTimeIndex(startTime)
                if (index == -1) {
                    index = subtitle.getEventTimeCount()
                }
                if (index > 0 && subtitle.getEventTime(index - 1) == startTime) {
                    index--
                }
            }
            var emittedPartial = false
            // A start strictly inside an event span emits the cues active at startTime as a
            // partial segment up to the next event; start 1500 with the next event at 2000 gives
            // one lasting 500.
            if (startTime != -9223372036854775807L && index < subtitle.getEventTimeCount()) {
                val cues: List<*> = subtitle.getCues(startTime)
                val nextTime = subtitle.getEventTime(index)
                if (!cues.isEmpty()) {
                    val start = options.startTime
                    if (start < nextTime) {
                        output.accept(Segment(start, nextTime - start, cues))
                        emittedPartial = true
                    }
                }
            }
            for (i in index until subtitle.getEventTimeCount()) {
                emitSegment(subtitle, i, output)
            }
            // The earlier events are emitted only after the later ones, so output with outputAll
            // is not in time order.
            if (options.outputAll) {
                // With a partial segment, index drops by one so the loop stops before the event
                // containing startTime; with events 0, 1000 and 2000 and start 1500, event 0 is
                // emitted whole and then a segment at 1000 lasting 500.
                if (emittedPartial) {
                    index--
                }
                for (i in 0 until index) {
                    emitSegment(subtitle, i, output)
                }
                if (emittedPartial) {
                    val cues: List<*> = subtitle.getCues(startTime)
                    val time: Long = subtitle.getEventTime(index)
                    val duration: Long = startTime - subtitle.getEventTime(index)
                    output.accept(Segment(time, duration, cues))
                }
            }
        }

        /**
         * Saturates instead of wrapping: 2.14748365E9 converted to Int clamps to Int.MAX_VALUE,
         * and the negative bound to Int.MIN_VALUE. In range, Math.round rounds half up, so 2.5
         * gives 3 and -2.5 gives -2.
         */
        @JvmStatic
        fun roundDoubleToInt(d: Double): Int {
            if (d.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            if (d > 2147483647.toDouble()) {
                return 2.14748365E9.toInt()
            }
            return if (d < -2147483648.toDouble()) {
                (-2.14748365E9).toInt()
            } else Math.round(d).toInt()
        }

        /**
         * Math.round on a Float already saturates to the Int range, so only NaN needs rejecting.
         */
        @JvmStatic
        fun roundFloatToInt(f: Float): Int {
            if (f.isNaN()) {
                throw IllegalArgumentException("Cannot round NaN value.")
            }
            return Math.round(f)
        }

        /**
         * For example 3000000000 returns Int.MAX_VALUE instead of the wrapped negative value a
         * plain toInt would give.
         */
        @JvmStatic
        fun clampToInt(value: Long): Int {
            if (value > 2147483647L) {
                return Int.MAX_VALUE
            }
            if (value < -2147483648L) {
                return Int.MIN_VALUE
            }
            return value.toInt()
        }

        @JvmStatic
        fun toDocumentUri(uri: Uri, file: File): Uri? {
            // The file path relative to the first matching storage root, the tree id's part before
            // its first colon and a colon are passed to S_2.l for the document id; null is
            // returned when no root prefixes the path.
            val treeDocumentId: String = DocumentsContract.getTreeDocumentId(uri)
            val absolutePath: String = file.absolutePath
            val roots: Array<String> = StorageAccess.storageRoots
            var relativePath: String? = null
            for (root in roots) {
                if (absolutePath.startsWith(root)) {
                    // The first root that prefixes the path wins, so root order matters when one
                    // root is a prefix of another.
                    relativePath = absolutePath.replace(root, "")
                    break
                }
            }
            var documentId: String? = null
            if (relativePath != null) {
                // Pattern.quote makes the colon a literal split pattern, and a leading slash is
                // removed from the relative path.
                val trimmed = if (relativePath.startsWith("/")) relativePath.substring(1) else relativePath
                documentId = S_2.l(StringBuilder(), Pattern.compile(Pattern.quote(":")).split(treeDocumentId)[0], ":", trimmed)
            }
            if (documentId == null) {
                return null
            }
            return DocumentsContract.buildDocumentUriUsingTree(uri, documentId)
        }

        @JvmStatic
        fun hasInputType(text: EditText): Boolean {
            // An input type of 0 is InputType.TYPE_NULL, meaning the field takes no typed text.
            return text.inputType != 0
        }

        @JvmStatic
        fun copyFileSaf(activity: FileqwertFolderActivityQw, source: File, targetFolder: File, treeUri: Uri, folderUri: Uri?, name: String, sourceUri: Uri?): String? {
            val parentUri: Uri = folderUri ?: toDocumentUri(treeUri, targetFolder) ?: return "Error: [COPY SAF]Target folder uri is null"
            var mimeType = AppUtils.getMimeType(source.name)
            // A generic binary type is used when the file name gives no MIME type.
            if (mimeType == null) {
                mimeType = "application/octet-stream"
            }
            var error: String? = null
            var inputStream: FileInputStream? = null
            var sourceDescriptor: ParcelFileDescriptor? = null
            var outputStream: FileOutputStream? = null
            var targetDescriptor: ParcelFileDescriptor? = null
            try {
                val newDocument: Uri = DocumentsContract.createDocument(activity.contentResolver, parentUri, mimeType, name)
                    ?: throw Exception("[SAF COPY]New doc creation failed.")
                targetDescriptor = c_2.c(activity, newDocument, "w")
                if (targetDescriptor == null) {
                    throw Exception("Error: [SAF COPY]ParcelFileDescriptor is null")
                }
                // With no sourceUri the source File is read directly; otherwise the data comes
                // from sourceUri and source only supplies the name used for the MIME type.
                if (sourceUri == null) {
                    inputStream = FileInputStream(source)
                } else {
                    sourceDescriptor = c_2.c(activity, sourceUri, "r")
                    if (sourceDescriptor == null) {
                        throw Exception("Failed to create PFD from URI")
                    }
                    inputStream = FileInputStream(sourceDescriptor.fileDescriptor)
                }
                outputStream = FileOutputStream(targetDescriptor.fileDescriptor)
                val inputChannel: FileChannel = inputStream.channel
                val outputChannel: FileChannel = outputStream.channel
                // The byte count comes from the open input channel, so it matches whichever
                // source supplies the data.
                val size: Long = inputChannel.size()
                var position = 0L
                // transferTo may move fewer bytes than asked, so the loop continues from the new
                // position, and a call that moves nothing throws rather than looping forever.
                while (position < size) {
                    val transferred: Long = inputChannel.transferTo(position, size - position, outputChannel)
                    if (transferred <= 0L) {
                        throw IOException("[SAF COPY]Copy incomplete.")
                    }
                    position += transferred
                }
            } catch (e: Exception) {
                error = e.message
            } finally {
                // Each stream and descriptor is closed in its own try so one failing close does
                // not skip the rest; close errors do not change the result.
                try {
                    inputStream?.close()
                } catch (e: Exception) {
                }
                try {
                    outputStream?.close()
                } catch (e: Exception) {
                }
                try {
                    targetDescriptor?.close()
                } catch (e: Exception) {
                }
                try {
                    sourceDescriptor?.close()
                } catch (e: Exception) {
                }
            }
            return error
        }

        @JvmStatic
        fun createFolderSaf(activity: FileqwertFolderActivityQw, folder: File, treeUri: Uri, name: String): String? {
            // Uses the platform directory MIME type; returns null on success, or an error string
            // when the folder cannot be mapped, creation returns null, or the provider reports the
            // parent missing. Other exceptions reach the caller.
            val parentUri: Uri = toDocumentUri(treeUri, folder) ?: return "Error: [FOLDER CREATION SAF]Target folder uri is null"
            try {
                if (DocumentsContract.createDocument(activity.contentResolver, parentUri, "vnd.android.document/directory", name) == null) {
                    return "Error : [FOLDER CREATION SAF]Folder creation failed."
                }
                return null
            } catch (e: FileNotFoundException) {
                return "Error : [FOLDER CREATION SAF]FileNotFoundException"
            }
        }

        @JvmStatic
        fun toIntArray(collection: Collection<*>): IntArray {
            // An IntArrayList yields only its start until end slice of the backing array; any
            // other collection is converted element by element, and an element that is not a
            // Number throws.
            if (collection is IntArrayList) {
                val start = collection.start
                val end = collection.end
                return Arrays.copyOfRange(collection.array, start, end)
            }
            val values = collection.toTypedArray<Any?>()
            val length = values.size
            val result = IntArray(length)
            for (index in 0 until length) {
                val value = values[index]
                result[index] = (value as Number).toInt()
            }
            return result
        }

        @JvmStatic
        fun loadThumbnail(context: Context, str: String): Bitmap? {
            val thumbFile: File = getThumbFile(context, str)
            // Returns null when the file is absent; BitmapFactory.decodeFile also returns null for
            // a file it cannot decode.
            if (thumbFile.exists()) {
                return BitmapFactory.decodeFile(thumbFile.absolutePath)
            }
            return null
        }

        @JvmStatic
        fun suppressLayout(group: ViewGroup, suppress: Boolean) {
            // From API 29 the call is made directly; below that it is attempted, and after a
            // NoSuchMethodError isSupported stays false so later calls do nothing for the rest of
            // the process.
            if (Build.VERSION.SDK_INT >= 29) {
                ControlsState.suppressLayout(group, suppress)
            } else if (isSupported) {
                try {
                    ControlsState.suppressLayout(group, suppress)
                } catch (e: NoSuchMethodError) {
                    isSupported = false
                }
            }
        }

        @JvmStatic
        fun getThumbFile(context: Context, str: String): File {
            // getExternalFilesDir can return null when external storage is unavailable, and
            // File(null, str) then treats str as a plain relative path.
            return File(context.getExternalFilesDir("thumb"), str)
        }

        @JvmStatic
        fun lazyLocked(initializer: () -> Any?): Lazy<Any?> {
            return lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)
        }

        @JvmStatic
        fun toWrapperClass(kClass: KClass<*>): Class<*> {
            // Primitive Java classes map to their boxed counterparts, for example int to Integer
            // and void to Void; non-primitive classes come back unchanged.
            val type: Class<*> = (kClass as ClassBasedDeclarationContainer).jClass
            if (type.isPrimitive) {
                when (type.name) {
                    "double" -> return java.lang.Double::class.java
                    "int" -> return java.lang.Integer::class.java
                    "byte" -> return java.lang.Byte::class.java
                    "char" -> return java.lang.Character::class.java
                    "long" -> return java.lang.Long::class.java
                    "void" -> return java.lang.Void::class.java
                    "boolean" -> return java.lang.Boolean::class.java
                    "float" -> return java.lang.Float::class.java
                    "short" -> return java.lang.Short::class.java
                }
            }
            return type
        }

        @JvmStatic
        fun deleteSaf(activity: FileqwertFolderActivityQw, file: File, uri: Uri): String? {
            // Returns null on success, or an error string when the document URI cannot be built,
            // the provider reports failure, or the document is not found.
            val documentUri: Uri = toDocumentUri(uri, file) ?: return "Error: [DELETE SAF]Doc uri is null"
            try {
                if (!DocumentsContract.deleteDocument(activity.contentResolver, documentUri)) {
                    return "Error: [SAF DELETE] File cannot be deleted"
                }
            } catch (e2: FileNotFoundException) {
                e2.printStackTrace()
                return "Error: [SAF DELETE] File not found exception"
            }
            return null
        }

        @JvmStatic
        fun withExtra(key: Any?): String {
            // The key is turned into text by the string template, so a null key gives "nullextra".
            return "${key}extra"
        }

        @JvmStatic
        fun asList(vararg values: Int): List<Int> {
            // An empty vararg returns the shared immutable empty list; otherwise IntArrayList
            // covers the whole array from 0 to its size.
            if (values.size == 0) {
                return Collections.emptyList()
            }
            return IntArrayList(0, values.size, values)
        }

        @JvmStatic
        fun saveThumbnail(context: Context, bitmap: Bitmap, str: String) {
            // Writes to the same path loadThumbnail reads; IO errors are printed and not rethrown.
            val thumbFile: File = getThumbFile(context, str)
            try {
                val fileOutputStream = FileOutputStream(thumbFile)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                fileOutputStream.close()
            } catch (e2: IOException) {
                e2.printStackTrace()
            }
        }

        @JvmStatic
        fun checkedToInt(value: Long): Int {
            // Narrows and checks by round trip; 4294967297 narrows to 1, which differs from the
            // input, so the condition passed to Checks.checkArgument is false.
            val result = value.toInt()
            Checks.checkArgument("Out of range: %s", value, result.toLong() == value)
            return result
        }

        @JvmStatic
        fun buildOutputName(info: DownloadInfo): String {
            // The extension keeps its dot and is taken after the last dot, so "archive.tar.gz"
            // gives ".gz"; a name without a dot falls back to ".mp4". The save folder with a
            // separator appended, the title and the extension go to Strings.concat.
            val lastIndexOf = info.fileName.lastIndexOf(".")
            val extension: String = if (lastIndexOf != -1) {
                info.fileName.substring(lastIndexOf)
            } else {
                ".mp4"
            }
            return Strings.concat(StringBuilder().append(info.saveFolder).append(File.separator), info.title, extension)
        }
    }

    // The open hooks in the base do nothing and return false, 0 or null, so a subclass overrides
    // only those it needs.
    open fun onReset() {
    }

    open fun startActionMode(source: P1_2): ActionModeHolder? {
        return null
    }

    open fun isActive(): Boolean {
        return false
    }

    open fun onKeyEvent(event: KeyEvent?): Boolean {
        return false
    }

    open fun onViewRemoved(view: View?, direction: Int) {
    }

    open fun onStateChanged(m: Boolean) {
        // No-op
    }

    open fun hasPendingWork(): Boolean {
        return false
    }

    open fun isDragEnabled(): Boolean {
        return false
    }

    open fun getCurrentIndex(): Int {
        return 0
    }

    // The abstract members below must be implemented by every concrete subclass; the companion
    // helpers above call none of them.
    abstract fun size(): Int

    abstract fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean

    abstract fun mergeUnknownFields(unknownFields: K_2?, unknownFields2: K_2?)

    abstract fun casMessageInfo(future: zzdy?, old: D_2?, new: D_2?): Boolean

    abstract fun clampScrollY(view: View?, scrollY: Int): Int

    abstract fun isInitialized(): Boolean

    abstract fun clampScrollX(view: View?, scrollX: Int): Int

    // @Throws makes IOException a checked exception for Java callers and overriders.
    @Throws(IOException::class)
    abstract fun writeBytes(bytes: ByteArray?, bytesWritten: Int, bytesToWrite: Int)

    abstract fun getMessageInfo(future: zzdy?): D_2?

    abstract fun casObject(future: zzdy?, expect: Any?, update: Any?): Boolean

    open fun getViewOffset(view: View?): Int {
        return 0
    }

    abstract fun getUnknownFields(future: zzdy?): K_2?

    abstract fun getContext(): Context?

    abstract fun setTitle(title: String?)

    abstract fun setCollapsed(needsReset: Boolean)

    abstract fun setStatus(status: Int)

    abstract fun setCanFling(canFling: Boolean)

    abstract fun setCanDrag(canDrag: Boolean)

    abstract fun setMode(mode: Int)

    abstract fun setCanSwipe(canSwipe: Boolean)

    abstract fun onFinish()

    abstract fun onLayoutChild(top: View?, xOffset: Int, yOffset: Int)

    abstract fun setUnknownFieldsOwner(unknownFields: K_2?, thread: Thread?)

    abstract fun onFling(view: View?, velocityX: Float, velocityY: Float)

    abstract fun setCanScroll(canScroll: Boolean)

    abstract fun onStart()

    abstract fun canDropView(view: View?, direction: Int): Boolean

    abstract fun casUnknownFields(future: zzdy?, expect: K_2?, update: K_2?): Boolean

    abstract fun setMessage(message: CharSequence?)
}
