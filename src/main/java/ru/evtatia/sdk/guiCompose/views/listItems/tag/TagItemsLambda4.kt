/*
 * Bundles the arguments of a tag list item variant with a nullable label and an IconShapeType, so
 * the call can be rerun through a Function2 of Composer and Int. Its single method forwards the
 * stored values unchanged to tagItemsContent4. It adds only the composer and change value passed
 * at call time.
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
 * LambdaLast is suppressed because the onClick function-type parameter is followed by
 * changedFlags, changedFlags1 and defaultFlags.
 */
@Suppress("LambdaLast")
internal class TagItemsLambda4(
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
        // changedFlags, changedFlags1 and defaultFlags keep the values fixed at construction. By
        // contrast, changed is supplied anew by each caller of invoke.
        return tagItemsContent4(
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
