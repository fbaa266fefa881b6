/*
 * Packages the arguments of a tag list item variant that takes a nullable label and an
 * IconShapeType, so the call can be repeated through a Function2 of Composer and Int. invoke
 * passes the stored values unchanged to tagItemsContent6. It supplies only the composer and change
 * value from its own parameters.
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
 * LambdaLast is suppressed because onClick, a function type, comes before the Int flag parameters.
 */
@Suppress("LambdaLast")
internal class TagItemsLambda6(
    private val text: String,
    private val modifier: Modifier,
    private val textType: TextType,
    private val subtext: String?,
    private val checked: Boolean,
    private val label: String?,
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
        // The order must match the positional parameters of tagItemsContent6. The captured flags
        // are reused on every call, while changed comes from the current caller.
        return tagItemsContent6(
            text,
            modifier,
            textType,
            subtext,
            checked,
            label,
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
