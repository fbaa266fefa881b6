/*
 * Keeps the full argument set of a tag list item variant with an optional leading Painter and an
 * IconShapeType, so tagItemsContent2 can be called again through a Function2 of Composer and Int.
 * All fields are read-only vals, so the captured inputs are the same on each call. Only the
 * composer and change value differ.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.tag

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType
import ru.evtatia.sdk.guiCompose.views.tags.TagButtonType

/**
 * LambdaLast is suppressed because onClick, a function type, is not the last constructor
 * parameter.
 */
@Suppress("LambdaLast")
internal class TagItemsLambda2(
    private val text: String,
    private val modifier: Modifier,
    private val textType: TextType,
    private val subtext: String?,
    private val checked: Boolean,
    private val leadingIcon: Painter?,
    private val trailingIcon: Painter?,
    private val enabled: Boolean,
    private val visible: Boolean,
    private val size: TagButtonType,
    private val closeButton: Boolean,
    private val iconShapeType: IconShapeType,
    private val onClick: Function0<Unit>,
    private val changedFlags: Int,
    private val changedFlags1: Int,
    private val defaultFlags: Int
) : Function2<Composer, Int, Any> {
    // Restarts the composable with the captured arguments
    override fun invoke(composer: Composer, changed: Int): Any {
        // Parameters keep the constructor order, with composer and changed added at the end.
        // Because the call is positional, any reordering must stay aligned with the signature of
        // tagItemsContent2, or adjacent Booleans could silently swap.
        return tagItemsContent2(
            text,
            modifier,
            textType,
            subtext,
            checked,
            leadingIcon,
            trailingIcon,
            enabled,
            visible,
            size,
            closeButton,
            iconShapeType,
            onClick,
            changedFlags,
            changedFlags1,
            defaultFlags,
            composer,
            changed
        )
    }
}
