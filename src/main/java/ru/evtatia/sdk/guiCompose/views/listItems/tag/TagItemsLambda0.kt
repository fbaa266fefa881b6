/*
 * Stores every argument of a tag list item call, including the composable leadingContent slot, so
 * that call can be repeated through a plain Function2 of Composer and Int. Each invoke forwards
 * the same captured values to tagItemsContent0, together with the composer and change value
 * supplied at that moment.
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
 * LambdaLast is suppressed because onClick and leadingContent are function-type parameters that
 * are followed by other parameters.
 */
@Suppress("LambdaLast")
internal class TagItemsLambda0(
    private val text: String,
    private val modifier: Modifier,
    private val textType: TextType,
    private val subtext: String?,
    private val checked: Boolean,
    private val leadingContent: Function2<Composer, Int, Unit>,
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
        // Arguments follow the constructor order. The three captured Int flags stay fixed, while
        // composer and changed come from each caller.
        return tagItemsContent0(
            text,
            modifier,
            textType,
            subtext,
            checked,
            leadingContent,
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
            changed,
        )
    }
}
