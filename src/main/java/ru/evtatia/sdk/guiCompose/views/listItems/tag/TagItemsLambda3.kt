/*
 * Captures the arguments of a tag list item variant that takes a nullable label string where
 * others take a leading icon, and that has no IconShapeType. The call is replayed as a Function2
 * of Composer and Int. Each invoke calls tagItemsContent3 with these fixed values plus the
 * composer and change value of that call.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.tag

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.TextType
import ru.evtatia.sdk.guiCompose.views.tags.TagButtonType

/**
 * LambdaLast is suppressed because onClick sits before the Int flag parameters.
 */
@Suppress("LambdaLast")
internal class TagItemsLambda3(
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
    private val onClick: Function0<Unit>,
    private val changedFlags: Int,
    private val changedFlags1: Int,
    private val defaultFlags: Int
) : Function2<Composer, Int, Any> {
    // Restarts the composable with the captured arguments
    override fun invoke(composer: Composer, changed: Int): Any {
        // label, subtext and trailingIcon may be null and are forwarded as they are. The result of
        // tagItemsContent3 is returned as Any.
        return tagItemsContent3(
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
            onClick,
            changedFlags,
            changedFlags1,
            defaultFlags,
            composer,
            changed
        )
    }
}
