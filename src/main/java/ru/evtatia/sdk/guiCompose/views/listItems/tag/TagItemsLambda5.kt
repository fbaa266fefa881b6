/*
 * Records the arguments of a tag list item variant with a nullable leading Painter and an
 * IconShapeType, so the call can be invoked again as a Function2 of Composer and Int. Since the
 * fields are immutable, repeated invocations hand tagItemsContent5 the same values. Each call
 * differs only in the composer and change value given to invoke.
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
 * LambdaLast is suppressed because the function-type onClick parameter is not last; the three Int
 * flags follow it.
 */
@Suppress("LambdaLast")
internal class TagItemsLambda5(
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
        // Values go through in constructor order, with composer and changed appended. Nullable
        // icons and subtext are not checked here, and the result of tagItemsContent5 is returned
        // as Any.
        return tagItemsContent5(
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
