/*
 * Draws one cell of a thumbnail grid for the entry at a given index. The four-argument invoke
 * unboxes its arguments and hands them to the typed invoke. That method returns early when the
 * change bits and the composer allow it, and otherwise builds a rounded, clickable box. Inside the
 * box a format icon sits under the thumbnail, and the thumbnail's callback writes a boolean state,
 * kept per entry id, that chooses the label style. When selecting is true, a tinted overlay marks
 * checked entries and a round check icon shows the result of isChecked.
 */
package unzip.shartine.mobile.feature.filemanage.category

import androidx.compose.foundation.layout.q
import androidx.compose.material3.Q

import common.BasicShapes
import common.Checks
import common.ComposerHandle
import common.ComposerStatics
import common.CompositeKeys
import common.Drawables
import common.EmptyModifier
import common.EntryClick
import common.FourArgFunction
import common.GridParts
import common.ItemScope
import common.Layouts
import common.MediaEntry
import common.MediaFormat
import common.ModifierClips
import common.MutableStateValue
import common.NoArgFunction
import common.NodeUpdater
import common.OneArgFunction
import common.Painters
import common.Palette
import common.RoundShapes
import common.StateSetter
import common.StateValue
import common.Tints
import common.UnitValue

import kotlin.jvm.internal.Lambda

import unzip.shartine.mobile.core.filescan.index.FileKind

