/*
 * Saves the arguments of a tag list item variant with a nullable leading Painter and an
 * IconShapeType, so the call can run again through a Function2 of Composer and Int. The read-only
 * fields mean each invoke forwards the same inputs to tagItemsContent7. Only the composer and
 * change value supplied per call differ.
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
 * LambdaLast is suppressed because the onClick function-type parameter is followed by three Int
 * parameters.
 */
@Suppress("LambdaLast")
internal class TagItemsLambda7(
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
        // Arguments keep constructor order, with composer and changed added last. leadingIcon,
        // trailingIcon and subtext may be null and pass through unchanged, and the result comes
        // back as Any.
        return tagItemsContent7(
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
