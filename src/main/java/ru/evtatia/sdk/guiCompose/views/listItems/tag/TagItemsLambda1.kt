/*
 * Holds the arguments of a tag list item call that takes a nullable leading Painter and an
 * IconShapeType, so the call can be replayed through a Function2 of Composer and Int. No field
 * changes after construction, so every invoke passes identical values to tagItemsContent1. Only
 * the composer and change value vary between calls.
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
 * LambdaLast is suppressed because the onClick function type comes before the three Int flag
 * parameters.
 */
@Suppress("LambdaLast")
internal class TagItemsLambda1(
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
        // Nullable subtext, leadingIcon and trailingIcon are passed on without checks. Whatever
        // tagItemsContent1 returns is handed back as Any.
        return tagItemsContent1(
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
            changed,
        )
    }
}