/** 缩略图网格的单个条目：缩略图、视频标记、底部文字，选择模式下再加勾选遮罩与勾选图标。 */
class ThumbnailGridItemContent(
    private val items: List<MediaEntry>,
    private val isChecked: OneArgFunction<Any?, Any?>,
    private val onClick: OneArgFunction<Any?, Any?>,
    private val selecting: Boolean,
) : Lambda<Any?>(4), FourArgFunction<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Always returns UnitValue.instance; a non-Number index or flag argument fails the cast before
     * any drawing happens.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        invoke(p1 as ItemScope, (p2 as Number).toInt(), p3 as ComposerHandle, (p4 as Number).toInt())
        return UnitValue.instance
    }

    fun invoke(
        scope: ItemScope,
        index: Int,
        composer: ComposerHandle,
        changed: Int,
    ) {
        val dirty: Int
        // When the bits masked by 6 are clear in changed, dirty gains 4 or 2 depending on the
        // boolean returned for scope; otherwise changed is kept as is.
        if ((changed and 6) == 0) {
            dirty = changed or (if ((composer as androidx.compose.runtime.d).f(scope)) 4 else 2)
        } else {
            dirty = changed
        }
        // The index adds 32 or 16 only when changed leaves the 0x30 bits clear; for example
        // changed=128 with both checks false gives 128|2|16=146, so the skip test runs and, if x()
        // is true, L() is called and nothing else executes.
        if (((if ((changed and 0x30) == 0) dirty or (if ((composer as androidx.compose.runtime.d).d(index)) 32 else 16) else dirty) and 0x93) == 146) {
            val skipCheck = composer as androidx.compose.runtime.d
            if (skipCheck.x()) {
                skipCheck.L()
                return
            }
        }
        // An index outside items throws IndexOutOfBoundsException before any of the calls below
        // run.
        val entry = items[index]
        val composerImpl = composer as androidx.compose.runtime.d
        composerImpl.R(-1047720847)
        // isChecked must return a Boolean; this single result drives both the overlay and the
        // check icon.
        val checked = isChecked(entry) as Boolean
        val id = entry.id
        // 以条目 id 为键记住缩略图是否已加载
        composerImpl.R(797488649)
        val idChanged = composerImpl.e(id)
        var loadedState = composerImpl.G()
        val empty = ComposerStatics.empty
        // The stored value is reused unless the id differs from the previous call or nothing has
        // been stored yet, so each new id starts again with loaded set to false.
        if (idChanged || loadedState === empty) {
            loadedState = androidx.compose.runtime.e.h(false, Layouts.statePolicy)
            composerImpl.b0(loadedState)
        }
        val loaded: StateValue<*> = loadedState as MutableStateValue<*>
        composerImpl.p(false)
        val modifierRoot = EmptyModifier.instance
        // The clip is applied before the background, so Palette.thumbBackground fills only the
        // 13-unit rounded shape.
        val clipped = ModifierClips.clip(androidx.compose.foundation.layout.b.e(modifierRoot, 1.0f), RoundShapes.rounded(13))
        val background = Palette.thumbBackground
        val rectangle = BasicShapes.rectangle
        val withBackground = androidx.compose.foundation.c.e(clipped, background, rectangle)
        composerImpl.R(797497327)
        val clickChanged = composerImpl.f(onClick) or composerImpl.h(entry)
        var clickAction = composerImpl.G()
        // A new EntryClick is built only when onClick or the entry changes, or nothing is stored
        // yet, so a click always targets the current entry.
        if (clickChanged || clickAction === empty) {
            clickAction = EntryClick(onClick, entry, 0)
            composerImpl.b0(clickAction)
        }
        val onEntryClick = clickAction as NoArgFunction<*>
        composerImpl.p(false)
        val clickable = androidx.compose.foundation.c.h(withBackground, false, null, null, onEntryClick, 7)
        // 以下为 Box 布局节点的展开
        val measureRule = androidx.compose.foundation.layout.e.e(Layouts.boxAlign, false)
        val compositeKey = composerImpl.P
        val locals = composerImpl.m()
        val materialized = androidx.compose.ui.b.c(composerImpl, clickable)
        val nodeFactory = androidx.compose.ui.node.d.b
        composerImpl.V()
        if (composerImpl.O) {
            composerImpl.l(nodeFactory)
        } else {
            composerImpl.e0()
        }
        NodeUpdater.set(measureRule, composerImpl, androidx.compose.ui.node.d.e)
        NodeUpdater.set(locals, composerImpl, androidx.compose.ui.node.d.d)
        val setKeyHash = androidx.compose.ui.node.d.f
        // The composite key hash is rewritten only when O is set or the stored value differs from
        // compositeKey.
        if (composerImpl.O || !Checks.equalTo(composerImpl.G(), compositeKey)) {
            CompositeKeys.setKeyHash(compositeKey, composerImpl, compositeKey, setKeyHash)
        }
        NodeUpdater.set(materialized, composerImpl, androidx.compose.ui.node.d.c)
        val boxScope = androidx.compose.foundation.layout.g.a
        // The format icon, 31 units in size, is drawn before the thumbnail, so the thumbnail is
        // layered over it inside the box.
        androidx.compose.foundation.c.b(Painters.painter(MediaFormat.iconFor(entry), composerImpl, 0), null, q.h(modifierRoot, 31f), null, null, 0.0f, null, composerImpl, 432, 120)
        composerImpl.R(1036027730)
        val stateChanged = composerImpl.f(loaded)
        var onLoaded = composerImpl.G()
        // Thumbnail reaches the loaded state only through this StateSetter, which is rebuilt when
        // loaded changes identity or nothing is stored yet.
        if (stateChanged || onLoaded === empty) {
            onLoaded = StateSetter(loaded, 0)
            composerImpl.b0(onLoaded)
        }
        val onThumbnailLoaded = onLoaded as OneArgFunction<*, *>
        composerImpl.p(false)
        GridParts.Thumbnail(entry.thumbnailSource, onThumbnailLoaded, composerImpl, 0)
        composerImpl.R(1036028968)
        val kind = FileKind.VIDEO
        // Only entries of kind FileKind.VIDEO get the badge, and it is drawn after the thumbnail,
        // so it sits on top.
        if (entry.kind == kind) {
            GridParts.VideoBadge(composerImpl, 0)
        }
        composerImpl.p(false)
        val label = MediaFormat.formatLabel(entry.detail)
        val labelModifier = boxScope.a(modifierRoot, Layouts.labelAlign)
        // The same 7-unit inset is used both for the label offset and for the check mark margin.
        val inset = 7f
        // The label style follows loaded.value: loadedLabelStyle once it is true,
        // placeholderLabelStyle while it is still false, which is the case for every new id.
        Q.b(label, androidx.compose.foundation.layout.b.p(labelModifier, inset, 0.0f, 0.0f, 6f, 6), 0L, 0L, null, null, null, 0L, null,
            null, 0L, 0, false, 1, 0, null, if (loaded.value as Boolean) GridParts.loadedLabelStyle else GridParts.placeholderLabelStyle, composerImpl, 0, 3072,
            57340)
        composerImpl.R(1036043624)
        // Outside selection mode no overlay or check icon is drawn, even for entries that are
        // checked.
        if (selecting) {
            composerImpl.R(1036044153)
            // A checked cell gets a full-cell overlay of Tints.overlayColor at 0.35 alpha, drawn
            // above the thumbnail and the label.
            if (checked) {
                androidx.compose.foundation.layout.e.a(androidx.compose.foundation.c.e(q.c, Tints.withAlpha(0.35f, Tints.overlayColor), rectangle), composerImpl,
                    6)
            }
            composerImpl.p(false)
            // The icon drawable and its content description both switch on checked; the mark is 22
            // units, with a circular backing of overlayColor at 0.6 alpha at Layouts.markAlign.
            androidx.compose.foundation.c.b(Painters.painter(if (checked) Drawables.p036_check_on else Drawables.p036_check_off, composerImpl, 0),
                if (checked) "\u5df2\u9009\u4e2d" else "\u672a\u9009\u4e2d",
                androidx.compose.foundation.c.e(q.h(androidx.compose.foundation.layout.b.l(boxScope.a(modifierRoot, Layouts.markAlign), inset), 22f),
                    Tints.withAlpha(0.6f, Tints.overlayColor), RoundShapes.circle()), null, null, 0.0f, null, composerImpl, 0, 120)
        }
        // Each R call has a matching p(false); these last calls close the selection group, the
        // node begun with V(), and the outermost group, in that order.
        composerImpl.p(false)
        composerImpl.p(true)
        composerImpl.p(false)
    }
}
